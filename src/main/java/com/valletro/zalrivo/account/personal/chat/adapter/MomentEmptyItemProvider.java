package com.valletro.zalrivo.account.personal.chat.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.widget.rank.ReplaceSpan;
import com.valletro.zalrivo.event.AppEventTrack;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0006J\u0018\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0017H\u0016R\u001a\u0010\u0007\u001a\u00020\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0004\u001a\u00020\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u0010R\u0014\u0010\u0005\u001a\u00020\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0011\u0010\u0010\u00a8\u0006\u0018", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/adapter/MomentEmptyItemProvider;", "Lcom/valletro/zalrivo/account/personal/chat/adapter/BaseMessageTimeItemProvider;", "direction", "", "itemViewType", "layoutId", "(III)V", "Method", "Landroid/text/method/LinkMovementMethod;", "getMethod", "()Landroid/text/method/LinkMovementMethod;", "setMethod", "(Landroid/text/method/LinkMovementMethod;)V", "isClickSpan", "", "getItemViewType", "()I", "getLayoutId", "convert", "", "helper", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "item", "Lcom/valletro/zalrivo/common/data/model/message/Message;", "personalchat_release"})
public final class MomentEmptyItemProvider extends BaseMessageTimeItemProvider {
    private boolean isClickSpan;
    private final int itemViewType;
    private final int layoutId;
    private LinkMovementMethod Method;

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

    public MomentEmptyItemProvider(int direction, int itemViewType, int layoutId) {
        super(direction);
        this.itemViewType = itemViewType;
        this.layoutId = layoutId;
        // Dispatches taps on a ReplaceSpan and records whether a span was clicked.
        this.Method = new LinkMovementMethod() {
            @Override
            public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
                Intrinsics.checkNotNullParameter(textView, "widget");
                Intrinsics.checkNotNullParameter(spannable, "buffer");
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MomentEmptyItemProvider.this.isClickSpan = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
                        int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
                        x += textView.getScrollX();
                        y += textView.getScrollY();
                        Layout layout = textView.getLayout();
                        int lineForVertical = layout.getLineForVertical(y);
                        int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, x);
                        ReplaceSpan[] spans = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ReplaceSpan.class);
                        boolean empty = false;
                        Intrinsics.checkNotNullExpressionValue(spans, "link");
                        if (spans.length == 0) {
                            empty = true;
                        }
                        if (!empty && spans[0].mOnClick != null) {
                            spans[0].onClick(textView, spannable, false, x, y, lineForVertical, offsetForHorizontal);
                            MomentEmptyItemProvider.this.isClickSpan = true;
                            return true;
                        }
                }
                return false;
            }
        };
    }

    @Override
    public final void bindMessage(BaseViewHolder baseViewHolder, Message message) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(message, "item");
        super.bindMessage(baseViewHolder, message);
        try {
            StringBuilder stringBuilder = new StringBuilder(getContext().getString(R.string.pchat_moment_tip));
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            String string = getContext().getString(R.string.pchat_moment_tip_span);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.pchat_moment_tip_span)");
            int indexOf = stringBuilder.indexOf(string);
            ReplaceSpan replaceSpan = new ReplaceSpan(R.color.color_37B4E9, string, 10.66f, false);
            Map hashMap = new HashMap();
            hashMap.put("element_name", "动态引导曝光");
            hashMap.put("page_title", "IM私聊页");
            AppEventTrack newInstance = AppEventTrack.Companion.getInstance();
            newInstance.trackExpose("5.6.0.1.9706", hashMap);
            replaceSpan.setOnClickListener(PublishTipClick.INSTANCE);
            int length = indexOf + string.length();
            spannableString.setSpan(replaceSpan, indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView) baseViewHolder.getView(R.id.tvTips);
            textView.setMovementMethod(this.Method);
            textView.setText(spannableString);
        } catch (Exception e) {
            Timber.e("BaseMessageTimeItemProvider exception:%s", e.getMessage());
        }
    }
}
