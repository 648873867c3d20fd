package com.valletro.zalrivo.chat.widget.roomredpackage;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RedPacket;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomRedPacketViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.room.signal.signal.RoomRedPacketSignal;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;
import kotlin.Metadata;

import java.lang.ref.WeakReference;

@Metadata(mv = {1, 1, 16}, d1 = "\0x\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u000234B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010 \u001a\u00020!H\u0002J\b\u0010\"\u001a\u00020!H\u0002J\u0006\u0010#\u001a\u00020!J\u001a\u0010$\u001a\u00020!2\b\u0010%\u001a\u0004\u0018\u00010\u00152\u0006\u0010\u0013\u001a\u00020\u0007H\u0002J\"\u0010&\u001a\u00020!2\u0006\u0010'\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000e2\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017J\u0018\u0010(\u001a\u00020!2\u0006\u0010)\u001a\u00020*2\u0006\u0010+\u001a\u00020\u0007H\u0002J\u0018\u0010,\u001a\u00020!2\u0006\u0010-\u001a\u00020\f2\u0006\u0010.\u001a\u00020\u0015H\u0002J\u0010\u0010/\u001a\u00020!2\u0006\u00100\u001a\u000201H\u0002J\b\u00102\u001a\u00020!H\u0002R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000f\u001a\u0004\u0018\u00010\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0014\u001a\u0004\u0018\u00010\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0016\u001a\u0004\u0018\u00010\u0017X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u001aX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001b\u001a\u00020\u001cX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001d\u001a\u00020\u001eX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u001f\u001a\u00020\u001eX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u00065", d2 = {"Lcom/valletro/zalrivo/chat/widget/roomredpackage/RoomRedPackageShowView;", "Landroid/widget/FrameLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "clContent", "Landroidx/constraintlayout/widget/ConstraintLayout;", "lastTimeStamp", "", "lifecycleOwner", "Landroidx/lifecycle/LifecycleOwner;", "mHandler", "Landroid/os/Handler;", "mTimeCountDown", "Lcom/valletro/zalrivo/chat/widget/roomredpackage/RoomRedPackageShowView$MTimeCountDown;", "queueSize", "redPackageInfo", "Lcom/zalrivo/model/pb/RedPacket$RedPacketInfo;", "redPackageShowListener", "Lcom/valletro/zalrivo/chat/widget/roomredpackage/RoomRedPackageShowView$OnRedPackageShowListener;", "roomId", "roomRedPackViewMode", "Lcom/valletro/zalrivo/chat/room/presenter/RoomRedPacketViewModel;", "roomRedPackageSignal", "Lcom/valletro/zalrivo/room/signal/signal/RoomRedPacketSignal;", "tvCount", "Landroid/widget/TextView;", "tvCountDown", "loadRedPackageList", "", "registRedPackagePush", "release", "resolveRoomRedPacketMessage", "redPacketInfo", "setData", "rId", "setViewVisibility", "v", "Landroid/view/View;", "vis", "startCountDown", "time", "info", "stopCountDown", "hide", "", "unRegistRedPackagePush", "MTimeCountDown", "OnRedPackageShowListener", "chatmoduler_release"})
public final class RoomRedPackageShowView extends FrameLayout {
    private LifecycleOwner lifecycleOwner;
    private long lastTimeStamp;
    private RedPacket.RedPacketInfo redPackageInfo;
    private int queueSize;
    private MTimeCountDown mTimeCountDown;
    private OnRedPackageShowListener redPackageShowListener;
    private final RoomRedPacketViewModel roomRedPackViewMode = new RoomRedPacketViewModel();
    private final RoomRedPacketSignal roomRedPackageSignal = new RoomRedPacketSignal();
    private Handler mHandler = new Handler();
    private ConstraintLayout clContent;
    private TextView tvCount;
    private TextView tvCountDown;
    private long roomId;

    @Metadata(mv = {1, 1, 16}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0003\b\u0002\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u0011\u001a\u00020\u0012H\u0016J\u0010\u0010\u0013\u001a\u00020\u00122\u0006\u0010\u0014\u001a\u00020\u0003H\u0016R\u0011\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\"\u0010\u000b\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010\u00a8\u0006\u0015", d2 = {"Lcom/valletro/zalrivo/chat/widget/roomredpackage/RoomRedPackageShowView$MTimeCountDown;", "Landroid/os/CountDownTimer;", "millisInFuture", "", "view", "Lcom/valletro/zalrivo/chat/widget/roomredpackage/RoomRedPackageShowView;", "info", "Lcom/zalrivo/model/pb/RedPacket$RedPacketInfo;", "(JLcom/valletro/zalrivo/chat/widget/roomredpackage/RoomRedPackageShowView;Lcom/zalrivo/model/pb/RedPacket$RedPacketInfo;)V", "getInfo", "()Lcom/zalrivo/model/pb/RedPacket$RedPacketInfo;", "viewReference", "Ljava/lang/ref/WeakReference;", "getViewReference", "()Ljava/lang/ref/WeakReference;", "setViewReference", "(Ljava/lang/ref/WeakReference;)V", "onFinish", "", "onTick", "millisUntilFinished", "chatmoduler_release"})
    static final class MTimeCountDown extends CountDownTimer {
        private final RedPacket.RedPacketInfo info;
        private WeakReference<RoomRedPackageShowView> viewReference;

        public MTimeCountDown(long millisInFuture, RoomRedPackageShowView view, RedPacket.RedPacketInfo info) {
            super(millisInFuture, 1000L);
            this.info = info;
            this.viewReference = new WeakReference<>(view);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            WeakReference<RoomRedPackageShowView> weakReference = this.viewReference;
            RoomRedPackageShowView roomRedPackageShowView = weakReference != null ? weakReference.get() : null;
            if (roomRedPackageShowView != null) {
                setViewVisibility(roomRedPackageShowView.tvCountDown, View.VISIBLE);
                roomRedPackageShowView.tvCountDown.setText(roomRedPackageShowView.getResources().getString(R.string.room_redpackage_show_timecountdown, String.valueOf((int) (millisUntilFinished / 1000L))));
            }
        }

        @Override
        public final void onFinish() {
            WeakReference<RoomRedPackageShowView> weakReference = this.viewReference;
            RoomRedPackageShowView roomRedPackageShowView = weakReference != null ? weakReference.get() : null;
            if (roomRedPackageShowView != null) {
                roomRedPackageShowView.stopCountDown(true);
                OnRedPackageShowListener listener = roomRedPackageShowView.redPackageShowListener;
                if (listener != null) {
                    listener.redPackageRainStart(this.info);
                }
                resolveRoomRedPacketMessage(roomRedPackageShowView, roomRedPackageShowView.redPackageInfo, roomRedPackageShowView.queueSize);
            }
        }
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0003H&\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/chat/widget/roomredpackage/RoomRedPackageShowView$OnRedPackageShowListener;", "", "redPackageRainStart", "", "info", "Lcom/zalrivo/model/pb/RedPacket$RedPacketInfo;", "redPackageRainStop", "chatmoduler_release"})
    public interface OnRedPackageShowListener {
        void redPackageRainStart(RedPacket.RedPacketInfo redPacketInfo);

        void redPackageRainStop();
    }

    public RoomRedPackageShowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        FrameLayout.inflate(context, R.layout.view_room_redpackage_show, this);
        this.clContent = (ConstraintLayout) findViewById(R.id.cl_content);
        this.tvCount = (TextView) findViewById(R.id.tv_count);
        this.tvCountDown = (TextView) findViewById(R.id.tv_countdown);
        setViewVisibility(this.clContent, View.INVISIBLE);
        this.roomRedPackViewMode.clearDisposables();
        // Pushed messages newer than the last seen one are applied on the handler's thread
        this.roomRedPackageSignal.listener = new RoomRedPacketSignal.RoomRedPacketListener() {
            @Override
            public final void onRedPacket(final PushMsg.RoomRedPacketMessage roomRedPacketMessage) {
                Handler handler = RoomRedPackageShowView.this.mHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (roomRedPacketMessage.getTimestamp() > RoomRedPackageShowView.this.lastTimeStamp) {
                                RoomRedPackageShowView.this.lastTimeStamp = roomRedPacketMessage.getTimestamp();
                                RoomRedPackageShowView.this.redPackageInfo = roomRedPacketMessage.getRedPacketInfo();
                                RoomRedPackageShowView.this.queueSize = roomRedPacketMessage.getQueueSize();
                                RedPacket.RedPacketInfo redPacketInfo = roomRedPacketMessage.getRedPacketInfo();
                                resolveRoomRedPacketMessage(RoomRedPackageShowView.this, redPacketInfo, roomRedPacketMessage.getQueueSize());
                            }
                        }
                    });
                }
            }
        };
        this.roomId = -1L;
    }

    public RoomRedPackageShowView(Context context) {
        this(context, null, 0);
    }

    public RoomRedPackageShowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void setData(long rId, LifecycleOwner lifecycleOwner, OnRedPackageShowListener onRedPackageShowListener) {
        this.lifecycleOwner = lifecycleOwner;
        this.roomId = rId;
        this.redPackageShowListener = onRedPackageShowListener;
        registRedPackagePush();
        this.roomRedPackageSignal.roomId = this.roomId;
        this.roomRedPackageSignal.register();
    }

    private final void registRedPackagePush() {
        LifecycleOwner owner = this.lifecycleOwner;
        if (owner != null) {
            this.roomRedPackViewMode.getRoomRedPacketInfo(this.roomId).observe(owner, new Observer<DataResult<RedPacket.RoomRedPacketInfoRsp>>() {
                @Override
                public final void onChanged(DataResult<RedPacket.RoomRedPacketInfoRsp> dataResult) {
                    if (dataResult.success) {
                        RedPacket.RoomRedPacketInfoRsp roomRedPacketInfoRsp = dataResult.data;
                        if (roomRedPacketInfoRsp.getTimestamp() > RoomRedPackageShowView.this.lastTimeStamp) {
                            RoomRedPackageShowView.this.lastTimeStamp = dataResult.data.getTimestamp();
                            RoomRedPackageShowView.this.redPackageInfo = dataResult.data.getRedPacketInfo();
                            RoomRedPackageShowView.this.queueSize = dataResult.data.getQueueSize();
                            resolveRoomRedPacketMessage(RoomRedPackageShowView.this, RoomRedPackageShowView.this.redPackageInfo, RoomRedPackageShowView.this.queueSize);
                        }
                    }
                }
            });
        }
    }

    private final void stopCountDown(boolean hide) {
        if (this.mTimeCountDown != null) {
            MTimeCountDown timer = this.mTimeCountDown;
            if (timer != null) {
                timer.cancel();
            }
            this.mTimeCountDown = null;
        }
        if (hide) {
            setViewVisibility(this.tvCountDown, View.INVISIBLE);
        }
    }

    public final void release() {
        RoomRedPacketSignal.unregister();
        stopCountDown(true);
        this.roomRedPackViewMode.onCleared();
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.mHandler = null;
    }

    private static void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    // Shows the banner for the given packet: counts down before it starts, notifies the rain
    // while it runs, and shows how many packets are still queued.
    public static final void resolveRoomRedPacketMessage(RoomRedPackageShowView roomRedPackageShowView, RedPacket.RedPacketInfo redPacketInfo, int queueSize) {
        if (redPacketInfo == null || queueSize <= 0) {
            OnRedPackageShowListener listener = roomRedPackageShowView.redPackageShowListener;
            if (listener != null) {
                listener.redPackageRainStop();
            }
            roomRedPackageShowView.stopCountDown(true);
            setViewVisibility(roomRedPackageShowView.clContent, View.INVISIBLE);
            return;
        }
        long time = ServerTimeKt.serverNow().getTime();
        if (time >= redPacketInfo.getEndTime()) {
            OnRedPackageShowListener listener = roomRedPackageShowView.redPackageShowListener;
            if (listener != null) {
                listener.redPackageRainStop();
            }
            roomRedPackageShowView.stopCountDown(true);
            if (queueSize <= 1) {
                setViewVisibility(roomRedPackageShowView.clContent, View.INVISIBLE);
                return;
            }
            int remaining = queueSize - 1;
            if (remaining > 1) {
                roomRedPackageShowView.tvCount.setText(String.valueOf(remaining));
                setViewVisibility(roomRedPackageShowView.tvCount, View.VISIBLE);
            } else {
                setViewVisibility(roomRedPackageShowView.tvCount, View.INVISIBLE);
            }
            setViewVisibility(roomRedPackageShowView.clContent, View.VISIBLE);
        } else if (time < redPacketInfo.getStartTime()) {
            OnRedPackageShowListener listener = roomRedPackageShowView.redPackageShowListener;
            if (listener != null) {
                listener.redPackageRainStop();
            }
            setViewVisibility(roomRedPackageShowView.clContent, View.VISIBLE);
            if (queueSize > 1) {
                roomRedPackageShowView.tvCount.setText(String.valueOf(queueSize));
                setViewVisibility(roomRedPackageShowView.tvCount, View.VISIBLE);
            } else {
                setViewVisibility(roomRedPackageShowView.tvCount, View.INVISIBLE);
            }
            long startTime = redPacketInfo.getStartTime() - time;
            roomRedPackageShowView.stopCountDown(false);
            roomRedPackageShowView.mTimeCountDown = new MTimeCountDown(startTime, roomRedPackageShowView, redPacketInfo);
            MTimeCountDown timer = roomRedPackageShowView.mTimeCountDown;
            if (timer != null) {
                timer.start();
            }
            setViewVisibility(roomRedPackageShowView.tvCountDown, View.VISIBLE);
            roomRedPackageShowView.tvCountDown.setText(roomRedPackageShowView.getResources().getString(R.string.room_redpackage_show_timecountdown, String.valueOf((int) (startTime / 1000L))));
        } else {
            OnRedPackageShowListener listener = roomRedPackageShowView.redPackageShowListener;
            if (listener != null) {
                listener.redPackageRainStart(redPacketInfo);
            }
            roomRedPackageShowView.stopCountDown(true);
            if (queueSize > 1) {
                int remaining = queueSize - 1;
                if (remaining > 1) {
                    roomRedPackageShowView.tvCount.setText(String.valueOf(remaining));
                    setViewVisibility(roomRedPackageShowView.tvCount, View.VISIBLE);
                } else {
                    setViewVisibility(roomRedPackageShowView.tvCount, View.INVISIBLE);
                }
                setViewVisibility(roomRedPackageShowView.clContent, View.VISIBLE);
                return;
            }
            setViewVisibility(roomRedPackageShowView.clContent, View.INVISIBLE);
        }
    }
}
