/*
 * A two-page ViewPager adapter: page 0 shows gifts and page 1 shows bag items. Each page is a
 * StatefulLayout that wraps a paged-grid RecyclerView and has a placeholder empty view. The
 * adapters and layout managers are created lazily once and then reused: instantiateItem attaches
 * them to the page's RecyclerView each time, and destroyItem detaches the layout manager so it can
 * be attached again later. Page views are cached by position until destroyed, and giftLayout and
 * bagLayout point at the live pages or are null while a page is gone.
 */
package com.valletro.zalrivo.gift.view;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.valletro.zalrivo.common.widget.StatefulLayout;
import com.valletro.zalrivo.common.widget.gift.PagerGridLayoutManager;
import com.valletro.zalrivo.common.widget.gift.PagerGridSnapHelper;
import com.valletro.zalrivo.common.widget.gift.PagerNestedRecyclerView;
import com.valletro.zalrivo.gift.R;

public class GiftPagerAdapter extends PagerAdapter {

    private PagerGridLayoutManager giftManager;
    private PagerGridLayoutManager bagManager;
    private GiftAdapters.GiftAdapter giftAdapter;
    private BagAdapter bagAdapter;

    /**
     * Maps position to page view; destroyItem drops the entry, so a destroyed page is rebuilt from
     * scratch.
     */
    private SparseArray<View> pageViews = new SparseArray<>(2);
    StatefulLayout giftLayout;
    StatefulLayout bagLayout;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Any position other than 0 is treated as the bag page.
        View view = pageViews.get(position);

        if (view == null) {
            if (position == 0) {
                view = createPage(container, R.id.gift_parent, R.id.gift_rv);
            } else {
                view = createPage(container, R.id.bag_parent, R.id.bag_rv);
            }
            pageViews.put(position, view);
        }
        if (position == 0) {
            giftLayout = (StatefulLayout) view;
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.gift_rv);
            // The same adapter and layout manager serve every copy of the page, so the gift list
            // and its scroll state outlive the view.
            setupRecycler(rv, getGiftLayoutManager(), getGiftAdapter());
        } else {
            bagLayout = (StatefulLayout) view;
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.bag_rv);
            setupRecycler(rv, getBagLayoutManager(), getBagAdapter());
            // The bag page starts in its empty state each time it is instantiated.
            showBagEmpty();
        }

        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pageViews.remove(position);
        // Clearing the layout manager frees the shared manager, because a LayoutManager attached
        // to one RecyclerView cannot be set on another.
        RecyclerView rv = (RecyclerView) ((View)object).findViewById(position == 0 ? R.id.gift_rv : R.id.bag_rv);
        if (rv != null) rv.setLayoutManager(null);
        container.removeView((View)object);

        // The null reference makes showBagEmpty a no-op until the bag page exists again.
        if (position == 0) {
            giftLayout = null;
        } else {
            bagLayout = null;
        }
    }

    //占位View模版 和 RecycleView
    private static View createPage(@NonNull ViewGroup container, int parentId, int rvId) {
        // The given ids let instantiateItem and destroyItem find the recycler inside the returned
        // layout.
        PagerNestedRecyclerView rv = new PagerNestedRecyclerView(container.getContext());
        rv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rv.setId(rvId);
        StatefulLayout parent = new StatefulLayout(container.getContext());
        parent.setId(parentId);
        parent.setContentView(rv);
        TextView emptyView = new TextView(container.getContext());
        emptyView.setTextColor(ContextCompat.getColor(emptyView.getContext(), R.color.color_white_p50));
        emptyView.setTextSize(12);
        emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.gift_empty, 0, 0);
        emptyView.setText("暂无礼物");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.setEmptyView(emptyView);
        return parent;
    }

    // 绑定RecycleView
    private static void setupRecycler(RecyclerView rv, RecyclerView.LayoutManager pagerGridLayoutManager, RecyclerView.Adapter adapter) {
        // Sets the layout manager first, then attaches a new snap helper, then sets the adapter; a
        // fresh snap helper is created on every call.
        rv.setLayoutManager(pagerGridLayoutManager);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rv);
        rv.setAdapter(adapter);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public final GiftAdapters.GiftAdapter getGiftAdapter() {
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapters.GiftAdapter();
        }
        return giftAdapter;
    }

    public final BagAdapter getBagAdapter() {
        if (bagAdapter == null) {
            bagAdapter = new BagAdapter();
        }
        return bagAdapter;
    }

    public final PagerGridLayoutManager getGiftLayoutManager() {
        if (giftManager == null) {
            // Both pages use the same grid constructor arguments.
            giftManager = new PagerGridLayoutManager(2, 4, 1);
        }
        return giftManager;
    }

    public final PagerGridLayoutManager getBagLayoutManager() {
        if (bagManager == null) {
            bagManager = new PagerGridLayoutManager(2, 4, 1);
        }
        return bagManager;
    }

    /**
     * Returns the grid to its first page, then empties the list, which also clears the gift
     * selection without calling the selection listener.
     */
    public final void clearGifts() {
        getGiftLayoutManager().scrollToPage(0);
        getGiftAdapter().setGifts(null);
    }

    /**
     * Scrolls the bag grid back to page 0, clears its items and, when the page exists, switches it
     * to its empty view.
     */
    public final void resetBagTab() {
        getBagLayoutManager().scrollToPage(0);
        getBagAdapter().setItems(null, true);
        showBagEmpty();
    }

    public final void showBagEmpty() {
        if (bagLayout == null) return;
        bagLayout.showEmpty();
    }
}
