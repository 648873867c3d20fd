/*
 * Base for a popup that shows a menu as a list. Subclasses supply anchoring, offsets, sizing and
 * dismissal through the abstract setters, while this class answers the MenuPresenter calls with
 * fixed defaults. A tap on a row is routed back into the menu, which performs the tapped item. The
 * static helpers measure the widest row up to a cap and check whether any visible item carries an
 * icon, so subclasses can size the popup and decide on icon space.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class BaseMenuPopupPresenter implements AdapterView.OnItemClickListener, MenuPresenter, ShowableListMenu {
    public Rect bounds;

    protected BaseMenuPopupPresenter() {
    }

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setMaxItemWidth(int maxItemWidth);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setVerticalOffset(int offset);

    public abstract void setMenu(MenuBuilder menu);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setOverlapAnchor(boolean overlapAnchor);

    @Override
    public int getId() {
        // Every instance reports 0 as its presenter id.
        return 0;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        // Action views are never expanded here; false tells the menu this presenter did not handle
        // it.
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    /**
     * Hook for subclasses: the default true makes a tapped item's action close the menu, and false
     * passes flag 4 instead of 0.
     */
    protected boolean closeMenuOnItemAction() {
        return true;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list may wrap the adapter in a HeaderViewListAdapter when it has headers or footers,
        // so the item is taken from the wrapper by raw position while the menu comes from the
        // unwrapped MenuAdapter.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuAdapter menuAdapter = asMenuAdapter(adapter);
        // flag 4 keeps the menu open after the item action
        menuAdapter.getAdapterMenu().performItemAction((MenuItem) adapter.getItem(position), this, closeMenuOnItemAction() ? 0 : 4);
    }

    /**
     * Measures every row with unspecified specs and keeps the widest natural width, stopping early
     * at the cap. Example: widths 120, 300, 180 with cap 250 return 250 at the second row; with
     * cap 400 they return 300. An empty adapter returns 0.
     */
    protected static int measureItemWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxAllowedWidth) {
        View itemView = null;
        int itemType = 0;
        int itemWidth = 0;
        // Unspecified, so each item reports its natural width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        ViewGroup viewGroup = parent;
        for (int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);
            // A view is recycled only while rows keep the same view type; a change of type drops
            // it so getView inflates a fresh one of the right kind.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // With no parent given, one FrameLayout built from context serves as the parent for
            // every row, created on the first pass only.
            if (viewGroup == null) {
                viewGroup = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, viewGroup);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int currentItemWidth = itemView.getMeasuredWidth();
            if (currentItemWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            if (currentItemWidth > itemWidth) {
                itemWidth = currentItemWidth;
            }
        }
        return itemWidth;
    }

    /**
     * Any adapter that is neither a MenuAdapter nor a header wrapper around one makes the cast
     * throw ClassCastException.
     */
    protected static MenuAdapter asMenuAdapter(ListAdapter listAdapter) {
        return listAdapter instanceof HeaderViewListAdapter ? (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter() : (MenuAdapter) listAdapter;
    }

    /**
     * True at the first item that is both visible and has an icon; hidden items with icons do not
     * count, and an empty menu gives false.
     */
    protected static boolean hasVisibleIconItem(MenuBuilder menu) {
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }
}
