/*
 * Shows the current user's message sessions in a list, with sorting, a multi-select delete mode,
 * an online/invisible switch and prompts to turn on notifications. Sessions and the sort type come
 * from LiveData on the SessionListPresenter and reach the adapter through onSessionsLoaded. The
 * user's status reaches the label through the MessageViewModel. onCreate must run first: it gets
 * the view model and presenter, and registers the back callback, the event-bus observers and a
 * session-list push handler, which onDetach removes. onViewCreated builds the list and observers
 * on the view lifecycle, while onResume and onHiddenChanged refresh network, role, tips and status
 * each time the screen comes back.
 */
package com.valletro.zalrivo.ui.message;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.common.data.db.MessageConstant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.UserMate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.personal.chat.push.AnswerEvent;
import com.valletro.zalrivo.account.personal.chat.push.SessionListPush;
import com.valletro.zalrivo.account.utils.SingleClick;
import com.valletro.zalrivo.common.base.fgvisible.BaseVisibilityFragment;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.manager.UserRoleManager;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.ScreenUtils;
import com.valletro.zalrivo.common.utils.StatefulViewInflater;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.utils.rvselection.SelectionTracker;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.common.widget.NewsNotifyDialogFragment;
import com.valletro.zalrivo.common.widget.ToolBar;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.BroadcastReceivers;
import com.xiaomi.gamecenter.sdk.MessagePresenterProvider;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import androidx.core.widget.PopupWindowCompat;
import com.xiaomi.gamecenter.sdk.SessionListPresenter;
import com.xiaomi.gamecenter.sdk.SessionStateCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Relies on mActivity, toast, trackClick and trackExpose, which are not declared here and so come
 * from BaseVisibilityFragment; the protected fields and hooks let subclasses change the session
 * source and the recovery step.
 */
public class MessageListDisplayFragment extends BaseVisibilityFragment {

  /**
   * Read from the "isShowBackBtn" argument; when true the toolbar shows a back button and the
   * action row with follow and online buttons is hidden.
   */
  protected boolean showBackButton;
  protected SessionListPresenter sessionController;
  protected MessageViewModel viewModel;
  protected MessageListAdapter adapter;
  /**
   * Shows the online or invisible label; both the status query and a status change write to it.
   */
  protected TextView onlineText;
  private ToolBar toolBar;
  private RecyclerView recyclerView;
  private FrameLayout errorLayout;
  private TextView sortTypeText;
  private ViewStub notifyTipsStub;
  /**
   * Stays null until the stub is inflated the first time; after that, visibility is toggled
   * instead.
   */
  private View notifyTipsView;
  /**
   * Loading placeholder used as the adapter's empty view until the first non-null session list
   * arrives.
   */
  private View emptyView;
  /**
   * Empty-list tips that replace the loading placeholder once data has arrived.
   */
  private View emptyTipsView;
  /**
   * The three popups are created on first use and reused; their listeners are reassigned on each
   * show so they capture the current session.
   */
  private MessageListSortTypePopWindow sortTypePopWindow;
  private MessageListOptionsPopWindow optionsPopWindow;
  private MessageListEditPopWindow editPopWindow;
  private OnBackPressedCallback backPressedCallback;

  /**
   * Uptime in ms of the last role request; starting at 0 means the first check requests as soon as
   * uptime exceeds 30 seconds.
   */
  private long lastRoleCheckTime = 0;

  protected boolean dataLoaded = false;

  /**
   * Last known online state; it sets the label in the click tracking and the starting state of the
   * online popup.
   */
  boolean isOnline = false;

  /**
   * Set true each time the view is created and cleared after a network recovery (state 2) has been
   * handled.
   */
  protected boolean needsInitialLoad = true;

