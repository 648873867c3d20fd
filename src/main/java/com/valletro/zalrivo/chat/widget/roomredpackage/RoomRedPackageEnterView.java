/*
 * Round image button that opens the room's red-packet send dialog when tapped. It owns a
 * RoomRedPacketViewModel and a RedPackageDialogManager. showSendDialog creates the send dialog
 * lazily with the current roomId and attaches a RoomRedPackageSendListener, which reads this
 * view's fields. roomId stays -1 until setRoomId is called, and release tears down the view model
 * and dialogs.
 */
package com.valletro.zalrivo.chat.widget.roomredpackage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomRedPacketViewModel;
import com.valletro.zalrivo.chat.room.view.roomredpackage.RedPackageDialogManager;
import com.valletro.zalrivo.chat.room.view.roomredpackage.RedPackageSendDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RoomRedPackageEnterView extends AppCompatImageView {
    long roomId = -1;
    RoomRedPacketViewModel viewModel = new RoomRedPacketViewModel();
    RedPackageDialogManager dialogManager;


    public void setRoomId(long roomId) {
        // The send dialog captures roomId when it is built, so a room change drops it and the next
        // tap builds one for the new room.
        if (this.roomId != roomId) {
            dialogManager.redPackageSendDialog = null;
        }
        this.roomId = roomId;
    }

    public RoomRedPackageEnterView(Context context) {
        this(context, null);
    }

    public RoomRedPackageEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRedPackageEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewModel.clearDisposables();

        setBackgroundResource(R.drawable.shape_circle_solid_black_p50_stroke_black_6);
        setImageResource(R.drawable.icon_redpackage_enter);

        int px25 = getResources().getDimensionPixelOffset(R.dimen.view_dimen_25);
        int px24 = getResources().getDimensionPixelOffset(R.dimen.view_dimen_24);
        int px20 = getResources().getDimensionPixelOffset(R.dimen.view_dimen_20);
        setPadding(px25, px20, px24, px20);

        dialogManager = new RedPackageDialogManager(getContext());
        // The manager only gets a lifecycle owner when the context is one; otherwise it is not
        // assigned here.
        if (getContext() instanceof LifecycleOwner) {
            dialogManager.lifecycleOwner = (LifecycleOwner) getContext();
        }
        setOnClickListener(view -> {
            // true marks the dialog as opened from this button; the back paths in
            // RoomRedPackageSendListener pass false.
            showSendDialog(this, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * Reads fields into locals and null-checks each before clearing the view model and dismissing
     * every managed dialog.
     */
    public final void release() {
        RoomRedPacketViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onCleared();
        }
        RedPackageDialogManager dialogManager = this.dialogManager;
        if (dialogManager != null) {
            dialogManager.dismissAll();
        }
    }

    //按需创建发红包弹窗并显示
    static void showSendDialog(RoomRedPackageEnterView view, boolean isFromZeroPrice) {
        RedPackageDialogManager manager = view.dialogManager;
        long roomId = view.roomId;
        RoomRedPackageSendListener listener = new RoomRedPackageSendListener(view);
        // A cached dialog is reused, so roomId only matters when none exists yet.
        if (manager.redPackageSendDialog == null) {
            manager.redPackageSendDialog = new RedPackageSendDialog(manager.context, manager.lifecycleOwner, roomId);
        }
        RedPackageSendDialog sendDialog = manager.redPackageSendDialog;
        if (sendDialog != null) {
            sendDialog.showSendDialog(listener, isFromZeroPrice);
        }
    }
}
