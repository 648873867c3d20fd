/*
 * Handles the three actions of the red-packet send dialog for one RoomRedPackageEnterView, using
 * that view's view model, roomId and dialog manager. Sending turns the selected gifts into
 * RedPacketGift entries and observes the request result. Record and rule each close the send
 * dialog and open an info or note dialog, created on first use. Going back from either reopens the
 * send dialog with isFromZeroPrice false.
 */
package com.valletro.zalrivo.chat.widget.roomredpackage;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.RedPacket;
import com.valletro.zalrivo.chat.room.presenter.RoomRedPacketViewModel;
import com.valletro.zalrivo.chat.room.view.roomredpackage.RedPackageDialogManager;
import com.valletro.zalrivo.chat.room.view.roomredpackage.RedPackageInfoDialog;
import com.valletro.zalrivo.chat.room.view.roomredpackage.RedPackageNoteDialog;
import com.valletro.zalrivo.chat.room.view.roomredpackage.RedPackageSendDialog;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import java.util.ArrayList;

final class RoomRedPackageSendListener implements RedPackageSendDialog.OnClickItemListener {
    /**
     * Fields of this view are read at click time, so a later setRoomId is seen by clickSend.
     */
    final RoomRedPackageEnterView outerView;


    RoomRedPackageSendListener(RoomRedPackageEnterView view) {
        outerView = view;
    }


    @Override
    public final void clickSend(ArrayList<Gift.GiftInfo> giftInfoList, long amount, int giftNumber) {
        ArrayList<RedPacket.RedPacketGift> redPacketGifts = new ArrayList<>();
        for (Gift.GiftInfo giftInfo : giftInfoList) {
            // Each selected gift becomes one entry with number 1; amount and giftNumber are passed
            // separately to sendRedPacket.
            redPacketGifts.add(RedPacket.RedPacketGift.newBuilder().setGiftId(giftInfo.getId()).setNumber(1).build());
        }

        // The request is made only when the context can observe it; otherwise the click does
        // nothing.
        if (outerView.getContext() instanceof LifecycleOwner) {
            RoomRedPacketViewModel viewModel = outerView.viewModel;
            long roomId = outerView.roomId;
            // Each click observes the newly returned LiveData, with the host context as lifecycle
            // owner.
            viewModel.sendRedPacket(roomId, redPacketGifts, amount, giftNumber).observe((LifecycleOwner) outerView.getContext(), new Observer() {
                @Override
                public final void onChanged(Object value) {
                    DataResult result = (DataResult) value;
                    if (result.success) {
                        ToastUtils.showToast("红包发送成功");
                        // Both outcomes reset the dialog's send state; only success also dismisses
                        // it, so on failure the dialog stays open and shows the returned message.
                        outerView.dialogManager.initRedPackageSendDialogSendState();
                        outerView.dialogManager.dismissRedPackageSendDialog();
                    } else {
                        outerView.dialogManager.initRedPackageSendDialogSendState();
                        ToastUtils.showToast(result.message);
                    }

                }
            });
        }

    }


    @Override
    public final void clickRecord() {
        // The send dialog is hidden before the info dialog appears; clickBack reverses this.
        outerView.dialogManager.dismissRedPackageSendDialog();
        RedPackageDialogManager manager = outerView.dialogManager;
        RedPackageInfoDialog.OnClickBackListener listener = new RedPackageInfoDialog.OnClickBackListener() {
            @Override
            public final void clickBack() {
                outerView.dialogManager.dismissRedPackageInfoDialog();
                // Goes through showSendDialog, so the cached send dialog is reused unless
                // setRoomId has dropped it.
                RoomRedPackageEnterView.showSendDialog(outerView, false);
            }
        };
        // Created once per manager and reused; a fresh back listener is supplied on each show.
        if (manager.redPackageInfoDialog == null) {
            manager.redPackageInfoDialog = new RedPackageInfoDialog(manager.context, manager.lifecycleOwner);
        }

        RedPackageInfoDialog infoDialog = manager.redPackageInfoDialog;
        if (infoDialog != null) {
            infoDialog.showWithListener(listener);
        }

    }

    @Override
    public final void clickRule() {
        // Same flow as clickRecord, but the note dialog also gets the roomId current when it is
        // first created.
        outerView.dialogManager.dismissRedPackageSendDialog();
        RedPackageDialogManager manager = outerView.dialogManager;
        RedPackageNoteDialog.OnClickBackListener listener = new RedPackageNoteDialog.OnClickBackListener() {
            @Override
            public final void clickBack() {
                outerView.dialogManager.dismissRedPackageNoteDialog();
                RoomRedPackageEnterView.showSendDialog(outerView, false);
            }
        };
        long roomId = outerView.roomId;
        if (manager.redPackageNoteDialog == null) {
            manager.redPackageNoteDialog = new RedPackageNoteDialog(manager.context, manager.lifecycleOwner, roomId);
        }

        RedPackageNoteDialog noteDialog = manager.redPackageNoteDialog;
        if (noteDialog != null) {
            noteDialog.showWithListener(listener);
        }

    }


}
