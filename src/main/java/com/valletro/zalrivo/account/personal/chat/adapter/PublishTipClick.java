package com.valletro.zalrivo.account.personal.chat.adapter;

import android.util.ArrayMap;
import android.widget.TextView;

import com.valletro.zalrivo.common.widget.rank.ReplaceSpan;
import com.valletro.zalrivo.event.AppEventTrack;
import kotlin.Metadata;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u0016\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u00032\u000e\u0010\u0005\u001a\n \u0004*\u0004\u0018\u00010\u00060\u0006H\n\u00a2\u0006\u0002\b\u0007", d2 = {"<anonymous>", "", "<anonymous parameter 0>", "Landroid/widget/TextView;", "kotlin.jvm.PlatformType", "<anonymous parameter 1>", "Lcom/valletro/zalrivo/common/widget/rank/ReplaceSpan;", "onClick"})
final class PublishTipClick implements ReplaceSpan.OnClick {
    public static final PublishTipClick INSTANCE = new PublishTipClick();

    @Override
    public final void onClick(TextView textView, ReplaceSpan replaceSpan) {
        ARouter.getInstance();
        ARouter.getInstance().build("/app/newpublishaudio").navigation();
        Map arrayMap = new ArrayMap();
        arrayMap.put("element_name", "动态引导点击");
        arrayMap.put("page_title", "IM私聊页");
        AppEventTrack.Companion.getInstance().trackClick("5.6.0.1.9701", arrayMap);
    }
}
