package com.xiaomi.gamecenter.sdk;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchListener {
    /**
     * Receives the source and target positions with their holders.
     */
    void onItemMoved(int i, RecyclerView.ViewHolder viewHolder, int i2, RecyclerView.ViewHolder viewHolder2);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
