package com.valletro.zalrivo.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0007\n\u0002\u0010\u0007\n\u0002\b\u0003\u0018\u00002\u00020\u0001:\u0001\u001aB\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0018\u0010\u000b\u001a\u00020\n2\u0006\u0010\f\u001a\u00020\b2\u0006\u0010\r\u001a\u00020\u000eH\u0002J\u0006\u0010\u000f\u001a\u00020\u0010J\u0006\u0010\u0011\u001a\u00020\bJ\u0006\u0010\t\u001a\u00020\nJ\u0006\u0010\u0012\u001a\u00020\nJ\u0010\u0010\u0013\u001a\u00020\u00102\u0006\u0010\u0002\u001a\u00020\u0003H\u0002J\u0006\u0010\u0014\u001a\u00020\u0010J\u000e\u0010\u0015\u001a\u00020\u00102\u0006\u0010\f\u001a\u00020\bJ\u0006\u0010\u0016\u001a\u00020\u0010J\u0018\u0010\u0017\u001a\u00020\u00182\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u0019\u001a\u00020\bH\u0002R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001b", d2 = {"Lcom/valletro/zalrivo/utils/RecyclerViewAutoPlayHelper;", "", "recyclerView", "Landroidx/recyclerview/widget/RecyclerView;", "listener", "Lcom/valletro/zalrivo/utils/RecyclerViewAutoPlayHelper$OnAutoPlayListener;", "(Landroidx/recyclerview/widget/RecyclerView;Lcom/valletro/zalrivo/utils/RecyclerViewAutoPlayHelper$OnAutoPlayListener;)V", "currentPlayingPosition", "", "isAutoPlay", "", "canPlay", "position", "itemView", "Landroid/view/View;", "disableAutoPlay", "", "getPlayingPosition", "isPlaying", "preparePlay", "startPlay", "startPlayManual", "stopPlay", "visibleHeightPercent", "", "orientation", "OnAutoPlayListener", "app_release"})
public final class RecyclerViewAutoPlayHelper {
    private final RecyclerView recyclerView;
    private final OnAutoPlayListener listener;
    private int currentPlayingPosition;
    private boolean isAutoPlay;

