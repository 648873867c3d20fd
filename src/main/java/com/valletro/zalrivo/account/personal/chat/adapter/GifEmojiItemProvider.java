package com.valletro.zalrivo.account.personal.chat.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.widget.AvatarView;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 16}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0006J\u0018\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0016R\u0014\u0010\u0004\u001a\u00020\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u0014\u0010\u0005\u001a\u00020\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\b\u00a8\u0006\u0010", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/GifEmojiItemProvider;",
        "Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseMessageStateItemProvider;", "direction", "",
        "itemViewType", "layoutId", "(III)V", "getItemViewType", "()I", "getLayoutId", "convert", "", "helper",
        "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "item",
        "Lcom/valletro/zalrivo/common/data/model/message/Message;", "personalchat_release"})
public final class GifEmojiItemProvider
  extends BaseMessageStateItemProvider
{
  private final int itemViewType;
  private final int layoutId;
  
  public GifEmojiItemProvider(int paramInt1, int paramInt2, int paramInt3)
  {
    super(paramInt1);
    this.itemViewType = paramInt2;
    this.layoutId = paramInt3;
    addChildClickViewIds(new int[] { R.id.ivSendFail, R.id.sdvMessagePic });
  }
  
  @Override
  public final int getItemViewType()
  {
    return this.itemViewType;
  }
  
  @Override
  public final int getLayoutId()
  {
    return this.layoutId;
  }
  
  @Override
  public final void convert(BaseViewHolder paramBaseViewHolder, Message paramMessage)
  {
    bindMessage(paramBaseViewHolder, paramMessage);
  }
  
  @Override
  public final void bindMessage(BaseViewHolder paramBaseViewHolder, Message paramMessage)
  {
    Intrinsics.checkNotNullParameter(paramBaseViewHolder, "helper");
    Intrinsics.checkNotNullParameter(paramMessage, "item");
    super.bindMessage(paramBaseViewHolder, paramMessage);
    ((AvatarView)paramBaseViewHolder.getView(R.id.sdvAvatar)).setImageURI(getAvatar());
    FrescoUtils.loadAnimatedImage((SimpleDraweeView)paramBaseViewHolder.getView(R.id.sdvMessagePic), Uri.parse(paramMessage.getResourceUrl()), true);
  }
}
