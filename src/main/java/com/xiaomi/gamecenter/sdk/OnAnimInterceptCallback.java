package com.xiaomi.gamecenter.sdk;

/**
 * The callback an AnimDialog hands its animation helper; nothing in the tree calls a member of it.
 */
public interface OnAnimInterceptCallback {
}
