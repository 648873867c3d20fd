/*
 * RecyclerView holder that memoises findViewById lookups per view id in a SparseArray, so repeated
 * getView calls for the same id skip the view-tree search.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SparseViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private SparseArray<View> viewCache;

    private SparseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        viewCache = new SparseArray<>(8);
    }

    public static SparseViewHolder create(Context context, View view) {
        return new SparseViewHolder(context, view);
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException at the
     * caller. An id that is not found stores null, so its lookup is repeated on every call.
     */
    public final <T extends View> T getView(int i) {
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = itemView.findViewById(i);
            viewCache.put(i, view);
        }
        return (T)view;
    }
}
