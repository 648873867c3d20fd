/*
 * A bottom-anchored dialog shows the current room's seat apply list and lets the viewer join or
 * leave their own queue. Each show, and each retry from the loading view, reloads the list through
 * the model's loadApplyList and swaps the observed LiveData so only the newest request feeds the
 * view. Tapping the title sends an apply request directly, or an apply-cancel after a confirmation
 * dialog. A successful result updates the binding's page id and loaded flag, the shared
 * RoomUserStatus index and the caller's listener, then reloads the list. showRequests sets room,
 * seat, queue side and listener before showing, and dismissing clears the rows and detaches both
 * observers.
 */
package com.valletro.zalrivo.chat.room.view.binddateroom;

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
import com.valletro.zalrivo.chat.room.presenter.BindDateRoomModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.widget.dialog.ConfirmCenterDialog;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import androidx.databinding.DataBindingUtil;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingBinding;
import com.xiaomi.gamecenter.sdk.UserInfoNameBinding;

import java.util.ArrayList;
import java.util.List;

//连麦请求列表
public class BindDateRequestListDialog extends AppCompatDialog {


    /**
     * All LiveData here is observed with this owner, so deliveries stop once it is destroyed; it
     * is also the binding's owner.
     */
    private LifecycleOwner lifecycleOwner;

    private BindDateRoomModel model = new BindDateRoomModel();
    /**
     * Hold the LiveData currently observed so the next request can detach the observer from the
     * old one; null when nothing is pending.
     */
    private LiveData<DataResult<Seat.OperateRsp>> operateLiveData;
    private LiveData<DataResult<Seat.ApplyListRsp>> applyListLiveData;
    private RecyclerLoadingBinding binding;
    private MAdapter adapter;

    /**
     * Observers are created once and reused so that removeObserver matches the instance that was
     * attached.
     */
    private Observer<DataResult<Seat.OperateRsp>> operateObserver;
    private Observer<DataResult<Seat.ApplyListRsp>> applyListObserver;

    /**
     * Set by showRequests; isManQueue only picks SAQT_MAN or SAQT_WOMAN for apply and cancel,
     * while the list always loads SAQT_CURR_ROOM_ALL.
     */
    private long roomId;
    private long seatId;
    private boolean isManQueue;

    private RequestActionListener listener;
    /**
     * Created on the first cancel tap and reused for later ones.
     */
    ConfirmCenterDialog confirmDialog;

    /**
     * Implemented by the caller and also by the wrapper the adapter reports to.
     */
    public interface RequestActionListener {
        void onUserClicked(User.UserInfo userInfo);

        void onQueueIndexChanged(long queueIndex);

        void onQueueCleared();
    }

