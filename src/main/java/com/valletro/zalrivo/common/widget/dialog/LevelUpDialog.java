/*
 * Shows a centered level-up dialog with the old and new level over a background image that spins
 * while the dialog is visible. onCreate runs during the first show: it binds the views, restyles
 * the two level views and builds the animator. show starts the animator and onStop cancels it.
 * setData fills the levels from a push message and keeps that message for getMessage; it must
 * follow show, since the views are bound in onCreate.
 */
package com.valletro.zalrivo.common.widget.dialog;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.model.pb.PushMsg;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LevelUpDialog extends AlertDialog {
    private LevelTextView ltFrom;
    private LevelTextView ltTo;
    private TextView tvToLevel;
    private TextView tvConfirm;
    private ImageView ivRotationBg;
    private ObjectAnimator rotationAnimation;
    private TextView tvFormLevel;
    private TextView tvToLevelBig;
    private PushMsg.LevelUpMessage mMessage;

    public LevelUpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_level_up_dialog);
        tvToLevelBig = findViewById(R.id.tv_to_level_big);
        ivRotationBg = findViewById(R.id.iv_rotation);
        tvConfirm = findViewById(R.id.tv_confirm);
        ltTo = findViewById(R.id.lt_to);
        ltFrom = findViewById(R.id.lt_from);


        // Confirm only closes the dialog, and no listener is called.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Both level views get the same enlarged size and text size before any data arrives.
        setTextViewParams(ltTo.getText());
        setTextViewParams(ltFrom.getText());

        // One full turn every 5000 ms, repeated without end. The linear interpolator keeps the
        // speed constant, so each loop joins the next without slowing.
        rotationAnimation = ObjectAnimator.ofFloat(ivRotationBg, "rotation", 0f, 360f);
        rotationAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        rotationAnimation.setDuration(5000);

        Window window = getWindow();
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
        }
    }

    /**
     * Relies on views bound in onCreate. Example: a message going from level 4 to 5 puts 5 in the
     * large rank text and on ltTo, and 4 on ltFrom.
     */
    public void setData(PushMsg.LevelUpMessage message) {
        mMessage = message;
        tvToLevelBig.setText(getContext().getString(R.string.rank_format, message.getToLevel()));
        ltTo.setRank(message.getToLevel());
        ltFrom.setRank(message.getFromLevel());
    }

    /**
     * Height comes from view_dimen_68, and the width wraps the text but never goes below
     * view_dimen_165. The text size is set in raw pixels from a dimension. The padding values are
     * raw pixels, not scaled by density. requestLayout applies the edited layout params.
     */
    private void setTextViewParams(TextView view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_68);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setMinWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_165));
        view.setPadding(30, 0, 25, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(R.dimen.text_font_size_48));
        view.requestLayout();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which is where the animator is built, so
        // start must come after it.
        super.show();
        rotationAnimation.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the endless rotation once the dialog leaves the screen. The next show starts it
        // again.
        rotationAnimation.cancel();
    }

    /**
     * Returns the message from the last setData call, or null before any call.
     */
    public PushMsg.LevelUpMessage getMessage() {
        return mMessage;
    }

    public interface OnClickListener {
        void clickConfirm();
    }
}
