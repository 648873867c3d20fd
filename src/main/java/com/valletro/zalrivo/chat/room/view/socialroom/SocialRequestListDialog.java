/*
 * A bottom-sheet dialog that lists the users queued to apply for a seat and lets the current user
 * apply or cancel. Opening it through showRequestList sets the room and seat, then loads the apply
 * list from SocialRoomModel as LiveData observed with the given lifecycle owner. Each result fills
 * the adapter or shows an empty or error view, and it pushes the queue index into the binding and
 * RoomUserStatus. Tapping the title applies or, after confirmation, cancels, and every successful
 * operation triggers a fresh list load. Each load first detaches the previous LiveData observer,
 * and dismissing detaches both observers and clears the model.
 */
package com.valletro.zalrivo.chat.room.view.socialroom;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.SocialRoomModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.widget.dialog.ConfirmCenterDialog;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingBinding;
import com.xiaomi.gamecenter.sdk.UserInfoNameBinding;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public class SocialRequestListDialog extends AppCompatDialog {

    /**
     * Data binding for the dialog layout. Its loaded flag drives what a title tap does, and pageId
     * holds the user's queue index.
     */
    private RecyclerLoadingBinding binding;
    private LifecycleOwner lifecycleOwner;
    /**
     * One model per dialog instance; it is cleared on every dismiss and reused on the next show.
     */
    private SocialRoomModel model = new SocialRoomModel();
    private MAdapter adapter;
    /**
     * The list LiveData currently observed. At most one is attached at a time, so a stale reply
     * from an earlier load cannot overwrite a newer one.
     */
    private LiveData<DataResult<Seat.ApplyListRsp>> applyListData;
    private LiveData<DataResult<Seat.OperateRsp>> applyResultData;
    private long roomId;
    /**
     * Set by showRequestList and read by every list load and seat operation.
     */
    private long seatNo;
    private RequestListener requestListener;
    /**
     * Created on the first cancel tap and reused afterwards.
     */
    ConfirmCenterDialog confirmDialog;

    public SocialRequestListDialog(Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_social_requestlist, null, false);
        binding.setLifecycleOwner(lifecycleOwner);
        setContentView(binding.getRoot());
        setCancelable(true);

        // A dim amount of 0.6, a transparent decor with no padding and bottom gravity make the
        // dialog a full-width sheet pinned to the screen bottom.
        Window window = getWindow();
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        if (null != params) {
            // The height is fixed from a dimension resource rather than wrapping the list, so the
            // sheet keeps one size whether the list is empty or long.
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_1079);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        binding.loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading view replaces the list only when there are no rows yet; a retry with
                // existing rows refreshes them in place.
                if (adapter.getItemCount() == 0) {
                    binding.loadingView.showLoading();
                    binding.recyclerView.setVisibility(View.GONE);
                }
                // The title stays disabled until a list result arrives, so apply or cancel cannot
                // be sent while the queue state is unknown.
                binding.titleText.setClickable(false);
                if (applyListData != null) {
                    applyListData.removeObserver(applyListObserver);
                    applyListData = null;
                }
                applyListData = model.loadApplyList(roomId, seatNo, Constant.SeatApplyQueueType.SAQT_NORMAL);
                applyListData.observe(lifecycleOwner, applyListObserver);
            }
        });

        adapter = new MAdapter();
        // Forwards item events to the caller's listener. A chosen user also dismisses the dialog,
        // but only when a listener is set.
        adapter.itemListener = new RequestListener() {
            @Override
            public void onQueueEmpty() {
                if (requestListener != null) {
                    requestListener.onQueueEmpty();
                }
            }

            @Override
            public void onQueueIndexChanged(long queueIndex) {
                if (requestListener != null) {
                    requestListener.onQueueIndexChanged(queueIndex);
                }
            }

            @Override
            public void onUserSelected(User.UserInfo selectedUser) {
                if (requestListener != null) {
                    requestListener.onUserSelected(selectedUser);
                    dismiss();
                }
            }
        };
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Handles apply and cancel replies. A queue index above zero means the user is queued. For
        // example, index 3 sets pageId 3 and loaded true and reports onQueueIndexChanged(3), while
        // index 0 sets loaded false and reports onQueueEmpty. Either way the list is then reloaded
        // to show the new queue.
        applyResultObserver = new Observer<DataResult<Seat.OperateRsp>>() {
            @Override
            public void onChanged(DataResult<Seat.OperateRsp> result) {
                if (result.success) {
                    binding.setPageId(result.data.getQueueIndex());
                    binding.setLoaded(result.data.getQueueIndex() > 0);
                    if (requestListener != null) {
                        if (result.data.getQueueIndex() > 0) {
                            requestListener.onQueueIndexChanged(result.data.getQueueIndex());
                        } else {
                            requestListener.onQueueEmpty();
                        }
                    }
                    RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());

                    if (adapter.getItemCount() == 0) {
                        binding.loadingView.showLoading();
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                    binding.titleText.setClickable(false);
                    if (applyListData != null) {
                        applyListData.removeObserver(applyListObserver);
                        applyListData = null;
                    }
                    applyListData = model.loadApplyList(roomId, seatNo, Constant.SeatApplyQueueType.SAQT_NORMAL);
                    applyListData.observe(lifecycleOwner, applyListObserver);
                } else {
                    // A failed operation re-enables the title so the user can try again, and the
                    // server message is shown as a toast.
                    binding.titleText.setClickable(true);
                    ToastUtils.showToast(result.message);
                }
            }
        };
        // Fills the list from a load result. Success with no users shows an inflated empty view,
        // and otherwise the rows are replaced. Both cases update pageId, loaded and RoomUserStatus
        // from the returned queue index.
        applyListObserver = new Observer<DataResult<Seat.ApplyListRsp>>() {
            @Override
            public void onChanged(DataResult<Seat.ApplyListRsp> result) {
                if (result.success) {
                    if (result.data.getUserInfosList() == null || result.data.getUserInfosList().size() == 0) {
                        binding.loadingView.showEmpty(LayoutInflater.from(getContext()).inflate(R.layout.layout_binddate_dialog_request_empty, null));
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.titleText.setClickable(true);
                    } else {
                        binding.loadingView.dismiss();
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.titleText.setClickable(true);
                        adapter.changeDatas(result.data.getUserInfosList());
                    }
                    binding.setPageId(result.data.getQueueIndex());
                    binding.setLoaded(result.data.getQueueIndex() > 0);
                    RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                } else {
                    // On failure the error view takes over and the title stays disabled until a
                    // retry load succeeds.
                    binding.loadingView.showError();
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.titleText.setClickable(false);
                }
            }
        };

        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null loaded flag means no result has arrived yet, so taps are ignored. false
                // sends an apply request, and true asks for confirmation and then cancels.
                if (binding.getLoaded() != null) {
                    if (!binding.getLoaded()) {
                        // 申请上麦
                        binding.titleText.setClickable(false);
                        // The old result observer is detached first so the new operation's reply
                        // is handled only once.
                        if (applyResultData != null) {
                            applyResultData.removeObserver(applyResultObserver);
                        }
                        applyResultData = model.operateSeat(
                            roomId,
                            seatNo,
                            Constant.SeatAction.SA_APPLY, Constant.SeatApplyQueueType.SAQT_NORMAL,
                            null,
                            null);
                        applyResultData.observe(lifecycleOwner, applyResultObserver);
                    } else {
                        //取消上麦

                        View.OnClickListener cancelListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                binding.titleText.setClickable(false);
                                if (applyResultData != null) {
                                    applyResultData.removeObserver(applyResultObserver);
                                }
                                applyResultData = model.operateSeat(
                                    roomId,
                                    seatNo,
                                    Constant.SeatAction.SA_APPLY_CANCEL, Constant.SeatApplyQueueType.SAQT_NORMAL,
                                    null,
                                    null
                                );
                                applyResultData.observe(lifecycleOwner, applyResultObserver);
                                // The confirm dialog closes once the cancel request has been sent;
                                // the reply itself goes to applyResultObserver.
                                if (confirmDialog != null) {
                                    confirmDialog.dismiss();
                                }
                            }
                        };

                        if (confirmDialog == null) {
                            confirmDialog = new ConfirmCenterDialog(getContext());
                        }
                        confirmDialog.show("是否取消本次申请", "否", "是", cancelListener);
                    }


                }
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Before each open, the model's disposables are cleared, and then the list is
                // loaded using the roomId and seatNo just set by showRequestList.
                model.clearDisposables();

                if (adapter.getItemCount() == 0) {
                    binding.loadingView.showLoading();
                    binding.recyclerView.setVisibility(View.GONE);
                }
                binding.titleText.setClickable(false);
                if (applyListData != null) {
                    applyListData.removeObserver(applyListObserver);
                    applyListData = null;
                }
                applyListData = model.loadApplyList(roomId, seatNo, Constant.SeatApplyQueueType.SAQT_NORMAL);
                applyListData.observe(lifecycleOwner, applyListObserver);
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing clears the model and empties the adapter, so the next open starts
                // from the loading view because the item count is zero again.
                model.onCleared();
                adapter.changeDatas(null);

                if (applyListData != null) {
                    applyListData.removeObserver(applyListObserver);
                    applyListData = null;
                }
                if (applyResultData != null) {
                    applyResultData.removeObserver(applyResultObserver);
                    applyResultData = null;
                }
            }
        });
    }

    /**
     * The supported way to open the dialog: the room, seat and listener must be in place before
     * super.show fires onShow, which loads with them.
     */
    public final void showRequestList(long roomId, long seatNo, RequestListener listener) {
        this.roomId = roomId;
        this.seatNo = seatNo;
        requestListener = listener;
        super.show();
    }

    /**
     * Callbacks to the dialog's owner: the queue position after an apply, an empty queue after a
     * cancel, and a user picked from the list.
     */
    public interface RequestListener {
        void onQueueIndexChanged(long index);

        void onQueueEmpty();

        void onUserSelected(User.UserInfo selectedUser);
    }

    /**
     * Holds its own user list, and changeDatas replaces its contents. Each row's avatar tap
     * reports that row's user through itemListener.
     */
    static final class MAdapter extends RecyclerView.Adapter {
        RequestListener itemListener;
        List<User.UserInfo> users = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserInfoNameBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.layout_item_binddate_dialog_request, parent, false
            );
            // The row binding gets a lifecycle owner only when the parent's context is one;
            // otherwise it has none.
            if (parent.getContext() instanceof LifecycleOwner) {
                binding.setLifecycleOwner((LifecycleOwner) parent.getContext());
            }
            return new Viewholder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Viewholder viewholder = (Viewholder) holder;
            User.UserInfo userInfo = users.get(position);
            viewholder.binding.setPosition(position);
            viewholder.binding.setUserInfo(userInfo);
            viewholder.binding.avatarView.setImageURI(userInfo.getAvatar());
            viewholder.binding.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onUserSelected(userInfo);
                    }
                }
            });

            // The nobility medal and certificate picture default to empty strings when the user
            // lacks those messages, so the helper always receives non-null text.
            String nobility = "";
            if (userInfo.hasUserNobility() && userInfo.getUserNobility().hasNobilityInfo()) {
                nobility = userInfo.getUserNobility().getNobilityInfo().getNobilityMedal();
            }
            String certificatePic = "";
            if (userInfo.hasMarkCertificate()) {
                certificatePic = userInfo.getMarkCertificate().getPic();
            }

            // The name line is built from the user's level, the liang-number flag, the certificate
            // picture and the nobility medal.
            SpannableStringBuilder spannableStringBuilder = LevelTextHelper.INSTANCE.getCommonUserInfoString(
                "",
                userInfo.getLevel().getLevel(),
                userInfo.hasLiangNumber(),
                certificatePic,
                0,
                nobility
            );
            viewholder.binding.nameText.setText(spannableStringBuilder);
            // Forces the binding to apply now rather than on the next frame, so a recycled row
            // never briefly shows the previous user.
            viewholder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public class Viewholder extends RecyclerView.ViewHolder {
            public UserInfoNameBinding binding;

            public Viewholder(UserInfoNameBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        /**
         * Null or empty input clears the rows, and any other list's elements are copied into users
         * before a full refresh.
         */
        public void changeDatas(List<User.UserInfo> userList) {
            users.clear();
            if (userList != null && userList.size() > 0) {
                users.addAll(userList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both observers are assigned in the constructor. The click, show and retry listeners read
     * these fields only when they run, so those listeners always find them set.
     */
    private Observer<DataResult<Seat.ApplyListRsp>> applyListObserver;

    private Observer<DataResult<Seat.OperateRsp>> applyResultObserver;
}
