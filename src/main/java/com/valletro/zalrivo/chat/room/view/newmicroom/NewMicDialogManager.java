/*
 * Keeps one lazily built instance of each mic-room dialog and reuses it across calls. The show
 * methods build a dialog from the stored context on first use, then pass it new content. The
 * dismiss methods act only on instances that already exist, so calling them first does nothing.
 */
package com.valletro.zalrivo.chat.room.view.newmicroom;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.room.view.popview.ApplyQueuePop;
import com.valletro.zalrivo.chat.room.view.popview.InviteListPopWindow;
import com.valletro.zalrivo.chat.room.view.popview.SeatRequestListPopWindow;
import com.valletro.zalrivo.common.widget.dialog.ConfirmCenterDialog;

/**
 * 上麦弹窗管理器
 */
public class NewMicDialogManager {
    private ConfirmCenterDialog confirmCenterDialog;

    public Context context;

    public NewMicPkResultDialog pkResultDialog;
    public NewMicOpponentApplyFinishDialog opponentApplyFinishDialog;
    public SeatRequestListPopWindow seatRequestListPopWindow;
    public InviteListPopWindow  inviteListPopWindow;
    /**
     * Read once, when showPkResult first builds the result dialog. Set it before that call,
     * because later changes do not reach the existing dialog.
     */
    public LifecycleOwner lifecycleOwner;
    public ApplyQueuePop applyQueuePop;

    public NewMicDialogManager(Context context) {
        this.context = context;
    }

    /**
     * 显示通用中心弹窗
     */
    public final void showConfirmDialog(String title,String message,String yes,View.OnClickListener yesClick) {
        // Built once and reused, so a second call puts new text and a new click handler on the
        // same dialog.
        if (confirmCenterDialog == null) {
            confirmCenterDialog = new ConfirmCenterDialog(context);
        }
        confirmCenterDialog.show(title,message,yes,yesClick);
    }

    /**
     * 隐藏通用中心弹窗
     */
    public final void dismissConfirmDialog() {
        if (confirmCenterDialog != null && confirmCenterDialog.isShowing()) {
            confirmCenterDialog.dismiss();
        }
    }

    /**
     * 显示新版上麦的结果
     */
    public final void showPkResult(int pkResult,String message,long countdownMillis,boolean cancelable) {
        // The pkResult sign and countdown pass straight through. The dialog itself picks win, loss
        // or tie and clamps negative countdowns to zero.
        if (this.pkResultDialog == null) {
            this.pkResultDialog = new NewMicPkResultDialog(context, lifecycleOwner);
        }
        this.pkResultDialog.showResult(pkResult, message, countdownMillis, cancelable);
    }

    /**
     * 隐藏新版上麦的结果
     */
    public final void dismissPkResult() {
        if (this.pkResultDialog != null) {
            this.pkResultDialog.dismiss();
        }
    }

    /**
     * 隐藏对方申请结束的确认弹窗
     */
    public final void dismissOpponentApplyFinish () {
        // This class never creates this dialog, so it stays null and this call does nothing until
        // the public field is assigned.
        if (this.opponentApplyFinishDialog != null) {
            this.opponentApplyFinishDialog.dismiss();
        }
    }

}
