/*
 * Tracks whether this screen was started from inside the app, because every intent it launches
 * carries the extra set to true. When it finishes, a screen whose launch intent set the extra to
 * false, and which is still the current activity, routes to the chat room entry path.
 */
package com.valletro.zalrivo.common.base;

import android.content.Intent;
import android.os.Bundle;

import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.valletro.zalrivo.common.router.Router;

public abstract class CustomRouteActivity extends BaseMessageActivity {
    private boolean fromDefaultTask = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as true, so only an intent that explicitly carries false marks a
        // direct entry.
        fromDefaultTask = getIntent().getBooleanExtra("EXTRA_IS_FROM_DEFAULT_TASK", true);
    }


    @Override
    public void startActivity(Intent intent) {
        intent.putExtra("EXTRA_IS_FROM_DEFAULT_TASK", true);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("EXTRA_IS_FROM_DEFAULT_TASK", true);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // The route starts after super.finish, and the currentActivity test skips it when another
        // activity is current.
        if (!fromDefaultTask && AppActivityManager.getInstance().currentActivity == this) {
            //如果是直接进入，在finish后应跳转聊天室
            if (!fromDefaultTask) {
                Router.init(getApplication(), false);
                Router.navigate(this, "/chatmoduler/enterRoom");
            }
        }
    }
}
