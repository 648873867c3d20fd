/*
 * Shows the room host's seat as either an empty placeholder with an idle or locked icon, or the
 * occupant's avatar, nickname, income and voice indicator. bindSeat is the entry point: it records
 * the seat state and user, switches the child views for that state and, for an occupied seat,
 * registers a LiveRtcManager volume callback that drives updateSpeaking. getSeatState and
 * getUserInfo return what the last bindSeat stored. The invite tip changes only through
 * setInviteVisible once inviteEnabled is true.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.livefunction.user.UserFunctionPresenter;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import com.valletro.zalrivo.common.data.manager.AccountManager;

import io.agora.rtc.IRtcEngineEventHandler;

public class HostSeatLayout extends LinearLayout {

    SimpleDraweeView avatarView;
    TextView nameText;
    Button voiceFlagBtn;
    Button noGuestBtn;
    Button noGuestClickBtn;
    ImageView lockStatusImg;
    TextView inviteText;
    TextView inviteTipView;
    /**
     * Stays IDLE until the first bindSeat call, so an unbound seat reports as idle.
     */
    private Constant.SeatState seatState = Constant.SeatState.IDLE;
    /**
     * Non-null only after binding a BUSY seat; every bindSeat call clears it first.
     */
    private User.UserInfo userInfo;
    private TextView tipText;
    TextView incomeText;

    public HostSeatLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HostSeatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void showEmptySeat() {
        avatarView.setVisibility(GONE);
        voiceFlagBtn.setVisibility(GONE);
        noGuestBtn.setVisibility(VISIBLE);
        lockStatusImg.setVisibility(VISIBLE);
    }

    private void initViews(Context context) {
        // The layout must be inflated into this view before any findViewById below, otherwise each
        // lookup returns null.
        inflate(context, R.layout.room_host_seat, this);
        avatarView = (SimpleDraweeView) findViewById(R.id.seat_head_view);
        voiceFlagBtn = (Button) findViewById(R.id.seat_voice_flag_btn);
        noGuestBtn = (Button) findViewById(R.id.seat_no_guest_btn);
        lockStatusImg = (ImageView) findViewById(R.id.seat_lock_status_btn);
        nameText = findViewById(R.id.seat_name_tv);
        // Looks up the same id as noGuestBtn, so both fields point at one button.
        noGuestClickBtn = findViewById(R.id.seat_no_guest_btn);
        lockStatusImg.setBackgroundResource(R.drawable.seat_normal);
        inviteTipView = findViewById(R.id.invite_tip);
        inviteText = findViewById(R.id.invite_tv);
        inviteTipView.setVisibility(GONE);
        inviteText.setVisibility(GONE);
        tipText = findViewById(R.id.tip_tv);
        incomeText = findViewById(R.id.host_seat_income);
    }

    final public void appendTip(String tip) {
        // Joins with a leading space, so appending "A" to empty text gives " A", and then
        // appending "B" gives " A B".
        String txt = tipText.getText().toString();
        txt += " ";
        txt += tip;
        tipText.setText(txt);
    }

    boolean inviteEnabled = false;
    private boolean inviteVisible = false;
    public final void setInviteVisible(boolean inviteVisible) {
        // When inviteEnabled is false the call is ignored entirely, leaving both the flag and the
        // tip's visibility unchanged.
        if (inviteEnabled) {
            this.inviteVisible = inviteVisible;
            inviteTipView.setVisibility(this.inviteVisible ? VISIBLE : GONE);
        }
    }

    boolean speaking = false;
    private void updateSpeaking(Seat.SeatStatus status, IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume) {
        // Recomputed from scratch on each volume report. It ends true only if the seat's user
        // appears with a volume above 20, so a volume of 21 counts and 20 does not.
        speaking = false;
        for (IRtcEngineEventHandler.AudioVolumeInfo info : infos) {
            // uid 0 stands for the local user
            long uid = (info.uid == 0) ? ((Account)AccountManager.getInstance().getCurrentAccount()).getUserId() : info.uid;
            if (uid == status.getUserinfo().getUid()) {
                if (info.volume > 20) {
                    speaking = true;
                    break;
                }
            }
        }
        // The visibility change is posted to the view's UI thread, so it works whichever thread
        // delivers the volume callback. The speaking field is read when the runnable runs, not
        // when it is posted.
        voiceFlagBtn.post(() -> {
            if (speaking) {
                voiceFlagBtn.setVisibility(VISIBLE);
            } else {
                voiceFlagBtn.setVisibility(INVISIBLE);
            }
        });
    }

    public final void bindSeat(Seat.SeatStatus status) {
        seatState = status.getSeatState();
        // Cleared before the switch so a previous occupant never survives a rebind into an empty
        // or locked state. Any state not listed below updates only seatState and userInfo.
        userInfo = null;
        switch (status.getSeatState()) {
            case IDLE:
                showEmptySeat();
                lockStatusImg.setBackgroundResource(R.drawable.seat_normal);
                nameText.setVisibility(INVISIBLE);
                incomeText.setVisibility(INVISIBLE);
                break;
            case LOCKED:
                showEmptySeat();
                lockStatusImg.setBackgroundResource(R.drawable.seat_locked);
                // Drops the seat button's click listener, such as the hostSeatClick handler that
                // RoomActivity_ViewBinding attaches to the seat_no_guest_btn id, so a locked seat
                // does not react to taps.
                noGuestClickBtn.setOnClickListener(null);
                nameText.setVisibility(INVISIBLE);
                incomeText.setVisibility(INVISIBLE);
                break;
            case BUSY:
                avatarView.setVisibility(VISIBLE);
                voiceFlagBtn.setVisibility(VISIBLE);
                noGuestBtn.setVisibility(GONE);
                lockStatusImg.setVisibility(GONE);
                userInfo = status.getUserinfo();
                avatarView.setImageURI(userInfo.getAvatar());
                nameText.setText(userInfo.getNickname());
                // Picks the seat_nute drawable when UserFunctionPresenter reports the occupant as
                // muted, and the voice drawable otherwise.
                int voiceBackground = UserFunctionPresenter.isMuted(status.getRoomUserStatus()) ? R.drawable.seat_nute : R.drawable.seat_voice;
                voiceFlagBtn.setBackgroundResource(voiceBackground);
                nameText.setVisibility(VISIBLE);

                long income = status.getIncome();
                // Only positive income is shown. For example, 1500 is formatted and shown, while 0
                // leaves the label invisible.
                if (income > 0) {
                    incomeText.setVisibility(VISIBLE);
                    incomeText.setText(StringUtils.formatNumber(income));
                } else {
                    incomeText.setVisibility(INVISIBLE);
                }

                // The callback captures this status, so every later volume report is matched
                // against the uid of the occupant bound here.
                LiveRtcManager.getInstance().addVolumeCallback((audioVolumeInfos, i) -> updateSpeaking(status, audioVolumeInfos, i));
                break;
        }
    }

    public Constant.SeatState getSeatState() {
        return seatState;
    }

    public User.UserInfo getUserInfo() {
        return userInfo;
    }
}
