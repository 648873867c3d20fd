/*
 * Lists the hosts of one room and lets the current user remove a host after confirming. onCreate
 * reads the room id, sets up the list and calls loadHostList. loadHostList checks connectivity and
 * observes RoomModel.getHostList, whose result showHostList puts into the adapter or turns into an
 * empty-state page. A row's cancel button opens a shared confirmation popup. Confirming calls
 * updateHost, and a zero retCode reloads the list. Errors from RoomModel.errorLiveData hide
 * loading and show a toast.
 */
package com.valletro.zalrivo.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.common.widget.PublicLoadLayout;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.valletro.zalrivo.common.data.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 主持人设置界面
 */
public class HostSettingsActivity extends BaseCompatActivity {

    private RecyclerView recyclerView;
    private long currentUserId;
    private long roomId;
    private HostListAdapter hostAdapter;
    private AppPopupWindow confirmPopup;
    private PublicLoadLayout loadLayout;
    private RoomModel roomModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is wrapped in a PublicLoadLayout so that loadHostList and showHostList can
        // show the network-error and empty-data overlays over it.
        loadLayout = PublicLoadLayout.createPage(this, R.layout.host_settings_activity, true);
        setContentView(loadLayout);
        StatusBarCompat.a(this);
        StatusBarUtils.setMode(this, false);
        roomModel = ViewModelProviders.of(this).get(RoomModel.class);
        recyclerView = findViewById(R.id.host_recycle_view);
        // The caller must put a long "roomId" extra. With no extras at all, getExtras returns
        // null. With extras but no such key, getLong gives 0.
        roomId = getIntent().getExtras().getLong("roomId");
        currentUserId = UserManager.getInstance().getCurrentUserId();

        hostAdapter = new HostListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(hostAdapter);

        loadHostList();

        // A null error is ignored. An error with no message shows the generic request_failure
        // text.
        roomModel.errorLiveData.observe(this, this::onRoomError);

        // One popup is shared by every row. Its button listeners are replaced on each show, so
        // they always act on the host last tapped.
        confirmPopup = new AppPopupWindow(this);
        confirmPopup.setTitle(getString(R.string.host_settings_tip));
        confirmPopup.setPositiveText(getString(R.string.yes));
        confirmPopup.setNegativeText(getString(R.string.no));
    }

    private void onRoomError(RoomRequest.ErrorBean error) {
        hideLoading();
        if (error != null) {
            if (TextUtils.isEmpty(error.msg)) {
                toast(R.string.request_failure);
            } else {
                toast(error.msg);
            }
        }
    }

    final class HostListAdapter extends RecyclerView.Adapter<HostListAdapter.ViewHolder> {
        /**
         * Filled in place by showHostList and never replaced, so the adapter keeps the same list
         * object.
         */
        List<User.UserInfo> hosts = new ArrayList<>();

        @Override
        public int getItemCount() {
            return hosts.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives each row its own type. RecyclerView
            // then reuses a holder only for the same position.
            return position;
        }

        @NonNull
        @Override
        public HostListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.host_list_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(@NonNull HostListAdapter.ViewHolder holder, int position) {
            final ViewHolder h = (ViewHolder) holder;
            final User.UserInfo host = hosts.get(position);
            h.avatarIv.setImageURI(host.getAvatar());
            h.nameTv.setText(LevelTextHelper.INSTANCE.getLevelString(host.getNickname(),
                    host.getLevel().getLevel(), host.hasLiangNumber()));
            // The listeners are rebound on every bind, so each captures the host now shown in that
            // row.
            h.cancelBtn.setOnClickListener(v -> showCancelConfirm(host, v));
            h.settingsLayout.setOnClickListener(v -> openProfile(host, v));
        }

        private void openProfile(User.UserInfo host, View v) {
            // Opens the tapped host's profile by uid.
            Router.openWithUid("/account/userProfile", host.getUid(), HostSettingsActivity.this);
        }


        private void showCancelConfirm(User.UserInfo host, View v) {
            // The positive button captures this row's host. The negative button only dismisses the
            // popup.
            confirmPopup.setOnPositiveClick(view -> cancelHost(host, view));
            confirmPopup.setOnNegativeClick(this::dismissPopup);
            confirmPopup.showAtLocation(HostSettingsActivity.this, Gravity.BOTTOM, 0, 0);
        }

        private void dismissPopup(View v) {
            confirmPopup.dismiss();
        }

        private void cancelHost(User.UserInfo host, View view) {
            confirmPopup.dismiss();
            // Sends the current user, the room and the host's uid with false as the last argument.
            // Each tap observes a new LiveData tied to the activity lifecycle.
            roomModel.updateHost(currentUserId, roomId, host.getUid(), false)
                    .observe(HostSettingsActivity.this, this::onCancelHostResult);
        }

        private void onCancelHostResult(Room.UpdateHostRsp rsp) {
            // Only a retCode of 0 toasts and reloads. A null response or any other code shows
            // nothing here.
            if (rsp != null && rsp.getRetCode() == 0) {
                toast(R.string.host_cancel_success);
                loadHostList();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView avatarIv;
            TextView nameTv;
            Button cancelBtn;
            LinearLayout settingsLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarIv = itemView.findViewById(R.id.host_list_item_sdv);
                nameTv = itemView.findViewById(R.id.host_list_title_tv);
                cancelBtn = itemView.findViewById(R.id.cancel_host_btn);
                settingsLayout = itemView.findViewById(R.id.host_settings_layout);
            }
        }
    }

    /**
     * Hides any earlier network-error overlay and shows loading. With no connection it hides
     * loading and shows the network-error overlay, whose retry calls this method again. Otherwise
     * it observes a fresh host-list LiveData.
     */
    protected final void loadHostList() {
        //reset
        loadLayout.networkError(false, null);
        showLoading();
        //load
        if (!Connectivity.isConnected(ConfigUtil.appContext)) {
            hideLoading();
            loadLayout.networkError(true, this::retryLoad);
            return;
        }
        roomModel.getHostList(currentUserId, roomId).observe(this, this::showHostList);
    }

    private void retryLoad() {
        loadHostList();
    }

    private void showHostList(Room.GetHostListRsp rsp) {
        hideLoading();
        // A null or empty response shows the empty-state page and makes the list INVISIBLE. The
        // adapter keeps its old rows, for example after the last host was removed.
        if (rsp == null || rsp.getUsersList().isEmpty()) {
            loadLayout.dataError(true, getString(R.string.host_list_is_null), R.drawable.host_list_is_null);
            recyclerView.setVisibility(View.INVISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // Clearing before adding replaces the rows, so each reload does not append duplicates.
        hostAdapter.hosts.clear();
        hostAdapter.hosts.addAll(rsp.getUsersList());
        hostAdapter.notifyDataSetChanged();
    }
}
