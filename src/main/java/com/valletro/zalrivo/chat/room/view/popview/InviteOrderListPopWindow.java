/*
 * Shows a popup listing users who can be invited to a room seat, and sends an invitation when a
 * row's button is tapped. loadInviteList checks connectivity, points the presenter back at this
 * window and asks for one of two candidate queues. The presenter answers through onUsersLoaded or
 * onLoadFailed, which drop invisible users and give the rest to the adapter, or show an empty page
 * or a network-error page. A successful invitation adds the user's id to the adapter's static
 * selected list, so the row redraws as already invited until the next data update clears the list.
 * Dismissing disposes pending invitation requests and detaches the presenter.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.InviteListPresenter;
import com.valletro.zalrivo.chat.room.view.UserListType;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.PublicLoadLayout;
import com.valletro.zalrivo.common.widget.draweetext.DraweeTextView;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.UserListCallback;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @function:  嘉宾列表
 */

public class InviteOrderListPopWindow extends PopupWindow implements UserListCallback {

    /**
     * Set by a field initializer, which runs before the constructor body, so loadLayout on the
     * next line can already use it.
     */
    private Context context = ConfigUtil.application;
    /**
     * Wraps the list layout in a page that can switch to a network-error state or an empty-data
     * state; it becomes the window's content.
     */
    private PublicLoadLayout loadLayout = PublicLoadLayout.createPage(context,R.layout.invite_list_pop_window,true);
    private ListView listView;
    private InviteListAdapter adapter;
    private InviteListPresenter presenter;
    private LinearLayout popLayout;
    /**
     * Created lazily on the first invitation, then disposed and set to null on dismiss, so a later
     * invitation makes a fresh one.
     */
    private CompositeDisposable disposables;

    /**
     * Room and owner are sent with each invitation and reused by the retry after a failed load;
     * the arguments given to loadInviteList do not update them.
     */
    public long roomId;
    public long ownerId;
    /**
     * Defaults to 0; when it is 8 the current-room queue is loaded, and any other value loads the
     * provider queue. It is also sent with every invitation, so set it before calling
     * loadInviteList.
     */
    public long sourceType;
    /**
     * Optional; it is given the user whose avatar was tapped, just before the window dismisses.
     */
    public InviteSelectListener listener;

