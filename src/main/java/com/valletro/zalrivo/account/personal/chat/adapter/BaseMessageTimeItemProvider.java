package com.valletro.zalrivo.account.personal.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.utils.TimeFormatter;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

@Metadata(mv = {1, 1, 16}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\0 \u000b2\u00020\u0001:\u0001\u000bB\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016\u00a8\u0006\f", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseMessageTimeItemProvider;",
        "Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseChatItemProvider;", "direction", "", "(I)V", "convert",
        "", "helper", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "item",
        "Lcom/valletro/zalrivo/common/data/model/message/Message;", "Companion", "personalchat_release"})
public abstract class BaseMessageTimeItemProvider
  extends BaseChatItemProvider
{
  public static final Companion Companion = new Companion(null);
  
  public BaseMessageTimeItemProvider(int paramInt)
  {
    super(paramInt);
  }
  
  public void bindMessage(BaseViewHolder paramBaseViewHolder, Message paramMessage)
  {
    Intrinsics.checkNotNullParameter(paramBaseViewHolder, "helper");
    Intrinsics.checkNotNullParameter(paramMessage, "item");
    int i = paramBaseViewHolder.getAdapterPosition();
    int j = i - 1;
    TextView localTextView = (TextView)paramBaseViewHolder.getView(R.id.tvMessageDate);
    if (i == 0)
    {
      localTextView.setVisibility(View.VISIBLE);
      localTextView.setText((CharSequence)TimeFormatter.formatTime(paramMessage.getSendDate().getTime(), true));
      return;
    }
    if (j >= 0)
    {
      BaseProviderMultiAdapter<Message> localBaseProviderMultiAdapter = getAdapter();
      List<Message> localList;
      Message localMessage;
      if ((localBaseProviderMultiAdapter != null) && ((localList = localBaseProviderMultiAdapter.getData()) != null)) {
        localMessage = localList.get(j);
      } else {
        localMessage = null;
      }
      if (localMessage == null)
      {
        localTextView.setVisibility(View.GONE);
        return;
      }
      Date localDate = paramMessage.getSendDate();
      Intrinsics.checkNotNullExpressionValue(localDate, "item.sendDate");
      long l = localDate.getTime();
      localDate = localMessage.getSendDate();
      Intrinsics.checkNotNullExpressionValue(localDate, "preMsg.sendDate");
      // messages less than five minutes after the previous one share its date header
      if (l - localDate.getTime() < 300000L)
      {
        localTextView.setVisibility(View.GONE);
        return;
      }
      localTextView.setVisibility(View.VISIBLE);
      localTextView.setText((CharSequence)TimeFormatter.formatTime(paramMessage.getSendDate().getTime(), true));
    }
    else
    {
      localTextView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void convert(BaseViewHolder paramBaseViewHolder, Message paramMessage)
  {
    bindMessage(paramBaseViewHolder, paramMessage);
  }
  
  @Metadata(mv = {1, 1, 16}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseMessageTimeItemProvider$Companion;",
          "", "()V", "SHOW_TIME_LIMIT", "", "personalchat_release"})
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker paramMarker)
    {
      this();
    }
  }
}
