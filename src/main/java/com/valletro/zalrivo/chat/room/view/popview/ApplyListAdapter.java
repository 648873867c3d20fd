/*
 * Binds a list of user profiles to rows showing a 1-based position, the nickname, a combined level
 * and badge text, the avatar, and accept and refuse buttons. The owning view fills `users` and
 * `callback` directly, then calls notifyDataSetChanged. Accept, refuse and avatar taps go to the
 * `SeatApplyListener`. Accept and refuse also carry the queue type fixed at construction. Each tap
 * is also reported to the analytics helper.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ApplyListAdapter extends RecyclerView.Adapter {

    /**
     * Replaced as a whole by the owning view after each successful load; while null, getItemCount
     * reports zero rows.
     */
    public List<User.UserInfo> users;

    /**
     * May be null; each click handler checks it before calling, but the analytics tracking still
     * runs either way.
     */
    SeatRequestListPopWindow.SeatApplyListener callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        User.UserInfo user = users.get(position);
        // A null entry returns before anything is set, so that row keeps whatever content and
        // listeners its recycled holder already had.
        if (user == null) {
            return;
        }
        // Position 0 shows "1", position 1 shows "2", and so on.
        itemViewHolder.orderView.setText(String.valueOf(position + 1));
        itemViewHolder.nicknameView.setText(user.getNickname());

        // Both stay empty strings when the user has no nobility info or no certificate, and are
        // passed on like that.
        String medal = "";
        String flag = "";
        if (user.hasUserNobility() && user.getUserNobility().hasNobilityInfo()) {
            medal = user.getUserNobility().getNobilityInfo().getNobilityMedal();
        }

        if (user.hasMarkCertificate()) {
            flag = user.getMarkCertificate().getPic();
        }

        // Merges the level number, the special-number flag, the certificate picture and the medal
        // into one styled text for the info line.
        SpannableStringBuilder builder = LevelTextHelper.INSTANCE.getCommonUserInfoString("",
                user.getLevel().getLevel(),
                user.hasLiangNumber(), flag, 0, medal);
        itemViewHolder.infoView.setText(builder);

        itemViewHolder.avatarView.setImageURI(user.getAvatar());
        // The first applicant in the list gets no accept button; every later row shows it, and
        // refuse is shown on all rows.
        if (position == 0) {
            itemViewHolder.acceptView.setVisibility(View.GONE);
        } else {
            itemViewHolder.acceptView.setVisibility(View.VISIBLE);
        }

        // The lambdas capture this bind's position and user and replace any listener left on the
        // recycled views.
        itemViewHolder.acceptView.setOnClickListener(v -> {
            onAcceptClick(position, user, v);
        });

        itemViewHolder.refuseView.setOnClickListener(v -> {
            onRefuseClick(position, user, v);
        });

        itemViewHolder.avatarView.setOnClickListener(v -> {
            onAvatarClick(user, v);
        });
    }

    /**
     * Set once in the constructor and sent with every accept and reject, so the listener knows
     * which queue the user came from.
     */
    private Constant.SeatApplyQueueType queueType;

    public ApplyListAdapter(Constant.SeatApplyQueueType queueType) {
        this.queueType = queueType;
    }

    private void onAcceptClick(int position, User.UserInfo user, View v) {
        if (callback != null) {
            callback.onAcceptApply(user, queueType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onRefuseClick(int position, User.UserInfo user, View v) {
        if (callback != null) {
            callback.onRejectApply(user, queueType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onAvatarClick(User.UserInfo user, View v) {
        if (callback != null) {
            callback.onUserInfoSelected(user);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getItemCount() {
        // Null users means an empty list rather than an exception.
        return users != null ? users.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_apply_mic_user_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView orderView;

        TextView nicknameView;

        TextView infoView;

        TextView acceptView;

        TextView refuseView;

        AvatarView avatarView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            orderView = itemView.findViewById(R.id.tvOrder);
            nicknameView = itemView.findViewById(R.id.tvNickname);
            infoView = itemView.findViewById(R.id.dtv_user_info);
            acceptView = itemView.findViewById(R.id.tvAccept);
            refuseView = itemView.findViewById(R.id.tvRefuse);
            avatarView = itemView.findViewById(R.id.ivAvatar);
        }

    }

}
