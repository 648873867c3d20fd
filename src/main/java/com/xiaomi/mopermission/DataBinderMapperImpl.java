package com.xiaomi.mopermission;

/**
 * The data-binding mapper of the mopermission module (it has its BR), which the data binding compiler
 * makes for it and the app's module mappers list among their dependencies. Its layouts hold no
 * bindings, so it is the common module's mapper, which binds none.
 */
public class DataBinderMapperImpl extends com.valletro.zalrivo.common.DataBinderMapperImpl {
}
