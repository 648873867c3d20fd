/*
 * Fits the social room layout into the shared room base fragment: getters hand the base class
 * views from its binding. The seat layout sends user taps to the user popup and seat bar
 * visibility to the canSpeak field. After a room is created, the first realtime user-status update
 * shows a dialog with the room id once, guarded by a flag in the fragment arguments. Tapping the
 * info text opens the room panel.
 */
package com.valletro.zalrivo.chat.room2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.room.seatmanager.BaseSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.dialog.SocialRoomDialog;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageEnterView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.RoomLayoutBinding;
import com.xiaomi.gamecenter.sdk.SeatLayoutProvider;
import com.xiaomi.gamecenter.sdk.UserTapCallback;
import com.xiaomi.gamecenter.sdk.MicRoomManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SocialRoomFragment extends BaseModelRoomFragment<RoomLayoutBinding> {

    @Override
    public void initView(View view) {
        super.initView(view);
        // This is the same wiring as the mic room, but done through setupListener. A tapped seated
        // user opens the popup, and the seat bar's visibility sets canSpeak. The ids and role type
        // are passed as values read now.
        binding.socialSeatManagerLayout.setupListener(new UserTapCallback() {
            @Override
            public void onUserTapped(User.UserInfo userInfo) {
                showUserPopWindow(userInfo);
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                canSpeak = visible;
            }
        }, getViewLifecycleOwner(), roomModel, MicRoomManager.getInstance(), binding.roomLinearLayout, binding.socialWheatBtn, binding.roomBottomBtns, roomId, userId, RoomUserStatus.INSTANCE.getRoleType());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.room_fragment_social;
    }

    @Override
    public final void onRoomUserStatus(Room.RealtimeRoomUserStatus msg) {
        // The base handling runs first, and the dialog check follows on the same status update.
        super.onRoomUserStatus(msg);
        Bundle args = getArguments();
        // The flag is cleared before the dialog is shown. Later status updates call this method
        // again, and clearing it first means they never show the dialog twice for the same
        // arguments.
        if (args.getBoolean("room_created")) {
            args.putBoolean("room_created", false);
            // The id is grouped with US symbols so the separator is always a comma, whatever the
            // device locale, and the commas are then swapped for dots. For example, room id
            // 1234567 formats to 1,234,567 and is shown as 1.234.567.
            SocialRoomDialog dialog = SocialRoomDialog.newInstance(new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(roomInfo.getRoomId()).replace(",", "."));
            dialog.show(getFragmentManager(), "dialog");
        }
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        // Tapping the info text opens the room panel and reports the click to analytics.
        binding.infoText.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             showRoomPanel();
                                             SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                         }
                                     }
        );
    }

    protected final View getSeatBottomView() {
        return binding.socialWheatBtn;
    }

    protected final View getSeatBottomBar() {
        return binding.roomBottomBtns;
    }

    @Override
    protected final RoomLinearLayout getRoomLayout() {
        return binding.roomLinearLayout;
    }

    @Override
    protected final RoomInfoLayout getHeaderView() {
        return binding.roomInfoLayout;
    }

    @Override
    protected final RoomBottomBtns getBottomBtns() {
        return binding.roomBottomBtns;
    }

    @Override
    protected final BaseSeatManagerLayout getSeatManager() {
        return binding.socialSeatManagerLayout;
    }

    /**
     * Both push types carry the room-wide apply count, which just replaces the number on the seat
     * layout.
     */
    @Override
    protected final void onSeatApply(PushMsg.SeatApplyMessage msg) {
        binding.socialSeatManagerLayout.setApplyCount(msg.getRoomApplyCount());
    }

    @Override
    protected final void onSeatApplyCount(PushMsg.SeatApplyCountMessage msg) {
        binding.socialSeatManagerLayout.setApplyCount(msg.getRoomApplyCount());
    }

    /**
     * These four getters return null once binding is gone. The other getters read binding directly
     * and need a bound view.
     */
    @Override
    protected final RoomBgmView getBgmView() {
        return binding == null ? null : binding.roomBgmView;
    }

    @Override
    protected final RoomRedPackageEnterView getRedPacketEnterView() {
        return binding == null ? null : binding.roomBottomBtns.getRoomRedPackageEnterView();
    }

    @Override
    protected final RoomRedPackageShowView getRedPacketShowView() {
        return binding == null ? null : binding.roomRedPackageShowView;
    }

    @Override
    protected final RoomRedPackageRainView getRedPacketRainView() {
        return binding == null ? null : binding.roomRedPackageRainView;
    }

    @Override
    protected final int getThemeResId() {
        return R.style.RoomTheme_SocialTheme;
    }

    @Override
    public final RoomMessageLayout getChatView() {
        return binding.roomMessageLayout;
    }

    /**
     * This layout has no mode icon, so callers receive null.
     */
    public final ImageView getModeIcon() {
        return null;
    }

    @Override
    public final SeatLayoutProvider getSeatLayoutProvider() {
        return binding.socialSeatManagerLayout;
    }

    /** The layout holds no settings or ranking button (the header opens the ranking). */
    @Override
    protected final View getTopButton() {
        return null;
    }

    @Override
    protected final View getMenuButton() {
        // Returns null, so no menu button view is handed to the base class.
        return null;
    }
}
