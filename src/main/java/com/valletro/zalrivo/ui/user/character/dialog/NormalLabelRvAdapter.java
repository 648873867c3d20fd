/*
 * Shows tag groups as rows, each with a coloured marker, a group title and up to six toggleable
 * label chips, and keeps one shared list of selected label names across all rows.
 * setSelectedLabels seeds that list and rebinds every row. Each chip's click handler then adds or
 * removes its name, keeping at least one and at most eight selections, and passes the updated list
 * to the change listener. Chip styling is read from the shared list at bind time, so a recycled
 * row shows the current selection.
 */
package com.valletro.zalrivo.ui.user.character.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Account;
import com.google.protobuf.ProtocolStringList;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NormalLabelRvAdapter extends RecyclerView.Adapter {

    /**
     * One entry per row, looked up by adapter position in onBindViewHolder; its size is the item
     * count.
     */
    List<Account.TypeTags> tags = new ArrayList<>();

    /**
     * Selected names from every group, matched by exact string, so a name that appears in two
     * groups shows as selected in both at once.
     */
    private List<String> selectedLabels = new ArrayList<>();

    /**
     * Given the adapter's own selectedLabels list, not a copy, after each accepted toggle; it may
     * be null.
     */
    UsersLabelRvAdapter.LabelChangeListener changeListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.character_normal_rv_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Account.TypeTags typeTags = tags.get(position);

        // Types 2 and 3 get their own marker colours and any other value gets the default one;
        // when the type is absent the background is not set, so a recycled row keeps its earlier
        // marker.
        if (typeTags.hasTagType()) {
            switch (typeTags.getTagType()) {
                case 2:
                    viewHolder.titleCircle.setBackgroundResource(R.drawable.shape_border_660173_color_ac1ee8_circle);
                    break;
                case 3:
                    viewHolder.titleCircle.setBackgroundResource(R.drawable.shape_border_660173_color_38cf1a_circle);
                    break;
                default:
                    viewHolder.titleCircle.setBackgroundResource(R.drawable.shape_border_660173_color_e8741e_circle);
                    break;
            }
        }

        if (typeTags.hasTagTypeName()) {
            viewHolder.title.setText(typeTags.getTagTypeName());
        }

        // Only the first six names get a chip; names past index 5 are not shown, and chips beyond
        // the list's end are hidden.
        ProtocolStringList tagNameList = typeTags.getTagNameList();

        bindLabel(tagNameList, 0, viewHolder.label01);
        bindLabel(tagNameList, 1, viewHolder.label02);
        bindLabel(tagNameList, 2, viewHolder.label03);
        bindLabel(tagNameList, 3, viewHolder.label04);
        bindLabel(tagNameList, 4, viewHolder.label05);
        bindLabel(tagNameList, 5, viewHolder.label06);

    }

    /**
     * Null or empty input is ignored and the previous selection stays; otherwise the selection is
     * replaced and all rows rebind so their chips restyle.
     */
    public final void setSelectedLabels(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            selectedLabels.clear();
            selectedLabels.addAll(labels);
            notifyDataSetChanged();
        }
    }


    /**
     * Shows the name at index on the chip, or hides the chip when the list is shorter, then styles
     * it from selectedLabels and installs a toggle handler. The handler captures labels and index,
     * so it acts on the name bound at that time, and each rebind replaces it.
     */
    private void bindLabel(ProtocolStringList labels, int index, final TextView label) {
        if (labels.size() > index) {
            label.setText(labels.get(index));
            label.setVisibility(View.VISIBLE);

            if (selectedLabels.contains(labels.get(index))) {
                label.setSelected(true);
                label.setBackgroundResource(R.drawable.shape_character_label_black_bg);
                label.setTextColor(ConfigUtil.application.getResources().getColor(R.color.white));
            } else {
                label.setSelected(false);
                label.setBackgroundResource(R.drawable.shape_character_label_bg);
                label.setTextColor(ConfigUtil.application.getResources().getColor(R.color.black));
            }

            // The view's selected flag, not the shared list, decides which way the toggle goes;
            // the two stay in step because both are changed together below.
            label.setOnClickListener(v -> {
                if (label.isSelected()) {
                    // Deselecting is refused while one or fewer labels are selected: with only "A"
                    // selected, a tap on A shows a toast and A stays on. The auto-track call still
                    // runs before the return.
                    if (selectedLabels.size() <= 1) {
                        ToastUtils.showToastRes(R.string.character_label_must_not_null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    label.setBackgroundResource(R.drawable.shape_character_label_bg);
                    label.setTextColor(ConfigUtil.application.getResources().getColor(R.color.black));
                    label.setSelected(false);

                    if (selectedLabels.contains(labels.get(index))) {
                        selectedLabels.remove(labels.get(index));
                    }
                } else {
                    // Selecting is refused once eight names are selected; a ninth tap shows the
                    // limit toast and changes nothing.
                    if (selectedLabels.size() >= 8) {
                        ToastUtils.showToastRes(R.string.character_label_max_size_tip);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    label.setBackgroundResource(R.drawable.shape_character_label_black_bg);
                    label.setTextColor(ConfigUtil.application.getResources().getColor(R.color.white));
                    label.setSelected(true);

                    // The guard keeps the shared list free of duplicates when the same name is
                    // already selected through another group's chip.
                    if (!selectedLabels.contains(labels.get(index))) {
                        selectedLabels.add(labels.get(index));
                    }
                }

                // Runs after the shared list has been updated and before the analytics event.
                if (changeListener != null)
                changeListener.update(selectedLabels);

                // Sends the tapped name as element_name under a fixed event id, only for accepted
                // toggles, because refused taps have already returned.
                HashMap<String, String> pros = new HashMap<>();
                pros.put("element_name", labels.get(index));
                AppEventTrack.getInstance().trackClick("5.1.6.1.4919", pros);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            label.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View titleCircle;
        TextView title, label01, label02, label03, label04, label05, label06;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleCircle = itemView.findViewById(R.id.titleCircle);
            title = itemView.findViewById(R.id.title);
            label01 = itemView.findViewById(R.id.label01);
            label02 = itemView.findViewById(R.id.label02);
            label03 = itemView.findViewById(R.id.label03);
            label04 = itemView.findViewById(R.id.label04);
            label05 = itemView.findViewById(R.id.label05);
            label06 = itemView.findViewById(R.id.label06);
        }
    }

}
