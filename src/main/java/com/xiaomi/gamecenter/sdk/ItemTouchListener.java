/*
 * Callbacks for an item dragged between two adapter positions and for a finished interaction.
 */
package com.xiaomi.gamecenter.sdk;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchListener {
    void onItemMoved(int fromPos, RecyclerView.ViewHolder viewHolder, int toPos, RecyclerView.ViewHolder target);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
