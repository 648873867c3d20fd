/*
 * Two RecyclerView adapters for a gift panel: one shows a grid of gifts with a single selected
 * item, the other a row of recipient avatars with a set of selected user ids. Each adapter keeps
 * its data list and its selection as fields. When new data arrives, it picks a default selection,
 * reports it through its listener and then redraws every row. Row clicks change the selection,
 * call notifyDataSetChanged so all rows restyle, and then fire the listeners. The users adapter
 * also reads a seat position from each user's extra bytes as JSON and caches it per row.
 */
package com.valletro.zalrivo.gift.view;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.ByteString;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.BadgeView;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.gift.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftAdapters {
    /**
     * Single-selection adapter: selectedGift is compared by id when rows are styled and by object
     * reference when a row is clicked.
     */
    public static class GiftAdapter extends RecyclerView.Adapter {
        /**
         * Held as given, not copied; setGifts replaces it.
         */
        private List<Gift.GiftInfo> gifts;
        Gift.GiftInfo selectedGift;
        OnGiftSelectedListener<Gift.GiftInfo> selectionListener;
        OnGiftClickListener clickListener;

        /**
         * A non-empty list always selects its first gift and tells selectionListener before the
         * redraw, even if the previously selected gift is in the new list. A null or empty list
         * clears the selection without any listener call.
         */
        public final void setGifts(List<Gift.GiftInfo> gifts) {
            this.gifts = gifts;
            if (this.gifts != null && !this.gifts.isEmpty()) {
                this.selectedGift = this.gifts.get(0);
                if (this.selectionListener != null) {
                    this.selectionListener.onSelected(this.selectedGift);
                }
            } else {
                this.selectedGift = null;
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows, so rows are only bound once setGifts has supplied data.
            return gifts != null ? gifts.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_pop_item, parent,
                    false);
            return new GiftHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {
            GiftHolder h = (GiftHolder) holder;
            if (gifts != null) {
                final Gift.GiftInfo info = gifts.get(position);
                h.icon.setImageURI(URLUtils.getResizedUrl(info.getSnapUrl(), 200, 200));
                h.name.setText(info.getName());
                String temp =
                    h.price.getContext().getString(R.string.gift_price, info.getRealPrice() / 10);
                h.price.setText(temp);

                // The highlight follows the selected gift's id, so a different GiftInfo object
                // with the same id still renders as selected.
                h.itemView.setSelected(selectedGift != null
                                       && (info.getId() == selectedGift.getId()));
                if (info.hasAttraction()) {
                    h.attraction.setText(String.valueOf(info.getAttraction()));
                    if (info.getAttraction() < 0) {
                        h.attraction.setVisibility(View.VISIBLE);
                    } else {
                        h.attraction.setVisibility(View.GONE);

                    }
                } else {
                    h.attraction.setVisibility(View.GONE);
                }
                h.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View v) {
                        // Reference comparison: tapping the row whose GiftInfo object is already
                        // selected only records the click and changes nothing.
                        if (selectedGift == info) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The selection is set before notifyDataSetChanged so the redraw
                        // highlights the new row and clears the old one.
                        selectedGift = info;
                        AppEventTrack.getInstance().trackElementClick("房间页礼物面板礼物tab礼物浮层里各选项点击", "5.15.2.1.352");
                        notifyDataSetChanged();
                        // The selection listener runs before the click listener; the index passed
                        // on is the position captured when this row was bound.
                        if (selectionListener != null) {
                            selectionListener.onSelected(info);
                        }
                        if (clickListener != null) {
                            clickListener.onGiftClick(info, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        /**
         * Holds the four child views, looked up once per inflated gift_pop_item row.
         */
        static class GiftHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView icon;
            TextView name;
            TextView price;
            TextView attraction;

            public GiftHolder(View v) {
                super(v);

                icon = v.findViewById(R.id.gift_icon_sdv);
                name = v.findViewById(R.id.gift_name_tv);
                price = v.findViewById(R.id.gift_price_tv);
                attraction = v.findViewById(R.id.tv_xingdong);
            }
        }

        public interface OnGiftClickListener {
            void onGiftClick(Gift.GiftInfo g, int index);
        }

        public interface OnGiftSelectedListener<T> {
            void onSelected(T t);
        }
    }

    /**
     * Multi-selection adapter keyed by uid; its fields are public and can be read by callers
     * directly.
     */
    public static class UsersAdapter extends RecyclerView.Adapter {
        public List<User.UserInfo> users;
        /**
         * Uids of checked users; as a set it holds each uid once, however many rows carry it.
         */
        public Set<Long> selectedUids = new HashSet<>();
        public OnUserCheckedListener<User.UserInfo> checkListener;

        private boolean hideRank = false;
        /**
         * Maps an adapter position to the positionId parsed from that row's extra JSON. Only
         * successful parses are stored, and setUsers clears the map because positions then point
         * at different users.
         */
        public  SparseIntArray positionCache = new SparseIntArray();

        /**
         * Replaces the list, the rank flag and all selection state, then checks one default user:
         * defaultIndex when it is in range, otherwise index 0. For example, with three users,
         * defaultIndex 5 or -1 selects users.get(0). The listener hears about that default before
         * the redraw; a null or empty list leaves nothing selected and calls no listener.
         */
        public void setUsers(List<User.UserInfo> users, boolean hideRank, int defaultIndex) {
            this.hideRank = hideRank;
            this.users = users;
            this.positionCache.clear();
            selectedUids.clear();
            if (users != null && !users.isEmpty()) {
                User.UserInfo defaultUser =
                    defaultIndex >= 0 && defaultIndex < users.size() ? users.get(defaultIndex)
                                                                     : users.get(0);
                selectedUids.add(defaultUser.getUid());
                if (checkListener != null) {
                    checkListener.onUserChecked(defaultUser, true);
                }
            }

            notifyDataSetChanged();
        }

        /**
         * Returns a copy, so callers can change it without touching the adapter's set; the order
         * follows HashSet iteration.
         */
        public final List<Long> getSelectedUids() {
            return new ArrayList<>(selectedUids);
        }

        /**
         * Compares counts only: true when the set holds as many uids as there are rows, false for
         * a null or empty list.
         */
        public final boolean isAllSelected() {
            return users != null && users.size() != 0 && selectedUids.size() == users.size();
        }

        /**
         * Flips the membership of uid, redraws all rows so avatar strokes and badge colours
         * update, then reports the new state, which is true when the uid was just added. The click
         * is tracked last.
         */
        private void toggleUser(long uid, User.UserInfo user, View v) {
            boolean selected = false;
            if (selectedUids.contains(uid)) {
                selectedUids.remove(uid);
            } else {
                selectedUids.add(uid);
                selected = true;
            }
            notifyDataSetChanged();
            if (checkListener != null) {
                checkListener.onUserChecked(user, selected);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Returns the cached value for pos when there is one; otherwise it parses the extra bytes
         * as UTF-8 JSON and reads the positionId integer. A null extra, malformed JSON or a
         * missing key gives -1, which is not cached, so such rows are parsed again on every bind.
         */
        private int parsePositionId(ByteString extra, int pos) {
            if (extra == null) {
                return -1;
            }
            String descStr = extra.toStringUtf8();
            if (descStr == null) {
                return -1;
            }
            int cached = this.positionCache.get(pos, -1);
            if (cached != -1) {
                return cached;
            }
            try {
                JSONObject descJson = new JSONObject(descStr);
                if (descJson.has("positionId")) {
                    int positionId = descJson.getInt("positionId");
                    this.positionCache.put(pos, positionId);
                    return positionId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return users != null ? users.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_user_item, parent,
                    false);
            return new UserHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {
            UserHolder h = (UserHolder) holder;
            if (users != null) {
                final User.UserInfo u = users.get(position);
                if (null == u) {
                    return;
                }

                final long uid = u.getUid();
                // Only the last row shows finalMark.
                if (position == getItemCount() - 1) {
                    h.finalMark.setVisibility(View.VISIBLE);
                } else {
                    h.finalMark.setVisibility(View.GONE);
                }

                h.avatar.setImageURI(u.getAvatar());

                // With ranks shown, -1 hides the badge, 0 shows the room_host string and any other
                // value shows the number itself; for example, positionId 3 shows "3".
                if (!this.hideRank) {
                    // Visibility is reset first because a recycled holder may still have the badge
                    // hidden from an earlier row.
                    h.badge.setVisibility(View.VISIBLE);
                    int positionId = parsePositionId(u.getExtra(), position);
                    if (positionId == -1) {
                        h.badge.setVisibility(View.GONE);
                    } else {
                        if (positionId == 0) {
                            h.badge.setText(h.badge.getContext().getString(R.string.room_host));
                        } else {
                            h.badge.setText(String.valueOf(positionId));
                        }
                    }
                } else {
                    h.badge.setVisibility(View.GONE);
                }

                // Both branches set the stroke and badge colours, so a recycled holder never keeps
                // the previous row's selection style.
                if (selectedUids.contains(uid)) {
                    h.avatar.setAvatarStrokeColor(
                        ContextCompat.getColor(h.avatar.getContext(), R.color.color_purple));
                    h.badge.setBadgeBackgroundColorRes(R.color.color_purple);
                } else {
                    h.avatar.setAvatarStrokeColor(
                        ContextCompat.getColor(h.avatar.getContext(), R.color.transparent));
                    h.badge.setBadgeBackgroundColorRes(R.color.color_black);
                }

                // uid and u are captured at bind time, so a click toggles the user this row showed
                // when it was bound.
                h.itemView.setOnClickListener(v -> toggleUser(uid, u, v));
            }
        }

        /**
         * Holds the avatar, badge and finalMark views, looked up once per inflated gift_user_item
         * row.
         */
        static class UserHolder extends RecyclerView.ViewHolder {
            AvatarView avatar;
            BadgeView badge;
            View finalMark;

            public UserHolder(View v) {
                super(v);

                avatar = v.findViewById(R.id.gift_user_sdv);
                badge = v.findViewById(R.id.gift_user_badge);
                finalMark = v.findViewById(R.id.v_final);
            }
        }

        /**
         * isSelected is true when the user was just added to the selection and false when removed.
         */
        public interface OnUserCheckedListener<T> {
            void onUserChecked(T t, boolean isSelected);
        }
    }
}
