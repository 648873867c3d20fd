package com.valletro.zalrivo.chat.widget.roomredpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.room.presenter.RoomRedPacketViewModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.zalrivo.model.pb.RedPacket;

/**
 * The room's red-packet rain: a full-screen layer holding the rain itself
 * ({@link RoomRedPackageRainPlayView}), hidden until the room's red packet starts raining and hidden
 * again when it stops or the room closes. Written from the room fragments and the bindings that
 * hold it: {@code setData} ties it to the room (a packet tapped is grabbed there), {@code start} lets a packet rain,
 * {@code rainController.stopRain} stops it, {@code release} clears it.
 */
public class RoomRedPackageRainView extends FrameLayout {

    public final RoomRedPackageRainPlayView rainController;
    /** The room and the screen the rain belongs to. */
    private long roomId;
    private LifecycleOwner lifecycleOwner;
    private final RoomRedPacketViewModel viewModel = new RoomRedPacketViewModel();

    public RoomRedPackageRainView(Context context) {
        this(context, null);
    }

    public RoomRedPackageRainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRedPackageRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rainController = new RoomRedPackageRainPlayView(context);
        addView(rainController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rainController.hide();
    }

    public final void setData(long roomId, LifecycleOwner lifecycleOwner) {
        this.roomId = roomId;
        this.lifecycleOwner = lifecycleOwner;
        // A packet tapped is grabbed for this room; a grab that fails says why.
        rainController.setData(info -> viewModel.grabRedPacket(this.roomId, info.getId()).observe(this.lifecycleOwner, result -> {
            if (!result.success) {
                ToastUtils.showToast(result.message);
            }
        }));
    }

    public final void start(RedPacket.RedPacketInfo info) {
        rainController.startRain(info);
    }

    public final void release() {
        rainController.stopRain(true);
        viewModel.onCleared();
    }
}