    public InviteOrderListPopWindow(long roomId, long ownerId) {

        setContentView(loadLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the sum of two dimension resources: if they resolve to 1200 and 160 px,
        // the window is 1360 px tall.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_1200)
                + context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_160));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.roomId = roomId;
        this.ownerId = ownerId;
        TextView titleTv = loadLayout.findViewById(R.id.title_tv);
        titleTv.setText(R.string.invite_list);
        listView = loadLayout.findViewById(R.id.invite_list);
        presenter = new InviteListPresenter();
        popLayout = loadLayout.findViewById(R.id.invite_pop_layout);
        if (adapter == null) {
            adapter = new InviteListAdapter(context);
            // Row buttons call back here: an invite sends a request, and an avatar tap selects the
            // user and closes the window.
            adapter.listener = new InviteListAdapter.InviteActionListener() {
                @Override
                public void onInvite(User.UserInfo user) {

                    // The request is bound to the composite, which is created here on first use,
                    // so dismissing the window can cancel it.
                    RxUtil.subscribe(InviteListPresenter.initInvitation(InviteOrderListPopWindow.this.roomId,
                            InviteOrderListPopWindow.this.ownerId,
                            user.getUid(), sourceType),
                            new SimpleNetObserver(null != disposables ? disposables
                                    : (disposables = new CompositeDisposable())) {

                        @Override
                        public int extractCode(Object o) {
                            // Returns the response's retCode; the cast expects every response to
                            // be a Seat.InitInvitationRsp.
                            Seat.InitInvitationRsp rsp =
                                    (Seat.InitInvitationRsp) o;
                            return rsp.getRetCode();
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                            ToastUtils.showToast(msg);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            // Shows one fixed network-error message, whatever the throwable is.
                            ToastUtils.showToast("网络异常");
                        }

                        @Override
                        public void onSuccess(Object o) {

                            if (adapter == null) return;
                            // Records the uid in the static selected list so the row shows the
                            // invited state when it redraws; the mark stays until updateData
                            // clears the list.
                            InviteListAdapter.selectedUserIds.add(user.getUid());
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public String getCustomMessage(int errCode) {

                            // Gives a custom message only for code 1003 ("cannot invite at this
                            // stage"); every other code returns null.
                            switch (errCode) {
                                case 1003 :
                                    return "此阶段不能邀请";
                                default:
                                    return null;
                            }
                        }
                    });
                }

                @Override
                public void onAvatarClick(User.UserInfo user) {

                    // The listener is optional; the window closes either way.
                    if (null != listener) listener.onSelect(user);
                    InviteOrderListPopWindow.this.dismiss();
                }
            };
            listView.setAdapter(adapter);
        }
        // Tapping the outer pop layout closes the window.
        popLayout.setOnClickListener(this::onPopLayoutClick);
        // Runs on every dismiss, whatever triggered it: pending invitation requests are disposed,
        // and the presenter no longer points at this window.
        setOnDismissListener(() -> {

            if (disposables != null) {
                // Exceptions from dispose are only printed, so the rest of the cleanup still runs.
                try {
                    disposables.dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                disposables = null;
            }
            if (null != presenter) {
                presenter.view = null;
            }
        });
    }

    /**
     * Dismisses the window, then reports the click to the analytics helper.
     */
    private void onPopLayoutClick(View v) {
        InviteOrderListPopWindow.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void loadInviteList(long roomId, long ownerId) {
        // Clears error states left from an earlier attempt before deciding what to show.
        loadLayout.networkError(false, null);
        loadLayout.dataErrorGone();
        // When offline, the list is emptied and the network-error page offers a retry that calls
        // this method again with the same ids.
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            adapter.updateData(new ArrayList<>());
            loadLayout.networkError(true, () -> retryLoad(roomId, ownerId));
            return;
        }
        // The presenter gets this window as its view before the request, so results come back
        // through onUsersLoaded or onLoadFailed; dismissing clears it.
        presenter.view = this;
        // Queue choice: sourceType 8 gives SAQT_CURR_ROOM_ALL, and any other value, such as the
        // default 0, gives SAQT_PROVIDER.
        presenter.loadCandidates(roomId, ownerId, sourceType == 8
                ? Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL
                : Constant.SeatApplyQueueType.SAQT_PROVIDER);
    }

    /**
     * Retry callback shared by both network-error paths.
     */
    private void retryLoad(long roomId, long ownerId) {
        loadInviteList(roomId, ownerId);
    }

    @Override
    public void onUsersLoaded(List<User.UserInfo> users) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty result shows the empty-data page with its own text and image,
                // and clears the previous rows.
                if (users == null || users.isEmpty()) {
                    loadLayout.dataError(true,
                            ConfigUtil.application.getResources()
                                    .getString(R.string.invite_list_is_null),
                            R.drawable.invite_empty);
                    adapter.updateData(new ArrayList<>());
                    return;
                }
                // hide invisible users, then deliver the rest as one list
                Observable.fromIterable(users)
                        .filter(user -> isVisible(user))
                        .toList()
                        .subscribe(list -> this.updateList(list));

            }

            private boolean isVisible(User.UserInfo user) throws Exception {
                // A user is kept when the invisible field is unset or false; only an explicit true
                // hides them.
                return !user.hasInvisible() || !user.getInvisible();
            }

