// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, not served): lays out the top
// card and the one under it, each filling the list, and tells the listener when cards appear, are
// swiped away or come back.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Only two cards are laid out here, and this count cannot be changed, unlike the library,
     * whose visible count defaults to three and can be set.
     */
    private static final int VISIBLE_COUNT = 2;

    private final CardStackListener listener;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();
    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        swipeAnimationSetting = setting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting setting) {
        rewindAnimationSetting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) {
            topPosition = count;
        }
        // the lower card first, so the top card is drawn over it
        for (int i = Math.min(count, topPosition + VISIBLE_COUNT) - 1; i >= topPosition; i--) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecorated(child, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        View top = findViewByPosition(topPosition);
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    /**
     * The swipe happens at once, with no animation and no touch dragging: onCardDragging fires
     * once with ratio 1, and onCardCanceled is never called, unlike the library, which reports
     * drag progress as the card moves.
     */
    void swipeTop() {
        if (topPosition >= getItemCount()) {
            return;
        }
        View top = findViewByPosition(topPosition);
        Direction direction = swipeAnimationSetting.getDirection();
        listener.onCardDragging(direction, 1f);
        listener.onCardDisappeared(top, topPosition);
        topPosition++;
        listener.onCardSwiped(direction);
        requestLayout();
    }

    void moveTo(int position) {
        if (position < 0 || position >= getItemCount() || position == topPosition) {
            return;
        }
        boolean back = position < topPosition;
        View top = findViewByPosition(topPosition);
        if (top != null) {
            listener.onCardDisappeared(top, topPosition);
        }
        topPosition = position;
        if (back) {
            listener.onCardRewound();
        }
        requestLayout();
    }

    @Override
    public void scrollToPosition(int position) {
        moveTo(position);
    }
}
