/*
 * Shows a bottom-anchored dialog that lists the users applying for one seat's order queue, and
 * lets the current user apply to that queue or leave it. showForSeat stores the room, seat, queue
 * type and callback, then shows the dialog. The show listener loads the apply list, and
 * applyListObserver switches between the loading, error, empty and list states. It also writes the
 * user's queue index into the binding and RoomUserStatus. Tapping the title sends an apply
 * request, or a cancel request after a confirmation; operateObserver reports the new index to the
 * listener and reloads the list. Dismissing clears the model, empties the adapter and detaches
 * both observers.
 */
package com.valletro.zalrivo.chat.room.view.orderroom;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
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
import com.valletro.zalrivo.chat.room.presenter.OrderRoomModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.widget.dialog.ConfirmCenterDialog;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import androidx.databinding.DataBindingUtil;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingExtBinding;
import com.xiaomi.gamecenter.sdk.UserInfoNameBinding;

import java.util.ArrayList;
import java.util.List;

public class OrderRequestListDialog extends AppCompatDialog {
    /**
     * Both LiveData sources are observed with this owner, so results are delivered only while the
     * owner is active.
     */
    private LifecycleOwner lifecycleOwner;
    private MAdapter adapter;
    private RecyclerLoadingExtBinding binding;
    private long roomId;
    private long seatIndex;
    /**
     * Picks SAQT_NORMAL when true and SAQT_PROVIDER when false, for every list load and seat
     * operation.
     */
    private boolean isNormalQueue = false;
    /**
     * May be null; every call through it is guarded.
     */
    private ApplyListener listener;

    /**
     * One model per dialog; pending work is cleared on each show and the model is cleared on
     * dismiss.
     */
    private OrderRoomModel orderRoomModel = new OrderRoomModel();

    /**
     * Before each reload the observer is removed from the previous LiveData, so only the newest
     * list request can update the views.
     */
    private LiveData<DataResult<Seat.ApplyListRsp>> applyListLiveData;
    private LiveData<DataResult<Seat.OperateRsp>> operateLiveData;
    /**
     * Created on the first cancel tap and reused afterwards.
     */
    ConfirmCenterDialog confirmDialog;

    private Observer<DataResult<Seat.OperateRsp>> operateObserver = new Observer<DataResult<Seat.OperateRsp>>() {
        @Override
        public void onChanged(DataResult<Seat.OperateRsp> result) {
            // On failure the title becomes clickable again so the user can retry; the list is left
            // as it was.
            if (!result.success) {
                binding.titleText.setClickable(true);
                ToastUtils.showToast(result.message);
            } else {
                // A queue index above zero means the user is still queued. For example, an apply
                // that returns 3 sets pageId 3, sets loaded to true and calls
                // onQueueIndexChanged(3). A cancel that returns 0 sets loaded to false and calls
                // onQueueCleared.
                binding.setPageId(result.data.getQueueIndex());
                binding.setLoaded(result.data.getQueueIndex() > 0);
                if (listener != null) {
                    if (result.data.getQueueIndex() > 0) {
                        listener.onQueueIndexChanged(result.data.getQueueIndex());
                    } else {
                        listener.onQueueCleared();
                    }
                }
                // Keeps the shared room status in step with the index the server returned.
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                // show the loading state only while the list is still empty
                if (adapter.getItemCount() == 0) {
                    binding.loadingView.showLoading();
                    binding.recyclerView.setVisibility(View.GONE);
                }
                // The title stays disabled until the reloaded list arrives. A successful list
                // result enables it again; a failed one leaves it disabled until retry.
                binding.titleText.setClickable(false);
                if (null != applyListLiveData) {
                    applyListLiveData.removeObserver(applyListObserver);
                    applyListLiveData = null;
                }
                applyListLiveData = orderRoomModel.loadApplyList(roomId, seatIndex, isNormalQueue ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER);
                applyListLiveData.observe(lifecycleOwner, applyListObserver);
            }
        }
    };

