/*
 * Shows a full-width bottom popup that lists a room's users, either as invite candidates or as
 * online users, and lets the viewer act on each row. `show` stores the seat queue type and seat
 * index, then `loadOnlineList` checks connectivity and asks `InviteListPresenter` for data after
 * making this window the presenter's view. Results come back through `onUsersLoaded` or
 * `onLoadFailed`; invisible users are filtered out and the rest go to `InviteListAdapter`. Row
 * taps reach `onInvite` or `onAvatarClick`, which send an invitation request or forward to
 * `callback`. Dismissing disposes pending requests and detaches the presenter view.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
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
import com.xiaomi.gamecenter.sdk.UserActionCallback;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class InviteListPopWindow extends PopupWindow implements UserListCallback {
    private Context context;
    private ListView listView;
    private LinearLayout popLayout;
    private PublicLoadLayout loadLayout;
    /**
     * Fixed at construction and passed to every list load and invitation request.
     */
    private long roomId;
    private long userId;

    private InviteListAdapter adapter;
    private InviteListPresenter presenter;


    /**
     * Holds in-flight invitation requests; it is null after a dismiss and is rebuilt on demand by
     * getCompositeDisposable.
     */
    private CompositeDisposable disposables;


    /**
     * May be null; row actions and avatar taps check it before use, so an unset callback makes
     * those taps do nothing beyond dismissing.
     */
    public UserActionCallback callback;
    public UserListType listType;
    /**
     * Replaced on every show call and passed to loadCandidates when the list type is INVITE.
     */
    private Constant.SeatApplyQueueType seatApplyQueueType = Constant.SeatApplyQueueType.SAQT_NORMAL;
    /**
     * Set by show and read when an invite button is tapped, so invitations use the seat index from
     * the latest show call.
     */
    private long seatIndex;

    public InviteListPopWindow(long roomId, long userId, UserListType listType) {
        this.listType = listType;
        // Uses the application context, not an activity, for inflation and resources.
        this.context = ConfigUtil.application;
        loadLayout = PublicLoadLayout.createPage(context, R.layout.invite_list_pop_window, true);
        setContentView(loadLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the sum of two dimension resources, not wrap-content.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_1200) + context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_160));

        // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent drawable, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.roomId = roomId;
        this.userId = userId;
        TextView title = loadLayout.findViewById(R.id.title_tv);
        // The title is the only header difference between the two list types.
        title.setText(listType == UserListType.INVITE ? R.string.invite_list : R.string.online_user_list);
        listView = loadLayout.findViewById(R.id.invite_list);
        presenter = new InviteListPresenter();
        popLayout = loadLayout.findViewById(R.id.invite_pop_layout);
        if (adapter == null) {
            adapter = new InviteListAdapter(context, listType);
            // Row actions branch on listType: INVITE sends a server invitation, any other type
            // hands the user to callback.
            adapter.listener = new InviteListAdapter.UserActionListener() {

                @Override
                public void onInvite(User.UserInfo user) {
                    if (InviteListPopWindow.this.listType == UserListType.INVITE) {
                        // The request carries the room, the inviting user, the chosen user's uid
                        // and the current seat index; its result is tied to the composite so a
                        // dismiss cancels it.
                        RxUtil.subscribe(InviteListPresenter.initInvitation(InviteListPopWindow.this.roomId,
                                InviteListPopWindow.this.userId, user.getUid(), seatIndex),
                                new SimpleNetObserver<Seat.InitInvitationRsp>(getCompositeDisposable()) {
                                    @Override
                                    public void onSuccess(Seat.InitInvitationRsp o) {
                                        if (null != adapter) {
                                            // Adding the uid to the adapter's invited set and
                                            // refreshing re-renders that row as invited and
                                            // non-clickable until the next setUsers clears the
                                            // set.
                                            InviteListAdapter.invitedUids.add(user.getUid());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public int extractCode(Seat.InitInvitationRsp o) {
                                        return o.getRetCode();
                                    }

                                    @Override
                                    public void onFailure(int code, String errorMsg) {
                                        ToastUtils.showToast(errorMsg);
                                    }

                                    @Override
                                    public void onException(Throwable e) {
                                        // Network exceptions show a fixed toast instead of the
                                        // server message.
                                        ToastUtils.showToast("网络异常");
                                    }

                                    @Override
                                    public String getCustomMessage(int retCode) {
                                        // Only this return code gets a custom message; every other
                                        // code returns null here.
                                        if (retCode == 1003) {
                                            return "此阶段不能邀请";
                                        }
                                        return null;
                                    }
                                });
                    } else if(callback != null){
                        callback.onUserActionSelected(InviteListPopWindow.this.listType, user);
                    }
                }

                @Override
                public void onAvatarClick(User.UserInfo user) {
                    if(callback != null) {
                        callback.onUserSelected(user);
                    }
                    // Dismisses even when callback is null.
                    dismiss();
                }

            };
            listView.setAdapter(adapter);
        }

        // Tapping the outer layout closes the popup.
        popLayout.setOnClickListener((view) -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Disposing here stops pending invitations from updating the adapter after close, and
        // clearing presenter.view keeps late load results from reaching this window; setting
        // disposables to null makes the next invitation create a fresh composite.
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 清除掉disposable
                if (disposables != null) {
                    try {
                        disposables.dispose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    disposables = null;
                }
                //清除掉presenter的 view
                if (presenter != null) {
                    presenter.view = null;
                }
            }
        });

    }

    // Created lazily because onDismiss drops it
    private CompositeDisposable getCompositeDisposable() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    /**
     * Both error overlays are cleared first so a retry starts from a clean state; offline, the
     * list is emptied and a network error with a retry action is shown instead of calling the
     * presenter.
     */
    private void loadOnlineList(long roomId, long uid) {
        loadLayout.dataErrorGone();
        loadLayout.networkError(false, null);
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            adapter.setUsers(new ArrayList<User.UserInfo>());
            loadLayout.networkError(true, () -> {
                retryLoad(roomId, uid);
            });
        } else {
            // Must be reassigned on every load because onDismiss sets it to null.
            presenter.view = this;
            if (listType == UserListType.INVITE) {
                // Invite candidates depend on the seat queue type; the online list needs only room
                // and user.
                presenter.loadCandidates(roomId, uid, seatApplyQueueType);
            } else {
                presenter.loadOnlineUserList(roomId, uid);
            }
        }
    }


    /**
     * Retries reuse the same load path, including the connectivity check.
     */
    private void retryLoad(long roomId, long userId) {
        loadOnlineList(roomId, userId);
    }

    /**
     * Acts as a toggle: if the popup is already showing it is dismissed and nothing is loaded;
     * otherwise loading starts before the popup appears.
     */
    public void show(View root, Constant.SeatApplyQueueType queueType, long seatIndex) {
        this.seatApplyQueueType = queueType;
        this.seatIndex = seatIndex;
        if (!isShowing()) {
            loadOnlineList(roomId, userId);
            showAtLocation(root, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onUsersLoaded(List<User.UserInfo> users) {
        // Presenter results are processed on the background executor.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty result shows the empty-list image and text and clears the
                // adapter.
                if (CommonUtils.isEmpty(users)) {
                    loadLayout.dataError(true, ConfigUtil.application.getResources().getString(R.string.invite_list_is_null), R.drawable.invite_empty);
                    adapter.setUsers(new ArrayList<>());
                } else {
                    Observable.fromIterable(users)
                            .filter((Predicate<User.UserInfo>) userInfo -> {
                                // A user is kept when the invisible flag is absent or false; for
                                // example, three users with one marked invisible leave two rows,
                                // and if every user is invisible the same empty state as for empty
                                // input is shown.
                                if (!userInfo.hasInvisible() || !userInfo.getInvisible()) // 过滤掉隐身的
                                    return true;
                                return false;
                            })
                            .toList(16)
                            .subscribe((Consumer<List<User.UserInfo>>) userInfos -> {
                                if (CommonUtils.isEmpty(userInfos)) {
                                    loadLayout.dataError(true, ConfigUtil.application.getResources().getString(R.string.invite_list_is_null), R.drawable.invite_empty);
                                    adapter.setUsers(new ArrayList<>());
                                } else {
                                    adapter.setUsers(userInfos);
                                }
                            });
                }
            }
        });

    }

    @Override
    public void onLoadFailed(Exception ex) {
        // The failure message is logged, the list is cleared and a network error with retry is
        // shown, retrying with the roomId and userId stored at construction.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogInfo.log(ex.getMessage());
                adapter.setUsers(new ArrayList<User.UserInfo>());
                loadLayout.networkError(true, () -> {
                    retryLoad(roomId, userId);
                });
            }
        });

    }

    static class InviteListAdapter extends BaseAdapter {

        private List<User.UserInfo> users;

        /**
         * Static, so the invited marks are shared by every adapter instance and cleared whenever
         * any adapter's setUsers runs.
         */
        private static ArrayList<Long> invitedUids = new ArrayList();

        private LayoutInflater inflater;

        private UserListType listType;

        public InviteListAdapter(Context context, UserListType listType) {
            this.inflater = LayoutInflater.from(context);
            this.listType = listType;
        }

        /**
         * Replacing the list also forgets all invited marks.
         */
        public void setUsers(List<User.UserInfo> users) {
            this.users = users;
            invitedUids.clear();
            notifyDataSetChanged();
        }

        UserActionListener listener;

        static class ViewHolder {
            TextView nameView;
            DraweeTextView userInfoView;
            TextView inviteButton;
            AvatarView avatarView;
            User.UserInfo user;
            UserActionListener listener;

            /**
             * The click listeners are attached once per inflated row and read user and listener
             * when clicked, so a recycled row acts on whichever user getView bound last.
             */
            public ViewHolder(View root) {
                this.avatarView = root.findViewById(R.id.invite_head_view);
                this.inviteButton = root.findViewById(R.id.invite_btn);
                this.userInfoView = root.findViewById(R.id.dtv_user_info);
                this.nameView = root.findViewById(R.id.invite_name);
                this.inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onInvite(user);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                this.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAvatarClick(user);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        @Override
        public int getCount() {
            // Before the first load users is null, giving zero rows.
            return users != null ? users.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.invite_list_item, parent, false);
                convertView.setTag(viewHolder = new ViewHolder(convertView));
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            User.UserInfo user = users.get(position);
            UserActionListener listener = this.listener;
            UserListType type = this.listType;
            // Rebinding the user and listener is required on every call because convertView may be
            // a recycled row from another position.
            viewHolder.user = user;
            viewHolder.listener = listener;

            // An invited user gets the invited label, a non-clickable button and muted styling
            // regardless of list type.
            if (invitedUids.contains(user.getUid())) {
                viewHolder.inviteButton.setText(R.string.invited);
                viewHolder.inviteButton.setClickable(false);
                viewHolder.inviteButton.setBackgroundResource(R.drawable.shape_corner_42_solid_ffd55b_stroke_black_6);
                viewHolder.inviteButton.setTextColor(viewHolder.inviteButton.getContext().getResources().getColor(R.color.color_black_p40));
            } else {
                // INVITE rows read invite; all other types read reward.
                if (type == UserListType.INVITE) {
                    viewHolder.inviteButton.setText(R.string.invite);
                } else {
                    viewHolder.inviteButton.setText(R.string.reward);
                }
                viewHolder.inviteButton.setClickable(true);
                viewHolder.inviteButton.setBackgroundResource(R.drawable.room_yellow_button_bg);
                viewHolder.inviteButton.setTextColor(viewHolder.inviteButton.getContext().getResources().getColor(R.color.black));
                // In the ONLINE list the current user's own row hides the button; the else branch
                // restores visibility because recycled rows may carry a hidden button.
                if (type == UserListType.ONLINE) {
                    if (user.getUid() == UserManager.getInstance().getCurrentUserId()) {
                        viewHolder.inviteButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.inviteButton.setVisibility(View.VISIBLE);
                    }
                }

            }
            viewHolder.avatarView.setImageURI(user.getAvatar());
            viewHolder.nameView.setText(user.getNickname());
            // Both badge values default to empty strings when the user lacks the nobility info or
            // certificate.
            String nobilityMedal = "";
            if (user.hasUserNobility() && user.getUserNobility().hasNobilityInfo()) {
                nobilityMedal = user.getUserNobility().getNobilityInfo().getNobilityMedal();
            }
            String twodsnum = "";
            if (user.hasMarkCertificate()) {
                twodsnum = user.getMarkCertificate().getPic();
            }

            // The info line combines the user's level, whether they have a liang number, the
            // certificate picture and the nobility medal into one styled text.
            SpannableStringBuilder builder = LevelTextHelper.INSTANCE.getCommonUserInfoString("", user.getLevel().getLevel(), user.hasLiangNumber(), twodsnum, 0, nobilityMedal);
            viewHolder.userInfoView.setText(builder);
            return convertView;
        }

        /**
         * Implemented by the popup; onInvite serves as the action for both invite and reward
         * buttons.
         */
        interface UserActionListener {
            void onInvite(User.UserInfo uid);

            void onAvatarClick(User.UserInfo user);
        }
    }
}
