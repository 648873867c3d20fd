/*
 * Shows a bottom dialog listing the users queued for a seat and lets the current user join or
 * leave that queue. Showing the dialog triggers a list request, and the LiveData result picks one
 * of three states: empty, list or error. The result's queue index also sets the binding's loaded
 * flag. Clicking the title either applies, or asks for confirmation and then cancels, depending on
 * that flag. Each operate result notifies the callback, stores the index in RoomUserStatus and
 * reloads the list. Dismissing the dialog clears the model, the adapter and both observers, and
 * showForSeat must supply the ids before each show.
 */
package com.valletro.zalrivo.chat.room.view.broadcastroom;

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

import com.zalrivo.model.pb.Constant.SeatAction;
import com.zalrivo.model.pb.Constant.SeatApplyQueueType;
import com.zalrivo.model.pb.Seat.ApplyListRsp;
import com.zalrivo.model.pb.Seat.OperateRsp;
import com.zalrivo.model.pb.User.UserInfo;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.OrderRoomModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.widget.dialog.ConfirmCenterDialog;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.RecyclerLoadingAltBinding;
import com.xiaomi.gamecenter.sdk.UserInfoNameBinding;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 常规：排麦中列表、点击服务器无用户在麦位上排麦
 */
public class BroadcastRequestListDialog extends AppCompatDialog {

  /**
   * One model serves every show and dismiss cycle: its disposables are cleared on show and
   * onCleared is called on dismiss.
   */
  private OrderRoomModel                      orderRoomModel = new OrderRoomModel();
  private ApplyActionListener                 callback;
  private RecyclerLoadingAltBinding                                 binding;
  private MAdapter                            adapter;
  private long                                roomId;
  private long                                seatIndex;
  private Observer<DataResult<OperateRsp>>    operateObserver;
  private Observer<DataResult<ApplyListRsp>> applyListObserver;
  /**
   * Both LiveData references are kept so that the previous request's observer can be removed
   * before a new request starts and when the dialog is dismissed.
   */
  private LiveData<DataResult<OperateRsp>>    operateResult;
  private LiveData<DataResult<ApplyListRsp>> applyListResult;
  ConfirmCenterDialog confirmDialog;
  private LifecycleOwner lifecycleOwner;