    /**
     * Handles every apply-list response: a failure shows the error view with retry, and an empty
     * result shows the empty layout. Otherwise the list is filled.
     */
    private Observer<DataResult<Seat.ApplyListRsp>> applyListObserver = new Observer<DataResult<Seat.ApplyListRsp>>() {
        @Override
        public void onChanged(DataResult<Seat.ApplyListRsp> result) {
            if (!result.success) {
                binding.loadingView.showError();
                binding.recyclerView.setVisibility(View.GONE);
                binding.titleText.setClickable(false);
            } else {
                // A null list and an empty list both lead to the empty view.
                if (null == result.data.getUserInfosList() || result.data.getUserInfosList().size() == 0) {
                    binding.loadingView.showEmpty(LayoutInflater.from(getContext()).inflate(R.layout.layout_binddate_dialog_request_empty, null));
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.titleText.setClickable(true);
                } else {
                    binding.loadingView.dismiss();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.titleText.setClickable(true);
                    adapter.setItems(result.data.getUserInfosList());
                }
                // The list response also carries the queue index, so the title's apply/cancel
                // state follows the server even when no seat operation was made.
                binding.setPageId(result.data.getQueueIndex());
                binding.setLoaded(result.data.getQueueIndex() > 0);
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
            }
        }
    };

