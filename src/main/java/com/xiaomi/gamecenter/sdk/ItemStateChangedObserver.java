/*
 * Callback that receives the adapter position of an item whose state changed. Its single method
 * does not use the KEY type parameter.
 */
package com.xiaomi.gamecenter.sdk;

public interface ItemStateChangedObserver<KEY> {
    void onItemStateChanged(int position);
}
