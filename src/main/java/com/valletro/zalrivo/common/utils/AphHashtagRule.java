package com.valletro.zalrivo.common.utils;

import com.valletro.zalrivo.common.widget.textmatcher.style.HashtagStyle;
import com.valletro.zalrivo.common.widget.textmatcher.style.Style;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(
        mv = {1, 1, 16},
        d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u001d\u0012\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006\u00a8\u0006\u0007",
        d2 = {"Lcom/valletro/zalrivo/common/utils/AphHashtagRule;", "Lcom/valletro/zalrivo/common/utils/AphSimpleRule;", "allowedCharacters", "", "style", "Lcom/valletro/zalrivo/common/widget/textmatcher/style/Style;", "(Ljava/lang/String;Lcom/valletro/zalrivo/common/widget/textmatcher/style/Style;)V", "common_release"}
)
public final class AphHashtagRule extends AphSimpleRule {
    public AphHashtagRule(String allowedCharacters, Style style, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? null : allowedCharacters,
                (defaultMask & 2) != 0 ? (Style) new HashtagStyle(null, false, false, null, 15, null) : style);
    }

    public AphHashtagRule(String allowedCharacters, Style style) {
        super("#", allowedCharacters, style);
    }

    public AphHashtagRule() {
        this(null, null, 3, null);
    }
}
