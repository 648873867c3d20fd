/*
 * Prepares a full-width popup 120 dp tall around an inflated container, together with pools for
 * gift views and animations, a bounded queue and a Handler, all sized by maxSize. The popup
 * neither takes focus nor receives touches.
 */
package com.valletro.zalrivo.gift.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.util.Pools;

import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.gift.R;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class GiftViewManager {
    /**
     * Capacity of both pools and the queue; field initializers run before the constructor body, so
     * the value is 3 when they are built.
     */
    private int maxSize = 3;
    private Handler handler;
    private Pools.Pool<GiftView> giftViewPool;
    private Pools.Pool<Animation> animationPool;
    private Context context;
    private Queue<GiftView> viewQueue;
    private PopupWindow popup;
    private FrameLayout container;
    private View anchorView;

    public GiftViewManager(View anchor) {
        this.context = anchor.getContext();
        this.anchorView = anchor;
        this.giftViewPool = new Pools.SimplePool<>(maxSize);
        this.animationPool = new Pools.SimplePool<>(maxSize);
        // Fixed capacity of 3: once three views are queued, offer returns false and add throws.
        this.viewQueue = new ArrayBlockingQueue<>(maxSize);
        // Bound to the Looper of the thread that calls the constructor.
        this.handler = new Handler();
        container = (FrameLayout)LayoutInflater.from(context)
            .inflate(R.layout.layout_show_gift_container, null);
        popup = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dpToPx(120.0F));
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(false);
        // Not touchable, so the popup does not consume touches.
        popup.setTouchable(false);
    }
}
