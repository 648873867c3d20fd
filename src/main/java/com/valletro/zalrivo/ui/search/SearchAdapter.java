/*
 * Turns a search response into a sectioned list for a RecyclerView. updateResults decodes each
 * item's payload by its type into user or room entries, puts a title row in front of each
 * non-empty group, and rebuilds one row list with users first and rooms second. Each row's
 * SearchType code is its view type, and that code chooses the layout and holder used when binding.
 * Room taps, and taps on a user's in-room badge, pass a room id to the RoomIntentListener given to
 * the constructor. Tapping a user row opens that user's profile through Router.
 */
package com.valletro.zalrivo.ui.search;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.PageData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import com.valletro.zalrivo.ui.message.DateFormatUtils;
import com.valletro.zalrivo.ui.search.SearchBean.SearchBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class SearchAdapter extends RecyclerView.Adapter {
    private List<PageData.SearchItem> searchItems = new ArrayList<>();
    /**
     * Rows in display order, each a title, user or room bean. getItemCount, getItemViewType and
     * onBindViewHolder all index into this list.
     */
    private List<SearchBean> beans = new ArrayList<>();
    /**
     * Receives room ids from room taps and in-room badge taps. Callers check it for null, and then
     * the tap is only reported to analytics.
     */
    private RoomIntentListener listener;
    /**
     * Used for the section title strings, the room id colour and the room-not-exist toast.
     */
    private Context context;

    public SearchAdapter(Context context, RoomIntentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces all rows with the new results. Items are split by type into two groups, and each
     * group gets a title row when its first entry is decoded. A payload that fails to parse is
     * logged and skipped, and other item types fall through the switch unhandled. For example,
     * input [room A, user B, room C] becomes [user title, B, room title, A, C]. An empty input
     * leaves no rows.
     */
    public void updateResults(List<PageData.SearchItem> searchItems) {
        List<SearchBean> temps = new ArrayList<>();
        List<SearchBean> rooms = new ArrayList<>();
        for (PageData.SearchItem searchItem : searchItems) {
            switch (searchItem.getType()) {
                case SEARCH_ITEM_TYPE_USER:
                    try {
                        // The item's data bytes hold a serialized UserSearchItem, decoded here.
                        PageData.UserSearchItem userSearchItem = PageData.UserSearchItem.parseFrom(searchItem.getData());
                        Timber.d("解析搜索用户: " + userSearchItem.getNickname() + ", " + userSearchItem.getAvatar());
                        SearchBean bean;
                        if (null != userSearchItem) {
                            bean = new SearchBean();
                            bean.searchType = SearchBean.SearchType.USER;
                            bean.userItem = userSearchItem;
                            // The title is added only before the first decoded user, so the user
                            // group has one header, and a group with no decoded items has none.
                            if (temps.isEmpty()) {
                                SearchBean searchBean = new SearchBean();
                                searchBean.searchType = SearchBean.SearchType.TITLE;
                                searchBean.keyword = context.getString(R.string.user);
                                temps.add(searchBean);
                            }
                            temps.add(bean);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                    break;
                case SEARCH_ITEM_TYPE_ROOM:
                    try {
                        // Room payloads are decoded the same way, into RoomSearchItem.
                        PageData.RoomSearchItem roomSearchItem = PageData.RoomSearchItem.parseFrom(searchItem.getData());
                        Timber.d("解析搜索房间: " + roomSearchItem.getName() + ", " + roomSearchItem.getPoster());

                        if (null != roomSearchItem) {
                            SearchBean bean = new SearchBean();
                            bean.searchType = SearchBean.SearchType.ROOM;
                            bean.roomItem = roomSearchItem;
                            if (rooms.isEmpty()) {
                                SearchBean searchBean = new SearchBean();
                                searchBean.searchType = SearchBean.SearchType.TITLE;
                                searchBean.keyword = context.getString(R.string.room);
                                rooms.add(searchBean);
                            }
                            rooms.add(bean);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Old rows are dropped first, so each call replaces the list rather than adding to it.
        if (!beans.isEmpty()) {
            beans.clear();
        }
        if (temps.size() > 0) {
            for (SearchBean bean : temps) {
                beans.add(bean);
            }
        }
        if (rooms.size() > 0) {
            for (SearchBean bean : rooms) {
                beans.add(bean);
            }
        }
        // Refreshes the whole list, since any row may have changed.
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The SearchType code is used as the RecyclerView view type, so onCreateViewHolder must
        // map the same codes back to holders.
        return beans.get(position).searchType.getCode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A code other than TITLE or USER builds a room holder.
        if (viewType == SearchBean.SearchType.TITLE.getCode()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == SearchBean.SearchType.USER.getCode()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
            return new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_room_item, parent, false);
            return new RoomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates extends the local ViewHolder, so this cast holds for
        // all three row types.
        ViewHolder viewHolder = (ViewHolder) holder;
        SearchBean searchBean = beans.get(position);
        switch (searchBean.searchType) {
            case TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                if (titleViewHolder == null || searchBean.keyword == null) {
                    Timber.e("获取搜索标题数据错误");
                    return;
                }
                // Only the row at position 0 gets no top margin. A later title, such as the room
                // header below a user group, gets 80 pixels above it. requestLayout makes the
                // changed params take effect.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleViewHolder.titleView.getLayoutParams();
                if (position == 0) {
                    params.topMargin = 0;
                } else {
                    params.topMargin = 80;
                }
                titleViewHolder.titleView.requestLayout();
                titleViewHolder.titleView.setText(searchBean.keyword);
                break;
            case USER:
                UserViewHolder itemHolder = (UserViewHolder) viewHolder;
                PageData.UserSearchItem userItem = searchBean.userItem;
                if (itemHolder == null || userItem == null) {
                    Timber.e("获取搜索用户数据错误");
                    return;
                }
                itemHolder.avatarView.setImageURI(userItem.getAvatar());
                itemHolder.nameView.setText(userItem.getNickname());
                // Age is shown only when a non-empty birthday is present. It is parsed and turned
                // into whole years; otherwise the age view is hidden.
                if (userItem.hasBirthday() && !TextUtils.isEmpty(userItem.getBirthday())) {
                    itemHolder.ageView.setText(String.valueOf(DateUtils.getAgeInYears(DateUtils.parseDate(userItem.getBirthday()))));
                    itemHolder.ageView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.ageView.setVisibility(View.GONE);
                }
                // The selected state is set only when gender equals 2.
                itemHolder.ageView.setSelected(userItem.getGender() == 2);
                // Online users show the online label. Others show their last login time as
                // relative text.
                if (userItem.getOnline()) {
                    itemHolder.onlineTimeView.setText(R.string.online);
                } else {
                    itemHolder.onlineTimeView.setText(DateFormatUtils.formatRelativeTime(new Date(userItem.getLastLoginTime())));
                }
                // The tip is selected when the user is offline.
                itemHolder.onlineTipView.setSelected(!userItem.getOnline());
                // The shown id is the liang number when present, otherwise the uid, put into the
                // search_id_format HTML string. The colour, padding and leading icon lines below
                // follow the same test. Without a liang number they reset to the plain colour,
                // zero padding and no icon, so a recycled holder does not keep the previous row's
                // styling.
                itemHolder.idView.setText(Html.fromHtml(ConfigUtil.application.getString(R.string.search_id_format, String.valueOf(userItem.hasLiangNumber() ? userItem.getLiangNumber() : userItem.getUid()))));
                itemHolder.levelView.setRank(userItem.getLevel());
                // The in-room badge appears only when the user has a room id. Tapping it passes
                // that id to the listener.
                itemHolder.inRoomView.setVisibility(userItem.hasRoomId() ? View.VISIBLE : View.GONE);
                itemHolder.inRoomView.setOnClickListener(view -> onUserRoomClick(userItem, view));
                itemHolder.idView.setTextColor(userItem.hasLiangNumber() ? ContextCompat.getColor(AppContextProvider.getContext(), R.color.color_EFA300) : ContextCompat.getColor(AppContextProvider.getContext(), R.color.color_black_p40));
                itemHolder.layoutView.setOnClickListener(view -> openUserProfile(userItem, view));
                itemHolder.idView.setCompoundDrawablePadding(userItem.hasLiangNumber() ? AppContextProvider.getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_12) : 0);
                itemHolder.idView.setCompoundDrawablesWithIntrinsicBounds(userItem.hasLiangNumber() ? ContextCompat.getDrawable(AppContextProvider.getContext(), R.drawable.icon_vip_number) : null, null, null, null);
                // The mark and nobility images appear only when their nested fields exist.
                // Otherwise they are hidden, so a recycled row does not show an old image.
                if (userItem.hasMarkCertificate() && userItem.getMarkCertificate().hasPic()) {
                    itemHolder.markView.setVisibility(View.VISIBLE);
                    itemHolder.markView.setImageURI(userItem.getMarkCertificate().getPic());
                } else {
                    itemHolder.markView.setVisibility(View.GONE);
                }
                if (userItem.hasUserNobility() && userItem.getUserNobility().hasNobilityInfo()) {
                    itemHolder.nobilityView.setImageURI(userItem.getUserNobility().getNobilityInfo().getNobilityMedal());
                    itemHolder.nobilityView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.nobilityView.setVisibility(View.GONE);
                }


                break;
            case ROOM:
                RoomViewHolder roomViewHolder = (RoomViewHolder) viewHolder;
                PageData.RoomSearchItem roomSearchItem = searchBean.roomItem;
                if (roomViewHolder == null || roomSearchItem == null) {
                    Timber.e("获取搜索房间数据错误");
                    return;
                }
                // The room type's string form is put in brackets before the name, for example
                // [type]name.
                roomViewHolder.nameView.setText(String.format("[%s]%s", roomSearchItem.getType(), roomSearchItem.getName()));
                roomViewHolder.posterView.setImageURI(roomSearchItem.getPoster());
                String uid = String.format("ID: %s", roomSearchItem.getRoomId());
                SpannableString spanTxt = new SpannableString(uid);
                spanTxt.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_6F0B8F)),
                        3
                        , spanTxt.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                roomViewHolder.idView.setText(spanTxt);
                // The shown id is the liang number when present, otherwise the room id. It uses
                // the same colour, padding and icon rules as user rows.
                roomViewHolder.idView.setText(Html.fromHtml(ConfigUtil.application.getString(R.string.search_id_format, String.valueOf(roomSearchItem.hasLiangNumber() ? roomSearchItem.getLiangNumber() : roomSearchItem.getRoomId()))));
                roomViewHolder.idView.setTextColor(roomSearchItem.hasLiangNumber() ? ContextCompat.getColor(AppContextProvider.getContext(), R.color.color_EFA300) : ContextCompat.getColor(AppContextProvider.getContext(), R.color.color_black_p40));
                roomViewHolder.idView.setCompoundDrawablePadding(roomSearchItem.hasLiangNumber() ? AppContextProvider.getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_12) : 0);
                roomViewHolder.idView.setCompoundDrawablesWithIntrinsicBounds(roomSearchItem.hasLiangNumber() ? ContextCompat.getDrawable(AppContextProvider.getContext(), R.drawable.icon_vip_number) : null, null, null, null);
                roomViewHolder.fireView.setText("" + roomSearchItem.getHotPoint());
                // The join label is shown only for online rooms.
                if (roomSearchItem.getOnline()) {
                    roomViewHolder.joinView.setVisibility(View.VISIBLE);
                } else {
                    roomViewHolder.joinView.setVisibility(View.GONE);
                }
                // A row tap goes through onRoomClick, which blocks rooms that are not online.
                roomViewHolder.itemView.setOnClickListener(v -> onRoomClick(roomSearchItem, v));
                break;
            default:
                break;

        }

    }

    /**
     * Enters the room the user is in, through the listener, and tracks the tap.
     */
    private void onUserRoomClick(PageData.UserSearchItem userItem, View view) {
        if (listener != null) {
            listener.intentRoom(userItem.getRoomId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the profile route with the user's uid. It is static because it uses no adapter state.
     */
    private static void openUserProfile(PageData.UserSearchItem userItem, View view) {
        Router.navigate("/app/userProfile", userItem.getUid(), null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only an online room is passed to the listener. An offline room shows the room-not-exist
     * toast instead. The tap is tracked in both cases.
     */
    private void onRoomClick(PageData.RoomSearchItem roomSearchItem, View view) {
        // 判断room是否关闭
        if (roomSearchItem.getOnline()) {

            if (listener != null) {
                listener.intentRoom(roomSearchItem.getRoomId());
            }
        } else {
            ToastUtils.showToast(context.getString(R.string.room_not_exist));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Common base type, so onBindViewHolder can cast every holder through one type before
     * narrowing it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds the title text once, when the holder is built.
     */
    static class TitleViewHolder extends ViewHolder {
        private TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_search_title);
        }
    }

    /**
     * Finds the room row's views once, when the holder is built, so binding does not search the
     * view tree again.
     */
    static class RoomViewHolder extends ViewHolder {
        private SimpleDraweeView posterView;
        private TextView nameView;
        private TextView idView;
        private TextView fireView;
        private TextView joinView;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.sv_search_room_image);
            nameView = itemView.findViewById(R.id.tv_search_room_name);
            idView = itemView.findViewById(R.id.tv_search_room_id);
            fireView = itemView.findViewById(R.id.tv_search_room_fire_value);
            joinView = itemView.findViewById(R.id.tv_search_room_join);
        }
    }

    /**
     * Finds the user row's views once, when the holder is built, so binding does not search the
     * view tree again.
     */
    static class UserViewHolder extends ViewHolder {
        AvatarView avatarView;
        TextView inRoomView;
        TextView nameView;
        LevelTextView levelView;
        TextView ageView;
        ImageView onlineTipView;
        SimpleDraweeView nobilityView;
        SimpleDraweeView markView;
        TextView onlineTimeView;
        TextView idView;
        RelativeLayout layoutView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.search_head_sdv);
            inRoomView = itemView.findViewById(R.id.search_in_room_tv);
            nameView = itemView.findViewById(R.id.name_tv);
            levelView = itemView.findViewById(R.id.level_view);
            ageView = itemView.findViewById(R.id.age_iv);
            onlineTipView = itemView.findViewById(R.id.online_tip_iv);
            nobilityView = itemView.findViewById(R.id.nobility_level_iv);
            markView = itemView.findViewById(R.id.mark_vip_iv);
            onlineTimeView = itemView.findViewById(R.id.online_time_tv);
            idView = itemView.findViewById(R.id.id_tv);
            layoutView = itemView.findViewById(R.id.search_layout);
        }
    }

    /**
     * SearchActivity supplies this through loadRoom. It receives the id of the room to enter.
     */
    public interface RoomIntentListener {
        void intentRoom(long roomId);
    }

}
