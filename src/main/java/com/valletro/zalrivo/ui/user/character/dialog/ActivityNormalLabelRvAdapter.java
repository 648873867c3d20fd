/*
 * Adapter for a vertical list that mixes title rows with rows of up to three selectable labels,
 * built from items and styled against selectedLabels. getItemViewType passes each item's itemType
 * straight through, onCreateViewHolder picks a layout from it, and onBindViewHolder fills the
 * matching views. Tapping a label toggles it in selectedLabels, keeping between one and eight
 * labels. It then hands that same list to listener and reports a click event through
 * AppEventTrack. Selection is matched by label text, so equal strings in different cells share one
 * state.
 */
package com.valletro.zalrivo.ui.user.character.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动标签的适配器
 */
public class ActivityNormalLabelRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows shown by the adapter; callers fill it directly and must notify the adapter themselves.
     */
    public List<ActivityCharacterLabelBean> items = new ArrayList<>();
    /**
     * Selected label texts in the order they were added; listener gets this very list object
     * rather than a copy.
     */
    private List<String> selectedLabels = new ArrayList<>();

    public UsersLabelRvAdapter.LabelChangeListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 gets the three-label row layout; every other value, not only 1, gets the title
        // layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_character_normal_rv_lables_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_character_normal_rv_title_layout, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    public final void setSelectedLabels(List<String> labels) {
        // A null or empty list is ignored, so this cannot clear the selection; a non-empty one
        // replaces it and rebinds every row.
        if (labels != null && labels.size() > 0) {
            selectedLabels.clear();
            selectedLabels.addAll(labels);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        if (items.get(position).itemType == 0) {
            ActivityCharacterLabelBean.NormalLabelBean bean = items.get(position).normalLabel;
            if (bean != null) {
                // An empty or null label hides its cell with INVISIBLE rather than GONE, so the
                // cell still takes its space in the row.
                if (!TextUtils.isEmpty(bean.leftLabel)) {
                    bindLabel(bean.leftLabel, vh.leftLabel);
                } else {
                    vh.leftLabel.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(bean.centerLabel)) {
                    bindLabel(bean.centerLabel, vh.centerLabel);
                } else {
                    vh.centerLabel.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(bean.rightLabel)) {
                    bindLabel(bean.rightLabel, vh.rightLabel);
                } else {
                    vh.rightLabel.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Title rows need a non-null title; any style other than 2 or 3, for example 0 or 5,
            // uses the default circle background.
            switch (items.get(position).title.style) {
                case 2:
                    vh.titleCircle.setBackgroundResource(R.drawable.shape_border_660173_color_ac1ee8_circle);
                    break;
                case 3:
                    vh.titleCircle.setBackgroundResource(R.drawable.shape_border_660173_color_38cf1a_circle);
                    break;
                default:
                    vh.titleCircle.setBackgroundResource(R.drawable.shape_border_660173_color_e8741e_circle);
                    break;
            }
            vh.title.setText(items.get(position).title.text);
        }
    }

    /**
     * Sets the cell's look from selectedLabels and installs a click handler that treats the view's
     * selected flag, set here, as the current state.
     */
    private void bindLabel(String label, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(label);

        if (selectedLabels.contains(label)) {
            textView.setSelected(true);
            textView.setBackgroundResource(R.drawable.shape_character_label_black_radius_8_bg);
            textView.setTextColor(ConfigUtil.application.getResources().getColor(R.color.white));
        } else {
            textView.setSelected(false);
            textView.setBackgroundResource(R.drawable.shape_character_label_radius_8_bg);
            textView.setTextColor(ConfigUtil.application.getResources().getColor(R.color.black));
        }

        textView.setOnClickListener(v -> {
            if (textView.isSelected()) {
                // Deselecting is refused while one label or fewer is selected, so taps never drop
                // the selection below one.
                if (selectedLabels.size() <= 1) {
                    ToastUtils.showToastRes(R.string.character_label_must_not_null);
                    // Click tracking still runs on a refused tap, as on the normal path.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                textView.setBackgroundResource(R.drawable.shape_character_label_radius_8_bg);
                textView.setTextColor(ConfigUtil.application.getResources().getColor(R.color.black));
                textView.setSelected(false);
                if (selectedLabels.contains(label)) {
                    selectedLabels.remove(label);
                }

            } else {
                // Selecting is refused at eight labels: with eight already chosen, tapping a ninth
                // shows the limit tip and changes nothing.
                if (selectedLabels.size() >= 8) {
                    ToastUtils.showToastRes(R.string.character_label_max_size_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                textView.setBackgroundResource(R.drawable.shape_character_label_black_radius_8_bg);
                textView.setTextColor(ConfigUtil.application.getResources().getColor(R.color.white));
                textView.setSelected(true);
                // The contains check keeps the list free of duplicates even when the same text
                // appears in several cells.
                if ( !selectedLabels.contains(label)) {
                    selectedLabels.add(label);
                }
            }

            // Called after every accepted toggle, with the updated selectedLabels itself.
            if (listener != null) {
                listener.update(selectedLabels);
            }

            // 埋点
            HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("element_name", label);
            // Each accepted toggle reports the label text as element_name under a fixed event id.
            AppEventTrack.getInstance().trackClick("5.76.0.1.7297", trackParams);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * One holder serves both layouts; findViewById returns null for ids the inflated layout lacks,
     * so only the views of the row's own type are usable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View titleCircle;       // type 为 1 的时候的标题圆形
        TextView title;         // type 为 1 的时候的标题
        TextView leftLabel;     // type 为 0 的时候，这三个字段不为空
        TextView rightLabel;    // type 为 0 的时候，这三个字段不为空
        TextView centerLabel;   // type 为 0 的时候，这三个字段不为空

        public ViewHolder(View itemView) {
            super(itemView);

            titleCircle = itemView.findViewById(R.id.titleCircle);
            title = itemView.findViewById(R.id.title);

            leftLabel = itemView.findViewById(R.id.leftLabelTv);
            centerLabel = itemView.findViewById(R.id.centerLabelTv);
            rightLabel = itemView.findViewById(R.id.rightLabelTv);
        }
    }
}
