/*
 * Adapter for the user's chosen labels, each shown with a delete icon. setLabels replaces the
 * labels, and tapping an icon removes one label. Removal always keeps at least one label and
 * reports the new list to listener.
 */
package com.valletro.zalrivo.ui.user.character.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的标签的适配器
 */
public class ActivityUsersLabelRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> labels = new ArrayList<>();

    public LabelsChangeListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.character_users_label_item, parent, false);
        return new ViewHolder(view);
    }

    public final void setLabels(List<String> list) {
        // Null or empty input is ignored, so this never empties the list; otherwise the contents
        // are replaced and every row rebinds.
        if (list != null && list.size() > 0) {
            labels.clear();
            labels.addAll(list);

            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        vh.labelName.setText(labels.get(position));

        // The handler is reset on each bind and reads the holder's current text at tap time, so a
        // recycled holder removes the label it shows now.
        vh.deleteIcon.setOnClickListener(v -> removeLabel(vh, v));
    }

    private void removeLabel(ViewHolder vh, View v) {
        // The last remaining label cannot be deleted; a toast explains why and click tracking
        // still runs.
        if (labels.size() == 1) {
            ToastUtils.showToastRes(R.string.character_label_must_not_null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Removal is by text, so with duplicate labels the first equal entry goes, which is not
        // necessarily the tapped position.
        labels.remove(vh.labelName.getText().toString());
        if (listener != null) {
            // The listener receives this adapter's own list, not a copy.
            listener.onLabelsChanged(labels);
        }
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public int getItemCount() {
        return labels.size();
    }

    public interface LabelsChangeListener {
        void onLabelsChanged(List<String> newLabels);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView labelName;
        ImageView deleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            labelName = itemView.findViewById(R.id.labelNameTv);
            deleteIcon = itemView.findViewById(R.id.delete);
        }
    }
}
