/*
 * Builds a title bar from public_title_view with a left button, a centre text and a right button.
 * The visibility, text, image and callback setters return this so they can be chained after
 * construction. The view itself is the click listener for both buttons. onClick matches the
 * clicked view by identity, runs the optional callback for that side, and passes every click to
 * the analytics tracker.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * <p>
 * Title: PublicTitleView.java
 * </p>
 * <p>
 * Description: 标题布局
 * </p>
 */
public class PublicTitleView extends RelativeLayout implements View.OnClickListener {
    private TextView mLeftBtn;
    private TextView mCenterTv;
    private TextView mRightBtn;
    private LeftBtnClick mLeftBtnCallback;
    private RightBtnClick mRightBtnCallback;


    public PublicTitleView(Context context) {
        super(context);
        initUI(context);
    }

    public PublicTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    public PublicTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    /**
     * 初始化标题视图
     */
    private void initUI(Context context) {
        inflate(context, R.layout.public_title_view, this);

        // 找到title
        mLeftBtn = findViewById(R.id.title_left_btn);
        mCenterTv = findViewById(R.id.title_center_tv);
        mRightBtn = findViewById(R.id.title_right_btn);


        // 设置监听
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    /**
     * 左边按钮显示的隐藏
     */
    public PublicTitleView leftBtnVisible(boolean visibility) {
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout; the centre and
        // right setters do the same.
        mLeftBtn.setVisibility(visibility ? VISIBLE : INVISIBLE);
        return this;
    }

    public PublicTitleView centerTvVisible(boolean visibility) {
        mCenterTv.setVisibility(visibility ? VISIBLE : INVISIBLE);
        return this;
    }

    /**
     * 右边按钮显示的隐藏
     */
    public PublicTitleView rightBtnVisible(boolean visibility) {
        mRightBtn.setVisibility(visibility ? VISIBLE : INVISIBLE);
        return this;
    }

    public PublicTitleView updateCenterTv(int resId) {
        // resId must name a string resource; it is resolved once, when this method is called.
        mCenterTv.setText(getResources().getString(resId));
        return this;
    }

    public PublicTitleView updateLeftBtn(int resId) {
        // The button's look comes from a background drawable resource, not from its text.
        mLeftBtn.setBackgroundResource(resId);
        return this;
    }

    public PublicTitleView updateRightBtn(int resId) {
        mRightBtn.setBackgroundResource(resId);
        return this;
    }

    public PublicTitleView setLeftBtnClick(LeftBtnClick callback) {
        mLeftBtnCallback = callback;
        return this;
    }

    public PublicTitleView setRightBtnClick(RightBtnClick callback) {
        mRightBtnCallback = callback;
        return this;
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat; unlike the other setters,
     * it does not return this.
     */
    public void setTitleColor(@ColorRes int color) {
        mCenterTv.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void onClick(View v) {
        // Each side checks for a null callback, so a button without a callback is still tracked.
        // The final else covers any other view that uses this listener.
        if (v == mLeftBtn) {
            if (mLeftBtnCallback != null) {
                mLeftBtnCallback.leftBtnClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else if (v == mRightBtn) {
            if (mRightBtnCallback != null) {
                mRightBtnCallback.rightBtnClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface LeftBtnClick {
        void leftBtnClick();
    }

    public interface RightBtnClick {
        void rightBtnClick();
    }
}