    /**
     * Inflates the data-bound layout, sizes the window and wires all listeners. No data is loaded
     * here; loading starts only when the dialog is shown.
     */
    public OrderRequestListDialog(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_order_requestlist, null, false);
        binding.setLifecycleOwner(lifecycleOwner);
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        // Darkens the content behind the dialog to 60%.
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            // Height comes from a dimension resource; width spans the window and the dialog sits
            // at the bottom.
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_1079);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }

        // Retry repeats the same load sequence as onShow and a successful seat operation,
        // detaching the old request first.
        binding.loadingView.setRetryListener(v -> {
            if (adapter.getItemCount() == 0) {
                binding.loadingView.showLoading();
                binding.recyclerView.setVisibility(View.GONE);
            }
            binding.titleText.setClickable(false);
            if (null != applyListLiveData) {
                applyListLiveData.removeObserver(applyListObserver);
                applyListLiveData = null;
            }
            applyListLiveData = orderRoomModel.loadApplyList(roomId, seatIndex, isNormalQueue ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER);
            applyListLiveData.observe(lifecycleOwner, applyListObserver);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter = new MAdapter();
        // Reads the dialog's listener field at call time, so the callback passed to the latest
        // showForSeat is used.
        adapter.listener = new ApplyListener() {
            @Override
            public void onQueueIndexChanged(long queueIndex) {
                if (null != listener) {
                    listener.onQueueIndexChanged(queueIndex);
                }
            }

            @Override
            public void onQueueCleared() {
                if (null != listener) {
                    listener.onQueueCleared();
                }
            }

            @Override
            public void onUserSelected(User.UserInfo item) {
                // Selecting a user forwards it and closes the dialog, but only when a listener is
                // set; otherwise the tap does nothing.
                if (null != listener) {
                    listener.onUserSelected(item);
                    dismiss();
                }
            }
        };
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.imageView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.titleText.setOnClickListener(v -> {
            // Loaded stays null until the first queue index arrives, so taps before then only get
            // tracked. False means the user is not queued and the tap applies at once; true means
            // the user is queued and a confirmation comes before cancelling.
            if (binding.getLoaded() != null) {
                if (!binding.getLoaded()) {
                    binding.titleText.setClickable(false);
                    operateLiveData = orderRoomModel.operateSeat(roomId, seatIndex, Constant.SeatAction.SA_APPLY, isNormalQueue ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER, null, null);
                    // The title stays disabled until operateObserver handles the result.
                    operateLiveData.observe(lifecycleOwner, operateObserver);
                } else {
                    View.OnClickListener operate = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消申请
                            binding.titleText.setClickable(false);
                            operateLiveData = orderRoomModel.operateSeat(roomId, seatIndex, Constant.SeatAction.SA_APPLY_CANCEL, isNormalQueue ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER, null, null);
                            operateLiveData.observe(lifecycleOwner, operateObserver);

                            // Closes the confirmation after the cancel request has been sent.
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    };
                    // The same confirmation instance is reused for every cancel prompt.
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmCenterDialog(getContext());
                    }
                    // A new click handler is passed on each tap, so it always uses the current
                    // room, seat and queue type.
                    confirmDialog.show("是否取消本次申请", "否", "是", operate);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Drops pending model work before starting a fresh load.
                orderRoomModel.clearDisposables();
                binding.setVisible(isNormalQueue);
                // Dismiss always empties the adapter, so a new show starts in the loading state.
                if (adapter.getItemCount() == 0) {
                    binding.loadingView.showLoading();
                    binding.recyclerView.setVisibility(View.GONE);
                }
                binding.titleText.setClickable(false);
                if (null != applyListLiveData) {
                    applyListLiveData.removeObserver(applyListObserver);
                    applyListLiveData = null;
                }
                applyListLiveData = orderRoomModel.loadApplyList(roomId, seatIndex, isNormalQueue ? Constant.SeatApplyQueueType.SAQT_NORMAL : Constant.SeatApplyQueueType.SAQT_PROVIDER);
                applyListLiveData.observe(lifecycleOwner, applyListObserver);
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Empties the adapter and detaches both observers so a later showForSeat starts
                // clean, with no response from this session reaching the views.
                orderRoomModel.onCleared();
                adapter.setItems(null);
                if (null != applyListLiveData) {
                    applyListLiveData.removeObserver(applyListObserver);
                    applyListLiveData = null;
                }
                if (null != operateLiveData) {
                    operateLiveData.removeObserver(operateObserver);
                    operateLiveData = null;
                }
            }
        });
    }

    /**
     * The show listener reads these fields, so they are assigned before super.show() triggers it.
     */
    public final void showForSeat(long roomId, long seatIndex, boolean isNormalQueue, ApplyListener listener) {
        this.roomId = roomId;
        this.seatIndex = seatIndex;
        this.isNormalQueue = isNormalQueue;
        this.listener = listener;

        super.show();
    }

    /**
     * Single-type adapter over a private copy of the applicant list.
     */
    static final class MAdapter extends RecyclerView.Adapter {
        List<User.UserInfo> items = new ArrayList<>();
        ApplyListener listener;

        /**
         * A null or empty argument just clears the list; every call redraws all rows.
         */
        public void setItems(List<User.UserInfo> items) {
            this.items.clear();
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            UserInfoNameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_item_binddate_dialog_request, parent, false);
            // A lifecycle owner is given to the row binding only when the parent's context is one.
            if (parent.getContext() instanceof LifecycleOwner) {
                binding.setLifecycleOwner((LifecycleOwner) parent.getContext());
            }
            return new Viewholder(binding);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {
            Viewholder viewholder = (Viewholder) holder;
            User.UserInfo item = items.get(p);
            // Position and user are binding variables used by the row layout.
            viewholder.binding.setPosition(p);
            viewholder.binding.setUserInfo(item);
            viewholder.binding.avatarView.setImageURI(item.getAvatar());
            // Each bind replaces the click handler, so a recycled row reports the user it
            // currently shows.
            viewholder.binding.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserSelected(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Empty strings stand in when the user has no nobility info or mark certificate.
            String nobilityMedalUrl = "";
            if (item.hasUserNobility() && item.getUserNobility().hasNobilityInfo()) {
                nobilityMedalUrl = item.getUserNobility().getNobilityInfo().getNobilityMedal();
            }
            String markPicUrl = "";
            if (item.hasMarkCertificate()) {
                markPicUrl = item.getMarkCertificate().getPic();
            }

            // Builds the styled name line from the level, the hasLiangNumber flag, the mark
            // picture and the medal URL.
            SpannableStringBuilder levelString = LevelTextHelper.INSTANCE.getCommonUserInfoString("",
                    item.getLevel().getLevel(), item.hasLiangNumber(),
                    markPicUrl,
                    0, nobilityMedalUrl);
            viewholder.binding.nameText.setText(levelString);
            // Applies the bound variables now instead of on the next frame, so recycled rows don't
            // briefly show the previous user.
            viewholder.binding.executePendingBindings();
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Holds the row binding so onBindViewHolder can set its variables and views.
         */
        public class Viewholder extends RecyclerView.ViewHolder {
            public UserInfoNameBinding binding;

            public Viewholder(@NonNull UserInfoNameBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Queue index changes and clears come from seat-operation results; user selection comes from
     * avatar taps in the list.
     */
    public interface ApplyListener {
        void onQueueIndexChanged(long queueIndex);

        void onQueueCleared();

        void onUserSelected(User.UserInfo item);
    }
}