  public BroadcastRequestListDialog(Context context , LifecycleOwner lifecycleOwner) {
    super(context);
    this.lifecycleOwner = lifecycleOwner;
    binding = (RecyclerLoadingAltBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()) , R.layout.dialog_broadcast_requestlist , null , false);
    binding.setLifecycleOwner(lifecycleOwner);
    setContentView(binding.getRoot());
    setCancelable(true);
    // 居底，宽布满屏幕宽
    Window window = this.getWindow();
    window.setDimAmount(0.6f);
    window.getDecorView().setBackgroundResource(R.color.transparent);
    window.getDecorView().setPadding(0 , 0 , 0 , 0);
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = window.getAttributes();
    if (lp != null) {
      // The height comes from a fixed dimension resource, while the width fills the screen.
      lp.height =
          getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_1079);
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.gravity = Gravity.BOTTOM;
      window.setAttributes(lp);
    }
    // Retrying from the error view repeats the list request for the stored room and seat.
    binding.loadingView.setRetryListener(v -> {
      refreshApplyList();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    adapter = new MAdapter();
    // Forwards adapter events to the caller's listener. A row selection also closes the dialog,
    // but only when a listener is set.
    adapter.callback = new ApplyActionListener() {
      @Override
      public void onApplyCancelled() {
        if (callback != null) {
          callback.onApplyCancelled();
        }
      }

      @Override
      public void onQueueIndexChanged(final long queueIndex) {
        if (callback != null) {
          callback.onQueueIndexChanged(queueIndex);
        }
      }

      @Override
      public void onUserSelected(final UserInfo userInfo) {
        if (callback != null) {
          callback.onUserSelected(userInfo);
          dismiss();
        }
      }
    };
    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Handles both apply and cancel responses. A queue index of 3 marks the user as queued and
    // reports 3 to the listener, while 0 reports a cancellation.
    operateObserver = (DataResult<OperateRsp> result) -> {
      if (result.success) {
        binding.setPageId(result.data.getQueueIndex());
        // A queue index above zero means the user is queued; zero or below is treated as not
        // queued, which the click handler reads back through binding.getLoaded().
        binding.setLoaded(result.data.getQueueIndex() > 0L);
        if (callback != null) {
          if (result.data.getQueueIndex() > 0L) {
            callback.onQueueIndexChanged(result.data.getQueueIndex());
          } else {
            callback.onApplyCancelled();
          }
        }
        RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
        // 刷新申请列表
        refreshApplyList();
      } else {
        // A failed request re-enables the title, which the cancel path disabled before sending.
        binding.titleText.setClickable(true);
        ToastUtils.showToast(result.message);
      }
    };
    applyListObserver = (DataResult<ApplyListRsp> result) -> {
      if (result.success) {
        // An empty or null user list shows the empty view. The queue index is still applied below,
        // so the title can offer to apply.
        if (result.data.getUserInfosList() == null || result.data.getUserInfosList().size() == 0) {
          showApplyEmpty();
        } else {
          showApplyList();
          adapter.setItems(result.data.getUserInfosList());
        }
        binding.setPageId(result.data.getQueueIndex());
        binding.setLoaded(result.data.getQueueIndex() > 0L);
        RoomUserStatus.INSTANCE.updateRequestApplyIndex(result.data.getQueueIndex());
      } else {
        showApplyError();
      }
    };
    binding.imageView.setOnClickListener(v -> {
      dismiss();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    binding.titleText.setOnClickListener(v -> {
      // The loaded flag stays null until the first successful list result, so title clicks before
      // then are ignored.
      if (binding.getLoaded() != null) {
        if (!binding.getLoaded()) {
          // The apply path does not disable the title itself; the refresh started by a successful
          // response disables it until the new list arrives.
          operateResult = orderRoomModel.operateSeat(roomId , seatIndex , SeatAction.SA_APPLY ,
              SeatApplyQueueType.SAQT_NORMAL , null , null);
          operateResult.observe(lifecycleOwner , operateObserver);
        } else {
          // The cancel request is sent only after the user confirms in the centre dialog.
          final View.OnClickListener cancelListener = v1 -> {
            binding.titleText.setClickable(false);
            operateResult = orderRoomModel.operateSeat(roomId , seatIndex , SeatAction.SA_APPLY_CANCEL ,
                SeatApplyQueueType.SAQT_NORMAL , null , null);
            operateResult.observe(lifecycleOwner , operateObserver);
            if(confirmDialog != null){
              confirmDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
          };
          // The confirmation dialog is created once and then reused for every later cancel prompt.
          if (confirmDialog == null) {
            confirmDialog = new ConfirmCenterDialog(getContext());
          }
          confirmDialog.show("是否取消本次申请" , "否" , "是" , cancelListener);
        }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    // Disposables are cleared before each list load so that requests left from an earlier showing
    // do not carry over.
    setOnShowListener(d -> {
      orderRoomModel.clearDisposables();
      refreshApplyList();
    });
    // Clearing the items makes the next refresh show the loading view again. Removing the
    // observers keeps late responses from updating a closed dialog.
    setOnDismissListener(d -> {
      orderRoomModel.onCleared();
      adapter.setItems(null);
      if (applyListResult != null) {
        applyListResult.removeObserver(applyListObserver);
        applyListResult = null;
      }
      if (operateResult != null) {
        operateResult.removeObserver(operateObserver);
        operateResult = null;
      }
    });
  }

  /**
   * The ids and callback are stored before super.show(), because the show listener starts the list
   * request that reads them.
   */
  public final void showForSeat(final long roomId , final long seatIndex ,
      final ApplyActionListener callback) {
    this.roomId = roomId;
    this.seatIndex = seatIndex;
    this.callback = callback;
    super.show();
  }

  // 刷新申请列表
  private void refreshApplyList() {
    // The loading view appears only while the adapter is empty, so a refresh after an operation
    // keeps the current rows on screen.
    if (adapter.getItemCount() == 0) {
      binding.loadingView.showLoading();
      binding.recyclerView.setVisibility(View.GONE);
    }
    // The title stays unclickable until a list result arrives: the empty and list states re-enable
    // it, and the error state leaves it disabled.
    binding.titleText.setClickable(false);
    // The previous observer is removed first; otherwise two pending results could each update the
    // view.
    if (applyListResult != null) {
      applyListResult.removeObserver(applyListObserver);
      applyListResult = null;
    }
    applyListResult =
        orderRoomModel.loadApplyList(roomId , seatIndex , SeatApplyQueueType.SAQT_NORMAL);
    applyListResult.observe(lifecycleOwner , applyListObserver);
  }

  private void showApplyEmpty() {
    binding.loadingView.showEmpty(LayoutInflater.from(getContext())
        .inflate(R.layout.layout_binddate_dialog_request_empty, null));
    binding.titleText.setVisibility(View.VISIBLE);
    binding.recyclerView.setVisibility(View.GONE);
    binding.titleText.setClickable(true);
  }

  private void showApplyList() {
    binding.loadingView.dismiss();
    binding.titleText.setVisibility(View.VISIBLE);
    binding.recyclerView.setVisibility(View.VISIBLE);
    binding.titleText.setClickable(true);
  }

  /**
   * The title is hidden in the error state, so applying is possible only after a successful
   * reload.
   */
  private void showApplyError() {
    binding.loadingView.showError();
    binding.titleText.setVisibility(View.GONE);
    binding.recyclerView.setVisibility(View.GONE);
    binding.titleText.setClickable(false);
  }

  /**
   * Receives queue changes, cancellations and row selections; the dialog forwards these only while
   * a listener is set.
   */
  public interface ApplyActionListener {

    void onQueueIndexChanged(final long queueIndex);

    /**
     * 取消成功回调
     */
    void onApplyCancelled();

    void onUserSelected(final UserInfo userInfo);
  }

  /**
   * Holds its own list of queued users and reports avatar clicks through callback, which the
   * dialog sets right after constructing it.
   */
  static final class MAdapter extends RecyclerView.Adapter {
    List<UserInfo> userInfos = new ArrayList<>();
    ApplyActionListener callback;

    private MAdapter() {
    }

    @Override
    public int getItemCount() {
      return userInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent ,
        final int viewType) {
      UserInfoNameBinding itemBinding = (UserInfoNameBinding) DataBindingUtil.inflate(
              LayoutInflater.from(parent.getContext()), R.layout.layout_item_binddate_dialog_request,
          parent , false);
      // The row binding gets a lifecycle owner only when the parent's context is one; otherwise it
      // binds without one.
      if(parent.getContext() instanceof LifecycleOwner){
        itemBinding.setLifecycleOwner((LifecycleOwner) parent.getContext());
      }
      return new Viewholder(itemBinding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder , final int position) {
      Viewholder h = (Viewholder) holder;
      final UserInfo userInfo = userInfos.get(position);
      h.viewDataBinding.setPosition(position);
      h.viewDataBinding.setUserInfo(userInfo);
      h.viewDataBinding.avatarView.setImageURI(userInfo.getAvatar());
      // Each bind installs a new click listener that captures this row's current user, so a
      // recycled view reports the right user.
      h.viewDataBinding.avatarView.setOnClickListener(v -> {
        if (callback != null) {
          callback.onUserSelected(userInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
      // The nobility medal and certificate picture fall back to empty strings when the user lacks
      // them.
      String nobilityMedal = "";
      if(userInfo.hasUserNobility() && userInfo.getUserNobility().hasNobilityInfo()){
        nobilityMedal = userInfo.getUserNobility().getNobilityInfo().getNobilityMedal();
      }
      String markUrl = "";
      if(userInfo.hasMarkCertificate()){
        markUrl = userInfo.getMarkCertificate().getPic();
      }
      SpannableStringBuilder spannableStringBuilder = LevelTextHelper.INSTANCE.getCommonUserInfoString("",
          userInfo.getLevel().getLevel(), userInfo.hasLiangNumber(),markUrl,0,nobilityMedal);
      h.viewDataBinding.nameText.setText(spannableStringBuilder);
      h.viewDataBinding.executePendingBindings();
    }

    /**
     * Copies the given users into the adapter's own list and redraws every row; passing null or an
     * empty list just clears it.
     */
    public void setItems(List<UserInfo> items) {
      userInfos.clear();
      if (items != null && items.size() > 0) {
        userInfos.addAll(items);
      }
      notifyDataSetChanged();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
      public UserInfoNameBinding viewDataBinding;

      public Viewholder(UserInfoNameBinding dataBinding) {
        super(dataBinding.getRoot());
        this.viewDataBinding = dataBinding;
      }
    }
  }
}
