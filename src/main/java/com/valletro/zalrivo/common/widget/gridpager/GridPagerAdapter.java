/*
 * Splits a flat list of items into pages shown by a ViewPager2, where each page is a grid
 * RecyclerView with its own PagerGridLayoutManager and a BaseQuickAdapter fed the slice of items
 * for that page. Positions passed to subclasses and click listeners are global, computed as page
 * index times page size plus the index inside the page. A single selected global position is kept;
 * select() clears the previous item and marks the new one with a Bundle payload on the page's
 * inner adapter, or rebinds the whole page when its holder cannot be found.
 */
package com.valletro.zalrivo.common.widget.gridpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.widget.gift.PagerGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class GridPagerAdapter<T> extends RecyclerView.Adapter<GridPagerAdapter.GridPagerViewHolder<T>> {
    /**
     * Key of the boolean inside the partial-update Bundle that carries selection state to the
     * inner page adapters.
     */
    private static final String KEY_SELECTION_STATE = "key_selection_state";

    public static final Companion Companion = new Companion();
    private LayoutInflater layoutInflater;
    private GridPagerAdapter.OnItemClickListener onItemClickListener;
    private final ArrayList<T> list;
    /**
     * Global index of the selected item across all pages, or -1 when nothing is selected.
     */
    private int currentSelectedPosition;
    private final ViewPager2 viewPager2;

    protected final ViewPager2 getViewPager2() {
        return this.viewPager2;
    }

    public GridPagerAdapter(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
        this.list = new ArrayList<>();
        this.currentSelectedPosition = -1;
    }

    @Override
    public GridPagerViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later page.
        if (this.layoutInflater == null) {
            this.layoutInflater = LayoutInflater.from(parent.getContext());
        }
        LayoutInflater inflater = this.layoutInflater;

        View view = inflater.inflate(this.getLayoutRes(), parent, false);
        GridPagerViewHolder<T> viewHolder = new GridPagerViewHolder<>(view);
        viewHolder.getDivideGridRv().setLayoutManager(new PagerGridLayoutManager(this.getChildSpanCount(), this.getPageSize(), this.getChildHorizontalSpacing(), this.getChildVerticalSpacing()));
        final int childLayoutRes = this.getChildLayoutRes();
        viewHolder.setAdapter(new BaseQuickAdapter<T, BaseViewHolder>(childLayoutRes, null) {
            @Override
            public final void convert(BaseViewHolder holder, T o, List<?> payloads) {
                super.convert(holder, o, payloads);
                // Only the first payload is checked, and only a Bundle leads to
                // onSelectionChanged; any other payload is ignored here.
                Object updateState = payloads.get(0);
                if (updateState instanceof Bundle) {
                    boolean isSelected = ((Bundle)updateState).getBoolean(KEY_SELECTION_STATE, false);
                    GridPagerAdapter.this.onSelectionChanged(holder, o, isSelected);
                }

            }

            @Override
            public final void convert(BaseViewHolder holder, T o) {
                int index = holder.getAdapterPosition();
                // Converts the in-page index to a global one: with a page size of 8, slot 3 on
                // page 2 gives 2 * 8 + 3 = 19.
                GridPagerAdapter.this.onBindData(holder, o, viewHolder.getAdapterPosition() * GridPagerAdapter.this.getPageSize() + index);
            }
        });
        viewHolder.getDivideGridRv().setAdapter((RecyclerView.Adapter) viewHolder.getAdapter());
        viewHolder.getAdapter().setOnItemClickListener((com.chad.library.adapter.base.listener.OnItemClickListener) (new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GridPagerAdapter.OnItemClickListener listener = GridPagerAdapter.this.onItemClickListener;
                if (listener != null) {
                    RecyclerView divideGridRv = viewHolder.getDivideGridRv();
                    BaseQuickAdapter<T, BaseViewHolder> pageAdapter = viewHolder.getAdapter();
                    int pageIndex = viewHolder.getAdapterPosition();
                    // Position is global: page index times page size plus the position inside the page
                    listener.onItemClick(divideGridRv, pageAdapter, view, pageIndex * GridPagerAdapter.this.getPageSize() + position);
                }

            }
        }));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GridPagerViewHolder<T> holder, int position) {
        int startPosition = holder.getAdapterPosition() * this.getPageSize();
        // The end is capped at the list size so the last page can be short: with 20 items and a
        // page size of 8, page 2 gets start 16 and end min(24, 20) = 20, so four items.
        int endPosition = this.getPageSize() + startPosition >= this.list.size() ? this.list.size() : this.getPageSize() + startPosition;
        List data = this.list.subList(startPosition, endPosition);
        holder.getAdapter().setList((Collection) data);
    }

    @Override
    public int getItemCount() {
        // Ceiling division: 20 items at 8 per page give 2 + 1 = 3 pages, 16 items give exactly 2,
        // and an empty list gives 0. getPageSize() must be positive or this divides by zero.
        return this.list.size() / this.getPageSize() + (this.list.size() % this.getPageSize() == 0 ? 0 : 1);
    }

    /**
     * Replaces all items, with null treated as an empty list, and redraws every page. The selected
     * position is left as it was, so getSelectedItem() checks bounds before reading.
     */
    public final void setList(Collection<? extends T> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        this.notifyDataSetChanged();
    }

    public final void select(int position) {
        int lastSelectedPageIndex;
        int lastSelectedPagePosition;
        // The previously selected item is cleared only when a different position is chosen, and
        // only if its page still exists.
        if (this.currentSelectedPosition != -1 && this.currentSelectedPosition != position) {
            lastSelectedPageIndex = this.getPageIndexByPosition(this.currentSelectedPosition);
            lastSelectedPagePosition = this.currentSelectedPosition % this.getPageSize();
            if (lastSelectedPageIndex != -1 && lastSelectedPageIndex < this.getItemCount()) {
                notifyPageIndexChanged(lastSelectedPageIndex, lastSelectedPagePosition, false);
            }
        }

        // Selecting the already selected position does nothing. For a new one, with a page size of
        // 8, position 19 maps to page 2 and slot 19 % 8 = 3.
        if (this.currentSelectedPosition != position) {
            int currentSelectedPageIndex = this.getPageIndexByPosition(position);
            int currentSelectedPagePosition = position % this.getPageSize();
            if (currentSelectedPageIndex != -1 && currentSelectedPageIndex < this.getItemCount()) {
                this.notifyPageIndexChanged(currentSelectedPageIndex, currentSelectedPagePosition, true);
                // The position is stored only when its page exists; otherwise nothing stays
                // selected.
                this.currentSelectedPosition = position;
            } else {
                // A negative or out-of-range position leaves nothing selected, after the old item
                // was already cleared above.
                this.currentSelectedPosition = -1;
            }
        }

    }

    public final T getSelectedItem() {
        // Guards against an index kept from before setList() shortened the list.
        return this.currentSelectedPosition >= 0 && this.currentSelectedPosition < this.list.size() ? this.list.get(this.currentSelectedPosition) : null;
    }

    public final boolean isSelected(int position) {
        return this.currentSelectedPosition != -1 && this.currentSelectedPosition == position;
    }

    /**
     * Looks up the live page holder in the ViewPager2's RecyclerView. If the page has no holder,
     * the whole page is rebound through onBindViewHolder, so onBindData runs instead of
     * onSelectionChanged and should use isSelected() to draw selection.
     */
    private final void notifyPageIndexChanged(int pageIndex, int pagePosition, boolean selected) {
        RecyclerView recyclerView = this.getViewPager2RecyclerView();
        RecyclerView.ViewHolder holder;
        if (recyclerView != null) {
            holder = recyclerView.findViewHolderForAdapterPosition(pageIndex);
        } else {
            holder = null;
        }

        if (!(holder instanceof GridPagerViewHolder)) {
            this.notifyItemChanged(pageIndex);
            return;
        }

        GridPagerViewHolder<?> pageHolder = (GridPagerViewHolder<?>) holder;
        // Partial update that carries only the selection state
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SELECTION_STATE, selected);
        // Updates just the one grid cell, so only the payload branch of convert runs for it.
        pageHolder.getAdapter().notifyItemChanged(pagePosition, bundle);
    }

    public final int getPageIndexByPosition(int position) {
        // Negative positions map to -1, which callers treat as no page.
        return position >= 0 ? position / this.getPageSize() : -1;
    }

    private final RecyclerView getViewPager2RecyclerView() {
        // Only the first child of the ViewPager2 is checked; null is returned when it is not a
        // RecyclerView.
        View child = this.viewPager2.getChildAt(0);
        if (!(child instanceof RecyclerView)) {
            child = null;
        }

        return (RecyclerView) child;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public abstract int getLayoutRes();

    public abstract int getPageSize();

    public abstract int getChildSpanCount();

    public abstract int getChildLayoutRes();

    public abstract int getChildHorizontalSpacing();

    public abstract int getChildVerticalSpacing();

    /**
     * The position given here is the global index into the full list, not the index inside the
     * page.
     */
    public abstract void onBindData(BaseViewHolder holder, T item, int position);

    /**
     * Called only for partial updates sent by select(); full binds go to onBindData.
     */
    public abstract void onSelectionChanged(BaseViewHolder holder, T item, boolean selected);

    public static final class GridPagerViewHolder<T> extends RecyclerView.ViewHolder {
        public BaseQuickAdapter<T, BaseViewHolder> adapter;
        private final RecyclerView divideGridRv;

        public final BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
            return this.adapter;
        }

        public final void setAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
            this.adapter = adapter;
        }

        public final RecyclerView getDivideGridRv() {
            return this.divideGridRv;
        }

        public GridPagerViewHolder(View itemView) {
            super(itemView);
            // The page layout from getLayoutRes() must contain a RecyclerView with this id, or
            // this cast fails.
            View view = itemView.findViewById(R.id.divideGridPagerRv);
            this.divideGridRv = (RecyclerView) view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, BaseQuickAdapter<?, BaseViewHolder> adapter, View view, int position);
    }

    /**
     * Holds no members; its only instance is the static Companion field, since the constructor is
     * private.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
