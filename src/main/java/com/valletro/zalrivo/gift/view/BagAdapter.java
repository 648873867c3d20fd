/*
 * Shows bag entries, gifts and magic boxes, as a list of selectable rows and tracks one selected
 * entry. setItems fills the list and selects its first new entry; a tap selects another entry,
 * rebinds every row so only the selected one is highlighted, and informs the select listener and
 * then the click listener. onBindViewHolder fills each row by entry type, and getSelectedId turns
 * the selection into the id used to match rows.
 */
package com.valletro.zalrivo.gift.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.MagicBox;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.BadgeView;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.entity.PackageEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.NumberFormatKt;

import java.util.ArrayList;
import java.util.List;

public class BagAdapter extends RecyclerView.Adapter {
    /**
     * Positions index straight into this list; setItems changes it and calls notifyDataSetChanged.
     */
    public List<PackageEntity> items = new ArrayList<PackageEntity>();
    /**
     * Tap handling compares against it by reference, rows by type and id; null means nothing is
     * highlighted.
     */
    public PackageEntity selected;
    public OnPackageSelectedListener<PackageEntity> selectListener;
    public OnPackageClickListener clickListener;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One inflater is created lazily from the first parent and reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.gift_bag_item, parent, false);
        BagHolder holder = new BagHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Position is read at click time, since the holder may have been rebound or
                // removed; NO_POSITION ignores the tap.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                PackageEntity v = items.get(pos);
                // Tapping the already selected entry only records the click; no listener fires and
                // nothing is redrawn.
                if (selected == v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                selected = v;
                AppEventTrack.getSharedInstance().trackElementClick("房间页礼物面板背包tab礼物浮层里各选项点击", "5.15.2.1.354");
                // Every row is rebound so the old selection loses its highlight.
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onPackageSelected(v);
                }
                if (clickListener != null) {
                    clickListener.onPackageClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return holder;
    }

    /**
     * Assumes selected is not null; callers check that first. The id source depends on type, and
     * an unknown type gives 0.
     */
    private long getSelectedId() {
        switch (selected.type) {
            case GIFT:
                return selected.giftBagItem.getGiftInfo().getId();
            case MAGIC_BOX:
                return selected.magicBoxDetail.getId();
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BagHolder h = (BagHolder) holder;
        PackageEntity entity = items.get(position);
        switch (entity.type) {
            case MAGIC_BOX:
                MagicBox.MagicBoxDetail magicBoxDetail = entity.magicBoxDetail;
                h.icon.setImageURI(URLUtils.getResizedUrl(magicBoxDetail.getIcon(), 200, 200));
                h.name.setText(magicBoxDetail.getName());
                // Price is shown divided by 10 with long division, so 250 shows 25 and 259 also
                // shows 25.
                h.price.setText(h.price.getContext().getString(R.string.gift_price, magicBoxDetail.getPrice() / 10L));
                // Rows are reused, so every view the other type may change is reset here.
                h.badge.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(magicBoxDetail.getCornerMarker())) {
                    h.cornerMarker.setText(magicBoxDetail.getCornerMarker());
                    h.cornerMarker.setVisibility(View.VISIBLE);
                } else {
                    h.cornerMarker.setVisibility(View.GONE);
                }

                h.attractionView.setVisibility(View.GONE);
                // Types are compared too, so a magic box and a gift that share an id are told apart.
                h.selectedView.setSelected(selected != null && selected.type == entity.type && magicBoxDetail.getId() == getSelectedId());
                break;
            case GIFT:
                Gift.GiftBagItem item = entity.giftBagItem;
                Gift.GiftInfo info = item.getGiftInfo();
                h.icon.setImageURI(URLUtils.getResizedUrl(info.getSnapUrl(), 200, 200));
                h.name.setText(info.getName());
                h.price.setText(h.price.getContext().getString(R.string.gift_price, (info.getRealPrice() / 10L)));
                // The badge appears only for counts above one, so a single gift shows no number.
                if (item.getCount() > 1) {
                    h.badge.setVisibility(View.VISIBLE);
                    h.badge.setText(NumberFormatKt.formatLong(item.getCount(), false, null, 3));
                } else {
                    h.badge.setVisibility(View.GONE);
                }
                // Matched by type and id rather than identity, so a rebuilt entry for the same
                // gift stays highlighted.
                h.selectedView.setSelected(selected != null && selected.type == entity.type && (info.getId() == getSelectedId()));

                // The attraction value is set whenever present but the view is visible only when
                // it is below zero, so -3 shows and 5 stays hidden.
                if (info.hasAttraction()) {
                    h.attractionView.setText(String.valueOf(info.getAttraction()));
                    if (info.getAttraction() < 0) {
                        h.attractionView.setVisibility(View.VISIBLE);
                    } else {
                        h.attractionView.setVisibility(View.GONE);
                    }
                } else {
                    h.attractionView.setVisibility(View.GONE);
                }
                h.cornerMarker.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setItems(List<PackageEntity> items, boolean replace) {
        if (replace) {
            this.items.clear();
        }
        // A null or empty list changes nothing when appending; when replacing, the cleared
        // list is shown and the selection is dropped.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);

            // The selection becomes the first entry of the passed list, not of the whole list:
            // appending C and D to A and B selects C.
            if (items != null && !items.isEmpty()) {
                selected = items.get(0);
                // The select listener is told about this automatic selection; the click listener
                // is not.
                if (this.selectListener != null) {
                    this.selectListener.onPackageSelected(selected);
                }
            } else {
                this.selected = null;
            }
            notifyDataSetChanged();
        } else if (replace) {
            this.selected = null;
            notifyDataSetChanged();
        }

    }

    public interface OnPackageSelectedListener<T> {
        void onPackageSelected(T p);
    }

    public interface OnPackageClickListener {
        void onPackageClick(PackageEntity p);
    }

    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    static class BagHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView price;
        TextView attractionView;
        BadgeView badge;
        View selectedView;
        TextView cornerMarker;

        public BagHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.gift_icon_sdv);
            name = itemView.findViewById(R.id.gift_name_tv);
            price = itemView.findViewById(R.id.gift_price_tv);
            badge = itemView.findViewById(R.id.bag_badge);
            selectedView = itemView.findViewById(R.id.selected_state_view);
            attractionView = itemView.findViewById(R.id.tv_xingdong);
            cornerMarker = itemView.findViewById(R.id.tvMarket);
        }
    }
}
