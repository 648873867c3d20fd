/*
 * Selection keys here are plain list positions: getKey boxes the position and getPosition unboxes
 * it, and the three-argument selection callback drops the position before reaching subclasses.
 * Because keys are positions, inserting or removing items shifts which item a stored key points
 * at.
 */
package com.valletro.zalrivo.common.base.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.common.utils.rvselection.SelectionTracker;
import com.xiaomi.gamecenter.sdk.KeyProvider;

import java.util.List;

/**
 * A SelectionAdapter whose key is the item's position (single choice unless overridden); a
 * selection change rebinds only onSelectionChanged(holder, isSelected).
 */
public abstract class SimpleSelectionAdapter<T, VH extends BaseViewHolder> extends SelectionAdapter<T, VH, Object> {

    public SimpleSelectionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public KeyProvider<Object> createKeyProvider() {
        return new KeyProvider<Object>() {
            @Override
            public Object getKey(int position) {
                return position;
            }

            @Override
            public int getPosition(Object key) {
                // Expects a key made by getKey; a key of another type throws ClassCastException.
                return (Integer) key;
            }
        };
    }

    public SelectionTracker<Object> getSelection() {
        return getSelectionTracker();
    }

    @Override
    public void onSelectionChanged(VH holder, int position, boolean isSelected) {
        onSelectionChanged(holder, isSelected);
    }

    public abstract void onSelectionChanged(VH holder, boolean isSelected);
}
