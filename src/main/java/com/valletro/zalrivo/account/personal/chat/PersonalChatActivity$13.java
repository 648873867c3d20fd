/*
 * Builds a popup menu of chat actions anchored to the tapped view and dispatches the chosen item.
 * Which entries appear depends on the activity's orderState and relationState, which are read each
 * time the menu opens. Each item uses one value, 0 to 4, as its group, id and order. Ids 0 and 1
 * act on the current order, 2 and 3 block or unblock the chat partner, and 4 opens the report
 * screen. Every branch reports the chosen item to SensorsDataAutoTrackHelper before returning.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.content.Context;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.common.widget.AppDialogFragment;
import com.valletro.zalrivo.order.ui.RefundReasonDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper;
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

final class PersonalChatActivity$13 implements View.OnClickListener {
    /**
     * Outer activity whose state decides the menu entries and whose session, view models and
     * fragment manager carry out the actions.
     */
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$13(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onClick(View state) {
        PopupMenu popupMenu = new PopupMenu(this.chatActivity, state);
        // Clearing first means the menu holds only the entries added below, in the order of their
        // values.
        popupMenu.getMenu().clear();
        // orderState 1 offers cancel and 2 offers refund; any other value adds neither order
        // entry.
        if (this.chatActivity.orderState == 1) {
            popupMenu.getMenu().add(0, 0, 0, R.string.order_right_cancel);
        } else if (this.chatActivity.orderState == 2) {
            popupMenu.getMenu().add(1, 1, 1, R.string.order_refund);
        }
        // relationState is 1 when the partner can be blocked and 2 when they can be unblocked (it
        // is set from the block-status result). At -1, after a failed lookup, neither entry is
        // shown.
        if (this.chatActivity.relationState == 1) {
            popupMenu.getMenu().add(2, 2, 2, R.string.pchat_block_user);
        } else if (this.chatActivity.relationState == 2) {
            popupMenu.getMenu().add(3, 3, 3, R.string.pchat_unblock_user);
        }
        // Report is added unconditionally, so the menu always has at least one entry.
        popupMenu.getMenu().add(4, 4, 4, R.string.report);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                // Fallback order id sent to analytics when no serveOrder is loaded.
                long orderId = -1;
                if (menuItem.getItemId() == 0) {
                    OrderEventTrackHelper.logIMCancelOrderClick(chatActivity.serveOrder != null ? chatActivity.serveOrder.getId() : orderId);
                    // Cancelling changes nothing here; it only opens the reason dialog, which
                    // carries out the next step.
                    RefundReasonDialogFragment.newInstance(0, null).show(chatActivity.getSupportFragmentManager());
                    SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
                    return true;
                } else if (menuItem.getItemId() == 1) {
                    OrderEventTrackHelper.logIMRefundOrderClick(chatActivity.serveOrder != null ? chatActivity.serveOrder.getId() : orderId);
                    // Refund is delegated to the activity's static helper, which receives the
                    // activity itself.
                    PersonalChatActivity.openOrderForRefund(chatActivity);
                    SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
                    return true;
                } else if (menuItem.getItemId() == 4) {
                    ReportActivity.start((Context) chatActivity, chatActivity.session.getTargetUId(), 3);
                    SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
                    return true;
                } else {
                    // String fallback for the to_uid analytics value when there is no session.
                    String targetUId = "-1";
                    if (menuItem.getItemId() == 2) {
                        // Blocking waits for the positive button of a confirmation dialog, so
                        // closing the dialog any other way leaves the relation unchanged.
                        AppDialogFragment instance = new AppDialogFragment.Builder().setOnPositiveClickListener(new OnDialogClickListener() {
                            @Override
                            public final void onClick(BaseDialogFragment baseDialogFragment, int which, int requestId) {
                                baseDialogFragment.dismissAllowingStateLoss();
                                // Checked at confirm time because the dialog can outlive these
                                // references; if either is null, the block request is skipped
                                // without any message.
                                if (chatActivity.userRelationViewModel != null && chatActivity.session != null) {
                                    chatActivity.userRelationViewModel.blockUser(chatActivity.session.getTargetUId());
                                }
                            }
                        }).setTitle(chatActivity.getString(R.string.pchat_dialog_hint)).setDesc(chatActivity.getString(R.string.pchat_block_user_confirm_hint)).build();
                        instance.show(chatActivity.getSupportFragmentManager());
                        // The analytics event is recorded when the dialog is shown, before the
                        // user confirms.
                        Pair pair = new Pair("to_uid", chatActivity.session != null ? String.valueOf(chatActivity.session.getTargetUId()) : targetUId);
                        chatActivity.trackClick("IM\u79c1\u804a\u9875\u62c9\u9ed1\u70b9\u51fb", "5.6.11.1.1004", pair);
                    } else if (menuItem.getItemId() == 3) {
                        // Unblocking needs no confirmation and is skipped without any message if
                        // the view model or session is null.
                        if (chatActivity.userRelationViewModel != null && chatActivity.session != null) {
                            chatActivity.userRelationViewModel.unblockUser(chatActivity.session.getTargetUId());
                        }
                        Pair pair2 = new Pair("to_uid", chatActivity.session != null ? String.valueOf(chatActivity.session.getTargetUId()) : targetUId);
                        chatActivity.trackClick("IM\u79c1\u804a\u9875\u79fb\u9664\u9ed1\u540d\u5355\u70b9\u51fb", "5.6.11.1.1005", pair2);
                    }
                    // Ids 2, 3 and any unmatched id fall through to here and return false, while
                    // ids 0, 1 and 4 return true.
                    SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
                    return false;
                }
            }
        });
        // The menu is shown before the click is tracked; the actions run later, from the listener.
        popupMenu.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(state);
    }
}
