/*
 * Plays animated gift packs one at a time across several players. dispatch picks the first player
 * whose cancel returns true, loads the pack's resource if needed, then starts the pack or parks it
 * in a FIFO queue. Only one animated pack at a time is held as current, while IMAGE packs bypass
 * both the queue and current. onPlayDone frees current and dispatches the next queued pack.
 */
package com.valletro.zalrivo.gift.component.concrete;

import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.valletro.zalrivo.gift.component.fetcher.GiftResFetcher;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;
import com.xiaomi.gamecenter.sdk.AnimationLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

public class AnimationDisplayManagerImpl implements AnimationDisplayCallback {
    /**
     * This field is not null-checked, so it must be set before any player calls back.
     */
    public AnimationDisplayCallback listener;
    private boolean autoPlay = true;

    /**
     * Optional; it is shown the queue after each offer and after each poll, even a poll that finds
     * the queue empty.
     */
    public QueueListener queueListener;
    private AnimationPack current;
    private List<AnimationPlayer> players;
    private Boolean stopped = false;
    private AnimationLoader resFetcher;
    private Queue<AnimationPack> queue = new LinkedBlockingQueue<>();

    public AnimationDisplayManagerImpl() {
        this.resFetcher = new GiftResFetcher();
    }

    public final void addPlayer(AnimationPlayer player) {
        if (players == null) {
            players = new ArrayList<>();
        }

        players.add(player);
        player.setPlayListener(this);
    }

    /**
     * addPlayer must run first, because players is iterated without a null check. If no player's
     * cancel returns true, the pack is dropped.
     */
    public final void dispatch(final AnimationPack animPack) {
        // 交给第一个接受该动画的播放器
        for (final AnimationPlayer player : players) {
            if (player.cancel(animPack)) {
                // IMAGE packs go straight to the player; the result of enqueue is ignored and
                // current stays unchanged.
                if (!animPack.isAnimated()) {
                    player.enqueue(animPack);
                    break;
                }

                // A gift pack has no entry effect, so an animated one always has display info
                // here. On success the loader stores res and re-dispatches, which runs player
                // selection again; on failure it only logs, and the pack is dropped.
                if (animPack.hasDisplayInfo() && animPack.res == null) {
                    resFetcher.load(animPack, new AnimationLoader.LoadCallback() {
                        @Override
                        public final void onSuccess(AnimationRes res) {
                            animPack.res = res;
                            dispatch(animPack);
                        }

                        @Override
                        public final void onFailure(Throwable e) {
                            LogInfo.log("加载资源失败" + e.getMessage());
                            e.printStackTrace();
                        }
                    });
                    break;
                }

                // 已有动画在播放时加入排队
                if (current != null) {
                    enqueue(animPack);
                    break;
                }

                // A player that refuses the pack sends it to the queue tail, where it waits for a
                // later onPlayDone.
                if (!player.enqueue(animPack)) {
                    enqueue(animPack);
                    break;
                } else {
                    Timber.d("start anim");
                    current = animPack;
                }
                break;
            }
        }
    }

    private void enqueue(AnimationPack animPack) {
        Timber.d("queueGift");
        queue.offer(animPack);

        if (queueListener != null) {
            queueListener.onEnqueued(queue);
        }
    }

    /**
     * A polled pack that still cannot start is offered back to the tail, so it loses its place in
     * line.
     */
    private void playNext() {
        if (stopped) return;

        AnimationPack pack = queue.poll();

        if (queueListener != null) {
            queueListener.onDequeued(queue);
        }

        if (pack != null) {
            dispatch(pack);
        }
    }

    /**
     * After this, the callbacks and playNext return early, but dispatch does not check stopped.
     */
    public final void release() {
        if (resFetcher != null) {
            resFetcher.cancelLoad();
        }
        stopped = true;
        queue.clear();
        if (!CommonUtils.isEmpty(players)) {
            for (AnimationPlayer player : players) {
                if (null != player) {
                    player.reset();
                }
            }
        }
    }

    @Override
    public final void onAnimationShow(AnimationPack animPack, DisplayAnchor anchor) {
        if (stopped) return;
        listener.onAnimationShow(animPack, anchor);
    }

    @Override
    public final void onAnimationHide(final AnimationPack animPack, final DisplayAnchor anchor) {
        if (stopped) return;

        listener.onAnimationHide(animPack, anchor);
        Timber.d("onCompleted");
    }

    @Override
    public final void onAnimationReady(AnimationPack animPack) {
        if (stopped) return;

        listener.onAnimationReady(animPack);
        Timber.d("onError");
        onPlayDone(animPack);
    }

    /**
     * Public so that callers can report completion. current is freed only when the same instance
     * finishes, and autoPlay never changes in this class, so any animated pack pulls the next one.
     */
    public final void onPlayDone(AnimationPack animPack) {
        if (animPack == current) {
            current = null;
        }

        if (autoPlay && animPack.isAnimated()) {
            playNext();
        }
    }

    public interface QueueListener<T> {
        void onEnqueued(Queue<T> queue);

        void onDequeued(Queue<T> queue);
    }
}
