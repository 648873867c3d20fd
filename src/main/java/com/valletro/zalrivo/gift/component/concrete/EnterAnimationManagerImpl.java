/*
 * Plays entry effects one at a time through a single player. dispatch loads the mount resource
 * when it is needed, then starts the pack or queues it behind the one already playing. Hide and
 * ready callbacks go to listener when it is set, and both end the current pack, which pulls the
 * next pack from the FIFO queue. setPlayer must run before dispatch.
 */
package com.valletro.zalrivo.gift.component.concrete;

import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.valletro.zalrivo.gift.component.fetcher.EnterResFetcher;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;
import com.xiaomi.gamecenter.sdk.AnimationLoader;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

public class EnterAnimationManagerImpl implements AnimationDisplayCallback {
    public AnimationDisplayCallback listener;

    private boolean autoPlay = true;
    private AnimationPlayer player;
    private AnimationPack current;
    private AnimationLoader resFetcher;
    private Queue<AnimationPack> queue;
    private Boolean stopped;

    public EnterAnimationManagerImpl() {
        stopped = false;
        this.resFetcher = new EnterResFetcher();
        this.queue = new LinkedBlockingQueue<>();
    }

    /**
     * Registers this manager as the player's listener, so the player's callbacks pass through the
     * stopped check.
     */
    public final void setPlayer(AnimationPlayer player) {
        this.player = player;
        this.player.setPlayListener(this);
    }

    /**
     * Requires entryEffects to be non-null. The mount name read first serves only as a log prefix.
     */
    public final void dispatch(final AnimationPack animPack) {
        final String name = animPack.entryEffects.getMountInfo().getMountName();
        // Entry packs carry no text, marquee or nobility, so this check reduces to hasMountInfo. A
        // pack without mount info skips loading and is played with res still null.
        if (animPack.res == null && animPack.hasDisplayInfo()) {
            resFetcher.load(animPack, new AnimationLoader.LoadCallback() {
                @Override
                public final void onSuccess(AnimationRes res) {
                    LogInfo.log(name+"加载资源完毕");
                    animPack.res = res;
                    // Re-entering with res set skips the load branch. A failed load only logs, so
                    // that pack is never queued or played.
                    dispatch(animPack);
                }

                @Override
                public final void onFailure(Throwable e) {
                    LogInfo.log(name+"加载资源失败" + e.getMessage());
                    e.printStackTrace();
                }
            });
            return;
        }

        if (current != null) {
            enqueue(animPack);
            LogInfo.log(name+"有正在播放的动画，加入排队");
            return;
        }

        // If the player returns false, the pack goes to the queue tail and waits for the next
        // finished pack to drain it.
        boolean played = player.enqueue(animPack);
        LogInfo.log(name+"尝试播放");
        if (!played) {
            enqueue(animPack);
            LogInfo.log(name+"播放失败加入排队");
            return;
        } else {
            LogInfo.log(name+"播放成功");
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

    /**
     * stopped is set last. After this, the callbacks and playNext return early, though dispatch
     * itself does not check it.
     */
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
     * Both hide and ready end playback here. current is cleared only when the same instance
     * finishes. Packs built by the entry constructor have a null animType, so they count as
     * animated and each finish advances the queue.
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
