/*
 * Plays gift packs through a list of players, one animated pack at a time. show hands a pack to
 * the first player whose canPlay accepts it. Animated packs are first fetched through the
 * GiftResFetcher, whose success callback calls show again, and they wait in pendingQueue while
 * currentPack is busy. Players report back through this object's onStart, onCompleted and onError,
 * which forward to the listener and, when a pack finishes, clear currentPack and pull the next
 * queued pack. After release, callbacks and queue draining stop.
 */
package com.valletro.zalrivo.gift.component.concrete;

import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.zalrivo.gift.component.GiftPack;
import com.valletro.zalrivo.gift.component.GiftRes;
import com.xiaomi.gamecenter.sdk.GiftDisplayManager;
import com.xiaomi.gamecenter.sdk.GiftPlayListener;
import com.xiaomi.gamecenter.sdk.GiftPlayer;
import com.xiaomi.gamecenter.sdk.GiftResFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

public class GiftDisplayManagerImpl implements GiftPlayListener, GiftDisplayManager {

    private GiftResFetcher fetcher;
    private List<GiftPlayer> players;

    /**
     * 是否要自动播放
     */
    private boolean autoPlay = true;

    /**
     * 等待播放的礼物队列
     */
    private Queue<GiftPack> pendingQueue;
    /**
     * The animated pack now playing, or null when idle; image packs never set it, so they can play
     * alongside an animation.
     */
    private GiftPack currentPack;

    private GiftPlayListener listener;

    /**
     * Set only by release; playNext and every player callback check it, so nothing is forwarded or
     * started after teardown.
     */
    private Boolean released = false;

    public GiftDisplayManagerImpl(GiftResFetcher fetcher) {
        this.fetcher = fetcher;
        pendingQueue = new LinkedBlockingQueue<>();
    }

    @Override
    public final void setListener(GiftPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public final void addPlayer(GiftPlayer player) {
        if (players == null) {
            players = new ArrayList<>();
        }

        players.add(player);
        // Registering this manager as the player's listener is how completions reach
        // onPackFinished.
        player.setPlayListener(this);
    }

    @Override
    public final void show(final GiftPack pack) {
        // players is created lazily by addPlayer, so at least one player must be added before
        // show; if no player accepts the pack, it is dropped.
        for (GiftPlayer player : players) {

            //判断有没有播放器可以播放
            if (player.canPlay(pack)) {
                if (pack.isNotImage()) {

                    //只有非原始图片格式才需要下载
                    final boolean needFetch = pack.animType != GiftAnimType.IMAGE;

                    final GiftPlayer finalPlayer = player;
                    // On the first pass an animated pack has res null and triggers a fetch;
                    // onSuccess stores the resource and re-enters show, which then takes the else
                    // branch. On a fetch error the stack trace is printed and the pack is neither
                    // played nor queued.
                    if (needFetch && pack.res == null) {
                        fetcher.fetch(pack, new GiftResFetcher.Callback() {
                            @Override
                            public void onSuccess(GiftRes res) {
                                pack.res = res;
                                show(pack);
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                            }
                        });

                    } else {
                        if (currentPack != null) {
                            enqueue(pack);
                        } else {
                            // A false return means the player could not start now, so the pack
                            // waits in the queue rather than being lost.
                            boolean started = finalPlayer.play(pack);
                            if (!started) {
                                enqueue(pack);
                            } else {
                                Timber.v("start anim");
                                currentPack = pack;
                            }
                        }
                    }

                } else {
                    // Image packs bypass the queue and currentPack, and their completion does not
                    // trigger playNext.
                    player.play(pack);
                }
                // Stopping at the first accepting player means a pack goes to one player at most.
                break;
            }
        }
    }

    private void enqueue(GiftPack pack) {
        Timber.v("queueGift");
        pendingQueue.offer(pack);
    }

    private void playNext() {
        if (released) {
            return;
        }
        GiftPack pack = pendingQueue.poll();
        if (pack != null) {
            // Re-entering show lets the polled pack be fetched, played, or queued again if another
            // pack became current in the meantime.
            show(pack);
        }
    }


    @Override
    public final void release() {
        if (fetcher != null) {
            fetcher.release();
        }
        released = true;

        // With released already set, later player callbacks neither forward events nor play
        // leftover packs.
        pendingQueue.clear();
        if (!CommonUtils.isEmpty(players)) {
            for (GiftPlayer player : players) {
                if (player != null) {
                    player.release();
                }
            }
        }
    }

    @Override
    public void onStart(final GiftPack pack, final DisplayAnchor anchor) {
        if (released) return;
        // listener is used without a null check, so setListener must be called before any player
        // reports.
        listener.onStart(pack, anchor);
    }

    @Override
    public void onCompleted(final GiftPack pack, final DisplayAnchor anchor) {
        if (released) return;
        listener.onCompleted(pack, anchor);
        Timber.v("onCompleted");
        onPackFinished(pack);
    }

    @Override
    public void onError(final GiftPack pack) {
        if (released) return;
        listener.onError(pack);
        Timber.v("onError");
        onPackFinished(pack);
    }


    private void onPackFinished(GiftPack pack) {
        // Only the current pack clears the slot, so finishing an image pack leaves a running
        // animation marked as current.
        if (pack == currentPack) {
            currentPack = null;
        }

        if (autoPlay && pack.isNotImage()) {
            //礼物类型播放完成 自动播放下一条
            playNext();
        }

    }

}
