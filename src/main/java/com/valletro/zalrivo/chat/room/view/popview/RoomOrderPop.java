package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.zalrivo.model.pb.DispatchOrder;

/**
 * The order room's current dispatch order, dropped down from the order badge for listeners: the
 * skill asked for, the price and the note. Closing it turns the badge's arrow back
 * ({@link OrderDismissListener}).
 */
public class RoomOrderPop extends PopupWindow {

    public RoomOrderPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_room_order, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }

    public final void show(View anchor, DispatchOrder.DispatchOrderItem item) {
        View root = getContentView();
        ((TextView) root.findViewById(R.id.tvSkill)).setText(item.getProjectName());
        ((TextView) root.findViewById(R.id.tvPrice)).setText(String.valueOf(item.getPrice()));
        ((TextView) root.findViewById(R.id.tvMessage)).setText(item.getRemark());
        showAsDropDown(anchor);
    }
}
