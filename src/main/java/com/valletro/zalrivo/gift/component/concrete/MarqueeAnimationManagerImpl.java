/*
 * Shows marquee packs one at a time through one player, first downloading the marquee background
 * when the pack has no resource. dispatch then starts the pack or queues it behind the current
 * one. Hide and ready callbacks end the current pack and pull the next one from the FIFO queue.
 * player is a public field with no setter here, and release cancels loads, clears the queue,
 * resets the player and stops further draining.
 */
package com.valletro.zalrivo.gift.component.concrete;

import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.valletro.zalrivo.gift.component.fetcher.CommonResFetcher;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;
import com.xiaomi.gamecenter.sdk.AnimationLoader;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

public class MarqueeAnimationManagerImpl implements AnimationDisplayCallback {
    public AnimationPlayer player;
    private AnimationPack current;
    private AnimationLoader resFetcher;
    private boolean autoPlay = true;
    private Queue<AnimationPack> queue;
    private Boolean stopped = false;
    private AnimationDisplayCallback listener;

    public MarqueeAnimationManagerImpl() {
        this.resFetcher = new CommonResFetcher();
        this.queue = new LinkedBlockingQueue<>();
    }

    /**
     * Needs marquee and player to be non-null. The icon URL is used only as a log prefix.
     */
    public final void dispatch(final AnimationPack animPack) {
        final String iconUrl = animPack.marquee.getIconUrl();

        // A pack built from a marquee has a null entryEffects, and its null animType differs from
        // IMAGE, so this check is true and any such pack without res is loaded first.
        if (animPack.res == null && animPack.hasDisplayInfo()) {
            // The load is keyed by the background value, not by the pack. On success it stores res
            // and re-dispatches, which skips this branch; on failure it only logs, so the pack is
            // dropped.
            resFetcher.load(animPack.marquee.getBackground(), new AnimationLoader.LoadCallback() {
                @Override
                public final void onSuccess(AnimationRes res) {
                    LogInfo.log(iconUrl+"加载资源完毕");
                    animPack.res = res;
                    dispatch(animPack);
                }

                @Override
                public final void onFailure(Throwable e) {
                    LogInfo.log(iconUrl+"加载资源失败" + e.getMessage());
                    e.printStackTrace();
                }
            });
            return;
        }

        if (current != null) {
            enqueue(animPack);
            LogInfo.log(iconUrl+"有正在播放的动画，加入排队");
            return;
        }

        boolean played = player.enqueue(animPack);
        LogInfo.log(iconUrl+"尝试播放");
        // A refused pack waits at the queue tail until a later finished pack calls playNext.
        if (!played) {
            enqueue(animPack);
            LogInfo.log(iconUrl+"播放失败加入排队");
            return;
        } else {
            LogInfo.log(iconUrl+"播放成功");
            current = animPack;
        }
    }

    private void enqueue(AnimationPack animPack) {
        Timber.d("queueGift");
        queue.offer(animPack);
    }

    private void playNext() {
        if (stopped) return;

        AnimationPack pack = queue.poll();

        if (pack != null) {
            dispatch(pack);
        }
    }

    public final void release() {
        if (resFetcher != null) {
            resFetcher.cancelLoad();
        }
        if (queue != null) {
            queue.clear();
        }

        if (player != null) {
            player.reset();
        }
        stopped = true;

    }

    @Override
    public final void onAnimationShow(AnimationPack animPack, DisplayAnchor anchor) {
        if (stopped) return;
        if (listener != null) {
            listener.onAnimationShow(animPack, anchor);
        }
    }

    @Override
    public final void onAnimationHide(AnimationPack animPack, DisplayAnchor anchor) {
        if (stopped) return;
        if (listener != null) {
            listener.onAnimationHide(animPack, anchor);
        }

        Timber.d("onCompleted");
        onPlayDone(animPack);
    }

    @Override
    public final void onAnimationReady(AnimationPack animPack) {
        if (stopped) return;
        if (listener != null) {
            listener.onAnimationReady(animPack);
        }
        Timber.d("onError");
        onPlayDone(animPack);
    }

    /**
     * Matching by identity keeps a callback for some other pack from clearing current. Marquee
     * packs count as animated, so each finish advances the queue.
     */
    private void onPlayDone(AnimationPack animPack) {
        if (animPack == current) {
            current = null;
        }

        if (autoPlay && animPack.isAnimated()) {
            playNext();
        }
    }
}
