package com.xiaomi.gamecenter.sdk

/**
 * A function of no arguments: the type of the value makers in account/user/viewmodel
 * (PrimitiveLiveDataSupplier and the like), each giving a new LiveData when invoked.
 */
interface ZeroArgFunction : () -> Any?
