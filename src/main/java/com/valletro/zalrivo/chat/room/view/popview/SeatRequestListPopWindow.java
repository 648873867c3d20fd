/*
 * Popup listing seat applications under tabs. The "apply queue" tab is always present, and the
 * "test voice queue" tab is added only when hasVoiceQueue is true. Each tab maps to an
 * ApplyListView that is built on first use, cached in listViews, and swapped into layoutContainer
 * when its tab is selected, while currentTab records the selected index. refreshAll reloads only
 * the lists built so far.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.User;
import com.google.android.material.tabs.TabLayout;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.CustomPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SeatRequestListPopWindow extends CustomPopupWindow {

    /**
     * Holds 0 for the normal queue or 1 for the voice queue, set when a tab is selected.
     */
    public int currentTab = 0;
    private long roomId;
    private long uid;
    private boolean hasVoiceQueue;
    /**
     * Index 0 holds the normal list and index 1 the provider list. The array has two slots with a
     * voice queue and one without.
     */
    public ApplyListView[] listViews;

    /**
     * Handed to a list only when its tab fires onTabSelected. The first list, added directly in
     * the constructor, is not given it there.
     */
    public SeatApplyListener callback;
    /**
     * The constructor reads rootView right after super(context), so it relies on onInitCustomView
     * having already run during that call.
     */
    private View rootView;

    public SeatRequestListPopWindow(Context context, long roomId, long uid, boolean hasVoiceQueue) {
        super(context);
        this.roomId = roomId;
        this.uid = uid;
        this.hasVoiceQueue = hasVoiceQueue;

        listViews = new ApplyListView[hasVoiceQueue ? 2 : 1];

        TabLayout tabLayout = rootView.findViewById(R.id.tab);
        FrameLayout layoutContainer = rootView.findViewById(R.id.layoutContainer);
        rootView.findViewById(R.id.close_btn).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getContext().getString(R.string.apply_queue));
        // Tag 1 marks the apply-queue tab and tag 2 the voice tab; the listener below turns these
        // tags into list indexes.
        tab.setTag(1);
        tabLayout.addTab(tab);

        if (hasVoiceQueue) {
            tab = tabLayout.newTab();
            tab.setText(getContext().getString(R.string.test_voice_queue));
            tab.setTag(2);
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, tag 1 maps to index 0 (normal list) and tag 2 maps to index 1
                // (provider list). Index 1 exists only when hasVoiceQueue is true.
                int tabIndex = (int) tab.getTag();
                int listViewIndex;
                switch (tabIndex) {
                    case 1:
                        listViewIndex = 0;
                        break;
                    default:
                        listViewIndex = 1;
                        break;
                }
                ApplyListView listView = getListView(listViewIndex);
                listView.setCallback(callback);
                // -1, -1 are MATCH_PARENT, so the list fills the container.
                layoutContainer.addView(listView, -1, -1);
                currentTab = listViewIndex;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tabIndex = (int) tab.getTag();
                int listViewIndex;
                switch (tabIndex) {
                    case 1:
                        listViewIndex = 0;
                        break;
                    default:
                        listViewIndex = 1;
                        break;
                }
                ApplyListView listView = getListView(listViewIndex);
                // The removal is posted rather than done at once, so it runs on a later
                // message-loop pass. The view stays cached in listViews and is reused when its tab
                // returns.
                layoutContainer.post(() -> layoutContainer.removeView(listView));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The normal list is shown at construction without going through onTabSelected.
        layoutContainer.addView(getListView(0), -1, -1);
    }

    public final void refreshAll() {
        // Lists are built only when their tab is first shown, so unbuilt slots are still null and
        // are skipped.
        for (int idx = 0; idx < listViews.length; idx++) {
            // list views are created lazily when their tab is first shown
            if (listViews[idx] != null) {
                listViews[idx].refresh();
            }
        }
    }


    @Override
    public void onInitCustomView(FrameLayout view) {
        rootView = View.inflate(getContext(), R.layout.request_list_pop_window, view);
    }

    private ApplyListView getListView(int index) {
        ApplyListView listView = listViews[index];
        if (listView == null) {
            // The container's context is used so the new list matches the popup's own theme and
            // window.
            Context context = ((FrameLayout) rootView.findViewById(R.id.layoutContainer)).getContext();
            // Index 0 builds a TYPE_NORMAL list and any other index builds a TYPE_PROVIDER list.
            int type = index == 0 ? ApplyListView.TYPE_NORMAL : ApplyListView.TYPE_PROVIDER;
            listView = new ApplyListView(context, type, roomId, uid);
            listViews[index] = listView;
        }
        return listView;
    }

    /**
     * Passed to each ApplyListView through setCallback. The list view decides when each method is
     * called, and accept and reject carry the queue type the user acted in.
     */
    public interface SeatApplyListener {
        void onAcceptApply(User.UserInfo userInfo, Constant.SeatApplyQueueType queueType);

        void onRejectApply(User.UserInfo userInfo, Constant.SeatApplyQueueType queueType);

        void onQueueTypeSelected(Constant.SeatApplyQueueType queueType);

        void onUserInfoSelected(User.UserInfo userInfo);

        void onUserIdSelected(long uid);
    }
}
