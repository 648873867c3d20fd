/*
 * Shows the hosts of one room and lets the current user remove one after confirming. onCreate
 * reads roomId from the intent extras, sets up the list, and calls loadHostList, which checks
 * connectivity before it asks the RoomModel view model for the list. Request errors arrive
 * separately through errorLiveData and may show a retry page. The confirmation popup is created
 * once, and each row's cancel button points its buttons at that row before showing it. After a
 * successful removal the list is loaded again, and tapping a row opens that user's profile.
 */
package com.valletro.zalrivo.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.PublicLoadLayout;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 房间管理员设置
 *
 */

public class HostSettingsActivity extends BaseCompatActivity {

    private RecyclerView hostRecyclerView;

    private long roomId;
    private long currentUserId;

    private PublicLoadLayout loadLayout;

    private RoomModel roomModel;
    private AppPopupWindow confirmPopup;
    private HostListAdapter hostAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list layout is wrapped in a PublicLoadLayout, which also shows the network-error and
        // empty-data pages used below.
        loadLayout = PublicLoadLayout.createPage(this, R.layout.host_settings_activity, true);
        setContentView(loadLayout);
        StatusBarCompat.a(this);
        StatusBarUtils.setMode(this, false);
        // Getting the model through ViewModelProviders ties it to this activity's lifecycle scope
        // rather than to a single instance.
        roomModel = ViewModelProviders.of(this).get(RoomModel.class);
        hostRecyclerView = findViewById(R.id.host_recycle_view);

        Bundle bundle = getIntent().getExtras();
        // getLong returns 0 when the extras have no roomId key.
        this.roomId = bundle.getLong("roomId");
        currentUserId = UserManager.getInstance().getCurrentUserId();
        hostAdapter = new HostListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hostRecyclerView.setLayoutManager(layoutManager);
        hostRecyclerView.setAdapter(hostAdapter);

        loadHostList();
        roomModel.errorLiveData.observe(this, this::onRequestError);
        // Confirm dialog
        confirmPopup = new AppPopupWindow(this);
        confirmPopup.setTitle(getString(R.string.host_settings_tip));
        confirmPopup.setPositiveText(getString(R.string.yes));
        confirmPopup.setNegativeText(getString(R.string.no));
    }

    private void onRequestError(RoomRequest.ErrorBean errorBean) {
        hideLoading();
        if (errorBean != null) {
            // A network failure only hides the loading indicator and shows nothing else.
            if (errorBean.type == RoomRequest.FailureType.NETWORK_EROOR) {
                return;
            }
            if (TextUtils.isEmpty(errorBean.message)) {
                toast(R.string.request_failure);
                return;
            }
            // Code 515 or a "request time out" message shows the retry page, and its retry reloads
            // the list. Any other message is shown as a toast.
            if (errorBean.code == 515L
                    || errorBean.code == 515L
                    || TextUtils.equals("request time out", errorBean.message)) {
                loadLayout.networkError(true, this::onRetryFromError);
            } else {
                toast(errorBean.message);
            }
        }
    }

    private void onRetryFromError() { loadHostList(); }

    // Load host list
    protected void loadHostList() {
        // Clears any earlier error page before each attempt, including retries.
        loadLayout.networkError(false, null);
        showLoading();
        // Load host settings
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            hideLoading();
            loadLayout.networkError(true, this::onRetryOffline);
            return;
        }
        // The results are delivered to onHostListLoaded through the LiveData returned by
        // getHostList, observed with this activity's lifecycle.
        roomModel.getHostList(currentUserId, roomId)
                .observe(this, this::onHostListLoaded);
    }

    private void onRetryOffline() { loadHostList(); }

    // Show the loaded host list
    private void onHostListLoaded(Room.GetHostListRsp rsp) {
        hideLoading();
        // A null or empty response shows the empty-data page, and INVISIBLE hides the list while
        // keeping its space in the layout.
        if (rsp == null || rsp.getUsersList().isEmpty()) {
            loadLayout.dataError(true, getString(R.string.host_list_is_null), R.drawable.host_list_is_null);
            hostRecyclerView.setVisibility(View.INVISIBLE);
        }else {
            hostRecyclerView.setVisibility(View.VISIBLE);
            // Replaces the rows rather than appending, so a reload after a removal drops the
            // removed host.
            hostAdapter.hostList.clear();
            hostAdapter.hostList.addAll(rsp.getUsersList());
            hostAdapter.notifyDataSetChanged();
        }
    }

    final class HostListAdapter extends RecyclerView.Adapter {

        /**
         * Filled only by onHostListLoaded, which replaces the whole list each time.
         */
        List<User.UserInfo> hostList = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.host_list_item, parent, false);
            return new ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            AvatarView avatar;
            TextView nameText;
            TextView cancelBtn;
            LinearLayout settingsLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                avatar = (AvatarView) itemView.findViewById(R.id.host_list_item_sdv);
                nameText = (TextView) itemView.findViewById(R.id.host_list_title_tv);
                cancelBtn = (TextView) itemView.findViewById(R.id.cancel_host_btn);
                settingsLayout = itemView.findViewById(R.id.host_settings_layout);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final User.UserInfo entity = hostList.get(position);
            holder.avatar.setImageURI(entity.getAvatar());
            holder.nameText.setText(
                    LevelTextHelper.INSTANCE.getLevelString(
                            entity.getNickname(),
                            entity.getLevel().getLevel(),
                            entity.hasLiangNumber()
                    )
            );
            // Each bind replaces the listeners, and the lambdas capture this row's entity, so the
            // shared popup acts on the row whose button was tapped.
            holder.cancelBtn.setOnClickListener((View v) -> {
                // Show cancel dialog
                confirmPopup.setOnPositiveClick(positiveView -> confirmCancelHost(entity, positiveView));
                confirmPopup.setOnNegativeClick(this::dismissDialog);
                confirmPopup.showAtLocation(HostSettingsActivity.this, Gravity.BOTTOM, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.settingsLayout.setOnClickListener((View v) -> {
                Router.openUserProfile("/app/userProfile", entity.getUid(), HostSettingsActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Confirm to cancel host
        private void confirmCancelHost(User.UserInfo host, View view) {
            // The popup is dismissed before the request is sent, and the result is observed with
            // the activity's lifecycle.
            confirmPopup.dismiss();
            // Cancel host
            roomModel.updateHost(currentUserId, roomId, host.getUid(), false)
                    .observe(HostSettingsActivity.this, this::onUpdateHostResult);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void onUpdateHostResult(Room.UpdateHostRsp rsp) {
            // Cancel host success
            if (rsp != null && rsp.getRetCode() == 0) {
                toast(R.string.host_cancel_success);
                loadHostList();
            }
        }

        private void dismissDialog(View view) {
            confirmPopup.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public int getItemCount() {
            return hostList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a view holder is only
            // reused at the same position.
            return position;
        }
    }

}
