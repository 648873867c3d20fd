/*
 * Small popup with three seat actions (invite, lock toggle, and apply to sit) for the seat at
 * seatIndex. Each tap, when a listener is set, passes seatIndex to the matching SeatActionListener
 * method and dismisses the window; the click is reported to analytics either way. Callers set
 * seatIndex, isOpen and listener before showing it.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.seate.SeatViewAdapter;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class InvitePopWindow extends PopupWindow {

    public Context context;
    public View rootView;
    public TextView inviteTv;
    public TextView lockedTv;
    public TextView applyTv;

    /**
     * The seat the actions apply to; read at click time.
     */
    public int seatIndex;
    /**
     * The lock item sends the opposite value: isOpen false leads to setSeatLocked(seatIndex,
     * true).
     */
    public boolean isOpen = false;
    public boolean pending = false;
    public boolean enabled = true;
    private String applyText;
    private int applyIcon = R.drawable.seat_apply;
    public SeatViewAdapter.SeatActionListener listener;

    public InvitePopWindow(Context context) {
        LayoutInflater inflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        rootView = inflater.inflate(R.layout.invite_pop_window, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        inviteTv = rootView.findViewById(R.id.invite_tv);
        lockedTv = rootView.findViewById(R.id.locked_tv);
        applyTv = rootView.findViewById(R.id.apply_tv);
        inviteTv.setOnClickListener(this::onInviteClick);
        lockedTv.setOnClickListener(this::onLockedClick);
        applyTv.setOnClickListener(this::onApplyClick);
        // Every dismiss, including the one after an action, resets pending to false.
        setOnDismissListener(this::onDismissed);
        // Starts with the seat-down text and the seat_apply icon.
        setApply(context.getString(R.string.broadcast_seatlayout_seatdown), applyIcon);
    }

    private void onInviteClick(View v) {

        // With no listener, the tap does nothing and the window stays open.
        if (null != listener) {
            LogInfo.log("邀请： " + seatIndex);
            listener.openInviteList(seatIndex);
            InvitePopWindow.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLockedClick(View v) {

        if (null != listener) {
            listener.setSeatLocked(seatIndex, !isOpen);
            InvitePopWindow.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onApplyClick(View v) {

        if (null != listener) {
            listener.joinSeat(seatIndex);
            InvitePopWindow.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDismissed() {
        pending = false;
    }

    private void setApply(String text, int icon) {
        applyText = text;
        applyIcon = icon;
        if (null != applyTv) {
            applyTv.setText(applyText);
            // The icon goes on the start side at its intrinsic size, and the other sides are left
            // empty.
            applyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(applyIcon, 0, 0, 0);
        }
    }
}