            private void updateList(List list) throws Exception {
                // toList emits an empty list when every user is filtered out, so this branch
                // then shows the empty state and clears the previous data.
                if (CommonUtils.isEmpty(list)) {
                    loadLayout.dataError(true,
                            ConfigUtil.application.getResources()
                                    .getString(R.string.invite_list_is_null),
                            R.drawable.invite_empty);
                    adapter.updateData(new ArrayList<>());
                    return;
                }
                // Visible users replace the previous list, and updateData also clears every
                // invited mark.
                adapter.updateData(list);
            }
        });

    }

    @Override
    public void onLoadFailed(Exception e) {
        // A failure empties the list and shows the network-error page, whose retry loads again.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogInfo.log(e.getMessage());
                adapter.updateData(new ArrayList<>());
                // The retry uses the window's roomId and ownerId fields, not the arguments of the
                // load that failed.
                loadLayout.networkError(true, () -> retryLoad(roomId, ownerId));
            }
        });
    }

    /**
     * Implemented by the caller to learn which user's avatar was tapped.
     */
    public interface InviteSelectListener {
        void onSelect(User.UserInfo userInfo);
    }

    /**
     * Adapter for the candidate rows; each call to updateData replaces its whole list.
     */
    static class InviteListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<User.UserInfo> users;
        /**
         * Static, so the invited uids are shared by every adapter instance and outlive a single
         * window until updateData clears them.
         */
        private static ArrayList<Long> selectedUserIds = new ArrayList<>();
        /**
         * Set by the window and handed to every ViewHolder each time a row is bound.
         */
        InviteActionListener listener;

        public InviteListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list reference without copying it, and clears all invited marks, so a
         * reload shows every row as not yet invited.
         */
        public void updateData(List<User.UserInfo> users) {
            this.users = users;
            selectedUserIds.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (users != null) ? users.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Expects updateData to have been called and the position to be in range.
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not follow a user across updates.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled: a new view gets a ViewHolder stored in its tag, and a reused view
            // takes the holder back, which update then rebinds.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.invite_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            User.UserInfo userInfo = users.get(position);
            // Always bound as INVITE, so an active button shows the invite text.
            holder.update(userInfo, listener, UserListType.INVITE);
            holder.avatarView.setImageURI(userInfo.getAvatar());

            // Uses the nobility medal only when both nested messages are present; otherwise it is
            // an empty string.
            final String userInfoBg = userInfo.hasUserNobility() &&
                    userInfo.getUserNobility().hasNobilityInfo()
                    ? userInfo.getUserNobility().getNobilityInfo().getNobilityMedal() : "";
            String markCertificatePic = userInfo.hasMarkCertificate()
                    ? userInfo.getMarkCertificate().getPic() : "";
            String nickName = userInfo.getNickname();
            if (nickName != null) {
                // Line breaks become spaces so the name stays on one line before it is truncated.
                nickName = nickName.replaceAll("\n", " ");
            }
            // Cut with a trailing ellipsis to fit 300 px, as measured with the info view's paint.
            CharSequence nickname = TextUtils.ellipsize(nickName,
                    holder.userInfoView.getPaint(), 300f * 1f, TextUtils.TruncateAt.END);

            // Builds the styled line from the shortened name, the level, the hasLiangNumber flag,
            // the certificate picture and the medal.
            SpannableStringBuilder builder = LevelTextHelper.INSTANCE.getCommonUserInfoString(
                    nickname.toString(), userInfo.getLevel().getLevel(),
                    userInfo.hasLiangNumber(), markCertificatePic,
                    0, userInfoBg);

            holder.userInfoView.setText(builder);
            return convertView;
        }


        /**
         * Callbacks for a row's two clickable views.
         */
        interface InviteActionListener {
            void onInvite(User.UserInfo user);

            void onAvatarClick(User.UserInfo user);
        }

        /**
         * Holds the row views and the user currently bound; the click listeners are set once and
         * read user and listener at click time, so they follow each rebind.
         */
        static class ViewHolder {

            AvatarView avatarView;
            TextView inviteButton;
            DraweeTextView userInfoView;
            User.UserInfo user;
            InviteActionListener listener;

            public ViewHolder(View parent) {
                avatarView = parent.findViewById(R.id.invite_head_view);
                inviteButton = parent.findViewById(R.id.invite_btn);
                userInfoView = parent.findViewById(R.id.dtv_user_info);
                inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onInvite(user);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAvatarClick(user);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            /**
             * Selected uids get the invited look and a button that cannot be clicked; others get
             * the active look, with the label chosen by type.
             */
            public void update(User.UserInfo user, InviteActionListener listener,
                               UserListType inviteType) {
                this.user = user;
                this.listener = listener;
                if (selectedUserIds.contains(user.getUid())) {
                    inviteButton.setText(R.string.invited);
                    inviteButton.setClickable(false);
                    inviteButton.setBackgroundResource(R.drawable.shape_corner_42_solid_ffd55b_stroke_black_6);
                    inviteButton.setTextColor(inviteButton.getContext().getResources().getColor(R.color.color_black_p40));
                } else {
                    // INVITE gives the invite text, and any other type gives the reward text.
                    inviteButton.setText(inviteType == UserListType.INVITE ? R.string.invite
                            : R.string.reward);
                    inviteButton.setClickable(true);
                    inviteButton.setBackgroundResource(R.drawable.room_yellow_button_bg);
                    inviteButton.setTextColor(inviteButton.getContext().getResources().getColor(R.color.black));
                    // For ONLINE lists the button is hidden on the current user's own row and
                    // shown on the others.
                    if (inviteType == UserListType.ONLINE) {
                        if (user.getUid() == UserManager.getInstance()
                                .getCurrentUserId()) {
                            inviteButton.setVisibility(View.GONE);
                        } else {
                            inviteButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