  /**
   * Passes the flag under "isShowBackBtn", the key onCreate reads; without arguments the flag
   * defaults to false.
   */
  public static MessageListDisplayFragment newInstance(boolean showBack) {
    Bundle args = new Bundle();
    args.putBoolean("isShowBackBtn", showBack);
    MessageListDisplayFragment fragment = new MessageListDisplayFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      refreshNetworkState();
      requestRoleIfStale();
      updateNotifyTips();
    }
  }

  @Override
  public void onResume() {
    // Each resume refreshes the network banner, the throttled role check and the notify tips, then
    // asks the server for the user's status. The listener is built with viewModel, and
    // updateOnlineStatus reads the reply from viewModel.getUserStatusLiveData().
    super.onResume();
    refreshNetworkState();
    requestRoleIfStale();
    updateNotifyTips();
    //获取当前用户的在线状态
    long userId = UserManager.getInstance().getCurrentUserId();
    User.GetUserStatusReq req = User.GetUserStatusReq.newBuilder().setUid(userId).build();
    PacketData data = new PacketData();
    // The request travels as protobuf bytes, and the command string selects the remote call.
    data.setData(req.toByteArray());
    data.setCommand("zalrivo.user.getuserstatus");
    Timber.d("command : %s , req : " + req, data.getCommand());
    MilinkServiceLocator.getInstance().sendAsync(data, new MessageViewModel.GetUserStatusListener(viewModel));
  }

  private void refreshNetworkState() {
    // toolBar is assigned only in onViewCreated, so this check skips the banner update when no
    // view exists yet, for example when onHiddenChanged fires early.
    if (toolBar != null) {
      updateNetworkErrorView();
    }
  }


  /**
   * The framework recreates fragments through this constructor, so options must travel through
   * setArguments, as newInstance does.
   */
  public MessageListDisplayFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to this fragment, so the view model outlives view recreation and configuration
    // changes.
    viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
    Bundle args = getArguments();
    if (args != null) {
      showBackButton = args.getBoolean("isShowBackBtn", false);
    }
    sessionController = MessagePresenterProvider.getSessionListPresenter();
    FragmentActivity activity = getActivity();
    // Without an activity the method returns here, and the back callback, bus observers and push
    // handler are then never registered for this instance.
    if(activity == null)  return;
    //拦截用户的返回操作
    backPressedCallback = new OnBackPressedCallback(true) {
      // In edit mode with the edit popup showing, back only leaves edit mode; otherwise the
      // callback disables itself and re-sends back to the activity, and showSessionOptions enables
      // it again when edit mode starts.
      @Override
      public void handleOnBackPressed() {
        if(editPopWindow != null && adapter != null && editPopWindow.isShowing() && adapter.isStartEdit) {
          adapter.setStartEdit(false);
          //消息列表弹窗消失
          editPopWindow.dismiss();
        }else {
          // Must come before onBackPressed; while enabled, the dispatcher would route that call
          // straight back into this callback without end.
          this.setEnabled(false);
          if (getActivity() != null) {
            getActivity().onBackPressed();
          }
        }
      }
    };
    // Bound to this fragment's lifecycle, so the callback only acts while the fragment is started
    // and is removed on destroy.
    activity.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

    // A "personal_back" event may show a one-time prompt to enable notifications; answer events
    // stop a row's countdown.
    LiveEventBus.get("personal_back")
        .observe(this, this::onPersonalBackEvent);

    LiveEventBus.get("match_answer_notify", AnswerEvent.class)
        .observe(this, this::onAnswerEvent);

    // Pushes of this type update session rows; onDetach unregisters by the same type.
    MilinkServiceLocator.getInstance().registerPush(PushType.SESSION_LIST_UPDATE, new SessionListPush() {
      @Override
      public void onQuestionAnswerAudit(PushMsg.QuestionAnswerAuditResultMessage message) {
        // A ret code of 0 counts as success, and a missing or non-zero code as failure; in both
        // cases the user's info is refreshed.
        if (message.hasRetCode() && message.getRetCode() == 0) {
          Timber.d("审核成功，刷新,targetUserId =" + message.getUid());
        } else {
          Timber.d("审核失败，刷新,targetUserId =" + message.getUid());
        }
        sessionController.updateUserInfo(message.getUid(), null);
      }

      @Override
      public void onStarMateStageInfo(@Nullable UserMate.StarMateStageInfo info) {

        if (info != null) {
          // Both uids are needed to match a session, so a partial message is ignored.
          if (!info.hasTargetUid() || !info.hasUid()) {
            return;
          }
          MessageListAdapter adapter = MessageListDisplayFragment.this.adapter;
          List<Session> data = adapter.getData();
          int index = -1;
          for (int pos = 0; pos < data.size(); pos++) {
            Session session = data.get(pos);
            // Matches in either direction; for uid 5 and target 9, both a 5→9 and a 9→5 session
            // match, and the first such row is used.
            if (session.getTargetUId() == info.getTargetUid() && session.getFromUId() == info.getUid()
                || session.getFromUId() == info.getTargetUid() && session.getTargetUId() == info.getUid()) {
              index = pos;
              break;
            }
          }

          // Both users' cached state is dropped, so the rebind reads fresh values.
          SessionStateCache.INSTANCE.invalidate(info.getTargetUid());
          SessionStateCache.INSTANCE.invalidate(info.getUid());
          adapter.notifyItemChanged(index);
        }
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_message, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolBar = view.findViewById(com.valletro.zalrivo.im.R.id.toolbar);
    if (showBackButton) {
      toolBar.setShowBack(true);
      toolBar.setLightMode(mActivity);
    }
    recyclerView = view.findViewById(R.id.message_rv);
    errorLayout = view.findViewById(R.id.fl_error);
    sortTypeText = view.findViewById(R.id.messageListSortTypeTv);
    // Sets the banner from current connectivity at once, before the connectivity LiveData
    // delivers.
    updateNetworkErrorView();

    notifyTipsStub = view.findViewById(R.id.stubNotificationTips);
    // A recreated view has a new stub, so the old tips view is forgotten and the next
    // updateNotifyTips inflates the new stub.
    notifyTipsView = null;
    adapter = new MessageListAdapter();
    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
    recyclerView.setLayoutManager(manager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    // With no item animator, notifyItemChanged rebinds a row in place without a cross-fade.
    recyclerView.setItemAnimator(null);
    sortTypeText.setOnClickListener(this::onSortTypeClick);
    if (emptyView == null) {
      // Inflated only when null and kept across view recreations.
      emptyView = StatefulViewInflater.inflateLoadingView(recyclerView);
    }
    adapter.setEmptyView(emptyView);

    // Observers tied to the view lifecycle are removed when the view is destroyed, so recreating
    // the view does not add duplicates.
    sessionController.getSortTypeLiveData().observe(getViewLifecycleOwner(), this::updateSortTypeText);

    adapter.setOnItemClickListener(this::onItemClick);
    adapter.getSelectionTracker().addSelectionChangedObserver(this::onSelectionChanged);
    adapter.setOnItemLongClickListener(this::onItemLongClick);

    RelativeLayout rlAction = view.findViewById(R.id.rl_action);
    if (showBackButton) {
      rlAction.setVisibility(View.GONE);
    }
    // Exposure events are tracked only when the action row is shown.
    if (rlAction.getVisibility() == View.VISIBLE) {
      trackExpose("关注按钮曝光", "5.5.0.1.6639");
      trackExpose("在线隐身按钮曝光", "5.5.0.1.6640");
    }
    onlineText = view.findViewById(R.id.tv_online);
    SingleClick.setDebouncedClickListener(onlineText, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without an activity, only the click is tracked and no popup opens.
        if (mActivity == null) {
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
        trackClick(isOnline ? "在线" : "隐身", "5.5.0.1.6638");
        OnlinePopupWindow window = new OnlinePopupWindow(mActivity, isOnline);
        window.setChangeListener(this::onOnlineSwitched);
        // Anchored under the label, shifted 40 px left.
        PopupWindowCompat.showAsDropDown(window, onlineText, -40, 0, Gravity.CENTER);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }

      private void onOnlineSwitched(boolean isOnline) {
        // Only the first switch to invisible asks for confirmation. The flag is cleared before the
        // dialog shows, so later switches apply at once, and switching online never prompts. Only
        // the positive button changes the status.
        boolean first = (boolean) SharedPreferenceUtils.get(mActivity, "first_show_online_tip",
            true);
        if (first && !isOnline) {
          SharedPreferenceUtils.put(mActivity, "first_show_online_tip", false);
          AppPopupWindow window = new AppPopupWindow(getActivity());
          window.setTitle(getString(R.string.app_im_online_dialog_title));
          window.setPositiveText(getString(R.string.app_im_online_sure));
          window.setNegativeText(getString(R.string.app_im_online_cancel));
          window.setOnPositiveClick(v -> onOnlineSwitchConfirm(window, v));
          window.showAtLocation(mActivity, Gravity.BOTTOM, 0, 0);
          return;
        }
        setOnlineStatus(isOnline);
      }
    });

    SingleClick.setDebouncedClickListener(view.findViewById(R.id.tv_follow), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        trackClick("关注按钮点击", "5.5.0.1.6626");
        Router.navigate("/relationship/fanandwatchlist",null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // Protected hook, so subclasses can attach a different session source.
    observeSessions();

    needsInitialLoad = true;

    BroadcastReceivers.INSTANCE.getConnectivityChangeReceiver().connectivityState.observe(
        getViewLifecycleOwner(), this::onNetworkStateChanged);

    viewModel.getUserStatusLiveData().observe(
        getViewLifecycleOwner(), this::updateOnlineStatus);
  }

  private void updateOnlineStatus(DataResult result) {
    // Failed queries keep the previous label; status 1 means online and any other value shows
    // invisible.
    if(result.success){
      User.GetUserStatusRsp rsp = (User.GetUserStatusRsp) result.data;
      isOnline = rsp.getUserStatus() == 1;
      if (isOnline) {
        onlineText.setText(R.string.app_im_online);
      } else {
        onlineText.setText(R.string.app_im_offline);
      }
    }

  }

  private void onNetworkStateChanged(Integer state) {
    // Null is ignored; state 0 shows the error banner, state 2 hides it and runs the recovery
    // hook, and other values change nothing.
    if (state == null) {
      return;
    }
    if (state == 0) {
      errorLayout.setVisibility(View.VISIBLE);
    } else if (state == 2) {
      errorLayout.setVisibility(View.GONE);
      // 网络恢复
      onDataRecovered();
      needsInitialLoad = false;
    }
  }

  private void updateNotifyTips() {
    // The tips stay hidden for 24 hours after being closed; for a close at time T, a check at
    // T+23h returns here, and one at T+25h is evaluated again.
    boolean isOpen = areNotificationsEnabled();
    if (SharedPreferenceUtils.contains(AppContextProvider.getContext(), "show_top_notify")) {
      long oldTime = (Long) SharedPreferenceUtils.get(AppContextProvider.getContext(), "show_top_notify", 0L);
      long newTime =  System.currentTimeMillis();
      // 86400000 ms is 24 hours.
      if (newTime - oldTime < 86400000L) {
        return;
      }
    }
    if (!isOpen) {
      if (notifyTipsView == null) {
        // A ViewStub can be inflated only once, so later calls just make the inflated view
        // visible.
        notifyTipsView = notifyTipsStub.inflate();
      } else {
        notifyTipsView.setVisibility(View.VISIBLE);
      }
      View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          HashMap<String, String> params = new HashMap<>();
          params.put("element_name", "立即开启");
          AppEventTrack.getInstance().trackClick("5.5.2.1.44",params);
          Intent intent = new Intent();
          // API 26+ passes the package as EXTRA_APP_PACKAGE, API 21–25 uses the
          // "app_package"/"app_uid" extras, and older versions open the app details page instead.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity()
                .getPackageName());
          }
          else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid",  getActivity().getApplicationInfo().uid);
          }
          else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
          }
          // Starts the settings screen as a new task.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      };
      // Both the banner and its action button open the settings.
      notifyTipsView.setOnClickListener(listener);
      notifyTipsView.findViewById(R.id.btnAction).setOnClickListener(listener);

      notifyTipsView.findViewById(com.valletro.zalrivo.im.R.id.ivClose).setOnClickListener(this::onNotifyTipsClosed);
    } else {
      if (notifyTipsView != null) {
        notifyTipsView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Hides the banner and stores the close time that starts the 24-hour pause checked in
   * updateNotifyTips.
   */
  private void onNotifyTipsClosed(View v) {
    notifyTipsView.setVisibility(View.GONE);
    SharedPreferenceUtils.put(AppContextProvider.getContext(), "show_top_notify",
        System.currentTimeMillis());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void onSortTypeClick(View v) {
    // Marks the current sort in the popup before showing it; a null sort type counts as 1, the
    // time sort, and 2 selects the online sort.
    if (sortTypePopWindow == null) {
      sortTypePopWindow = new MessageListSortTypePopWindow(mActivity);
      sortTypePopWindow.onSortTypeChangedListener = this::onSortTypeSelected;
    }
    Integer currentSortType = sessionController.getSortTypeLiveData().getValue();
    if (currentSortType == null) {
      currentSortType = 1;
    }
    if (currentSortType == 2) {
      sortTypePopWindow.timeTv.setSelected(false);
      sortTypePopWindow.onlineTv.setSelected(true);
    } else {
      sortTypePopWindow.timeTv.setSelected(true);
      sortTypePopWindow.onlineTv.setSelected(false);
    }
    // Posted so the popup shows after the current click is handled and the label is measured.
    sortTypeText.post(() -> showSortTypePopWindow());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void updateSortTypeText(Integer sortType) {
    // 2 shows the online-sort label; any other value shows the time-sort label.
    if (sortType == 2) {
      sortTypeText.setText(R.string.app_message_list_sort_type_online);
    } else {
      sortTypeText.setText(R.string.app_message_list_sort_type_time);
    }
  }

  private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    // In edit mode a tap toggles the row's selection; otherwise it opens the session after the
    // type, account-status and review checks.
    Session session = adapter.getItemOrNull(position);
    if (session == null) {
      return;
    }
    if (adapter.isStartEdit) {
      adapter.getSelectionTracker().selectOrDeselect(position);
    } else {
        // The official session opens the official account and the order-center session opens
        // system notices. Both skip the account-status and review checks below.
        if(session.getType() == MessageConstant.SESSION_TYPE_OFFICIAL) {
            Router.navigate("/app/official", null);
            return;
        } else if (session.getType() == MessageConstant.SESSION_TYPE_ORDER_CENTER) {
            Router.openSystemNotice();
            return;
        }
        if (session.getTargetUser() != null) {
          // Status 1 on the target user shows the account-cancelled toast and does not open the
          // chat.
          if (session.getTargetUser().getStatus()  == 1) {
            toast(R.string.user_account_cancel_toast);
            return;
          }
        }
        // While an answer is under review, the chat is not opened.
        if (session.getQuestionStatus() == Session.QUEST_TYPE_REVIEW) {
          toast(R.string.match_answer_is_review);
          return;
        }
        Router.navigateWithSession("/personalchat/enterim", session.getSessionId(), getContext());
        MessageListAdapter adapter = this.adapter;
        long targetUId = session.getTargetUId();
        List<Session> data = adapter.getData();
        int index = -1;
        // Rebinds the first row with the same target uid after the target's cache entry is
        // cleared, so the row shows fresh state when the user comes back.
        for (int pos = 0; pos < data.size(); pos++) {
          if (data.get(pos).getTargetUId() == targetUId) {
            index = pos;
            break;
          }
        }

        SessionStateCache.INSTANCE.invalidate(targetUId);
        adapter.notifyItemChanged(index);
    }
  }

  private void onSelectionChanged(SelectionTracker tracker) {
    // If the edit popup was never created there is nothing to update; otherwise it shows the
    // selected count and the select-all state.
    if (editPopWindow == null) {
      return;
    }
    editPopWindow.setDeleteCount(tracker.getSelectionSize());
    editPopWindow.selectAllTv.setSelected(tracker.isAllSelected());
  }

  private boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    Session session = adapter.getItemOrNull(position);
    if (session == null) {
      return false;
    }
    // Only normal sessions get the options menu. Returning true consumes the long press even in
    // edit mode, so no click follows it.
    if (session.getType() == MessageConstant.SESSION_TYPE_NORMAL) {
      if (!adapter.isStartEdit) {
        if (optionsPopWindow == null) {
          optionsPopWindow = new MessageListOptionsPopWindow(mActivity);
        }
        // Reassigned on each long press so the shared popup acts on the pressed session.
        optionsPopWindow.onOptionsClickListener = withDivider -> showSessionOptions(session, withDivider);
        int height = getResources().getDimensionPixelOffset(R.dimen.view_dimen_310);
        int screenHeight = ScreenUtils.getScreenHeight(mActivity);
        // Posted so the row's on-screen position and size are measured before placement.
        view.post(() -> showOptionsPopWindow(view, screenHeight, height));
      }
      return true;
    }
    return false;
  }

  protected void observeSessions() {
    sessionController.getSessionList().observe(getViewLifecycleOwner(), this::onSessionsLoaded);
  }

  /**
   * Empty hook run when connectivity state 2 arrives; subclasses can reload data here.
   */
  protected void onDataRecovered() {
  }

  private void onSessionsLoaded(List<Session> sessions) {
    // A null list leaves the shown rows unchanged, but it still sets dataLoaded. The loading
    // placeholder becomes the empty-tips view with the first list received, empty or not.
    if (sessions != null) {
      if (!dataLoaded) {
        if (emptyTipsView == null) {
          emptyTipsView = StatefulViewInflater.inflateEmptyView(recyclerView, R.string.app_message_list_empty_tips, -1, null);
        }
        adapter.setEmptyView(emptyTipsView);
      }
      // The adapter diffs the new list against its current rows, so only changed rows are rebound.
      adapter.setDiffNewData(sessions);
    }
    dataLoaded = true;

  }

  private void onOnlineSwitchConfirm(AppPopupWindow window, View v) {
    window.dismiss();
    setOnlineStatus(false);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  final void setOnlineStatus(boolean isOnline) {
    // Maps online to 1 and invisible to 2. Each call observes a new LiveData with the view
    // lifecycle, and the label changes only after the result arrives.
    long uid = UserManager.getInstance().getCurrentUserId();
    LiveData<? extends DataResult> liveData = viewModel.changeUserStatus(uid, isOnline ? 1 : 2);
    liveData.observe(getViewLifecycleOwner(), result -> onOnlineStatusResult(isOnline, result));
  }

  private void onOnlineStatusResult(boolean isOnline, DataResult result) {
    // On failure both isOnline and the label keep their previous values.
    if (result.success) {
      this.isOnline = isOnline;
      if (this.isOnline) {
        onlineText.setText(R.string.app_im_online);
      } else {
        onlineText.setText(R.string.app_im_offline);
      }
    }
  }

  private void onRemoveSessionConfirm(AppPopupWindow window, Session session, View v) {
    window.dismiss();
    // Connectivity is checked after dismissing; offline shows a toast and removes nothing.
    if (!Connectivity.isConnected(requireContext())) {
      toast(R.string.connection_error);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    sessionController.removeSession(session);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void onRemoveSelectedConfirm(AppPopupWindow window, View v) {
    window.dismiss();
    if (!Connectivity.isConnected(requireContext())) {
      toast(R.string.connection_error);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    // collect the sessions whose ids are currently selected
    List<Session> selectedSessions = new ArrayList<>();
    // The selection holds session ids as Numbers; each is matched to a current row, and ids with
    // no row are skipped. The all-selected flag is passed on, and the selection is cleared
    // afterwards.
    for (Number number : adapter.getSelectionTracker().getSelection()) {
      long sessionId = number.longValue();
      Session found = null;
      for (Session session : adapter.getData()) {
        if (session.getSessionId() == sessionId) {
          found = session;
          break;
        }
      }
      if (found != null) {
        selectedSessions.add(found);
      }
    }
    sessionController.removeSessions(selectedSessions, adapter.getSelectionTracker().isAllSelected());
    adapter.getSelectionTracker().deselectAll();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void onSortTypeSelected(int sortType) {
    sessionController.updateSortType(sortType);
  }

  private void showSortTypePopWindow() {
    int width = sortTypeText.getMeasuredWidth();
    // The x offset equals the label width, so the popup starts at the label's right edge.
    sortTypePopWindow.showAsDropDown(sortTypeText, width, 0);
  }


  private void showOptionsPopWindow(View view, int screenHeight, int height) {
    // margin is the space from the row's bottom to the screen bottom. For screen 2000 px, row top
    // 1600 and row height 200, margin is 200. If the popup height is larger, the popup opens above
    // the row's centre with the bottom background; otherwise it opens from the row's centre
    // downward.
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    int margin = screenHeight - location[1] - view.getMeasuredHeight();
    if (margin < height) {
      optionsPopWindow.getContentView().setBackgroundResource(R.drawable.bg_message_list_options_bottom);
      optionsPopWindow.showAsDropDown(view, view.getMeasuredWidth() / 2, -view.getMeasuredHeight() / 2 - height);
    } else {
      optionsPopWindow.getContentView().setBackgroundResource(R.drawable.bg_online_pop);
      optionsPopWindow.showAsDropDown(view, view.getMeasuredWidth() / 2, -view.getMeasuredHeight() / 2);
    }
  }

  private void showSessionOptions(Session session, boolean withDivider) {
    // withDivider true asks to confirm removing this one session; false enters multi-select edit
    // mode with the edit popup at the bottom of the window.
    if (withDivider) {
      AppPopupWindow window = new AppPopupWindow(getActivity());
      window.setTitle(getString(R.string.remove_session));
      window.setPositiveText(getString(R.string.remove_session_yes));
      window.setNegativeText(getString(R.string.remove_session_no));
      window.setOnPositiveClick(v -> onRemoveSessionConfirm(window, session, v));
      window.showAtLocation(mActivity, Gravity.BOTTOM, 0, 0);
    } else {
      if (editPopWindow == null) {
        editPopWindow = new MessageListEditPopWindow(mActivity);
      }
      editPopWindow.onEditOptionsClickListener = new MessageListEditPopWindow.OnEditOptionsClickListener() {
        @Override
        public void onDeleteClick() {
          // Delete with nothing selected does nothing.
          if (adapter.getSelectionTracker().hasSelection()) {
            AppPopupWindow window = new AppPopupWindow(getActivity());
            window.setTitle(getString(R.string.remove_session));
            window.setPositiveText(getString(R.string.remove_session_yes));
            window.setNegativeText(getString(R.string.remove_session_no));
            window.setOnPositiveClick(v -> onRemoveSelectedConfirm(window, v));
            window.showAtLocation(mActivity, Gravity.BOTTOM, 0, 0);
          }
        }

        @Override
        public void onCancelClick() {
          adapter.setStartEdit(false);
        }

        @Override
        public void onSelectAllClick() {
          if (adapter.getSelectionTracker().isAllSelected()) {
            adapter.getSelectionTracker().deselectAll();
          } else {
            adapter.getSelectionTracker().selectAll();
          }
        }
      };
      editPopWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      adapter.setStartEdit(true);
      //设置back可用
      if(backPressedCallback != null) {
        // Enabled again because the callback disables itself whenever it passes a back press on to
        // the activity.
        backPressedCallback.setEnabled(true);
      }
    }
  }

  private void updateNetworkErrorView() {
    // requireContext throws if the fragment is not attached, so this runs only from view
    // callbacks.
    if (!Connectivity.isConnected(requireContext())) {
      errorLayout.setVisibility(View.VISIBLE);
    } else {
      errorLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    MilinkServiceLocator.getInstance().unregisterPush(PushType.SESSION_LIST_UPDATE);
  }

  private static boolean areNotificationsEnabled() {
    // Any exception counts as notifications disabled.
    boolean isOpened = false;
    try {
      NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ConfigUtil.application);
      isOpened = notificationManagerCompat.areNotificationsEnabled();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isOpened;
  }

  private void requestRoleIfStale() {
    // elapsedRealtime is monotonic and unaffected by clock changes; with a last check at 10 s,
    // calls up to 40 s skip the request and the first call after 40 s sends it.
    long now = SystemClock.elapsedRealtime();
    if (now - lastRoleCheckTime > 30000 /* 30s */) {
      UserRoleManager.getInstance().requestCurrentIsServerProvider();
      lastRoleCheckTime = now;
    }
  }

  private void onPersonalBackEvent(Object o) {
    // The prompt shows at most once: only while visible, with notifications off and the stored
    // flag still 0. The flag is set to 1 before showing.
    if (!isVisible()) {
      return;
    }
    int personalBack = (int) SharedPreferenceUtils.get(AppContextProvider.getContext(),
        "personal_back", 0);
    if (areNotificationsEnabled() || personalBack != 0) {
      return;
    }

    SharedPreferenceUtils.put(AppContextProvider.getContext(), "personal_back", 1);
    NewsNotifyDialogFragment dialog = new NewsNotifyDialogFragment();
    dialog.setOpenListener(v -> {
          onNotifyOpenClick(dialog, v);
        })
        .setCloseListener(v -> {
          onNotifyCloseClick(dialog, v);
        })
        .showAllowingStateLoss(getActivity().getSupportFragmentManager());
  }

  private void onNotifyOpenClick(NewsNotifyDialogFragment dialog, View v) {
    dialog.dismissAllowingStateLoss();
    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppContextProvider.getContext().getPackageName());
    } else {
      intent.putExtra("app_package", AppContextProvider.getContext().getPackageName());
      intent.putExtra("app_uid", AppContextProvider.getContext().getApplicationInfo().uid);
    }
    // Starts the settings screen only if one resolves; without a match, startActivity would throw
    // ActivityNotFoundException.
    ResolveInfo info = AppContextProvider.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (info != null) {
      startActivity(intent);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private static void onNotifyCloseClick(NewsNotifyDialogFragment dialog, View v) {
    dialog.dismissAllowingStateLoss();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void onAnswerEvent(AnswerEvent event) {
    // A target uid of 0 is ignored; only status 1 stops that row's countdown, and other statuses
    // change nothing.
    if (event.targetUserId == 0) {
      return;
    }
    //进入审核中状态时关闭倒计时
    if (event.status == 1) {
      Timber.d("进入到审核中状态，关闭倒计时,targetUserId = " + event.targetUserId);
      adapter.stopCountdown(event.targetUserId);
    }
  }
}