    @Metadata(mv = {1, 1, 16}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J \u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH&J\u0010\u0010\n\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\tH&\u00a8\u0006\u000b", d2 = {"Lcom/valletro/zalrivo/utils/RecyclerViewAutoPlayHelper$OnAutoPlayListener;", "", "onStartPlay", "", "helper", "Lcom/valletro/zalrivo/utils/RecyclerViewAutoPlayHelper;", "itemView", "Landroid/view/View;", "position", "", "onStopPlay", "app_release"})
    public interface OnAutoPlayListener {
        void onStartPlay(RecyclerViewAutoPlayHelper helper, View itemView, int position);

        void onStopPlay(int position);
    }

    public RecyclerViewAutoPlayHelper(RecyclerView recyclerView, OnAutoPlayListener listener) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.recyclerView = recyclerView;
        this.listener = listener;
        currentPlayingPosition = -1;
        isAutoPlay = true;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                // Re-evaluate the playing item once scrolling has come to rest
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerViewAutoPlayHelper.this.preparePlay(recyclerView);
                }
            }
        });
    }

    public final boolean isAutoPlay() {
        return isAutoPlay;
    }

    public final void disableAutoPlay() {
        isAutoPlay = false;
    }

    public final boolean isPlaying() {
        return currentPlayingPosition != -1;
    }

    public final int getPlayingPosition() {
        return currentPlayingPosition;
    }

    public final void startPlayManual(int position) {
        currentPlayingPosition = position;
    }

    public final void startPlay() {
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                RecyclerViewAutoPlayHelper helper = RecyclerViewAutoPlayHelper.this;
                helper.preparePlay(helper.recyclerView);
            }
        });
    }

    public final void stopPlay() {
        if (currentPlayingPosition != -1) {
            currentPlayingPosition = -1;
        }
    }

    private final void preparePlay(RecyclerView recyclerView) {
        if (recyclerView.isShown() && recyclerView.getGlobalVisibleRect(new Rect())) {
            try {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    Intrinsics.checkExpressionValueIsNotNull(layoutManager, "recyclerView.layoutManager ?: return");
                    int firstCompletelyVisibleItemPosition = -1;
                    int lastCompletelyVisibleItemPosition = -1;
                    int orientation = -1;
                    if (layoutManager instanceof LinearLayoutManager) {
                        firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        firstCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        lastCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        orientation = ((GridLayoutManager) layoutManager).getOrientation();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] firstItems = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        int[] lastItems = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstItems);
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastItems);
                        // Smallest first position and largest last position over all spans
                        firstCompletelyVisibleItemPosition = firstItems[0];
                        int length = firstItems.length;
                        for (int i = 1; i < length; i++) {
                            if (firstCompletelyVisibleItemPosition > firstItems[i]) {
                                firstCompletelyVisibleItemPosition = firstItems[i];
                            }
                        }
                        lastCompletelyVisibleItemPosition = lastItems[0];
                        int lastLength = lastItems.length;
                        for (int i = 1; i < lastLength; i++) {
                            if (lastCompletelyVisibleItemPosition < lastItems[i]) {
                                lastCompletelyVisibleItemPosition = lastItems[i];
                            }
                        }
                        orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                    }
                    if (!(firstCompletelyVisibleItemPosition == -1 || lastCompletelyVisibleItemPosition == -1)) {
                        // Choose the playable item with the largest visible fraction
                        float currentHeightPercent = 0.0f;
                        int bestPlayPosition = firstCompletelyVisibleItemPosition;
                        int position = -1;
                        View newAutoPlayView = null;
                        if (bestPlayPosition <= lastCompletelyVisibleItemPosition) {
                            while (true) {
                                boolean isBottom = bestPlayPosition == lastCompletelyVisibleItemPosition;
                                View itemView = layoutManager.findViewByPosition(bestPlayPosition);
                                if (itemView != null) {
                                    Intrinsics.checkExpressionValueIsNotNull(itemView, "layoutManager.findViewBy\u2026ion(position) ?: continue");
                                    float heightPercent = visibleHeightPercent(itemView, orientation);
                                    if (heightPercent > currentHeightPercent && canPlay(bestPlayPosition, itemView)) {
                                        currentHeightPercent = heightPercent;
                                        position = bestPlayPosition;
                                        newAutoPlayView = itemView;
                                    }
                                }
                                if (isBottom) {
                                    break;
                                }
                                bestPlayPosition++;
                            }
                        }
                        if (position != -1 && newAutoPlayView != null) {
                            if (position == currentPlayingPosition) {
                                return;
                            }
                            if (currentPlayingPosition != -1) {
                                listener.onStopPlay(currentPlayingPosition);
                            }
                            currentPlayingPosition = position;
                            listener.onStartPlay(this, newAutoPlayView, currentPlayingPosition);
                        } else if (currentPlayingPosition != -1) {
                            listener.onStopPlay(currentPlayingPosition);
                            currentPlayingPosition = -1;
                        }
                    } else if (currentPlayingPosition != -1) {
                        listener.onStopPlay(currentPlayingPosition);
                        currentPlayingPosition = -1;
                    }
                }
            } catch (Exception e) {
                Timber.e("RecyclerViewAutoPlay prepareAudioTrackPlay error:%s", e.toString());
            }
        }
    }

    // Fraction of the item that is on screen along the list's orientation (1 = vertical)
    private final float visibleHeightPercent(View itemView, int orientation) {
        if (!itemView.isShown()) {
            return 0.0f;
        }
        Rect rect = new Rect();
        if (!itemView.getGlobalVisibleRect(rect)) {
            return 0.0f;
        }
        if (1 == orientation) {
            return ((((float) 1) * ((float) rect.height())) * ((float) 1)) / ((float) itemView.getMeasuredHeight());
        }
        return ((((float) 1) * ((float) rect.width())) * ((float) 1)) / ((float) itemView.getMeasuredWidth());
    }

    private final boolean canPlay(int position, View itemView) {
        return true;
    }
}
