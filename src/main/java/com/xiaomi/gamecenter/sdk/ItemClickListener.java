/*
 * Callback that receives the clicked item of type T.
 */
package com.xiaomi.gamecenter.sdk;

public interface ItemClickListener<T> {
    void onItemClick(T t);
}