    public BindDateRequestListDialog(Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        // Inflated with no parent and not attached; the dialog size comes from the window
        // attributes set below.
        binding = (RecyclerLoadingBinding) DataBindingUtil
                .inflate(LayoutInflater.from(getContext()), R.layout.dialog_binddate_requestlist, null,
                        false);
        binding.setLifecycleOwner(lifecycleOwner);
        setContentView(binding.getRoot());
        setCancelable(true);

        Window window = getWindow();
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            // Height is fixed from a dimension resource and width fills the screen, so the sheet
            // sits at the bottom with a 0.6 dim behind it.
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_1079);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        // Same reload steps as the show listener; the loading placeholder replaces the list only
        // when there are no rows yet, so a refresh over existing rows keeps them visible.
        binding.loadingView.setRetryListener(v -> {
            if (adapter.getItemCount() == 0) {
                binding.loadingView.showLoading();
                binding.recyclerView.setVisibility(View.GONE);
            }
            // The title stays disabled while the list request runs; only a successful list
            // response enables it again.
            binding.titleText.setClickable(false);
            // Detaching the old LiveData first keeps a late response from an earlier request from
            // overwriting the newer one.
            if (applyListLiveData != null) {
                applyListLiveData.removeObserver(applyListObserver);
                applyListLiveData = null;
            }
            applyListLiveData = model.loadApplyList(roomId, seatId, Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL);
            applyListLiveData.observe(this.lifecycleOwner, applyListObserver);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter = new MAdapter();
        // Row clicks reach the caller only if it supplied a listener, and in that case the dialog
        // also closes.
        adapter.listener = new RequestActionListener() {
            @Override
            public void onUserClicked(User.UserInfo userInfo) {
                if (BindDateRequestListDialog.this.listener != null) {
                    BindDateRequestListDialog.this.listener.onUserClicked(userInfo);
                    dismiss();
                }
            }

            @Override
            public void onQueueIndexChanged(long queueIndex) {
                if (BindDateRequestListDialog.this.listener != null) {
                    BindDateRequestListDialog.this.listener.onQueueIndexChanged(queueIndex);
                }
            }

            @Override
            public void onQueueCleared() {
                if (BindDateRequestListDialog.this.listener != null) {
                    BindDateRequestListDialog.this.listener.onQueueCleared();
                }
            }
        };
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A queue index above zero means the viewer is in a queue, and setLoaded mirrors that to
        // choose the title's action. For example, index 3 gives loaded true and
        // onQueueIndexChanged(3), and index 0 gives loaded false and onQueueCleared.
        operateObserver = result -> {
            if (result.success) {
                binding.setPageId(result.data.getQueueIndex());
                binding.setLoaded(result.data.getQueueIndex() > 0);
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
                if (listener != null) {
                    if (result.data.getQueueIndex() > 0) {
                        listener.onQueueIndexChanged(result.data.getQueueIndex());
                    } else {
                        listener.onQueueCleared();
                    }
                }
                // After a successful apply or cancel, the list is reloaded so the viewer's new
                // position shows up.
                if (adapter.getItemCount() == 0) {
                    binding.loadingView.showLoading();
                    binding.recyclerView.setVisibility(View.GONE);
                }
                binding.titleText.setClickable(false);
                if (applyListLiveData != null) {
                    applyListLiveData.removeObserver(applyListObserver);
                    applyListLiveData = null;
                }
                applyListLiveData = model.loadApplyList(roomId, seatId, Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL);
                applyListLiveData.observe(this.lifecycleOwner, applyListObserver);
            } else {
                // On failure, the title is enabled again so the user can retry, and the server
                // message is shown.
                binding.titleText.setClickable(true);
                ToastUtils.showToast(result.message);
            }

        };
        // A null or empty user list shows the empty layout instead of the rows. Either way the
        // queue index from this response updates the loaded flag and RoomUserStatus, so the title
        // reflects server state even without an operate call.
        applyListObserver = result -> {
            if (result.success) {
                if (result.data.getUserInfosList() == null || result.data.getUserInfosList().size() == 0) {
                    binding.loadingView.showEmpty(LayoutInflater.from(getContext()).inflate(R.layout.layout_binddate_dialog_request_empty, null));
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.titleText.setClickable(true);
                } else {
                    binding.loadingView.dismiss();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.titleText.setClickable(true);
                    adapter.setItems(result.data.getUserInfosList());
                }
                binding.setPageId(result.data.getQueueIndex());
                binding.setLoaded(result.data.getQueueIndex() > 0);
                RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
            } else {
                // On error, the loading view shows its retry state and the title stays disabled
                // until a reload succeeds.
                binding.loadingView.showError();
                binding.recyclerView.setVisibility(View.GONE);
                binding.titleText.setClickable(false);
            }
        };

        binding.imageView.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // getLoaded is null until the first successful response sets it, so until then a tap only
        // records the click. When it is false the tap applies, and when it is true it asks for
        // confirmation before cancelling.
        binding.titleText.setOnClickListener(view -> {
            if (binding.getLoaded() != null) {
                if (!binding.getLoaded()) {
                    binding.titleText.setClickable(false);
                    if (operateLiveData != null) {
                        operateLiveData.removeObserver(operateObserver);
                    }
                    operateLiveData = model.operateSeat(roomId, seatId, Constant.SeatAction.SA_APPLY, isManQueue ? Constant.SeatApplyQueueType.SAQT_MAN : Constant.SeatApplyQueueType.SAQT_WOMAN, null, null);
                    operateLiveData.observe(lifecycleOwner, operateObserver);
                } else {
                    // This listener is handed to the confirm dialog; it sends SA_APPLY_CANCEL for
                    // the same queue side and closes the confirm dialog.
                    View.OnClickListener clickListener = v -> {
                        binding.titleText.setClickable(false);
                        operateLiveData = model.operateSeat(roomId, seatId, Constant.SeatAction.SA_APPLY_CANCEL, isManQueue ? Constant.SeatApplyQueueType.SAQT_MAN : Constant.SeatApplyQueueType.SAQT_WOMAN, null, null);
                        operateLiveData.observe(lifecycleOwner, operateObserver);
                        if(confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    };
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmCenterDialog(getContext());
                    }
                    confirmDialog.show("是否取消本次申请", "否", "是", clickListener);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Runs after showRequests has stored roomId and seatId, which the load request reads.
        setOnShowListener(dialogInterface -> {
            if (adapter.getItemCount() == 0) {
                binding.loadingView.showLoading();
                binding.recyclerView.setVisibility(View.GONE);
            }
            binding.titleText.setClickable(false);
            if (applyListLiveData != null) {
                applyListLiveData.removeObserver(applyListObserver);
                applyListLiveData = null;
            }
            applyListLiveData = model.loadApplyList(roomId, seatId, Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL);
            applyListLiveData.observe(this.lifecycleOwner, applyListObserver);
        });

        // Clearing the rows makes the next show start from the loading placeholder, because the
        // adapter is empty again.
        setOnDismissListener(dialogInterface -> {
            adapter.setItems(null);
            if (applyListLiveData != null) {
                applyListLiveData.removeObserver(applyListObserver);
                applyListLiveData = null;
            }
            if (operateLiveData != null) {
                operateLiveData.removeObserver(operateObserver);
                operateLiveData = null;
            }
        });

    }

    /**
     * Fields are assigned before super.show() because the show listener immediately uses them to
     * load the list.
     */
    public final void showRequests(long roomId, long seatId, boolean isManQueue, RequestActionListener listener) {
        this.roomId = roomId;
        this.seatId = seatId;
        this.isManQueue = isManQueue;
        this.listener = listener;
        super.show();
    }

    /**
     * Keeps its own list of users and reports avatar taps to its listener.
     */
    static final class MAdapter extends RecyclerView.Adapter<MAdapter.Viewholder> {

        /**
         * Never null; setItems empties it and then adds the new entries.
         */
        List<User.UserInfo> items = new ArrayList<>();
        RequestActionListener listener;


        @NonNull
        @Override
        public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            UserInfoNameBinding binding = (UserInfoNameBinding) DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_item_binddate_dialog_request, parent,
                            false);
            // A row binding gets a lifecycle owner only when the parent's context is one;
            // otherwise it has none.
            if (parent.getContext() instanceof LifecycleOwner) {
                binding.setLifecycleOwner((LifecycleOwner) parent.getContext());
            }
            return new Viewholder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Viewholder holder, int position) {
            User.UserInfo item = items.get(position);
            holder.binding.setPosition(position);
            holder.binding.setUserInfo(item);
            holder.binding.avatarView.setImageURI(item.getAvatar());
            // The click handler captures this position's user, and rebinding a recycled row
            // replaces it with the new user.
            holder.binding.avatarView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onUserClicked(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // The medal and mark stay empty strings when the protobuf lacks those fields, then go
            // with the level and hasLiangNumber into the name text.
            String nobilityMedal = "";
            if (item.hasUserNobility() && item.getUserNobility().hasNobilityInfo()) {
                nobilityMedal = item.getUserNobility().getNobilityInfo().getNobilityMedal();
            }
            String mark = "";
            if (item.hasMarkCertificate()) {
                mark = item.getMarkCertificate().getPic();
            }
            SpannableStringBuilder commonUserInfoString = LevelTextHelper.INSTANCE.getCommonUserInfoString("", item.getLevel().getLevel(), item.hasLiangNumber(), mark, 0, nobilityMedal);
            holder.binding.nameText.setText(commonUserInfoString);
            // Applies pending binding values now, so a recycled row never shows the previous
            // user's data.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Passing null or an empty list just clears the rows, and either way the whole list is
         * redrawn.
         */
        public void setItems(List<User.UserInfo> newItems) {
            items.clear();
            if (newItems != null && newItems.size() > 0) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        /**
         * Keeps the row binding so onBindViewHolder can reach its views.
         */
        public class Viewholder extends RecyclerView.ViewHolder {
            public Viewholder(UserInfoNameBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public UserInfoNameBinding binding;
        }
    }
}
