/*
 * A popup showing a user's place in a seat-apply queue for one room and seat. refresh() shows a
 * loading dialog, checks connectivity, then asks `ApplyQueuePresenter` to load. The presenter
 * answers through the object stored in `presenter.view`. Its success path hides the dialog and
 * shows either an empty state or the queue index plus the list. Its failure path hides the dialog
 * and shows a toast. Avatar taps and the cancel button go to the `ApplyQueueListener`, and rows
 * are built by the inner `ApplyListAdapter` defined here.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.ApplyQueuePresenter;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.PublicLoadLayout;
import com.valletro.zalrivo.common.widget.draweetext.DraweeTextView;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.SeatApplyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请数队互动面板
 */
public class ApplyQueuePop extends BasePop {

    /**
     * May be null; the avatar and cancel handlers check it before calling.
     */
    public ApplyQueueListener listener;

    private TextView queueIndexView;
    private ImageView closeButton;
    private TextView cancelButton;
    private RecyclerView listView;
    private ApplyListAdapter adapter;
    private ApplyQueuePresenter presenter;
    private PublicLoadLayout loadLayout;

    private long roomId;
    private long seatId;

    public ApplyQueuePop(Context context, long roomId, long seatId, ApplyQueueListener listener) {
        // Must be set before any showLoading call, because `BasePop` builds its loading dialog
        // from this context.
        this.context = context;
        this.listener = listener;

        // The load layout wraps the popup content and supplies the empty-data and network-error
        // states used by the callbacks and refresh().
        loadLayout = PublicLoadLayout.createPage(context, R.layout.apply_queue_pop, true);
        setContentView(loadLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Width fills the parent and height is fixed at 370 dp converted to pixels; update()
        // applies the new size if the popup is already showing.
        setHeight(DensityUtil.dipToPixels(370.0F));
        update();

        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);

        this.roomId = roomId;
        this.seatId = seatId;

        presenter = new ApplyQueuePresenter();

        queueIndexView = loadLayout.findViewById(R.id.apply_queue_index_tv);
        closeButton = loadLayout.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this::onCloseClick);
        cancelButton = loadLayout.findViewById(R.id.cancel_apply);
        listView = loadLayout.findViewById(R.id.apply_list);
        // This is the inner adapter declared below, which holds its own list and reports avatar
        // taps to `listener`.
        adapter = new ApplyListAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this.context));
        listView.setAdapter(adapter);
        cancelButton.setOnClickListener(this::onCancelClick);

        // The presenter reports back through this view: onApplyListLoaded(rsp) on success, onRefresh() on failure. Both
        // must hide the loading dialog started by refresh().
        presenter.view = new SeatApplyListener() {
            @Override
            public void onApplyListLoaded(Seat.ApplyListRsp applyListRsp) {
                hideLoading();

                // A null response only hides the loading dialog and leaves the popup's current
                // content as it was.
                if (applyListRsp != null) {
                    List<User.UserInfo> users = applyListRsp.getUserInfosList();
                    // An empty queue shows the load layout's data-error state, clears the adapter,
                    // and hides the cancel button, the list and the index text.
                    if (users.isEmpty()) {
                        loadLayout.dataError(true);
                        adapter.replaceUsers(users);
                        cancelButton.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        queueIndexView.setVisibility(View.GONE);
                    } else {
                        cancelButton.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        queueIndexView.setVisibility(View.VISIBLE);

                        loadLayout.dataErrorGone();
                        // The queue index from the response is formatted into the string resource
                        // and shown above the list.
                        queueIndexView.setText(context.getString(R.string.apply_queue_pop_index, applyListRsp.getQueueIndex()));
                        adapter.replaceUsers(users);
                    }

                }
            }

            // request failed
            @Override
            public void onRefresh() {
                // A failed request keeps whatever was shown before and only hides the dialog and
                // shows a toast.
                hideLoading();
                ToastUtils.showToast(ConfigUtil.application.getString(R.string.request_failure));

            }
        };
    }

    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCancelClick(View v) {
        // Without a listener the popup stays open; with one it is dismissed right after the cancel
        // is reported.
        if (listener != null) {
            listener.onCancelApply();
            dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void refresh() {
        // The cancelable dialog appears before the connectivity check, so the offline branch must
        // hide it itself.
        showLoading(true);
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            hideLoading();
            // The retry action calls refresh() again, which repeats the connectivity check and the
            // loading dialog.
            loadLayout.networkError(true, this::onNetworkRetry);
            cancelButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            queueIndexView.setVisibility(View.GONE);
            return;
        } else {
            // Clears any earlier network-error state before a new load starts.
            loadLayout.networkError(false, null);
        }
        // The outcome arrives later through the callbacks stored in `presenter.view`.
        presenter.loadApplyList(roomId, seatId);
    }

    private void onNetworkRetry() {
        refresh();
    }

    final class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.ViewHolder> {

        private List<User.UserInfo> users;

        ApplyListAdapter() {
            // One list instance is kept for the adapter's whole life; replaceUsers copies into it
            // instead of keeping the caller's list.
            users = new ArrayList<>();
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_list_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public final int getItemViewType(int position) {
            // Returning the position as the view type gives every row its own type, so a holder is
            // only reused at the same position.
            return position;
        }

        @Override
        public final void onBindViewHolder(final ViewHolder holder, int position) {
            // Reads `users` directly, so the row count and content are those of the last
            // replaceUsers call.
            final User.UserInfo info = users.get(position);
            holder.nameView.setText(info.getNickname());
            holder.avatarView.setImageURI(info.getAvatar());
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && info != null) {
                        listener.onUserSelected(info);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Index 0 is shown as "1", giving the 1-based queue position.
            holder.indexView.setText(String.valueOf(position + 1));
            // The age badge appears only when gender is set; a value of 1 uses the boy style, and
            // any other value uses the girl style.
            if (info.hasGender()) {
                holder.ageView.setVisibility(View.VISIBLE);
                if (info.getGender() == 1) {
                    holder.ageView.setBackgroundResource(R.drawable.relationship_boy_corner_bg);
                    holder.ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_boy, 0, 0, 0);
                } else {
                    holder.ageView.setBackgroundResource(R.drawable.relationship_girl_corner_bg);
                    holder.ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_girl, 0, 0, 0);
                }
                String birthday = info.getBirthday();

                // With no birthday the age text is cleared.
                if (birthday != null && !birthday.isEmpty()) {
                    // The age in years is worked out from the parsed birthday string.
                    holder.ageView.setText(String.valueOf(DateUtils.getAgeInYears(DateUtils.parseDate(birthday))));
                } else {
                    holder.ageView.setText("");
                }
            } else {
                holder.ageView.setVisibility(View.GONE);
            }

            // Medal and certificate picture stay empty strings when missing, and are merged with
            // the level as in the other apply list.
            String medal = "";
            String flag = "";
            if (info.hasUserNobility() && info.getUserNobility().hasNobilityInfo()) {
                medal = info.getUserNobility().getNobilityInfo().getNobilityMedal();
            }

            if (info.hasMarkCertificate()) {
                flag = info.getMarkCertificate().getPic();
            }

            SpannableStringBuilder builder = LevelTextHelper.INSTANCE.getCommonUserInfoString("",
                    info.getLevel().getLevel(),
                    info.hasLiangNumber(), flag, 0, medal);
            holder.infoView.setText(builder);
        }

        /**
         * Clears the list, copies every entry from the argument and redraws all rows.
         */
        public final void replaceUsers(List<User.UserInfo> users) {
            this.users.clear();
            this.users.addAll(users);
            notifyDataSetChanged();
        }

        @Override
        public final int getItemCount() {
            // Never null, because the list is created in the constructor and only cleared and
            // refilled after that.
            return users.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView indexView;
            DraweeTextView infoView;
            TextView ageView;
            AvatarView avatarView;
            TextView nameView;

            public ViewHolder(View itemView) {
                super(itemView);

                indexView = itemView.findViewById(R.id.apply_num_tv);
                ageView = itemView.findViewById(R.id.apply_age_iv);
                avatarView = itemView.findViewById(R.id.apply_queue_sdv);
                nameView = itemView.findViewById(R.id.apply_name_tv);
                infoView = itemView.findViewById(R.id.dtv_user_info);
            }

        }

    }

    /**
     * Implemented by whoever opens the popup; it receives avatar taps and the cancel-apply action.
     */
    public interface ApplyQueueListener {

        void onUserSelected(User.UserInfo userInfo);

        void onCancelApply();

    }

}
