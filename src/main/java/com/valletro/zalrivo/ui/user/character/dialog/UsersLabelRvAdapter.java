/*
 * Lists the current label names as removable chips and reports each removal through
 * LabelChangeListener, the same interface NormalLabelRvAdapter uses for its selection changes.
 * setLabels replaces the list, and a chip's close icon removes that chip's name, except that the
 * last remaining label cannot be removed.
 */
package com.valletro.zalrivo.ui.user.character.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class UsersLabelRvAdapter extends RecyclerView.Adapter {
    List<String> labels = new ArrayList<>();
    LabelChangeListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.character_users_label_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.labelName.setText(labels.get(position));

        // The handler is attached on every bind and finds its label through the holder's current
        // text, so it stays correct after the row is recycled.
        viewHolder.closeIcon.setOnClickListener(v -> removeLabel(viewHolder, v));
    }


    /**
     * Null or empty input is ignored and the old labels stay in place.
     */
    public final void setLabels(List<String> newLabels) {
        if (newLabels != null && newLabels.size() > 0) {
            labels.clear();
            labels.addAll(newLabels);
            notifyDataSetChanged();
        }
    }


    /**
     * Removes by the name shown on the row, so with duplicate names only the first equal entry is
     * removed. When a single label is left, a toast is shown instead. After a removal the listener
     * receives the adapter's own list, then every row rebinds.
     */
    private void removeLabel(ViewHolder viewHolder, View v) {
        if (labels.size() == 1) {
            ToastUtils.showToastRes(R.string.character_label_must_not_null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        labels.remove(viewHolder.labelName.getText().toString());
        if (listener != null) {
            listener.update(labels);
        }
        notifyDataSetChanged();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public int getItemCount() {
        return labels.size();
    }

    /**
     * Receives the complete current label list after a change.
     */
    public interface LabelChangeListener {
        void update(List<String> labels);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView labelName;
        ImageView closeIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelName = itemView.findViewById(R.id.labelNameTv);
            closeIcon = itemView.findViewById(R.id.close_iv);
        }
    }
}
