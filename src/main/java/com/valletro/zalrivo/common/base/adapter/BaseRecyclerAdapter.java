/*
 * RecyclerView adapter base for a single item layout. onCreateViewHolder inflates getItemLayout
 * into a SparseViewHolder, and onBindViewHolder wires click handling, then passes the holder, item
 * and position to the subclass's convert. The item list is either created empty or taken from the
 * caller, and setData replaces its contents in place. The attached RecyclerView is held between
 * attach and detach for the long-click handler.
 */
package com.valletro.zalrivo.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.SparseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected OnItemLongClickListener2 longClickListener;
    protected OnItemClickListener2 clickListener;
    protected RecyclerView recyclerView;

    /**
     * Either the caller's list from the two-argument constructor, which setData then changes, or a
     * list the adapter creates itself.
     */
    protected List<T> data;
    protected Context context;
    protected LayoutInflater inflater;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public final void setClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    @SuppressWarnings("unused")
    public static interface OnItemLongClickListener2 {

    }

    public static interface OnItemClickListener2 {
        public void onItemClick(int position);
    }


    /**
     * 为保证数据和页面最终更新一致，请在主线程更新数据源
     */
    public final void setData(List<T> data) {
        // A null list is ignored and the current items stay.
        if (data == null) return;
        // Copying first keeps a call with this adapter's own list from being emptied by clear. For
        // example, setData(data) on 3 items still leaves 3.
        List<T> items = new ArrayList<T>(data);
        this.data.clear();
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    public final T getItem(int position) {
        // Returns null when the list is null, and an out-of-range position throws from List.get.
        return data != null ? data.get(position) : null;
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<T>();
        inflater = LayoutInflater.from(this.context);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        View v = inflater.inflate(getItemLayout(), parent, false);
        return SparseViewHolder.create(context, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SparseViewHolder h = (SparseViewHolder) holder;
        // The listener reports the position this row was bound with, not one looked up at click
        // time.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        h.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Consumes the long press only when a long-click listener, the view and the
                // attached RecyclerView are all present; otherwise the press falls through.
                if (longClickListener != null && v != null && recyclerView != null) {
                    recyclerView.getChildAdapterPosition(v);
                    return true;
                }
                return false;
            }
        });
        // getItemCount returns 0 for a null list, so rows are bound only when data is non-null.
        convert(h, data.get(position), position);
    }

    protected abstract int getItemLayout();

    public abstract void convert(SparseViewHolder holder, T item, int position);

}
