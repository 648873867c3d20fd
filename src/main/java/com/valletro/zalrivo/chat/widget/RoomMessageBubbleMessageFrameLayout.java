/*
 * Hosts exactly one RoomMessageBubbleMessageChildLinearLayout and adjusts that child's margins
 * depending on whether a VIP background URL is set. onFinishInflate checks and caches the child
 * and its layout params, then replays any URL stored earlier through setVipBg. setVipBg always
 * records the URL. Once a child exists, it rewrites the margins in place, requests layout only
 * when a value changed, and forwards the URL to the child.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valletro.zalrivo.chat.R;

/**
 * 不允许超过一个
 */
public class RoomMessageBubbleMessageFrameLayout extends FrameLayout {
    /**
     * Stays null until onFinishInflate finds a valid child; while it is null, setVipBg only stores
     * the URL.
     */
    private RoomMessageBubbleMessageChildLinearLayout child;
    private FrameLayout.LayoutParams layoutParams;//在添加vipBg的时候，清除边栏四周的间距

    /**
     * Left margin restored when there is no VIP background, read from the child class's static
     * insetLeft in initMargins.
     */
    private int defaultLeftMargin;//默认的间距，
    private int defaultTopMargin;
    private int defaultBottomMargin;

    /**
     * Last URL given to setVipBg, kept so onFinishInflate can apply a URL that was set before
     * inflation finished.
     */
    private String vipBg;

    public RoomMessageBubbleMessageFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoomMessageBubbleMessageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMessageBubbleMessageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMargins();
    }


    public RoomMessageBubbleMessageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMargins();
    }

    private void initMargins() {
        defaultLeftMargin = (int) RoomMessageBubbleMessageChildLinearLayout.insetLeft;
        defaultTopMargin = getResources().getDimensionPixelOffset(R.dimen.view_dimen_6);
        defaultBottomMargin = defaultTopMargin;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An empty container is allowed; clearing child and params makes later setVipBg calls only
        // record the URL.
        if (getChildCount() == 0) {
            child = null;
            layoutParams = null;
            return;
        }

        if (getChildCount() > 1) {
            throw new RuntimeException("不能超过1个");
        }

        if (!(getChildAt(0) instanceof RoomMessageBubbleMessageChildLinearLayout)) {
            throw new RuntimeException("子View必须是RoomMessageBubbleMessageChildLinearLayout");
        }

        child = (RoomMessageBubbleMessageChildLinearLayout) getChildAt(0);
        // The cast assumes the child's params come from this FrameLayout; setVipBg mutates this
        // same object.
        layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
        setVipBg(vipBg);
    }

    public void setVipBg(String url) {
        vipBg = url;
        if (child != null) {
            boolean requestLayout = false;//只在间距变化时才请求布局
            // Null and the empty string both count as no VIP background.
            if (TextUtils.isEmpty(url)) {
                //恢复默认间距
                int defLeftMargin = defaultLeftMargin;
                if (layoutParams.leftMargin != defLeftMargin) {
                    layoutParams.leftMargin = defLeftMargin;
                    requestLayout = true;
                }

                int defTopMargin = defaultTopMargin;
                if (layoutParams.topMargin != defTopMargin) {
                    layoutParams.topMargin = defTopMargin;
                    requestLayout = true;
                }


                int defBottomMargin = defaultBottomMargin;
                if (layoutParams.bottomMargin != defBottomMargin) {
                    layoutParams.bottomMargin = defBottomMargin;
                    requestLayout = true;
                }

            } else {
                //清除左边距
                int topMargin, bottomMargin;
                if (layoutParams.leftMargin != 0) {
                    requestLayout = true;
                    layoutParams.leftMargin = 0;
                }


                // With a VIP background, the vertical margin shrinks by the child's insetTop and
                // is clamped at zero, e.g. a default of 18px with insetTop 6 gives 12, while
                // insetTop 20 gives -2 and so 0; bottom reuses the same value.
                int tempMargin = (int) (defaultTopMargin - RoomMessageBubbleMessageChildLinearLayout.insetTop);
                tempMargin = tempMargin >= 0 ? tempMargin : 0;
                topMargin = tempMargin;
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin;
                    requestLayout = true;
                }

                bottomMargin = tempMargin;
                if (layoutParams.bottomMargin != bottomMargin) {
                    layoutParams.bottomMargin = bottomMargin;
                    requestLayout = true;

                }
            }

            if (requestLayout) {
                // The params were changed in place, so a layout pass is needed for the new margins
                // to take effect.
                child.requestLayout();
            }
            // Runs on every call, even when no margin changed, so the child always receives the
            // current URL.
            child.setVipBg(url);
        }
    }

}
