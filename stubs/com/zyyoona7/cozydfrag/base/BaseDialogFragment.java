// Stand-in for the cozydfrag library (com.zyyoona7:cozydfrag, not served): a DialogFragment whose window
// size, gravity, dim and animation are set before it shows, and which finds its listeners on the
// parent fragment or the activity.
package com.zyyoona7.cozydfrag.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zyyoona7.cozydfrag.callback.OnDialogClickListener;

public class BaseDialogFragment extends DialogFragment {
    private static final String KEY_REQUEST_ID = "cozydfrag_request_id";

    public FragmentActivity mActivity;
    private int requestId = -1;
    private int animationStyle;
    private float widthPercent;
    private float heightPercent;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    private float dimAmount = -1f;
    private int softInputMode = -1;
    private boolean canceledOnTouchOutside = true;
    private boolean fullscreen;
    private int paddingLeft;
    private int paddingRight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            requestId = savedInstanceState.getInt(KEY_REQUEST_ID, requestId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_REQUEST_ID, requestId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = widthPercent > 0
                ? (int) (getResources().getDisplayMetrics().widthPixels * widthPercent) : width;
        lp.height = heightPercent > 0
                ? (int) (getResources().getDisplayMetrics().heightPixels * heightPercent) : height;
        lp.gravity = gravity;
        if (dimAmount >= 0) {
            lp.dimAmount = dimAmount;
        }
        if (animationStyle != 0) {
            lp.windowAnimations = animationStyle;
        }
        window.setAttributes(lp);
        if (softInputMode >= 0) {
            window.setSoftInputMode(softInputMode);
        }
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (paddingLeft > 0 || paddingRight > 0) {
            window.getDecorView().setPadding(paddingLeft, 0, paddingRight, 0);
        }
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }

    public void setMatchWidth() {
        widthPercent = 0;
        width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setWrapHeight() {
        heightPercent = 0;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setMatchHeight() {
        heightPercent = 0;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setBottomGravity() {
        gravity = Gravity.BOTTOM;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setSoftInputMode(int softInputMode) {
        this.softInputMode = softInputMode;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    /** Lays the window out over the status bar; the second flag (dark status bar text) has no effect here. */
    public void setFullscreen(boolean fullscreen, boolean lightStatusBar) {
        this.fullscreen = fullscreen;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    public void setPaddingHorizontal(int left, int right) {
        this.paddingLeft = left;
        this.paddingRight = right;
    }

    /** Shows the dialog unless the manager has already saved its state. */
    public void safeShow(FragmentManager manager) {
        if (!manager.isStateSaved()) {
            show(manager);
        }
    }

    public void showAllowingStateLoss(FragmentManager manager) {
        manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
    }

    /** The listener of the given type: the parent fragment if it is one, else the activity. */
    public <T> T getDialogListener(Class<T> type) {
        Fragment parent = getParentFragment();
        if (type.isInstance(parent)) {
            return type.cast(parent);
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        return null;
    }

    public OnDialogClickListener getDialogClickListener() {
        return getDialogListener(OnDialogClickListener.class);
    }
}
