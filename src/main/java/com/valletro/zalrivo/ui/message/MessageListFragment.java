/*
 * A message tab created without a back button that loads sessions and keeps their user state
 * fresh. Three triggers lead to updateSessions: the first non-empty list reaching the adapter, a
 * refresh alarm delivered through the event bus, and the app returning to the foreground.
 * updateSessions sends at most one user-state request per 30 seconds and re-arms a 60-second
 * alarm. Going to the background or destroying the view cancels that alarm, which ends the cycle.
 * loadData also triggers an order-unread fetch.
 */
package com.valletro.zalrivo.ui.message;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.utils.AlarmUtils;
import com.valletro.zalrivo.im.MessageCentral;
import com.xiaomi.gamecenter.sdk.AppLifecycleManager;

import java.util.List;

public class MessageListFragment extends MessageListDisplayFragment {
    /**
     * Stays true until the first non-empty list is handled, so onListChanged acts only once.
     */
    private boolean pendingInitialLoad = true;
    /**
     * elapsedRealtime of the last user-state request; it is compared with the current time in
     * updateSessions.
     */
    private long lastRefreshTime = 0L;

    public static MessageListFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("isShowBackBtn", false);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void loadData() {
        super.loadData();
        // Skips a session reload until the first list has arrived; the order-unread fetch runs
        // regardless.
        if (viewModel != null && dataLoaded) {
            sessionController.loadLatestSessionList();
        }
        MessageCentral.getInstance().fetchOrderUnreadMessageSync();
    }

    @Override
    protected final void observeSessions() {
        super.observeSessions();
        // Loads sessions unconditionally here, unlike loadData, which waits for the first list.
        sessionController.loadLatestSessionList();
        // Fires after each diff is committed to the adapter; only the first non-empty result
        // starts the refresh cycle.
        adapter.getDiffer().addListListener(this::onListChanged);

        LiveEventBus.get("TAG_ALARM_RECEIVER", String.class).observe(getViewLifecycleOwner(), this::onAlarmReceived);

        // In the background the alarm is cancelled, so no refreshes run. On return to the
        // foreground, a refresh restarts the alarm chain.
        AppLifecycleManager.INSTANCE.getForegroundLiveData().observe(getViewLifecycleOwner(), isInForeground -> {
            if (!isInForeground) {
                AlarmUtils.cancelAlarm("com.valletro.zalrivo.Action.REFRESH_USER_STATE");
            } else {
                refreshSessions();
            }
        });
    }

    private void onListChanged(List<?> prev, List<?> next) {
        // An empty first list is ignored and the flag stays set, so the next non-empty list still
        // triggers the refresh.
        if (pendingInitialLoad && !showBackButton && !next.isEmpty()) {
            updateSessions((List<Session>) next);
            pendingInitialLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!showBackButton) {
            AlarmUtils.cancelAlarm("com.valletro.zalrivo.Action.REFRESH_USER_STATE");
        }
    }


    private void refreshSessions() {
        // A null adapter passes null, which updateSessions rejects without scheduling anything.
        updateSessions(adapter == null ? null : (List<Session>) adapter.getData());
    }

    // Refreshes user states at most every 30 seconds and schedules the next refresh alarm.
    private void updateSessions(List<Session> sessions) {
        if (viewModel == null
            || sessions == null
            || sessions.size() <= 0) return;

        final long now = SystemClock.elapsedRealtime();
        // Example: last request at 100000 ms and now at 125000 ms gives a 25000 ms gap, so no
        // request is sent, but the alarm is still re-armed below.
        if (now - lastRefreshTime > 30 * 1000) {
            sessionController.updateUserState(sessions);
            lastRefreshTime = now;
        }
        // Cancelling first leaves only one pending alarm, and each call pushes the next refresh 60
        // s out.
        AlarmUtils.cancelAlarm("com.valletro.zalrivo.Action.REFRESH_USER_STATE");
        AlarmUtils.scheduleAlarm("com.valletro.zalrivo.Action.REFRESH_USER_STATE", 60 * 1000);
    }

    private void onAlarmReceived(String action) {
        // The bus key may carry other actions; only the refresh action is handled.
        if (action.equals("com.valletro.zalrivo.Action.REFRESH_USER_STATE")) {
            refreshSessions();
        }
    }

    @Override
    protected final void onFragmentExpose() {
        super.onFragmentExpose();
        SensorsEvent.eventBuilder("messagetab_show").track();
    }
}
