/*
 * Callback that receives the list of permission names to request.
 */
package com.xiaomi.mopermission;

import java.util.List;

public interface OnRequestPermissionListener {
    void requestPermission(List<String> permissions);
}
