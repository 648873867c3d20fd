// Stand-in for the game-center SDK's screen base (com.xiaomi.gamecenter.sdk.ui.MiLayout, not served):
// a view that holds the content its subclass creates, reads the data its screen was started with
// (the starting intent's extras) and hands its result back as the screen's activity result (the
// code, and the bundle as the result's extras). Called and overridden members only.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public abstract class MiLayout extends FrameLayout {
    private final Intent intent;
    protected View contentView;

    protected MiLayout(Context context, Intent intent) {
        super(context);
        this.intent = intent;
        contentView = createContentView();
        addView(contentView);
    }

    /** A size of the SDK's layouts, in density-independent pixels, as pixels of this screen. */
    public static int scaleSize(int size) {
        return Math.round(size * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void finishActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** The data the screen was started with, or null when it was started with none. */
    public ActionTransfor.DataAction getDataAction() {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? null : new ActionTransfor.DataAction(extras);
    }

    public void setActionResult(ActionTransfor.ActionResult result, int code, Bundle data) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setResult(code, new Intent().putExtras(data));
        }
    }

    public abstract View createContentView();

    public abstract void hideContent();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
