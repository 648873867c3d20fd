/*
 * Builds a popup window 160dp tall that can neither take focus nor receive touches, holding a
 * frame container inflated from a layout, and preloads two gift views and two animations. It
 * accepts only gift packs whose animation type is IMAGE. play never shows the popup itself; it
 * hands the pack to the listener with a (0, 0) anchor and returns true. stop dismisses the popup
 * if it is showing and raises the stopped flag, which nothing here clears, so later play calls no
 * longer reach the listener.
 */
package com.valletro.zalrivo.gift.component.player;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.util.Pools;

import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.zalrivo.gift.component.GiftPack;
import com.valletro.zalrivo.gift.view.GiftView;
import com.xiaomi.gamecenter.sdk.GiftAnimPlayer;
import com.xiaomi.gamecenter.sdk.GiftPlayListener;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 礼物的弹出播放类型
 */
public class PopupGiftAnimPlayer implements GiftAnimPlayer {

    /**
     * 礼物池数量
     */
    private int poolSize = 2;
    /**
     * Capacity comes from poolSize (2), and the constructor releases exactly two views into it, so
     * the pool starts full.
     */
    private Pools.Pool<GiftView> giftViewPool; //对象池
    private Queue<GiftPack> pendingQueue; //待播放队列
    private PopupWindow popupWindow;
    private Context context;
    private FrameLayout container;
    private Handler handler;
    /**
     * Only stop sets this, and nothing here resets it; once true, play skips the listener for the
     * rest of this player's life.
     */
    private boolean stopped; //是否停止播放
    private AnimationPack primaryAnim; //一级动画
    private AnimationPack secondaryAnim; //二级动画
    private GiftPlayListener playListener;

    public PopupGiftAnimPlayer(Context context) {
        this.context = context;
        giftViewPool = new Pools.SimplePool<>(poolSize);
        pendingQueue = new LinkedBlockingQueue<>();
        handler = new Handler();
        container = (FrameLayout)LayoutInflater.from(this.context)
                .inflate(R.layout.layout_show_gift_container, null);
        // 弹出窗口
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(160.0F));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        // With focus and touch off, the popup leaves key and touch input to the window beneath it.
        popupWindow.setTouchable(false);
        //初始化礼物池
        giftViewPool.release(new GiftView(this.context));
        giftViewPool.release(new GiftView(this.context));
        //初始化动画数据包
        primaryAnim = new AnimationPack(AnimationUtils.loadAnimation(this.context, R.anim.anim_show_gift), 1);
        secondaryAnim = new AnimationPack(AnimationUtils.loadAnimation(this.context, R.anim.anim_show_gift2), 2);
    }

    @Override
    public final boolean canPlay(GiftPack giftPack) {
        return giftPack.animType == GiftAnimType.IMAGE;
    }

    @Override
    public void setPlayListener(GiftPlayListener listener) {
        playListener = listener;
    }

    @Override
    public final boolean play(GiftPack giftPack) {
        // If no listener is set, or stop has run, the pack is dropped but true is still returned,
        // so callers cannot tell it was not displayed.
        if (!stopped && playListener != null) {
            playListener.onDisplay(giftPack, new DisplayAnchor(0, 0));
        }
        return true;
    }

    @Override
    public final void stop() {
        // The check keeps stop from dismissing a popup that is not on screen; the flag is set
        // either way.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        stopped = true;
    }

    /**
     * 动画数据包
     */
    class AnimationPack {
        Animation animation; //动画
        int type; //是哪一级动画 1-一级动画 2-二级动画

        public AnimationPack(Animation animation, int type) {
            this.animation = animation;
            this.type = type;
        }
    }

}
