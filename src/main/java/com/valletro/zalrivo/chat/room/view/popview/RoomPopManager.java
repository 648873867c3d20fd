/*
 * Builds and shows the chat room's popups, most of them two-button windows anchored at the bottom
 * of the activity. They cover leaving the room, the owner quitting, kick-out, a destroyed room,
 * hiding income, clearing the apply queue, the overlay permission, low balance and host settings,
 * plus the apply-queue and order pops. Static helpers build a new AppPopupWindow on every call.
 * Instance methods keep some windows in fields and reuse them, and dismissAll closes and clears
 * the gift, apply-queue, member-list and invite-list references. Click handlers dismiss their
 * window, call the caller's callback when one is given, and pass the clicked view to
 * SensorsDataAutoTrackHelper.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.DispatchOrder;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.chat.room.view.dialog.InviteListDialogFragment;
import com.valletro.zalrivo.chat.room.view.popview.OwerOnlineListDialogFragment;
import com.valletro.zalrivo.chat.room.view.dialog.RoomNoticeDialog;
import com.valletro.zalrivo.chat.room2.view.OrderView;
import com.valletro.zalrivo.common.router.EnterRechargeSource;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.gift.view.GiftPopWindow;
import com.valletro.zalrivo.pay.ui.RechargeActivity;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RoomPopManager {


    /**
     * 关闭所有弹窗
     */
    public final void dismissAll() {
        // The gift and apply-queue pops are dismissed before their references are dropped.
        if (giftPopWindow != null) {
            giftPopWindow.dismiss();
            giftPopWindow = null;
        }
        if (applyQueuePop != null) {
            applyQueuePop.dismiss();
            applyQueuePop = null;
        }
        // Each branch is null-checked and then cleared, so dismissAll does nothing when nothing is
        // open or when it is called twice. settingsWindow, inviteRequestWindow, settingsPop and
        // orderPop are not touched here.
        if (owerOnlineListDialog != null) {
            owerOnlineListDialog.dismiss();
            owerOnlineListDialog = null;
        }

        if (inviteListDialog != null) {
            inviteListDialog.dismiss();
            inviteListDialog = null;
        }
    }

    /**
     * 房间成员列表
     */
    public OwerOnlineListDialogFragment owerOnlineListDialog;

    /**
     * 创建公告弹窗
     */
    public static RoomNoticeDialog createNoticeDialog(long roomId, long ownerId, String roomPurview, String roomNotice) {
        // The manager flag is read from the global RoomUserStatus when the dialog is built and
        // passed in as a plain boolean. The dialog therefore carries the role the user had at that
        // moment.
        boolean isManager = RoomUserStatus.INSTANCE.isManager();

        return new RoomNoticeDialog(roomId, ownerId, isManager, roomPurview, roomNotice);
    }

    /**
     * 我是房主离开房间弹窗
     */
    public final AppPopupWindow showOwnerQuitWindow(Activity activity, final ConfirmCallback callback) {
        // Reuses the generic confirm window with the owner-quit text; the callback runs only from
        // the positive button.
        return showConfirmWindow(activity, activity.getString(R.string.owner_quit_room_content), callback);
    }

    /**
     * The button labels come from the destroy-room strings whatever title is passed in.
     */
    public static AppPopupWindow showConfirmWindow(Activity activity, String title, final ConfirmCallback callback) {
        AppPopupWindow window = new AppPopupWindow(activity);
        window.setTitle(title);
        window.setPositiveText(activity.getString(R.string.destroy_room_sure));
        window.setNegativeText(activity.getString(R.string.destroy_room_no));
        window.setOnNegativeClick(v -> {
            window.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.setOnPositiveClick(v -> {
            window.dismiss();
            // The window is dismissed before the callback runs. A null callback just closes the
            // window.
            if (callback != null) {
                callback.onPositiveClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
        return window;
    }


    /**
     * 离开房间弹窗
     */
    public final AppPopupWindow showLeaveRoomWindow(Activity activity, final ConfirmCallback callback) {
        return showLeaveConfirmWindow(activity, activity.getString(R.string.leave_room), callback);
    }

    /**
     * Same flow as showConfirmWindow but with plain yes/no labels; both the leave-room and
     * clear-apply prompts go through here.
     */
    public static AppPopupWindow showLeaveConfirmWindow(Activity activity, String title, final ConfirmCallback callback) {
        AppPopupWindow window = new AppPopupWindow(activity);
        window.setTitle(title);
        window.setPositiveText(activity.getString(R.string.yes));
        window.setNegativeText(activity.getString(R.string.no));
        window.setOnNegativeClick(v -> {
            window.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.setOnPositiveClick(v -> {
            window.dismiss();
            if (callback != null) {
                callback.onPositiveClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
        return window;
    }


    /**
     * 需要悬浮窗权限弹窗
     */
    public static AppPopupWindow showOverlayPermissionWindow(Activity activity, final RequestCallback2 callback) {
        AppPopupWindow window = new AppPopupWindow(activity);
        window.setTitle(activity.getString(R.string.request_window_overlay_content));
        window.setPositiveText(activity.getString(R.string.sure));
        window.setNegativeText(activity.getString(R.string.cancel));
        window.setOnPositiveClick(v -> {
            window.dismissDirectly();
            // The "package:" URI opens the system overlay-permission screen for this app's own
            // entry. The callback is called on both buttons without a null check, so it must not
            // be null.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            callback.onConfirm();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.setOnNegativeClick(v -> {
            window.dismiss();
            callback.onCancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
        return window;
    }

    /**
     * Built on the first showInviteRequestWindow call and shown again on later calls.
     */
    private AppPopupWindow inviteRequestWindow;

    public final AppPopupWindow showInviteRequestWindow(Activity activity, final RequestCallback2 callback) {
        // Only the first call builds the window and binds its listeners. Activity strings and the
        // callback captured then stay in use on every later call, and callbacks passed later are
        // not attached.
        if (inviteRequestWindow == null) {
            inviteRequestWindow = new AppPopupWindow(activity);
            inviteRequestWindow.setTitle(activity.getString(R.string.invite_request));
            inviteRequestWindow.setPositiveText(activity.getString(R.string.sure));
            inviteRequestWindow.setNegativeText(activity.getString(R.string.no));
            inviteRequestWindow.setOnPositiveClick(v-> {
                inviteRequestWindow.dismissDirectly();
                callback.onConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            inviteRequestWindow.setOnNegativeClick((v)-> {
                inviteRequestWindow.dismiss();
                callback.onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        inviteRequestWindow.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
        return inviteRequestWindow;
    }

    /**
     * 余额不足弹框
     */
    public static void showBalanceInsufficientWindow(Activity activity, long uid) {
        AppPopupWindow window = new AppPopupWindow(activity);
        window.setTitle(activity.getString(R.string.balance_insufficient));
        window.setPositiveText(activity.getString(R.string.go_to_recharge));
        window.setNegativeText(activity.getString(R.string.cancel));
        window.setOnPositiveClick(v -> {
            window.dismiss();
            // Reports the recharge button tap with a fixed element id and label before leaving for
            // the recharge screen.
            RoomDataReport.reportElementClick("5.15.2.1.1541", "\u53bb\u5145\u503c");
            // Opens recharge for diamond goods for the given uid, tagged with the NOT_ENOUGH entry
            // source.
            RechargeActivity.start(v.getContext(), Constant.GoodsType.GT_DIAMOND, uid, EnterRechargeSource.NOT_ENOUGH);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.setOnNegativeClick((v)-> {
            window.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * dismissAll dismisses this window and sets the field back to null.
     */
    public GiftPopWindow giftPopWindow;

    /**
     * Created once and reused. Unlike the invite window, its title, labels and both listeners are
     * set again on every call, so the latest isHost and callback apply.
     */
    private AppPopupWindow settingsWindow;

    /**
     * 房间设置的弹窗
     *
     * @param isHost   自己的房主还是管理员
     */
    public final void showHostSettingsWindow(Activity activity, boolean isHost, final ConfirmCallback callback) {
        if (settingsWindow == null) {
            settingsWindow = new AppPopupWindow(activity);
        }
        // isHost true picks host_settings_tip and false picks host_settings_set_tip. All strings
        // here come from the application context, not the activity.
        settingsWindow.setTitle(isHost ? ConfigUtil.application.getString(R.string.host_settings_tip) : ConfigUtil.application.getString(R.string.host_settings_set_tip));
        settingsWindow.setPositiveText(ConfigUtil.application.getString(R.string.yes));
        settingsWindow.setNegativeText(ConfigUtil.application.getString(R.string.no));
        settingsWindow.setOnPositiveClick((v) -> {
            settingsWindow.dismiss();
            callback.onPositiveClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        settingsWindow.setOnNegativeClick((v) -> {
            settingsWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        settingsWindow.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 房间已解散
     */
    public static void showRoomDestroyedWindow(Activity activity, final ConfirmCallback callback) {
        AppPopupWindow window = new AppPopupWindow(activity);
        window.setTitle(ConfigUtil.application.getString(R.string.room_destroy));
        window.setPositiveText(ConfigUtil.application.getString(R.string.i_know));
        // Cancelling is turned off and no negative text is set, leaving the positive button as the
        // only way out.
        window.setAllowCancel(false);
        window.setOnPositiveClick(v -> {
            // Here the callback runs before the window is dismissed, the reverse of the other
            // windows.
            if (callback != null) {
                callback.onPositiveClick();
            }
            window.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 踢出房间
     */
    public static void showKickOutWindow(Activity activity, final ConfirmCallback callback) {
        AppPopupWindow window = new AppPopupWindow(activity);
        window.setTitle(ConfigUtil.application.getString(R.string.kict_out_room));
        window.setPositiveText(ConfigUtil.application.getString(R.string.yes));
        window.setNegativeText(ConfigUtil.application.getString(R.string.no));
        window.setOnPositiveClick((v) -> {
            window.dismiss();
            // The callback is called without a null check, so callers must pass one.
            callback.onPositiveClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.setOnNegativeClick((v) -> {
            window.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 邀请列表 Fragment
     */
    public InviteListDialogFragment inviteListDialog;

    /**
     * Receives the positive-button tap from the confirmation windows above.
     */
    public interface ConfirmCallback {
        void onPositiveClick();
    }

    /**
     * onConfirm fires on the positive button and onCancel on the negative one, for the
     * overlay-permission and invite-request windows.
     */
    public interface RequestCallback2 {
        void onConfirm();

        void onCancel();
    }

    public static void showHideIncomeWindow(Activity activity, final ConfirmCallback callback) {
        AppPopupWindow window = new AppPopupWindow(activity);
        window.setTitle(activity.getString(R.string.confirm_hide_income_content));
        window.setPositiveText(activity.getString(R.string.yes));
        window.setNegativeText(activity.getString(R.string.no));
        // Only the positive button gets a listener here. The callback is optional, and when it is
        // null the tap only closes the window.
        window.setOnPositiveClick(view -> {
            window.dismiss();
            if (callback != null) {
                callback.onPositiveClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
    }

    public RoomSettingsPop settingsPop;

    /**
     * Created lazily by showOrderView and reused for every later order display.
     */
    public RoomOrderPop orderPop;

    /**
     * Replaced on each showApplyQueuePop call; dismissAll dismisses it and clears the field.
     */
    private ApplyQueuePop applyQueuePop;

    /**
     * Asks the host whether to empty the whole seat-apply queue (yes/no).
     */
    public static AppPopupWindow showClearApplyDialog(Activity activity, final ConfirmCallback callback) {
        // Reuses the yes/no leave window, so a positive tap closes it and then runs the callback.
        return showLeaveConfirmWindow(activity, activity.getString(R.string.remove_all_apply_list), callback);
    }

    /**
     * The user's place in the seat-apply queue, over the room.
     */
    public final void showApplyQueuePop(Activity activity, long roomId, long uid, View anchor, ApplyQueuePop.ApplyQueueListener listener) {
        // A new pop is built on every call and overwrites the field. Only the most recent pop can
        // still be reached by dismissAll.
        applyQueuePop = new ApplyQueuePop(activity, roomId, uid, listener);
        applyQueuePop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The room's current dispatch order, under the order badge.
     */
    public final void showOrderView(OrderView view, DispatchOrder.DispatchOrderItem item) {
        // The pop is created with the first badge view's context and kept for later calls.
        if (orderPop == null) {
            orderPop = new RoomOrderPop(view.getContext());
        }
        // The dismiss listener is replaced on every show, so closing the pop rotates the icon of
        // the view passed most recently.
        orderPop.setOnDismissListener(new OrderDismissListener(this, view));
        orderPop.show(view, item);
    }

}
