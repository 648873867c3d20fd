/*
 * offsetX and offsetY hold the scroll position in pixels across all pages laid end to end, one
 * page being the view's size inside its padding. Each scroll and each layout clamps that offset,
 * then fill places every item whose cell meets the visible window and recycles the rest.
 * notifyPages compares the page count and index with the values it last reported. It runs after
 * each layout and when scrolling goes idle, so a drag reports its page only once it stops.
 */
package com.valletro.zalrivo.common.widget.gift;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns (the gift panel's 2 x 4 grid) that scroll sideways
 * one page at a time ({@link PagerGridSnapHelper} settles each scroll on a page). Tells its
 * {@link PageListener} when the page count or the shown page changes.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * With VERTICAL, pages stack top to bottom and scroll vertically; HORIZONTAL puts them side by
     * side.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public PageListener pageListener;

    private int rows;
    private int columns;
    private int orientation;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int offsetX;
    private int offsetY;
    /**
     * Starts at -1 so the first notifyPages always reports both values.
     */
    private int lastPageCount = -1;
    private int lastPageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        setGrid(rows, columns, orientation);
    }

    /** Pages of {@code pageSize} items in {@code spanCount} columns, with spacing in pixels between cells. */
    public PagerGridLayoutManager(int spanCount, int pageSize, int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // Rows are items per page divided by columns, at least 1: 8 items in 4 columns give 2
        // rows, while 3 items in 4 columns give 0, raised to 1.
        setGrid(Math.max(1, pageSize / spanCount), spanCount, HORIZONTAL);
    }

    public void setGrid(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
        // A new grid starts back on the first page.
        offsetX = 0;
        offsetY = 0;
        requestLayout();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getPageCount() {
        int perPage = rows * columns;
        // Rounds up: 10 items at 8 per page give 2 pages; no items give 0.
        return (getItemCount() + perPage - 1) / perPage;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getMaxScrollX() {
        // The start of the last page: 3 pages 1000 px wide allow 2000; with 0 or 1 page there is
        // no scrolling.
        return canScrollHorizontally() ? Math.max(0, getPageCount() - 1) * pageWidth() : 0;
    }

    public int getMaxScrollY() {
        return canScrollVertically() ? Math.max(0, getPageCount() - 1) * pageHeight() : 0;
    }

    public int getCurrentPageIndex() {
        int page = canScrollHorizontally() ? pageWidth() : pageHeight();
        int offset = canScrollHorizontally() ? offsetX : offsetY;
        // Nearest page: an offset of 700 on 1000 px pages gives 1; before the first layout the
        // width is 0 and the index is 0.
        return page > 0 ? Math.round(offset / (float) page) : 0;
    }

    /** How far to scroll to show the page (negative: back). */
    int distanceToPage(int page) {
        // Clamped to existing pages; with no pages, min gives -1 and max lifts it to 0.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        return canScrollHorizontally() ? page * pageWidth() - offsetX : page * pageHeight() - offsetY;
    }

    public void scrollToPage(int page) {
        if (canScrollHorizontally()) {
            // No animation: the offset moves at once and the layout request refills the views
            // there.
            offsetX += distanceToPage(page);
        } else {
            offsetY += distanceToPage(page);
        }
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the upper bound is clamped again, since fewer items or a smaller view can shrink
        // the range after the offset was set.
        offsetX = Math.min(offsetX, getMaxScrollX());
        offsetY = Math.min(offsetY, getMaxScrollY());
        fill(recycler);
        notifyPages();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Scrolls do not notify, so the page shown is reported once motion ends.
            notifyPages();
        }
    }

    private void notifyPages() {
        int count = getPageCount();
        int index = getCurrentPageIndex();
        if (count != lastPageCount) {
            lastPageCount = count;
            if (pageListener != null) {
                // Receives the page count, not the number of items per page.
                pageListener.onPageSizeChanged(count);
            }
        }
        if (index != lastPageIndex) {
            lastPageIndex = index;
            if (pageListener != null) {
                pageListener.onPageSelect(index);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamped to the range 0 to getMaxScrollX. The return value tells RecyclerView how far the
        // view moved, so at an edge it sees less than it asked for: offset 1900, max 2000 and dx
        // 300 give 100.
        int target = Math.max(0, Math.min(offsetX + dx, getMaxScrollX()));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetY + dy, getMaxScrollY()));
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        return consumed;
    }

    /** Lays out the items that show in the current scroll window. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every view is scrapped, and views still showing come back from the scrap through
        // getViewForPosition.
        detachAndScrapAttachedViews(recycler);
        int pageW = pageWidth();
        int pageH = pageHeight();
        if (pageW <= 0 || pageH <= 0) {
            return;
        }
        // Spacing sits only between cells: 1000 px, 4 columns and 20 px give (1000 - 60) / 4 =
        // 235, and pixels left over by the division stay at the end.
        int cellW = (pageW - (columns - 1) * horizontalSpacing) / columns;
        int cellH = (pageH - (rows - 1) * verticalSpacing) / rows;
        Rect window = new Rect(offsetX, offsetY, offsetX + pageW, offsetY + pageH);
        Rect cell = new Rect();
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / perPage;
            // Item 9 in a 2 x 4 grid is on page 1, row 0, column 1, so left is 255 + 1000 = 1255
            // when pages scroll sideways.
            int row = i % perPage / columns;
            int column = i % columns;
            int left = column * (cellW + horizontalSpacing) + (canScrollHorizontally() ? page * pageW : 0);
            int top = row * (cellH + verticalSpacing) + (canScrollVertically() ? page * pageH : 0);
            cell.set(left, top, left + cellW, top + cellH);
            // Rect.intersects needs real overlap, so a cell that only touches the window edge is
            // skipped.
            if (!Rect.intersects(window, cell)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellH, View.MeasureSpec.EXACTLY));
            // A content position becomes a view position by subtracting the scroll offset and
            // adding the padding.
            int x = getPaddingLeft() + left - offsetX;
            int y = getPaddingTop() + top - offsetY;
            layoutDecorated(child, x, y, x + cellW, y + cellH);
        }
        // Scrap that was not reused is recycled; the loop walks a copy because recycling takes
        // each view out of the scrap list.
        for (RecyclerView.ViewHolder scrap : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            removeAndRecycleView(scrap.itemView, recycler);
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
