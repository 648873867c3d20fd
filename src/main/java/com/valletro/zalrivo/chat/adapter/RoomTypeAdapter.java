/*
 * Shows room types as selectable text cells and keeps the chosen id in selectedId. The constructor
 * preselects the first item's id. A tap stores the tapped item's id, calls the callback with no
 * arguments and redraws every row, so onBindViewHolder can mark the matching cell and clear the
 * rest. Listeners read selectedId directly once onSelected fires.
 */
package com.valletro.zalrivo.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RoomTypeAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount reads this list's size, so it is expected to be non-null once the adapter is
     * attached, although the constructor accepts null.
     */
    private List<Room.TypeItem> items;

    public int selectedId;

    private SelectionCallback listener;

    public RoomTypeAdapter(List<Room.TypeItem> items, SelectionCallback listener) {
        this.items = items;
        this.listener = listener;
        // With a null or empty list nothing is preselected, and selectedId keeps its default of 0.
        if (this.items != null && this.items.size() > 0) {
            selectedId = this.items.get(0).getId();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_type_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is set once per holder and reads the position at click time, so a recycled
        // holder reports the item it shows now.
        holder.textView.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    private void onItemClick(ViewHolder holder, View view) {
        // A holder that is being removed or rebound has no adapter position, so the click is only
        // passed to tracking and the selection stays as it was.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        selectedId = items.get(holder.getAdapterPosition()).getId();
        if (listener != null) {
            listener.onSelected();
        }
        // A full refresh is needed because both the old and the new selected rows change state.
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        Room.TypeItem item = items.get(position);
        viewHolder.textView.setText(item.getName());
        // The comparison uses ids, not positions, so the mark follows the item's id rather than
        // its row.
        viewHolder.textView.setSelected(item.getId() == selectedId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.room_type_item_tv);
        }
    }

    public interface SelectionCallback {
        void onSelected();
    }
}
