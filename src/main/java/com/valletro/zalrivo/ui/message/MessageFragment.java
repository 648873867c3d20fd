/*
 * Shows the user's message sessions from a shared SessionListModel in a RecyclerView, with a
 * network-error banner and a prompt to turn on notifications. onViewCreated wires the views,
 * subscribes to the model's session LiveData and to the connectivity broadcast state, then starts
 * a load, and each list update reaches MessageListAdapter through onSessionsUpdated. Whenever the
 * fragment becomes visible, through onResume or being un-hidden, it re-checks connectivity,
 * reloads the list if the last reload is over a minute old, and shows or hides the notification
 * prompt. Taps open a session, long presses offer removal, and onDestroyView calls clear on the
 * model.
 */
package com.valletro.zalrivo.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.common.widget.RecycleViewOnClick;
import com.valletro.zalrivo.common.widget.ToolBar;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.gamecenter.sdk.BroadcastReceivers;
import com.xiaomi.gamecenter.sdk.SessionListModel;
import com.xiaomi.gamecenter.sdk.SessionListModelHolder;
import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class MessageFragment extends BaseFragment {
    /**
     * Argument key read in onViewCreated; true makes the toolbar show a back button, and a missing
     * key or missing arguments leave it false.
     */
    public static String KEY_SHOW_BACK_BTN = "isShowBackBtn";

    private RelativeLayout errorLayout;
    private ToolBar toolBar;
    /**
     * Created in onViewCreated; refreshIfStale, called from onResume, relies on it existing by
     * then.
     */
    MessageListAdapter adapter;
    private ViewStub notificationTipsStub;
    /**
     * Inflated from notificationTipsStub only the first time notifications are found off, because
     * a ViewStub can be inflated once; it stays null until then, which is why the hide branch
     * checks for null.
     */
    private View notificationTipsView;

    /**
     * Zero means no reference time has been recorded yet, so refreshIfStale treats its first call
     * as a starting point rather than a reload.
     */
    private long lastRefreshTime = 0;
    private boolean showBackBtn;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshNetworkState();
            refreshIfStale();
            updateNotificationTips();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshNetworkState();
        refreshIfStale();
        updateNotificationTips();
    }

    private void refreshNetworkState() {
        // toolBar is only set in onViewCreated, so it marks that errorLayout has been looked up
        // and can be touched.
        if (toolBar != null) {
            // 刷新网络状态
            updateErrorVisibility();
        }
    }

    /**
     * Reloads only when more than 60 000 ms have passed since the reference time. Example:
     * recorded at t=10 000, a resume at t=50 000 sees 40 000 and does nothing; a resume at t=75
     * 000 sees 65 000, reloads and moves the reference to 75 000. Exactly 60 000 does not reload.
     */
    private void refreshIfStale() {
        if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastRefreshTime > 60000L) {
            sessionViewModel.loadSessionListNow();
            adapter.notifyDataSetChanged();

            lastRefreshTime = now;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is null when the fragment was created without a Bundle, and showBackBtn
        // then keeps false.
        if (getArguments() != null) {
            showBackBtn = getArguments().getBoolean(KEY_SHOW_BACK_BTN, false);
        }

        final FragmentActivity activity = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // The toolbar id comes from the im module's R class, not this module's R.
        toolBar = view.findViewById(com.valletro.zalrivo.im.R.id.toolbar);
        RecyclerView rv = view.findViewById(R.id.message_rv);
        errorLayout = view.findViewById(R.id.rl_error);
        // Sets the banner from a direct connectivity check, before any broadcast state has
        // arrived.
        updateErrorVisibility();
        adapter = new MessageListAdapter();
        // The adapter hands a session to this callback; clearUnread only acts on non-official
        // sessions.
        adapter.sessionListener = this::clearUnread;
        notificationTipsStub = view.findViewById(R.id.stubNotificationTips);
        // Reset because the fragment can outlive its view: a tips view kept from an earlier view
        // would belong to the old hierarchy, and the new stub would never be inflated.
        notificationTipsView = null;
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.setItemAnimator(null);

        if (showBackBtn) {
            ToolBar toolBar = view.findViewById(com.valletro.zalrivo.im.R.id.toolbar);
            toolBar.setShowBack(true);
        }

        // Observers are bound to the view lifecycle, so they detach when the view is destroyed and
        // are added again on the next onViewCreated.
        sessionViewModel = SessionListModelHolder.getInstance();
        sessionViewModel.getSessionList().observe(getViewLifecycleOwner(), this::onSessionsUpdated);

        sessionViewModel.loadSessionList();

        rv.addOnItemTouchListener(new RecycleViewOnClick(activity, rv, new RecycleViewOnClick.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                Session session = adapter.getSession(position);
                // All official sessions go to the same official-message screen; other sessions
                // open a chat by their targetId.
                if (session.isOfficial) {
                    Router.navigate("/message/official", null);
                } else {
                    Router.navigateWithId("/im/enterIm", session.targetId, getContext());
                }
            }

            @Override
            public final void onItemLongClick(View view, int position) {
                Session session = adapter.getSession(position);
                // Official sessions get no removal popup, so a long press on them does nothing.
                if (!session.isOfficial) {
                    AppPopupWindow appPopupWindow = new AppPopupWindow(getActivity());
                    appPopupWindow.setTitle(getString(R.string.remove_session));
                    appPopupWindow.setPositiveText(getString(R.string.remove_session_yes));
                    appPopupWindow.setNegativeText(getString(R.string.remove_session_no));
                    appPopupWindow.setOnPositiveClick(view1 -> removeSession(appPopupWindow, session, view1));
                    appPopupWindow.showAtLocation(mActivity, Gravity.BOTTOM, 0, 0);
                }
            }
        }));

        // Connectivity states from the shared receiver feed onConnectionStateChanged for as long
        // as this view lives.
        BroadcastReceivers.INSTANCE.getConnectivityChangeReceiver().connectivityState.observe(getViewLifecycleOwner(), this::onConnectionStateChanged);
    }

    /**
     * Null is ignored; state 0 shows the error banner, state 2 hides it and reloads the sessions,
     * and any other value leaves the banner as it is.
     */
    private void onConnectionStateChanged(Integer state) {
        if (state == null) {
            return;
        }
        LogInfo.logTagged("MessageFragment", "onConnectionStateChanged messageFragment...state:" + state);
        if (state == 0) {
            errorLayout.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            errorLayout.setVisibility(View.GONE);
            SessionListModel sessionViewModel = this.sessionViewModel;
            if (sessionViewModel != null) {
                sessionViewModel.loadSessionList();
                Timber.v("Message ... loadSessionList...网络恢复，重新同步会话信息。。。");
            }
        }
    }

    /**
     * While notifications are off, the prompt is shown and both the whole prompt and its action
     * button get the same listener; when they are on, the prompt is hidden only if it was ever
     * inflated.
     */
    private void updateNotificationTips() {
        if (!areNotificationsEnabled()) {
            if (notificationTipsView == null) {
                notificationTipsView = notificationTipsStub.inflate();
            }

            notificationTipsView.setVisibility(View.VISIBLE);

            View.OnClickListener listener = new View.OnClickListener() {//点击事件
                @Override
                public final void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("element_name", "立即开启");
                    AppEventTrack.getInstance().track("5.5.2.1.44", params);

                    Intent intent = new Intent();
                    // API 26 and later pass the package through the standard extra; 21 to 25 use
                    // the app_package and app_uid extras on the same action; older versions fall
                    // back to the app details page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getActivity().getPackageName());
                        intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    }

                    // Needed so the settings screen starts in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            };

            notificationTipsView.setOnClickListener(listener);
            notificationTipsView.findViewById(R.id.btnAction).setOnClickListener(listener);
        } else if (null != notificationTipsView) {
            notificationTipsView.setVisibility(View.GONE);
        }
    }

    private void clearUnread(Session session) {
        if (!session.isOfficial) {
            sessionViewModel.clearUnreadCount(session.sessionId);
        }
    }

    private void onSessionsUpdated(List<Session> sessions) {
        // Null or empty lists are skipped, leaving the adapter's current sessions in place.
        if (sessions != null && sessions.size() > 0) {
            Timber.v("update ...");
            adapter.setSessions(sessions);
        }
    }

    private void removeSession(AppPopupWindow popupWindow, Session session, View view) {
        popupWindow.dismiss();
        sessionViewModel.removeSession(session);
    }

    private void updateErrorVisibility() {
        // Uses the application context, so the check does not depend on the fragment being
        // attached.
        if (!Connectivity.isConnected(ConfigUtil.appContext)) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in onViewCreated and null before that, which onConnectionStateChanged and
     * onDestroyView check for.
     */
    private SessionListModel sessionViewModel;

    /**
     * Any exception from the check yields false, so a failed check shows the notification prompt.
     */
    private static boolean areNotificationsEnabled() {
        boolean notificationsEnabled = false;
        try {
            notificationsEnabled = NotificationManagerCompat.from(ConfigUtil.appContext).areNotificationsEnabled();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationsEnabled;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SessionListModel sessionViewModel = this.sessionViewModel;
        if (sessionViewModel != null) {
            // The next onViewCreated fetches the holder instance again and calls loadSessionList,
            // so the list is rebuilt after clear.
            sessionViewModel.clear();
        }
    }

}
