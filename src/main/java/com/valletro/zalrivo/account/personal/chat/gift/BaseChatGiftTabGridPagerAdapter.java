/*
 * Splits a flat item list into ViewPager2 pages. Each outer page is a RecyclerView grid of four
 * columns, and its inner adapter shows up to eight items starting at page × 8. Positions stay
 * global across pages, so binding, selection and the listener all use an item's index in the full
 * list. A tap goes through select, which rebinds the old and new pages so subclasses can redraw
 * the mark from isSelected. The tap then calls the subclass's onSelectionChanged on the tapped
 * cell.
 */
package com.valletro.zalrivo.account.personal.chat.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel's pages: the items in pages of {@link #PAGE_SIZE}, each page a grid of the child
 * layout; one item is selected at a time (a tap selects it and tells the listener).
 */
public abstract class BaseChatGiftTabGridPagerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    static final int PAGE_SIZE = 8;
    static final int COLUMNS = 4;

    public interface OnSelectedListener<T> {
        void onSelectedChanged(T item, int position);
    }

    private final List<T> items = new ArrayList<>();
    private int selectedPosition = -1;
    OnSelectedListener<T> selectedListener;

    public BaseChatGiftTabGridPagerAdapter(@NonNull ViewPager2 viewPager2) {
    }

    public abstract int getChildLayoutRes();

    public abstract void onBindData(@NonNull BaseViewHolder holder, @NonNull T item, int position);

    public abstract void onSelectionChanged(@NonNull BaseViewHolder holder, @NonNull T item, boolean isSelected);

    public final boolean isSelected(int position) {
        return position == selectedPosition;
    }

    public final List<T> getItems() {
        return items;
    }

    /**
     * The given list is copied, not kept. Any selection is cleared because the old positions may
     * now point at other items. A null list leaves the adapter empty.
     */
    public final void setList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Ceiling division gives the page count: 0 items give 0 pages, 8 items give 1 page and 9
        // items give 2 pages.
        return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView grid = new RecyclerView(parent.getContext());
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        grid.setLayoutManager(new GridLayoutManager(parent.getContext(), COLUMNS));
        return new BaseViewHolder(grid);
    }

    /**
     * Each bind gives the page grid a new inner adapter for the items from page × 8 on, so page 2
     * starts at item 16.
     */
    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder holder, int page) {
        ((RecyclerView) holder.itemView).setAdapter(new PageAdapter(page * PAGE_SIZE));
    }

    private void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // An old value of -1 means nothing was selected, so only the new page is rebound.
        // Selecting item 10 after item 3 rebinds page 0 and page 1.
        if (old >= 0) {
            notifyItemChanged(old / PAGE_SIZE);
        }
        notifyItemChanged(position / PAGE_SIZE);
        if (selectedListener != null) {
            selectedListener.onSelectedChanged(items.get(position), position);
        }
    }

    /** One page of the grid: the items from start on. */
    private final class PageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        final int start;

        PageAdapter(int start) {
            this.start = start;
        }

        @Override
        public int getItemCount() {
            // The last page can hold fewer items: with 11 items, the page that starts at 8 shows
            // 3.
            return Math.min(PAGE_SIZE, items.size() - start);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getChildLayoutRes(), parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int index) {
            // A page index is turned into a global position, so cell 2 on the page from 8 is item
            // 10.
            int position = start + index;
            onBindData(holder, items.get(position), position);
            holder.itemView.setOnClickListener(v -> {
                select(position);
                onSelectionChanged(holder, items.get(position), true);
            });
        }
    }
}
