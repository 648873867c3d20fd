/*
 * Builds and shows a centered confirmation dialog. Its title, description and button labels are
 * CharSequence values carried in the fragment arguments, while the click listeners and an optional
 * custom view live only in fields. Builder.build fills the arguments and hands over the listeners
 * and view, and onCreate reads the texts back. onViewCreated then finds the views, wires both
 * buttons, runs updateView and attaches any parked custom view last. A click reaches the
 * fragment's own listener, then the base class listener, and the dialog closes itself only when
 * neither is set.
 */
package com.valletro.zalrivo.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

public class AppDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys written by Builder.build and read in onCreate; both sides must use the same
     * key or the text reads back empty.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESC = "desc";
    private static final String KEY_POSITIVE_TEXT = "positive_text";
    private static final String KEY_NEGATIVE_TEXT = "negative_text";

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView btnPositive;
    private TextView btnNegative;

    private FrameLayout containerContent;
    private View pendingContentView;

    /**
     * Kept as CharSequence from the Builder through putCharSequence, getCharSequence and setText,
     * so no String conversion happens in this class.
     */
    private CharSequence title;
    private CharSequence desc;
    private CharSequence positiveText;
    private CharSequence negativeText;

    /**
     * Not stored in the arguments, so an instance made by the no-argument constructor has no
     * listeners until the setters run; onDestroy clears both.
     */
    private OnDialogClickListener onPositiveClick;
    private OnDialogClickListener onNegativeClick;

    /**
     * Instances come from Builder, which always sets the arguments; public so that the fragment
     * manager can make the dialog again after rotation or process death.
     */
    public AppDialogFragment(){

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window style only on first creation; compared with the bottom dialog it passes 0.87 to
        // setWidthPercent instead of full width and dims more, 0.7 against 0.3.
        if (savedInstanceState == null) {
            // 样式设置
            setAnimationStyle(R.style.DialogPopCenter);
            setWidthPercent(0.87f);
            setWrapHeight();
            setDimAmount(0.7f);
        }
        // getCharSequence with a default also returns the default for a stored null, so
        // setNegativeText(null) on the Builder arrives here as an empty string and hides that
        // button.
        if (getArguments() != null) {
            title = getArguments().getCharSequence(KEY_TITLE, "");
            desc = getArguments().getCharSequence(KEY_DESC, "");
            positiveText = getArguments().getCharSequence(KEY_POSITIVE_TEXT, "");
            negativeText = getArguments().getCharSequence(KEY_NEGATIVE_TEXT, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app, container, false);
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDesc = view.findViewById(R.id.tvContent);
        btnPositive = view.findViewById(R.id.btnPositive);
        btnNegative = view.findViewById(R.id.btnNegative);
        containerContent = view.findViewById(R.id.containerContent);

        // Calls the fragment's own listener, then the one from getDialogClickListener, both with
        // BUTTON_NEGATIVE and the request id; the fallback dismiss runs only when neither exists,
        // so a listener that wants the dialog closed must close it.
        btnNegative.setOnClickListener( v -> {
            if (onNegativeClick != null) {
                onNegativeClick.onClick(this, Dialog.BUTTON_NEGATIVE, getRequestId());
            }
            OnDialogClickListener cb = getDialogClickListener();
            if (cb != null) {
                cb.onClick(this, Dialog.BUTTON_NEGATIVE, getRequestId());
            }
            if (onNegativeClick == null && cb == null) {
                dismissAllowingStateLoss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btnPositive.setOnClickListener( v -> {
            if (onPositiveClick != null) {
                onPositiveClick.onClick(this, Dialog.BUTTON_POSITIVE, getRequestId());
            }
            OnDialogClickListener cb = getDialogClickListener();
            if (cb != null) {
                cb.onClick(this, Dialog.BUTTON_POSITIVE, getRequestId());
            }
            if (onPositiveClick == null && cb == null) {
                dismissAllowingStateLoss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updateView();
        // The field is cleared before the call, so setContentView, which now finds
        // containerContent set, attaches the view instead of parking it again, and a later
        // onViewCreated does not pass it a second time.
        if (pendingContentView != null) {
            View pending = pendingContentView;
            pendingContentView = null;
            setContentView(pending);
        }
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Attaches the view to containerContent, or parks it in pendingContentView while the container
     * is not found yet, as happens during Builder.build. A view that already has a parent or is
     * attached to a window is not added and the container is hidden; null changes nothing.
     */
    public void setContentView(View contentView) {
        if (contentView == null) {
            return;
        }
        if (containerContent == null) {
            pendingContentView = contentView;
            return;
        }
        if (contentView.getParent()==null && !contentView.isAttachedToWindow()) {
            containerContent.setVisibility(View.VISIBLE);
            containerContent.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
        } else {
            containerContent.setVisibility(View.GONE);
        }
    }

    public void setOnNegativeClickListener(OnDialogClickListener onNegativeClick) {
        this.onNegativeClick = onNegativeClick;
    }

    public void setOnPositiveClickListener(OnDialogClickListener onPositiveClick) {
        this.onPositiveClick = onPositiveClick;
    }

    /**
     * Each view is shown only for non-empty text. With the Builder defaults both buttons show;
     * setPositiveText("") stores an empty CharSequence, TextUtils.isEmpty is true, and the
     * positive button is GONE, leaving only the negative one.
     */
    private void updateView() {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else{
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(positiveText)) {
            btnPositive.setVisibility(View.GONE);
        } else {
            btnPositive.setText(positiveText);
            btnPositive.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(negativeText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(negativeText);
            btnNegative.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(desc);
            tvDesc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onPositiveClick = null;
        onNegativeClick = null;
    }

    /**
     * Both labels start non-empty, so a dialog built without touching them shows two buttons;
     * title and description start null and stay hidden unless set.
     */
    public static class Builder {
        //标题内容
        private CharSequence title;
        private CharSequence desc;

        //按钮文案
        private CharSequence positiveText = "确定";
        private CharSequence negativeText = "取消";

        //自定义内容布局
        private View contentView;
        //回调
        private OnDialogClickListener onPositiveClick;
        private OnDialogClickListener onNegativeClick;

        public Builder() {

        }

        public Builder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        public Builder setDesc(CharSequence text) {
            desc = text;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            positiveText = text;
            return this;
        }


        public Builder setNegativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setOnPositiveClickListener(OnDialogClickListener onPositiveClick) {
            this.onPositiveClick = onPositiveClick;
            return this;
        }

        public Builder setOnNegativeClickListener(OnDialogClickListener onNegativeClick) {
            this.onNegativeClick = onNegativeClick;
            return this;
        }


        /**
         * Each call makes a new fragment; the custom view passes through setContentView before any
         * view exists, so it is parked and attached at the end of onViewCreated.
         */
        public AppDialogFragment build() {
            AppDialogFragment appDialogFragment = new AppDialogFragment();
            Bundle b = new Bundle();
            b.putCharSequence(KEY_TITLE, title);
            b.putCharSequence(KEY_DESC, desc);
            b.putCharSequence(KEY_POSITIVE_TEXT, positiveText);
            b.putCharSequence(KEY_NEGATIVE_TEXT, negativeText);
            appDialogFragment.setArguments(b);
            appDialogFragment.setOnNegativeClickListener(onNegativeClick);
            appDialogFragment.setOnPositiveClickListener(onPositiveClick);
            appDialogFragment.setContentView(contentView);
            return appDialogFragment;
        }



    }
}
