/*
 * Passes each list of permission names sent to this androidx lifecycle Observer on to a
 * requestPermission callback. This happens only while the owner object given at construction is
 * still reachable.
 */
package com.xiaomi.mopermission;

import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionJustOnceObserver implements Observer<List<String>> {
    // Held weakly so the observer does not keep its owner alive
    private WeakReference<Object> objectWeakReference;
    private OnRequestPermissionListener requestPermissionListener;

    public PermissionJustOnceObserver(Object object, OnRequestPermissionListener requestPermissionListener) {
        objectWeakReference = new WeakReference<>(object);
        this.requestPermissionListener = requestPermissionListener;
    }

    @Override
    public void onChanged(List<String> permissions) {
        // After the owner has been collected, or if no listener was given, updates are ignored.
        if (objectWeakReference != null && objectWeakReference.get() != null) {
            if (requestPermissionListener != null) {
                // A null update is passed on as a new empty list, so the listener never receives
                // null from this method.
                if (permissions == null) {
                    requestPermissionListener.requestPermission(new ArrayList<String>());
                    return;
                }
                requestPermissionListener.requestPermission(permissions);
            }
        }
    }
}
