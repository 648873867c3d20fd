/*
 * Inflates a shared layout into itself and keeps references to its error, empty-data, content,
 * framed-content, loading and network-error views. The refresh button's click goes to a
 * RefreshClickListener built with this layout. getContentView returns either of two content
 * containers, depending on useFrameContent. OnRetryListener is a single retry callback, held in
 * retryListener.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.common.widgets.RefreshClickListener;

import com.valletro.common.R;

public class PublicLoadLayout extends RelativeLayout {
    public RelativeLayout errorLayout;
    public TextView dataNullTip;
    public LinearLayout contentLayout;
    public RelativeLayout frameContent;
    public View loadLayout;
    public ImageView dataNullImage;
    public LinearLayout networkErrorLayout;
    public TextView refreshButton;
    public OnRetryListener retryListener;
    public boolean useFrameContent = false;

    public PublicLoadLayout(Context context) {
        super(context);
        // Inflation attaches the views to this layout, and it must run before the findViewById
        // lookups below.
        inflate(context, R.layout.public_default_layout, this);
        new Handler();
        this.errorLayout = ((RelativeLayout) findViewById(R.id.error_layout));
        this.dataNullImage = ((ImageView) findViewById(R.id.data_null_iv));
        this.dataNullTip = ((TextView) findViewById(R.id.data_null_tip));
        this.contentLayout = ((LinearLayout) findViewById(R.id.content));
        this.frameContent = (RelativeLayout) findViewById(R.id.frame_content);
        this.loadLayout = findViewById(R.id.public_load_layout);
        this.networkErrorLayout = ((LinearLayout) findViewById(R.id.network_error_layout));
        this.refreshButton = ((TextView) findViewById(R.id.refresh_btn));
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * 获取内容布局
     */
    public View getContentView() {
        // useFrameContent starts false, so the linear content container is returned unless the
        // flag is set.
        return useFrameContent ? frameContent : contentLayout;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
