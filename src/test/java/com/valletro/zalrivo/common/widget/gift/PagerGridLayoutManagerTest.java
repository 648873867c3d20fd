/*
 * Lays out ten plain views in a 400 x 200 RecyclerView using a horizontal paging layout manager
 * with 2 rows and 4 columns, measuring and laying out by hand. It then scrolls by page and checks
 * child positions, page count, scroll range and what the page listener heard.
 */
package com.valletro.zalrivo.common.widget.gift;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The gift panel's grid: 2 x 4 items a page, one page shown, the listener told the count and the page. */
@RunWith(RobolectricTestRunner.class)
public class PagerGridLayoutManagerTest {

    @Test
    public void itemsFillPagesOfRowsTimesColumnsAndScrollAPageAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        PagerGridLayoutManager manager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        List<Integer> events = new ArrayList<>();
        manager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                // Page-size events are offset by 100 so they can share one list with page indices;
                // 102 means two pages.
                events.add(100 + pageSize);
            }

            @Override
            public void onPageSelect(int pageIndex) {
                events.add(pageIndex);
            }
        });
        list.setLayoutManager(manager);
        // Ten items over eight cells a page give two pages, and the second holds only items 8 and
        // 9.
        list.setAdapter(new Cells(10));
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 200));
        // Measure and layout are called directly, so the layout manager runs without waiting for a
        // frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 200);

        assertEquals(2, manager.getPageCount());
        assertEquals(8, list.getChildCount());
        // Each cell is 400/4 = 100 wide and 200/2 = 100 tall; child 5 lands in row 1, column 1, so
        // items fill a page row by row.
        assertEquals(100, list.getChildAt(5).getLeft());
        assertEquals(100, list.getChildAt(5).getTop());
        // The range is one page width, 400, because there is one page beyond the first.
        assertEquals(400, manager.getMaxScrollX());

        manager.scrollToPage(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 200);
        assertEquals(1, manager.getCurrentPageIndex());
        // Only the current page's items are attached as children, and page 1 holds two.
        assertEquals(2, list.getChildCount());

        // Page 5 does not exist: the index stays at the last page, 1, and no further event is
        // logged.
        manager.scrollToPage(5);
        list.layout(0, 0, 400, 200);
        assertEquals(1, manager.getCurrentPageIndex());
        assertEquals(List.of(102, 0, 1), events);
    }

    private static final class Cells extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Cells(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
