/*
 * Drives the multi-seat room screen with PK on top of the shared room base fragment: getters hand
 * the base class views from the layout binding, and the rest adds behaviour of its own. Seat taps
 * reach the user popup, and seat bar visibility is stored in the canSpeak field. The PK step comes
 * from two places, the seat layout's step manager and the PK callback. It swaps which music frame,
 * notice text, mode icon, red-packet display and ads bar are shown. PK views are bound only after
 * room mode info has loaded.
 */
package com.valletro.zalrivo.chat.room2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RoomMode;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.baseview.RoomLinearLayout;
import com.valletro.zalrivo.chat.nobility.NobilityInfoActivity;
import com.valletro.zalrivo.chat.room.seatmanager.BaseSeatManagerLayout;
import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatManagerLayout;
import com.valletro.zalrivo.chat.room.view.RoomBottomBtns;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room2.view.RoomAdsLayout;
import com.valletro.zalrivo.chat.room2.view.RoomInfoLayout;
import com.valletro.zalrivo.chat.widget.NewMicPkScoreWholeView;
import com.valletro.zalrivo.chat.widget.RoomBgmView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageEnterView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageRainView;
import com.valletro.zalrivo.chat.widget.roomredpackage.RoomRedPackageShowView;
import com.valletro.zalrivo.common.router.EnterNobilitySource;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.NewMicRoomLayoutBinding;
import com.xiaomi.gamecenter.sdk.SeatLayoutProvider;
import com.xiaomi.gamecenter.sdk.UserTapCallback;
import com.xiaomi.gamecenter.sdk.ClickUtils;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import kotlin.Unit;

public class NewMicRoomFragment extends BaseModelRoomFragment<NewMicRoomLayoutBinding> {

