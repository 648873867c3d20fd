/*
 * Shows marquee packs one at a time through the public player, with no resource-loading step.
 * dispatch starts a pack, or parks it in the FIFO queue while another pack is current. Hide and
 * ready callbacks end the current pack and pull the next queued one. player is a public field with
 * no setter here, and setting the public stopped to true halts both draining and the callbacks.
 */
package com.valletro.zalrivo.gift.component.concrete;

import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

public class HornManagerImpl implements AnimationDisplayCallback {
    public AnimationPlayer player;
    private boolean autoPlay = true;
    public Boolean stopped = false;
    public Queue<AnimationPack> queue = new LinkedBlockingQueue<>();
    private AnimationPack current;
    private AnimationDisplayCallback listener;

    public HornManagerImpl() {
    }

    /**
     * Requires player and marquee to be non-null. The icon URL is used only as a log prefix.
     */
    public final void dispatch(final AnimationPack animPack) {
        final String msg = animPack.marquee.getIconUrl();
        if (current != null) {
            enqueue(animPack);
            LogInfo.log(msg+"有正在播放的动画，加入排队");
            return;
        }

        boolean played = player.enqueue(animPack);
        LogInfo.log(msg+"尝试播放");
        // A refused pack waits at the queue tail until a later finished pack triggers playNext.
        if (!played) {
            enqueue(animPack);
            LogInfo.log(msg+"播放失败加入排队");
            return;
        } else {
            LogInfo.log(msg+"播放成功");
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
     * Packs built from a marquee have a null animType, so isAnimated is true and each finished one
     * pulls the next pack from the queue.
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
