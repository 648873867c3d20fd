package com.valletro.zalrivo.account.personal.chat.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.data.model.message.Message;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 16}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0006J\u0018\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0016R\u0014\u0010\u0004\u001a\u00020\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u0014\u0010\u0005\u001a\u00020\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\b\u00a8\u0006\u0010", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/NotificationItemProvider;", "Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseMessageTimeItemProvider;", "direction", "", "itemViewType", "layoutId", "(III)V", "getItemViewType", "()I", "getLayoutId", "convert", "", "helper", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "item", "Lcom/valletro/zalrivo/common/data/model/message/Message;", "personalchat_release"})
public final class NotificationItemProvider extends BaseMessageTimeItemProvider {
    private final int itemViewType;
    private final int layoutId;

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Message obj) {
        bindMessage(baseViewHolder, obj);
    }

    @Override
    public final int getItemViewType() {
        return this.itemViewType;
    }

    @Override
    public final int getLayoutId() {
        return this.layoutId;
    }

    public NotificationItemProvider(int direction, int itemViewType, int layoutId) {
        super(direction);
        this.itemViewType = itemViewType;
        this.layoutId = layoutId;
    }

    @Override
    public final void bindMessage(BaseViewHolder baseViewHolder, Message message) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(message, "item");
        super.bindMessage(baseViewHolder, message);
        baseViewHolder.setText(R.id.tvTips, message.getText());
    }
}
