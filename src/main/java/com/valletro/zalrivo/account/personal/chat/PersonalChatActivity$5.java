/*
 * Scroll listener that records in the activity how far the last attached item's bottom sits above
 * the list's padded bottom, minus pendingCount.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class PersonalChatActivity$5 extends RecyclerView.OnScrollListener {
    final PersonalChatActivity activity;
    /**
     * The Rect is created on first use and then reused, so scrolling does not allocate a new one
     * each time.
     */
    private Rect bounds = null;

    PersonalChatActivity$5(PersonalChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int childCount = recyclerView.getChildCount();
            // With no children, or with another layout manager, scrollOffset keeps its previous
            // value.
            if (childCount > 0) {
                View lastChild = recyclerView.getChildAt(childCount - 1);
                if (this.bounds == null) {
                    this.bounds = new Rect();
                }

                recyclerView.getDecoratedBoundsWithMargins(lastChild, this.bounds);
                int childBottom = this.bounds.bottom;
                int parentBottom = this.activity.messageList.getHeight() - this.activity.messageList.getPaddingBottom();
                // For example, a height of 1000, bottom padding of 40, child bottom of 900 and
                // pendingCount of 0 give 60.
                this.activity.scrollOffset = parentBottom - childBottom - this.activity.pendingCount;

            }
        }
    }
}