    @Override
    public void init(Bundle args) {
        super.init(args);
        // This observer is bound to the fragment's lifecycle rather than the view's, so it can
        // fire when no view exists; hence the binding check. A null value counts as off-seat, so
        // only a user on a seat sees the add-music view.
        RoomUserStatus.INSTANCE.getOnSeatLiveData().observe(this, aBoolean -> {
            if (binding != null) {
                if (aBoolean != null && aBoolean) {
                    setVisibilityIfChanged(binding.rbvRight, View.VISIBLE);
                } else {
                    setVisibilityIfChanged(binding.rbvRight, View.GONE);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // A tapped seated user opens the user popup, and the seat bar's visibility is written to
        // canSpeak. Room id, user id and role type are passed as values read at this moment.
        binding.seatLayout.bind(new UserTapCallback() {
            @Override
            public void onUserTapped(User.UserInfo userInfo) {
                showUserPopWindow(userInfo);
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                canSpeak = visible;
            }
        }, getViewLifecycleOwner(), roomModel, MicRoomManager.getInstance(), binding.rootView, binding.roomWheatBtn, binding.roomBottomButtons, roomId, userId, RoomUserStatus.INSTANCE.getRoleType());
        // In the PK punishment step the right music frame replaces the left one and the red-packet
        // display is hidden. Every other step restores the left frame and the red-packet display.
        binding.seatLayout.getNewMicRoomPkStepManager().stepLiveData.observe(getViewLifecycleOwner(), (Observer<RoomMode.RoomModeStep>) roomModeStep -> {
            if (roomModeStep == RoomMode.RoomModeStep.PK_PUNISHMENT) {
                binding.flRbvLeft.setVisibility(View.GONE);
                binding.flRbvRight.setVisibility(View.VISIBLE);
                binding.redpackageShow.setVisibility(View.GONE);
            } else {
                binding.flRbvLeft.setVisibility(View.VISIBLE);
                binding.flRbvRight.setVisibility(View.GONE);
                binding.redpackageShow.setVisibility(View.VISIBLE);
            }
        });
        binding.rbvRight.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // The click is reported together with the room id
                                             // before the music list opens.
                                             trackClick("添加背景音乐入口点击", "5.15.0.1.9113", Pair.create("room_id", String.valueOf(roomId)));
                                             openBgmList();
                                             SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                         }
                                     }
        );
    }

    protected final View getSeatContainerView() {
        return binding.seatLayout;
    }

    @Override
    protected final void onGameLoadingData(Object extra) {
        onRoomModeInfoLoaded(extra);
    }

    public final void onRoomModeInfoLoaded(Object detailDto) {
        // Only a GetRoomModeInfoRsp is handled; null or any other payload is ignored, which leaves
        // the PK icon and score views unbound until mode info arrives.
        if (detailDto != null && detailDto instanceof RoomMode.GetRoomModeInfoRsp) {
            RoomMode.GetRoomModeInfoRsp itemDto = (RoomMode.GetRoomModeInfoRsp) detailDto;
            itemDto.getModeTypeListList();
            itemDto.getActiveType();
            // This callback reacts to PK steps apart from the step observer in initView. In the
            // punishment step it shows the second notice text and mode icon, and it hides the ads
            // bar with INVISIBLE, which keeps the bar's space in the layout. Any other step
            // reverses all five views.
            binding.seatLayout.bindPkView(binding.ivPk, binding.nmpswv, new NewMicSeatManagerLayout.PkStepCallback() {
                @Override
                public void onUserSelected(User.UserInfo userInfo) {
                    showUserPopWindow(userInfo);
                }

                @Override
                public void onPkStepChanged(RoomMode.RoomModeStep roomModeStep) {
                    if (roomModeStep == RoomMode.RoomModeStep.PK_PUNISHMENT) {
                        binding.roomNoticeTv2.setVisibility(View.VISIBLE);
                        binding.roomNoticeTv.setVisibility(View.GONE);
                        binding.ivNobility.setVisibility(View.GONE);
                        binding.ivNobility2.setVisibility(View.VISIBLE);
                        binding.roomAdsLayout.setVisibility(View.INVISIBLE);
                    } else {
                        binding.roomNoticeTv2.setVisibility(View.GONE);
                        binding.roomNoticeTv.setVisibility(View.VISIBLE);
                        binding.ivNobility.setVisibility(View.VISIBLE);
                        binding.ivNobility2.setVisibility(View.GONE);
                        binding.roomAdsLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            binding.nmpswv.setClickToOtherRoomListener(new NewMicPkScoreWholeView.OnClickToOtherRoomListener() {
                @Override
                public void onClickToOtherRoom(long toRoomId) {
                    // A tap on the score of the current room is ignored; only a different room id
                    // leads to entering that room.
                    if (roomId != toRoomId) {
                        Router.enterRoom("/chatmoduler/enterRoom", toRoomId, null, null, 0L, -1L, EnterRoomSource.OTHERS);
                    }
                }
            });
        }
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        // Both notice texts open the same room panel. Which one the user can reach depends on the
        // PK step, since roomNoticeTv2 is the one made visible during punishment.
        binding.roomNoticeTv2.setOnClickListener((View view) -> {
            onPunishButtonClick(view);
        });
        binding.roomNoticeTv.setOnClickListener((View view) -> {
            onModeButtonClick(view);
        });
        // The listener is a Kotlin function that returns Unit, so the Java lambda ends by
        // returning null.
        ClickUtils.setOnSingleClickListener(binding.ivNobility2, (View view) -> {
            onNobilityClick(view);
            return null;
        });
    }

    private void onPunishButtonClick(View view) {
        showRoomPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onModeButtonClick(View view) {
        showRoomPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the nobility page, tagged with the room as its entry source; ivNobility2 is the icon
     * shown instead of ivNobility during punishment.
     */
    private Unit onNobilityClick(View view) {
        NobilityInfoActivity.start(mActivity, EnterNobilitySource.ROOM);
        return null;
    }

    protected final View getSeatBottomView() {
        return binding.roomWheatBtn;
    }

    protected final View getSeatBottomBar() {
        return binding.roomBottomButtons;
    }

    @Override
    protected final RoomLinearLayout getRoomLayout() {
        return binding.rootView;
    }

    @Override
    protected final RoomInfoLayout getHeaderView() {
        return binding.micRoomInfoLayout;
    }

    @Override
    protected final RoomBottomBtns getBottomBtns() {
        return binding.roomBottomButtons;
    }

    @Override
    protected final BaseSeatManagerLayout getSeatManager() {
        return binding.seatLayout;
    }

    @Override
    protected final void onSeatApply(PushMsg.SeatApplyMessage msg) {
        // The single apply push and the count push both carry the room-wide apply count, so each
        // one just overwrites the number shown on the seat layout.
        binding.seatLayout.setApplyCount(msg.getRoomApplyCount());
    }

    @Override
    protected final void onSeatApplyCount(PushMsg.SeatApplyCountMessage msg) {
        binding.seatLayout.setApplyCount(msg.getRoomApplyCount());
    }

    /**
     * Switches the artwork of ivNobility2, the mode icon shown during punishment: the opened icon
     * when isOpen is true, the other icon otherwise.
     */
    protected final void onRoomOpenStateChanged(boolean isOpen) {
        if (isOpen) {
            binding.ivNobility2.setImageResource(R.drawable.icon_room_opened_2);
        } else {
            binding.ivNobility2.setImageResource(R.drawable.icon_room_open_2);
        }
    }

    /**
     * These four getters return null once binding is gone, so callers must handle null. The other
     * getters read binding directly and need a bound view.
     */
    @Override
    protected final RoomBgmView getBgmView() {
        return binding == null ? null : binding.rbvLeft;
    }

    @Override
    protected final RoomRedPackageEnterView getRedPacketEnterView() {
        return binding == null ? null : binding.roomBottomButtons.getRoomRedPackageEnterView();
    }

    @Override
    protected final RoomRedPackageShowView getRedPacketShowView() {
        return binding == null ? null : binding.redpackageShow;
    }

    @Override
    protected final RoomRedPackageRainView getRedPacketRainView() {
        return binding == null ? null : binding.redpackageRain;
    }

    @Override
    protected final int getThemeResId() {
        return R.style.RoomTheme_MicRoomTheme;
    }

    @Override
    public final RoomMessageLayout getChatView() {
        return binding.roomMessageLayout;
    }

    /**
     * Only a tick value of exactly -1 refreshes the seat layout; every other value is ignored.
     */
    public final void onTimeTick(long l) {
        if (l == -1L) {
            binding.seatLayout.onRefreshTick();
        }
    }

    /**
     * Returns the main mode icon only, not ivNobility2, which replaces it during punishment.
     */
    public final ImageView getModeIcon() {
        return binding.ivNobility;
    }

    @Override
    public final SeatLayoutProvider getSeatLayoutProvider() {
        return binding.seatLayout;
    }

    @Override
    protected final RoomAdsLayout getAdsLayout() {
        return binding.roomAdsLayout;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.room_fragment_newmic;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result for request code 1090 comes back, the add-music view is set to state
        // false; onRoomResumed sets it back to true.
        if (requestCode == 1090) {
            if (binding != null) {
                binding.rbvRight.updateState(false);
            }
        }
    }

    /**
     * Clears the PK score view and sets the add-music view's state to true. Each step is skipped
     * when the view is gone.
     */
    public final void onRoomResumed() {
        if (binding != null) {
            binding.nmpswv.reset();
        }
        if (binding != null) {
            binding.rbvRight.updateState(true);
        }
    }

    @Override
    protected final View getGiftButton() {
        return binding.roomBottomButtons.getGiftBtn();
    }

    /** The layout holds no settings or ranking button (the header opens the ranking). */
    @Override
    protected final View getTopButton() {
        return null;
    }

    @Override
    protected final View getMenuButton() {
        // Like getTopButton, this returns null, so no menu button view is handed to the base
        // class.
        return null;
    }
}
