/*
 * Binds a paged list of room entries into RecyclerView cards that show a poster, the room name,
 * the host's avatar and nickname, and a hot-point badge. The constructor gives the paging base
 * class a DiffUtil callback, and onCreateViewHolder inflates a single card layout.
 * onBindViewHolder reads the item from the current paged list, asking it to load around that
 * position, and then fills the holder. Clicks go through onRoomClick to the listener stored by
 * setItemClickListener.
 */
package com.valletro.zalrivo.ui.room;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.InputUtils;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.utils.URLUtils;
import androidx.paging.PagedListAdapter;
import com.xiaomi.gamecenter.sdk.ItemClickListener;

import miuix.animation.Folme;

public class RoomListAdapter extends PagedListAdapter<Room.RoomInfo, RecyclerView.ViewHolder> {

    /**
     * Set only through setItemClickListener. onRoomClick calls it without a null check, so it must
     * be set before any card is clicked.
     */
    ItemClickListener<Room.RoomInfo> itemClickListener;

    public RoomListAdapter() {
        super(new DiffUtil.ItemCallback<Room.RoomInfo>() {

            // Returns false for every pair, so each new list is diffed as all old rows removed and
            // all new rows inserted.
            @Override
            public boolean areItemsTheSame(Room.RoomInfo oldItem, Room.RoomInfo newItem) {
                return false;
            }

            // Compares only the name, poster, type and online count; the host user and hot point
            // are not compared.
            @Override
            public boolean areContentsTheSame(Room.RoomInfo oldItem, Room.RoomInfo newItem) {
                return oldItem.getName().equals(newItem.getName())
                        && oldItem.getPoster().equals(newItem.getPoster())
                        && oldItem.getType() == newItem.getType()
                        && oldItem.getOnlineNumber() == newItem.getOnlineNumber();
            }
        });
    }

    public final void setItemClickListener(ItemClickListener<Room.RoomInfo> listener) {
        this.itemClickListener = listener;
    }

    private void onRoomClick(Room.RoomInfo info, View view) {
        itemClickListener.onItemClick(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot false because RecyclerView attaches the view itself; the same layout
        // serves every view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_room, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Item lookup through the paged differ: snapshot when no paged list is set, otherwise load around the position
        PagedListAdapter<Room.RoomInfo, RecyclerView.ViewHolder> differ = this;
        Room.RoomInfo info;
        // The differ's current list is its snapshot while a diff runs, else the paged list; with
        // neither there are no items, so binding any position is an error.
        if (differ.getCurrentList() == null) {
            if (differ.getCurrentList() == null) {
                throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
            }
            info = (Room.RoomInfo) differ.getCurrentList().get(position);
        } else {
            // loadAround tells the paged list which position is being shown, so it can fetch more
            // pages as binding nears the end of what is loaded.
            differ.getCurrentList().loadAround(position);
            info = (Room.RoomInfo) differ.getCurrentList().get(position);
        }
        // With placeholders enabled, a position whose page has not loaded yields null; the holder
        // is then left untouched and keeps whatever it showed before.
        if (info == null) return;
        Folme.a(holder.itemView).a().a(holder.itemView);
        holder.titleText.setText(info.getName());
        String posterUrl = info.getPoster();
        if (posterUrl != null) {
            // The poster URL is rewritten by URLUtils for a width of 447 before Fresco loads it.
            String posterThumbUrl = URLUtils.scaleToWidth(posterUrl, 447);
            FrescoUtils.loadPoster(holder.posterImage, Uri.parse(posterThumbUrl));
        }
        if (info.hasHostUser()) {
            User.UserInfo user = info.getHostUser();
            String url = user.getAvatar();
            // A null or empty avatar URL falls back to the same bundled res: image used when there
            // is no host, so a recycled card never keeps the previous room's avatar.
            if (null != url && !url.isEmpty()) {
                // The avatar URL is scaled to 62 by 62 through URLUtils.
                url = com.valletro.zalrivo.common.utils.URLUtils.scaleToSize(url, 62, 62);
                FrescoUtils.loadAvatar(holder.avatarImage, Uri.parse(url));
            } else {
                Uri defaultAvatarUri = new Uri.Builder().scheme("res").path("2131231198").build();
                FrescoUtils.loadAvatar(holder.avatarImage, defaultAvatarUri);
            }
            holder.hostNameText.setText(user.getNickname());
        } else {
            Uri defaultAvatarUri = new Uri.Builder().scheme("res").path("2131231198").build();
            FrescoUtils.loadAvatar(holder.avatarImage, defaultAvatarUri);
            // Cleared so a recycled card does not show the previous room's host name.
            holder.hostNameText.setText("");
        }


        // The hot icon is loaded from a bundled res: URI on every bind, whether or not the badge
        // ends up visible.
        Uri bmpUri = new Uri.Builder().scheme("res").path("2131231221").build();
        FrescoUtils.loadLocalImage(holder.hotIcon, bmpUri);
        if (info.hasHotPoint()) {
            holder.hotLayout.setVisibility(View.VISIBLE);
            String hotPoint = StringUtils.formatCount(info.getHotPoint());
            // When the formatted count ends in a unit suffix, only its last character is drawn at
            // an absolute size of 26 px; for a 4-character string the span covers index 3 to 4.
            if (InputUtils.hasUnitSuffix(hotPoint)) {
                SpannableString ss = new SpannableString(hotPoint);
                ss.setSpan(new AbsoluteSizeSpan(26), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.hotText.setText(ss);
            } else {
                holder.hotText.setText(hotPoint);
            }
        } else {
            // Hidden and cleared so a recycled card does not show a stale count.
            holder.hotLayout.setVisibility(View.GONE);
            holder.hotText.setText("");
        }

        // A new listener is set on each bind and captures this position's info, so a recycled card
        // always reports the room it currently shows.
        holder.itemView.setOnClickListener(v -> onRoomClick(info, v));
    }

    /**
     * Looks up the card's child views once per inflated layout, so binds avoid repeated
     * findViewById calls.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView posterImage;
        SimpleDraweeView avatarImage;
        TextView titleText;
        TextView hostNameText;
        private RelativeLayout hotBadgeLayout;
        TextView hotText;
        RelativeLayout hotLayout;
        SimpleDraweeView hotIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.ivPoster);
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            titleText = itemView.findViewById(R.id.tvRoomTitle);
            hostNameText = itemView.findViewById(R.id.tvHostName);
            hotBadgeLayout = itemView.findViewById(R.id.llAudienceNumber);
            hotText = itemView.findViewById(R.id.tvHot);
            hotLayout = itemView.findViewById(R.id.llHot);
            hotIcon = itemView.findViewById(R.id.ivHot);
        }
    }

}
