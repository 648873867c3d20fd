package com.valletro.zalrivo.account.personal.chat.adapter;

import android.util.ArrayMap;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.event.AppEventTrack;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

@Metadata(mv = {1, 1, 16}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010\b\u001a\u00020\tH\u0004J\u000f\u0010\n\u001a\u0004\u0018\u00010\u000bH\0\u00a2\u0006\u0002\b\fJ\n\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0004J(\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00022\u0006\u0010\u0016\u001a\u00020\u0004H\u0016R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\u0017", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseChatItemProvider;",
        "Lcom/chad/library/adapter/base/provider/BaseItemProvider;",
        "Lcom/valletro/zalrivo/common/data/model/message/Message;", "direction", "", "(I)V", "getDirection", "()I",
        "getAvatar", "", "getChatAdapter", "Lcom/valletro/zalrivo/account/personal/chat/adapter/ChatAdapter;",
        "getChatAdapter$personalchat_release", "getUser", "Lcom/valletro/zalrivo/common/data/model/User;",
        "onChildClick", "", "helper", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "view",
        "Landroid/view/View;", "data", "position", "personalchat_release"})
public abstract class BaseChatItemProvider
  extends BaseItemProvider<Message>
{
  private final int direction;
  
  public BaseChatItemProvider(int paramInt)
  {
    this.direction = paramInt;
    addChildClickViewIds(new int[] { R.id.sdvAvatar });
  }
  
  public final ChatAdapter getChatAdapter()
  {
    Object localObject = getAdapter();
    if (!(localObject instanceof ChatAdapter)) {
      localObject = null;
    }
    return (ChatAdapter)localObject;
  }
  
  public void handleChildClick(BaseViewHolder paramBaseViewHolder, View paramView, Message paramMessage, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramBaseViewHolder, "helper");
    Intrinsics.checkNotNullParameter(paramView, "view");
    Intrinsics.checkNotNullParameter(paramMessage, "data");
    super.onChildClick(paramBaseViewHolder, paramView, paramMessage, paramInt);
    if (paramView.getId() == R.id.sdvAvatar)
    {
      Router.openWithUid("/app/userProfile", paramMessage.getFrom(), getContext());
      Map<String, String> localMap = new ArrayMap<>();
      localMap.put("to_uid", String.valueOf(paramMessage.getFrom()));
      localMap.put("element_name", "昵称");
      AppEventTrack.Companion.getInstance().trackClick("5.5.1.1.43", localMap);
    }
  }
  
  protected final String getAvatar()
  {
    Object localObject = getChatAdapter();
    if (localObject != null)
    {
      switch (direction)
      {
      default: 
        localObject = ((ChatAdapter)localObject).targetUser;
        break;
      case 0: 
        localObject = ((ChatAdapter)localObject).targetUser;
        break;
      case 1: 
        localObject = ((ChatAdapter)localObject).currentUser;
        break;
      }
      if (localObject != null)
      {
        localObject = ((User)localObject).getAvatar();
        if (localObject != null) {
          return (String)localObject;
        }
      }
    }
    return "";
  }
  
  @Override
  public void onChildClick(BaseViewHolder paramBaseViewHolder, View paramView, Message paramMessage, int paramInt)
  {
    handleChildClick(paramBaseViewHolder, paramView, paramMessage, paramInt);
  }
}
