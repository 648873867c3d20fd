package com.xiaomi.mopermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoPermissionTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    private final List<String> succeeded = new ArrayList<>();
    private final List<List<String>> failed = new ArrayList<>();

    private final OnRequestNecessaryPermissionListener listener = new OnRequestNecessaryPermissionListener() {
        @Override
        public void success(List<String> permissions) {
            succeeded.addAll(permissions);
        }

        @Override
        public void fail(List<String> permissions) {
            failed.add(permissions);
        }
    };

    private FragmentActivity startActivity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Answers the system prompt that the request opened, granting or refusing the permission. */
    private static void answer(FragmentActivity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the system prompt was opened", request);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(MIC);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedPromptReportsSuccess() {
        FragmentActivity activity = startActivity();
        MoPermission.requestNecessaryPermission(activity, "title", "needs the microphone", "cancel", listener, MIC);
        ShadowLooper.idleMainLooper();

        answer(activity, true);

        assertEquals(Collections.singletonList(MIC), succeeded);
        assertEquals(0, failed.size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedPromptExplainsThenReportsFailure() {
        FragmentActivity activity = startActivity();
        MoPermission.requestNecessaryPermission(activity, "title", "needs the microphone", "cancel", listener, MIC);
        ShadowLooper.idleMainLooper();

        answer(activity, false);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the refusal is explained", dialog);
        assertEquals(0, failed.size());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList(Collections.<String>emptyList()), failed);
        assertEquals(0, succeeded.size());
    }
}
