package com.xiaomi.gamecenter.sdk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Finds a dialog fragment that was shown with its class name as the tag (BaseDialogFragment.show).
 */
public final class DialogFragmentFinder {
    private DialogFragmentFinder() {
    }

    /** The fragment of type cls that manager holds under cls's name, or null when none is shown. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        Fragment fragment = manager.findFragmentByTag(cls.getName());
        return cls.isInstance(fragment) ? cls.cast(fragment) : null;
    }
}
