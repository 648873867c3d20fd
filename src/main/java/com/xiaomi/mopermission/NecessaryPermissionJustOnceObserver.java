/*
 * Turns each list of permission names sent to this androidx lifecycle Observer into a success or
 * fail callback. A list counts as success when it holds at least the required number of entries.
 * Updates are handled only while the owner object passed in is still reachable.
 */
package com.xiaomi.mopermission;

import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NecessaryPermissionJustOnceObserver implements Observer<List<String>> {
    // Held weakly so the observer does not keep its owner alive
    private WeakReference<Object> objectWeakReference;
    private OnRequestNecessaryPermissionListener requestNecessaryPermissionListener;
    /**
     * This is the smallest list size that counts as success. With zero or a negative value, any
     * non-null list succeeds.
     */
    private int permissionCount;

    public NecessaryPermissionJustOnceObserver(Object object, OnRequestNecessaryPermissionListener requestNecessaryPermissionListener, int permissionCount) {
        objectWeakReference = new WeakReference<>(object);
        this.requestNecessaryPermissionListener = requestNecessaryPermissionListener;
        this.permissionCount = permissionCount;
    }

    @Override
    public void onChanged(List<String> permissions) {
        // Once the owner has been garbage collected, or if no listener was given, the update is
        // dropped silently.
        if (objectWeakReference != null && objectWeakReference.get() != null) {
            if (requestNecessaryPermissionListener != null) {
                if (permissions == null) {
                    requestNecessaryPermissionListener.fail(new ArrayList<String>());
                    return;
                }
                // For example, with permissionCount 2, a list of three names goes to success,
                // while a list of one name goes to fail along with that one-name list.
                if (permissions.size() >= permissionCount) {
                    requestNecessaryPermissionListener.success(permissions);
                    return;
                }
                requestNecessaryPermissionListener.fail(permissions);
            }
        }
    }
}
