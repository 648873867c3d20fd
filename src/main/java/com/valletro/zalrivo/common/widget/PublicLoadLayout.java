/*
 * Wraps a page's content inside an inflated default layout that also holds an empty-data overlay
 * and a network-error overlay with a refresh button. The static createPage factories build the
 * layout and pass either a layout id or a ready view to addContent, optionally setting a
 * background color. contentIsFramelayout picks which of two hosts, the LinearLayout content or the
 * RelativeLayout frameContent, receives the content and is shown. getContentView returns that
 * host, and dataError uses it to show or hide the content. Every constructor runs initUI, so all
 * views are looked up before any other method is used.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 加载页面布局，可添加错误页面布局
 */
public class PublicLoadLayout extends RelativeLayout {

    private Handler mHandler;
    private RelativeLayout mErrorLayout;
    private ImageView mDataNullIv;
    private LinearLayout mNetworkErrorLayout;
    private TextView mTipTv;
    private LinearLayout content;
    private RelativeLayout frameContent;
    /**
     * Overwritten by each addContent call; getContentView and dataError follow the most recent
     * value.
     */
    private boolean contentIsFramelayout = false;

    private View mRootLoadLayout;
    private TextView mRefreshBtn;
    private RefreshCallback mCallback;

    public PublicLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public PublicLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public PublicLoadLayout(Context context) {
        super(context);
        initUI(context);
    }

    public static PublicLoadLayout createPage(Context context, View content) {
        return createPage(context, content, false);
    }

    public static PublicLoadLayout createPage(Context context, View content, boolean contentIsFramelayout) {
        PublicLoadLayout layout = new PublicLoadLayout(context);
        layout.addContent(content, contentIsFramelayout);
        return layout;
    }

    /**
     * bg goes straight to setBackgroundColor, so it must be a color value rather than a resource
     * id.
     */
    public static PublicLoadLayout createPage(Context context, int layoutId, boolean contentIsFramelayout, int bg) {
        PublicLoadLayout layout = createPage(context, layoutId, contentIsFramelayout);
        layout.setBackgroundColor(bg);
        return layout;
    }

    public static PublicLoadLayout createPage(Context context, View content, boolean contentIsFramelayout, int bg) {
        PublicLoadLayout layout = createPage(context, content, contentIsFramelayout);
        layout.setBackgroundColor(bg);
        return layout;
    }

    public static PublicLoadLayout createPage(Context context, int layoutId) {
        return createPage(context, layoutId, false);
    }

    public static PublicLoadLayout createPage(Context context, int layoutId, boolean contentIsFramelayout) {
        PublicLoadLayout layout = new PublicLoadLayout(context);
        layout.addContent(layoutId, contentIsFramelayout);
        return layout;
    }

    /**
     * Inflates layoutId straight into the chosen host and hides the other one; calling again adds
     * more children instead of replacing the earlier ones.
     */
    public void addContent(int layoutId, boolean contentIsFramelayout) {
        this.contentIsFramelayout = contentIsFramelayout;
        if (contentIsFramelayout) {
            inflate(getContext(), layoutId, frameContent);
            frameContent.setVisibility(VISIBLE);
            content.setVisibility(GONE);
        } else {
            inflate(getContext(), layoutId, content);
            frameContent.setVisibility(GONE);
            content.setVisibility(VISIBLE);
        }
    }

    public void addContent(View v, boolean contentIsFramelayout) {
        this.contentIsFramelayout = contentIsFramelayout;
        // Uses the same host switch as the layout-id version, but adds v as a child of the chosen
        // host.
        if (contentIsFramelayout) {
            frameContent.addView(v);
            frameContent.setVisibility(VISIBLE);
            content.setVisibility(GONE);
        } else {
            content.addView(v);
            frameContent.setVisibility(GONE);
            content.setVisibility(VISIBLE);
        }
    }

    private void initUI(final Context context) {
        // Inflating with this as root attaches public_default_layout as children, which lets the
        // findViewById calls below resolve its views.
        inflate(context, R.layout.public_default_layout, this);
        mHandler = new Handler();

        mErrorLayout = findViewById(R.id.error_layout);
        mDataNullIv = findViewById(R.id.data_null_iv);
        mTipTv = findViewById(R.id.data_null_tip);
        content = findViewById(R.id.content);
        frameContent = findViewById(R.id.frame_content);

        mRootLoadLayout = findViewById(R.id.public_load_layout);

        mNetworkErrorLayout = findViewById(R.id.network_error_layout);
        mRefreshBtn = findViewById(R.id.refresh_btn);

        // The button calls the callback stored by networkError, so networkError must be given a
        // non-null callback before the button can be tapped.
        mRefreshBtn.setOnClickListener(v -> {
            mCallback.refresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 无数据时调用
     */
    public void dataError(boolean showContent) {
        dataError(showContent, null, -1);
    }

    /**
     * An icon of -1 keeps the current image, and a null or empty tip keeps the current text. The
     * overlay background becomes 0, a fully transparent color, and showContent decides whether the
     * current content host stays visible.
     */
    public void dataError(boolean showContent, String emptyTip, int icon) {
        mErrorLayout.setVisibility(View.VISIBLE);
        if (icon != -1) mDataNullIv.setBackgroundResource(icon);
        if (!TextUtils.isEmpty(emptyTip)) mTipTv.setText(emptyTip);

        mErrorLayout.setBackgroundColor(0);
        getContentView().setVisibility(showContent ? View.VISIBLE : View.GONE);
    }

    public void dataErrorGone() {
        // Only hides the overlay; a content host hidden by dataError(false, ...) stays hidden.
        mErrorLayout.setVisibility(View.GONE);
    }


    /**
     * 网络问题
     */
    public void networkError(boolean visibility, RefreshCallback callback) {
        // The stored callback is replaced on every call, including calls that hide the overlay.
        mNetworkErrorLayout.setVisibility(visibility ? VISIBLE : GONE);
        mCallback = callback;
    }

    public View getContentView() {
        return contentIsFramelayout ? frameContent : content;
    }

    /**
     * 点击刷新结果的回调
     */
    public interface RefreshCallback {
        void refresh();
    }
}
