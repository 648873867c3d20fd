package com.valletro.zalrivo.account.personal.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.widget.AppDialogFragment;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 16}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016J(\u0010\u000b\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\n2\u0006\u0010\u000f\u001a\u00020\u0003H\u0016\u00a8\u0006\u0010", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseMessageStateItemProvider;",
        "Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseMessageTimeItemProvider;", "direction", "", "(I)V",
        "convert", "", "helper", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "item",
        "Lcom/valletro/zalrivo/common/data/model/message/Message;", "onChildClick", "view", "Landroid/view/View;",
        "data", "position", "personalchat_release"})
public abstract class BaseMessageStateItemProvider
  extends BaseMessageTimeItemProvider
{
  public BaseMessageStateItemProvider(int paramInt)
  {
    super(paramInt);
    addChildClickViewIds(new int[] { R.id.ivSendFail });
  }
  
  @Override
  public void bindMessage(BaseViewHolder paramBaseViewHolder, Message paramMessage)
  {
    Intrinsics.checkNotNullParameter(paramBaseViewHolder, "helper");
    Intrinsics.checkNotNullParameter(paramMessage, "item");
    super.bindMessage(paramBaseViewHolder, paramMessage);
    ProgressBar localProgressBar = (ProgressBar)paramBaseViewHolder.getView(R.id.pbSending);
    Object localObject = (ImageView)paramBaseViewHolder.getView(R.id.ivSendFail);
    TextView localTextView = (TextView)paramBaseViewHolder.getViewOrNull(R.id.tvMessageTips);
    switch (paramMessage.getState())
    {
    default: 
      localProgressBar.setVisibility(View.GONE);
      ((ImageView)localObject).setVisibility(View.GONE);
      if (localTextView != null)
      {
        localTextView.setVisibility(View.GONE);
        return;
      }
      break;
    case SENDING: 
      localProgressBar.setVisibility(View.VISIBLE);
      ((ImageView)localObject).setVisibility(View.GONE);
      if (localTextView != null)
      {
        localTextView.setVisibility(View.GONE);
        return;
      }
      break;
    case FAILED: 
      localProgressBar.setVisibility(View.GONE);
      ((ImageView)localObject).setVisibility(View.VISIBLE);
      if (paramMessage.getFailReason() == 1)
      {
        if (paramMessage.getType() == MessageType.IMAGE)
        {
          if (localTextView != null) {
            localTextView.setText(R.string.im_pic_has_sensitive_words);
          }
        }
        else if (localTextView != null) {
          localTextView.setText(R.string.im_has_sensitive_words);
        }
        if (localTextView != null) {
          localTextView.setVisibility(View.VISIBLE);
        }
      }
      else if (localTextView != null)
      {
        localTextView.setVisibility(View.GONE);
      }
      break;
    }
  }
  
  @Override
  public void convert(BaseViewHolder paramBaseViewHolder, Message paramMessage)
  {
    bindMessage(paramBaseViewHolder, paramMessage);
  }
  
  @Override
  public void handleChildClick(BaseViewHolder paramBaseViewHolder, View paramView, Message paramMessage, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramBaseViewHolder, "helper");
    Intrinsics.checkNotNullParameter(paramView, "view");
    Intrinsics.checkNotNullParameter(paramMessage, "data");
    super.handleChildClick(paramBaseViewHolder, paramView, paramMessage, paramInt);
    if (paramView.getId() == R.id.ivSendFail)
    {
      if (paramMessage.getFailReason() == 1)
      {
        if (paramMessage.getType() == MessageType.IMAGE)
        {
          ToastUtils.showToastRes(R.string.im_pic_has_sensitive_words);
          return;
        }
        ToastUtils.showToastRes(R.string.im_has_sensitive_words);
        return;
      }
      ChatAdapter localChatAdapter = getChatAdapter();
      if ((localChatAdapter != null) && (paramMessage != null))
      {
        AppDialogFragment.Builder localBuilder = new AppDialogFragment.Builder();
        CharSequence localTitle = (CharSequence)localChatAdapter.activity.getString(R.string.request_resend_message);
        localBuilder.setTitle(localTitle).setOnPositiveClickListener(new ResendClickListener(localChatAdapter, paramMessage)).build().show(localChatAdapter.activity.getSupportFragmentManager());
      }
    }
  }
  
  @Override
  public void onChildClick(BaseViewHolder paramBaseViewHolder, View paramView, Message paramMessage, int paramInt)
  {
    handleChildClick(paramBaseViewHolder, paramView, paramMessage, paramInt);
  }
}
