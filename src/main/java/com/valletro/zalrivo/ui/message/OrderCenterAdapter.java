/*
 * Binds order-dispatch push messages to rows of an order list. convert decides whether to show a
 * time header by comparing each message's send date with the previous row's. It then fills skill
 * name, remark, icon, price, creation time and an enter-room button from the message's
 * DispatchOrderItem. When the extra is not a DispatchOrderMessage or has no item, the row gets
 * placeholders instead. upsertMessage updates an existing row by id or puts a new one at the top,
 * and tv_enter_room is registered so the adapter's child-click listener receives taps on it.
 */
package com.valletro.zalrivo.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.model.pb.DispatchOrder;
import com.zalrivo.model.pb.PushMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.adapter.CommonAdapter;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.MemberUtils;
import com.valletro.zalrivo.common.utils.TimeFormatter;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;

import java.util.Iterator;

import timber.log.Timber;

public final class OrderCenterAdapter extends CommonAdapter {
    public OrderCenterAdapter() {
        super(R.layout.item_order_center);
        // Registering the id routes taps on the enter-room button to the child-click listener,
        // whatever style the row gives the button.
        addChildClickViewIds(R.id.tv_enter_room);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        Message message = (Message) data;
        // The adapter position locates the previous row, and position 0 always shows its time.
        int adapterPosition = holder.getAdapterPosition();
        long sendDate = message.getSendDate().getTime();
        TextView textView = (TextView) holder.getView(R.id.tv_msg_time);
        if (adapterPosition > 0) {
            Message previousMessage = (Message) getItemOrNull(adapterPosition - 1);
            // -1 means the previous time is unknown, which hides the header. For example, a
            // previous time of 10:00:00 and this one at 10:06:00 differ by 360000 ms, so the
            // header shows; at 10:04:00 the gap is 240000 ms and it stays hidden.
            long previousTime = -1;
            if ((previousMessage != null ? previousMessage.getSendDate() : null) != null) {
                previousTime = previousMessage.getSendDate().getTime();
            }
            // Show the time only when more than five minutes passed since the previous message
            if (previousTime > 0 && sendDate - previousTime > 300000L) {
                textView.setVisibility(View.VISIBLE);
                textView.setText((CharSequence) TimeFormatter.formatTime(sendDate, true));
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText((CharSequence) TimeFormatter.formatTime(sendDate, true));
        }
        Object object = message.getExtra();
        // Any other extra type is treated as null and falls through to the placeholder row.
        if (!(object instanceof PushMsg.DispatchOrderMessage)) {
            object = null;
        }
        PushMsg.DispatchOrderMessage dispatchOrderMessage = (PushMsg.DispatchOrderMessage) object;
        Context context = AppContextProvider.getContext();
        if (dispatchOrderMessage != null) {
            DispatchOrder.DispatchOrderItem item = dispatchOrderMessage.getItem();
            if (item != null) {
                String projectName = item.getProjectName();
                holder.setText(R.id.tv_skill_name, projectName != null ? (CharSequence) projectName : (CharSequence) "");
                // An empty remark shows a fixed placeholder. setText returns the same holder,
                // which is then used to find the icon view.
                BaseViewHolder remarks = holder.setText(R.id.tv_remarks, (CharSequence) (TextUtils.isEmpty(item.getRemark()) ? "无" : item.getRemark()));
                ((SimpleDraweeView) remarks.getView(R.id.sdv_skill_icon)).setImageURI(item.getProjectUrl());
                // Both price fields are required. The second argument equals priceRMB/10 when the
                // two fields are equal and priceRMB otherwise: price 50 with priceRMB 50 gives
                // 5.0, while price 50 with priceRMB 30 gives 30.0.
                if (item.hasPrice() && item.hasPriceRMB()) {
                    holder.setText(R.id.tv_price, context.getString(R.string.app_order_center_price, Long.valueOf(item.getPrice()), MemberUtils.formatDouble(item.getPrice() == item.getPriceRMB() ? ((double) item.getPriceRMB()) / 10.0 : (double) item.getPriceRMB())));
                } else {
                    holder.setText(R.id.tv_price, "");
                }
                if (item.hasCreateTime()) {
                    holder.setText(R.id.tv_timestamp, (CharSequence) TimeFormatter.formatDateTime(item.getCreateTime()));
                    Timber.d("OrderCenterAdapter convert status:" + item.getStatus() + ", position:" + holder.getAdapterPosition());
                    // The room can be entered for one day after the order was created
                    if (item.getStatus() == 1 && ServerTimeKt.serverNowMillis() - item.getCreateTime() < 86400000L) {
                        holder.setText(R.id.tv_enter_room, R.string.app_order_center_enter_room);
                        holder.setBackgroundResource(R.id.tv_enter_room, R.drawable.shape_corner_100_ffd55b_confirm_highlight);
                        holder.setTextColorRes(R.id.tv_enter_room, R.color.color_black);
                    } else {
                        holder.setText(R.id.tv_enter_room, R.string.app_order_center_room_finish);
                        holder.setBackgroundResource(R.id.tv_enter_room, R.drawable.shape_order_center_finish);
                        holder.setTextColorRes(R.id.tv_enter_room, R.color.color_black_p40);
                    }
                } else {
                    // Without a creation time the button always takes the finished style.
                    holder.setText(R.id.tv_timestamp, "");
                    holder.setText(R.id.tv_enter_room, R.string.app_order_center_room_finish);
                    holder.setBackgroundResource(R.id.tv_enter_room, R.drawable.shape_order_center_finish);
                    holder.setTextColorRes(R.id.tv_enter_room, R.color.color_black_p40);
                }
                // Returning here skips the placeholder fill below, which only runs for rows with
                // no usable item.
                return;
            }
        }
        // Placeholder row for a missing or foreign extra: unknown-skill text, blank fields and the
        // finished button.
        holder.setText(R.id.tv_skill_name, "未知技能");
        holder.setText(R.id.tv_price, "");
        holder.setText(R.id.tv_remarks, "");
        holder.setText(R.id.tv_timestamp, "");
        holder.setText(R.id.tv_enter_room, R.string.app_order_center_room_finish);
        holder.setBackgroundResource(R.id.tv_enter_room, R.drawable.shape_order_center_finish);
    }

    /**
     * Replaces the message with the same id, or inserts it at the top.
     * Returns true when the message was inserted.
     */
    public final boolean upsertMessage(Message message) {
        // Linear scan by id where the first match wins, so a duplicate id later in the list is
        // never replaced.
        Iterator<Message> iterator = getData().iterator();
        int i = 0;
        int index = -1;
        while (iterator.hasNext()) {
            if (iterator.next().getId() == message.getId()) {
                index = i;
                break;
            }
            ++i;
        }
        if (index == -1) {
            // New messages go to the top, so the list is newest-first. For example, [A, B] plus a
            // new C gives [C, A, B], while an updated B' gives [A, B'] and returns false.
            addData(0, message);
            return true;
        }
        setData(index, message);
        return false;
    }
}
