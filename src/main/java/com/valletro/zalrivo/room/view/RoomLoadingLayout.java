/*
 * Prepares a voice room: the layout inflates its binding and takes the activity's RoomRepository,
 * then joinChannel records the user and room in RoomReporter, creates the shared RtcEngine in
 * RoomStatistics if none exists, and switches the engine to the room's conference channel. The
 * fields channelId and optionalUid must be set before joinChannel runs. The RtcEngine and current
 * channel id live in static fields, so every instance of this layout shares them.
 */
package com.valletro.zalrivo.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.core.main.databinding.RoomLoadingBinding;
import app.core.main.room.manager.RoomReporter;
import app.core.main.room.manager.RoomSession;
import app.core.main.room.manager.RoomStatistics;
import app.core.main.room.state.RoomState;
import app.core.main.room.viewmodel.RoomRepository;
import app.core.main.room.widget.RoomLoadCallback;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.room.signal.AudioMessagePlayReceiver;
import com.valletro.zalrivo.room.signal.PhoneCallReceiver;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

import u.g.i.f;

public final class RoomLoadingLayout extends LinearLayout {

    public final RoomLoadingBinding binding;
    public final RoomRepository viewModel;
    public Room.RoomInfo roomInfo;
    public static final int INITIAL_STATE = 0;
    /**
     * Read by joinChannel as the room id; it stays 0 until a caller assigns it.
     */
    public long channelId;
    public long optionalUid;

    public RoomLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Passing true attaches the inflated layout to this view as its child.
        ViewDataBinding data = DataBindingUtil.inflate(LayoutInflater.from(context), 2131493140, this, true);
        RoomLoadingBinding binding = (RoomLoadingBinding) data;
        this.binding = binding;
        // The context must be a FragmentActivity or the cast throws; the repository is scoped to
        // that activity, so views in the same activity share one instance.
        ViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(RoomRepository.class);
        RoomRepository repository = (RoomRepository) viewModel;
        this.viewModel = repository;
    }

    /**
     * 加入语音房频道
     */
    public final void joinChannel(Room.RoomInfo roomInfo, boolean fromCreate, RoomLoadCallback callback) {
        long optionalUid = this.optionalUid;
        long channelId = this.channelId;
        long conferenceId = roomInfo.getConferenceId();
        // The session resets only when the room changes, so rejoining the same room keeps its
        // session state.
        if (channelId != RoomReporter.roomId) {
            RoomSession.reset();
        }
        RoomReporter.userId = optionalUid;
        RoomReporter.roomId = channelId;
        RoomReporter.phoneCallReceiver = new PhoneCallReceiver();
        RoomReporter.audioMessagePlayReceiver = new AudioMessagePlayReceiver();
        RoomReporter.roomState.update(RoomState.INIT);
        RoomStatistics statistics = RoomStatistics.INSTANCE;
        String voiceChannelId = String.valueOf(conferenceId);
        c0.a.a.d.a("\u52a0\u5165\u7684\u9891\u9053id\u662f\uff1a " + voiceChannelId + ", optionalUid: " + optionalUid, new Object[0]);
        // Create the RTC engine once, on first use
        if (RoomStatistics.rtcEngine == null) {
            c0.a.a.d.a("RtcSdkManager init  rtcEngine:" + RoomStatistics.rtcEngine);
            if (RoomStatistics.rtcEngine == null) {
                // If creation throws, the error is printed and rtcEngine stays null, so the join
                // below is skipped and the next call tries to create the engine again.
                try {
                    RtcEngine engine = RtcEngine.create(f.r(), "YOUR_AGORA_APP_ID", RoomStatistics.rtcEventHandler);
                    engine.setChannelProfile(1);
                    Constants.AudioProfile profile = Constants.AudioProfile.MUSIC_HIGH_QUALITY;
                    Constants.AudioScenario scenario = Constants.AudioScenario.GAME_STREAMING;
                    engine.setAudioProfile(4, 3);
                    // Volume levels are reported every 500 ms.
                    engine.enableAudioVolumeIndication(500, 3, true);
                    engine.disableVideo();
                    engine.enableLocalAudio(true);
                    RoomStatistics.rtcEngine = engine;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The engine switches only when the conference id string changes: conferenceId 42 becomes
        // "42", and a second call with 42 skips the leave and join. The id is stored even when no
        // engine exists.
        if (!TextUtils.equals(RoomStatistics.currentChannelId, voiceChannelId)) {
            RoomStatistics.currentChannelId = voiceChannelId;
            RtcEngine engine = RoomStatistics.rtcEngine;
            Integer result = null;
            if (engine != null) {
                // Any previous channel is left before the new one is joined.
                engine.leaveChannel();
                Constants.AudioProfile profile = Constants.AudioProfile.MUSIC_HIGH_QUALITY;
                Constants.AudioScenario scenario = Constants.AudioScenario.GAME_STREAMING;
                engine.setAudioProfile(4, 3);
                // The token is null, and result stays null when there is no engine.
                result = engine.joinChannel(null, voiceChannelId, "Extra Optional Data", (int) optionalUid);
            }
            c0.a.a.d.a("\u52a0\u5165\u9891\u9053 : " + result, new Object[0]);
            statistics.muteLocalAudio(false);
        }
        // The callback runs on every path, even when no channel was joined.
        callback.onLoaded(roomInfo, fromCreate);
    }
}
