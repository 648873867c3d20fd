/*
 * Callback that receives the SelectionTracker whose selection of KEY items has just changed.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.utils.rvselection.SelectionTracker;

public interface SelectionChangedObserver<KEY> {
    void onSelectionChanged(SelectionTracker<KEY> tracker);
}
