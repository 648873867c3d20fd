package com.valletro.zalrivo.chat.room.view.orderroom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.socialroom.SocialRequestListWorkDialog;

/**
 * The host's view of an order room's two seat queues: bosses (the normal queue) and providers.
 */
public class OrderRequestListWorkDialog extends SocialRequestListWorkDialog {

    public OrderRequestListWorkDialog(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner, R.layout.dialog_order_dialog_requestlistwork,
                new int[]{R.id.tv_boss, R.id.tv_peipei},
                Constant.SeatApplyQueueType.SAQT_NORMAL, Constant.SeatApplyQueueType.SAQT_PROVIDER);
    }
}
