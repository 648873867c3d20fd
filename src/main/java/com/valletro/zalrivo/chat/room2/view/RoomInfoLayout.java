/*
 * Shows a room's header with its name, display id, hot point score and top-list entry. Taps on the
 * name and on the action icon are forwarded to a RoomActionListener, while a tap on the hot area
 * opens the ranking page directly. When the push strategy is RPS_PULL, startPullTimer polls the
 * room through RoomModel on a java.util.Timer and refreshes only the hot point; stopPullTimer, or
 * a call with any other strategy, cancels it. setRoomInfo supplies both the listener and the room
 * data, so until it runs those taps only log or do nothing.
 */
package com.valletro.zalrivo.chat.room2.view;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.HotRoomItemBinding;

import java.util.Timer;
import java.util.TimerTask;

public class RoomInfoLayout extends LinearLayout {
    private HotRoomItemBinding binding;
    private long currentUserId;
    /**
     * This field is non-null exactly while a poll is scheduled, and startPullTimer checks it to
     * avoid scheduling a second one.
     */
    private Timer pullTimer;
    private RoomActionListener listener;
    private Room.RoomInfo roomInfo;

    public RoomInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    public RoomInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates room_info_layout straight into this layout with attachToRoot true and keeps the
        // binding, which every setter below writes through.
        binding = (HotRoomItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.room_info_layout, this, true);
        binding.contentLayout.setOnClickListener(i -> onRoomNameClick(i));
        currentUserId = UserManager.getInstance().getCurrentUserId();
        // Builds a res: URI from the drawable's resource id so Fresco can load the bundled
        // hot-room image through its normal URI path.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.image_hot_room)).build();
        FrescoUtils.loadImage(binding.avatarView, uri);
        binding.hotLayout.setOnClickListener(v -> onRankClick(v));
        binding.iconView.setOnClickListener(i -> onListenerClick(i));
    }

    private void onRoomNameClick(View view) {
        if (null != listener) {
            // Passes whatever text scrollingText currently shows, which setRoomName and
            // setRoomInfo fill with the room name.
            String roomId = binding.scrollingText.getText().toString();
            listener.onNameCopy(roomId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRankClick(View view) {
        if (null == roomInfo) {
            // Without room info the tap only logs, but it is still tracked below.
            LogInfo.log("房间信息为空");
        } else {
            RoomDataReport.reportElementClick("5.15.0.1.124", "排行榜");
            // A top-list URL from the server takes precedence. Otherwise the ARouter web route
            // opens with this room's id, rank_type 0 and from 1.
            if (roomInfo.hasTopListInfo()) {
                Router.openUrl(getContext(), roomInfo.getTopListInfo().getUrl());
            } else {
                ARouter.getInstance()
                        .build("/webview/enterrank")
                        .withInt("rank_type", 0)
                        .withString("roomId", String.valueOf(roomInfo.getRoomId()))
                        .withInt("from", 1)
                        .navigation();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onListenerClick(View view) {
        if (null != listener) {
            listener.onActionClick(binding.iconView);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void setTopList(PageData.GetTopListRsp topList) {
        binding.hotLayout.updateTopList(topList);
    }

    public final void setHotPoint(long hotPoint) {
        binding.subtitleText.setText(StringUtils.formatNumber(hotPoint));
    }

    public final void setRoomName(String roomName) {
        binding.scrollingText.setText(roomName);
    }

    public final void startPullTimer(Constant.RoomPushStrategy pushStrategy, long roomId, RoomModel roomModel, LifecycleOwner owner) {
        // Only RPS_PULL starts polling; a null or different strategy stops any running timer
        // instead.
        if (null != pushStrategy && Constant.RoomPushStrategy.RPS_PULL == pushStrategy) {
            // A second call while polling is ignored, even one with a different roomId or
            // RoomModel, until stopPullTimer clears the field.
            if (null != pullTimer) {
                return;
            }
            pullTimer = new Timer();
            pullTimer.schedule(new TimerTask() {
                private LiveData<Room.GetRoomRsp> lastRoom;

                @Override
                public void run() {
                    // The Timer thread hands off to the main thread through the background
                    // executor; first run after 100 ms, then every 30 s.
                    BackgroundExecutor.getInstance().execute(() -> observeRoom(roomModel, roomId, owner));
                }

                private void observeRoom(RoomModel roomModel, long roomId, LifecycleOwner owner) {
                    if (roomModel != null) {
                        // Each tick observes the new LiveData getRoom returns, bound to owner's
                        // lifecycle, and drops the last tick's observer so they do not pile up.
                        if (lastRoom != null) {
                            lastRoom.removeObservers(owner);
                        }
                        lastRoom = roomModel.getRoom(roomId);
                        lastRoom.observe(owner, this::onRoomLoaded);
                    }
                }

                private void onRoomLoaded(Room.GetRoomRsp getRoomRsp) {
                    // Only a zero retCode with a room present updates the hot point; any other
                    // response leaves the last shown value in place.
                    if (null != getRoomRsp && 0 == getRoomRsp.getRetCode() && null != getRoomRsp.getRoom()) {
                        setHotPoint(getRoomRsp.getRoom().getHotPoint());
                    }
                }
            }, 100, 30 * 1000);
        } else {
            stopPullTimer();
        }
    }

    public final void setRoomInfo(Room.RoomInfo roomInfo, RoomInfoLayout.RoomActionListener listener) {
        // Both fields are replaced on every call. roomInfo must not be null, because its fields
        // are read immediately.
        this.roomInfo = roomInfo;

        this.listener = listener;

        binding.scrollingText.setText(roomInfo.getName());
        // Shows the liang number when the room has one and the numeric room id otherwise. It is
        // combined with the tag type name through room_id_type and rendered as HTML.
        binding.countText.setText(Html.fromHtml(getContext().getString(R.string.room_id_type, roomInfo.getTagTypeName(), roomInfo.hasLiangNumber() ? roomInfo.getLiangNumber() : roomInfo.getRoomId())));
        binding.subtitleText.setText(StringUtils.formatNumber(roomInfo.getHotPoint()));
        if (roomInfo.hasLiangNumber()) {
            binding.contentLayout.setBackgroundResource(R.drawable.liang_gradient_border);
            binding.badgeView.setVisibility(View.VISIBLE);
        }
        if (roomInfo.hasTopListInfo()) {
            binding.hotLayout.updateDescription(roomInfo.getTopListInfo());
        }
    }

    public final void stopPullTimer() {
        if (pullTimer != null) {
            // A cancelled Timer cannot be scheduled again, so clearing the field lets a later
            // startPullTimer create a fresh one.
            pullTimer.cancel();
            pullTimer = null;
        }
    }

    /**
     * onNameCopy receives the displayed name text, and onActionClick always receives iconView.
     */
    public interface RoomActionListener {
        void onNameCopy(String roomId);

        void onActionClick(View view);
    }

}
