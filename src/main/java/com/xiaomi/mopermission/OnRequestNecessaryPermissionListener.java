package com.xiaomi.mopermission;

import java.util.List;

/**
 * Told whether every permission of a necessary request was granted.
 */
public interface OnRequestNecessaryPermissionListener {
    /** All asked permissions are granted; the granted list. */
    void success(List<String> permissions);

    /** Some asked permission was refused; the permissions that were granted. */
    void fail(List<String> permissions);
}
