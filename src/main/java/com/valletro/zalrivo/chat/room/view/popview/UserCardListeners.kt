/*
 * Turns taps on the user card into closures over the UserCardDialog, plus the observer for the
 * card's info reply. Most handlers go through `action`. It gives the card's host interface to a
 * block only when a host is set, then closes the card either way, so a tap closes the card even
 * with no host. The follow handler is the exception: it keeps the card open, watches the follow
 * request on the dialog's own lifecycle, and hides the follow button when the request succeeds.
 */
package com.valletro.zalrivo.chat.room.view.popview

import android.view.View
import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Room
import com.zalrivo.model.pb.User
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import kotlinx.android.synthetic.main.layout_user_card.*
import kotlin.jvm.internal.Ref

// The user card's reply observer and click handlers: an action is handed to the card's host
// (UserCardDialogInterface) and the card closes.

internal fun userCardInfoObserver(dialog: UserCardDialog) = Observer<DataResult<Room.RoomUserCardInfoRsp>> {
    // A null result counts as a failure, the same as an unsuccessful one, so the card is never
    // left open with nothing filled in.
    if (it != null && it.isSuccess) {
        UserCardDialog.updateUI(dialog, it.data)
    } else {
        ToastUtils.showToastRes(R.string.request_failure)
        // dismissAllowingStateLoss closes the card even after its host's state is saved, where a
        // plain dismiss would throw.
        dialog.dismissAllowingStateLoss()
    }
}

internal fun rootClickListener(dialog: UserCardDialog) = View.OnClickListener { dialog.dismissAllowingStateLoss() }

/**
 * On a null host, `let` skips the block, but the dismiss still runs, always after the block.
 */
private fun action(dialog: UserCardDialog, block: (com.xiaomi.gamecenter.sdk.UserCardDialogInterface) -> Unit): (View) -> Unit = {
    dialog.userCardDialogInterface?.let(block)
    dialog.dismissAllowingStateLoss()
}

internal fun avatarClickListener(dialog: UserCardDialog, userInfo: User.UserInfo) = action(dialog) { it.onAvatar(userInfo) }

/**
 * With no view model nothing is sent and the card stays open; otherwise a failed follow shows the
 * server's message.
 */
internal fun followClickListener(dialog: UserCardDialog): (View) -> Unit = {
    dialog.viewModel?.follow(dialog.userId, dialog.targetUserId)?.observe(dialog, Observer { result ->
        if (result.isSuccess) dialog.btnAttention.visibility = View.GONE else ToastUtils.showToast(result.message)
    })
}

internal fun atClickListener(dialog: UserCardDialog, rsp: Room.RoomUserCardInfoRsp) = action(dialog) { it.onAt(rsp.userInfo) }

/**
 * muted.element is read at tap time, not when the listener is built, and the report and the host
 * call see the same value.
 */
internal fun banWheatClickListener(dialog: UserCardDialog, muted: Ref.BooleanRef, canOperator: Boolean, self: Boolean) = action(dialog) {
    UserCardDialog.reportMute(dialog, muted.element)
    it.onBanMic(dialog.targetUserId, muted.element, self)
}

internal fun leaveSeatClickListener(dialog: UserCardDialog, self: Boolean, positionId: Long) =
    action(dialog) { it.onLeaveSeat(dialog.targetUserId, positionId, self) }

internal fun raiseClickListener(dialog: UserCardDialog) = action(dialog) { it.onRaiseRoom(dialog.targetUserId) }

internal fun lockSeatClickListener(dialog: UserCardDialog, seatId: Long) = action(dialog) { it.onLockSeat(seatId) }

/**
 * isHost is true only for the host role; every other role, the owner's included, passes false.
 */
internal fun hostSettingClickListener(dialog: UserCardDialog, userInfo: User.UserInfo, role: Room.RoomUserCardInfoRsp.Role) =
    action(dialog) { it.onHostSet(userInfo, role.number == Constant.RoomUserRole.ROOM_USER_HOST_VALUE) }

internal fun orderClickListener(dialog: UserCardDialog) = action(dialog) { it.onOrder(dialog.targetUserId) }

internal fun rewardClickListener(dialog: UserCardDialog, rsp: Room.RoomUserCardInfoRsp) = action(dialog) { it.onGift(rsp.userInfo) }

internal fun configClickListener(dialog: UserCardDialog, rsp: Room.RoomUserCardInfoRsp) = action(dialog) { it.onConfig(rsp) }

internal fun imClickListener(dialog: UserCardDialog) = action(dialog) { it.onIm(dialog.targetUserId) }
