package com.valletro.zalrivo.account.personal.chat.messagelist;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.gamecenter.sdk.LoadMoreResult;

import kotlin.jvm.functions.Function1;

/**
 * A list that asks for its next page by itself: binding the last row while more rows remain and no
 * page is loading hands that row to historyLoader and marks the list loading. The owner clears
 * loading when the page has arrived and sets hasMore from it (the order list, OrderListAdapter).
 */
public abstract class SimpleAutoLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean loading;
    public boolean hasMore;
    public Function1<T, LoadMoreResult> historyLoader;

    public abstract Object getItem(int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasMore && !loading && historyLoader != null && position == getItemCount() - 1) {
            loading = true;
            historyLoader.invoke((T) getItem(position));
        }
    }
}
