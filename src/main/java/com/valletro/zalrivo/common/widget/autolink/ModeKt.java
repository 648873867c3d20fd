package com.valletro.zalrivo.common.widget.autolink;

import android.util.Log;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;

@Metadata(mv = {1, 1, 16}, d1 = "\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\n\u0010\0\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0003", d2 = {"toPattern", "Ljava/util/regex/Pattern;", "Lcom/valletro/zalrivo/common/widget/autolink/Mode;", "common_release"})
public final class ModeKt {
    public static final Pattern toPattern(Mode mode) {
        Intrinsics.checkNotNullParameter(mode, "$this$toPattern");
        if (mode instanceof ModeHashTag) {
            return RegexKt.getHASH_TAG_PATTERN();
        }
        if (mode instanceof ModeMention) {
            return RegexKt.getMENTION_PATTERN();
        }
        if (mode instanceof ModePhone) {
            return RegexKt.getPHONE_PATTERN();
        }
        if (mode instanceof ModeEmail) {
            return RegexKt.getEMAIL_PATTERN();
        }
        if (mode instanceof ModeUrl) {
            Pattern pattern = RegexKt.getURL_PATTERN();
            Intrinsics.checkNotNullExpressionValue(pattern, "URL_PATTERN");
            return pattern;
        } else if (mode instanceof ModeCustom) {
            Pattern url_PATTERN;
            ModeCustom modeCustom = (ModeCustom) mode;
            if (modeCustom.getRegex().length() > 2) {
                url_PATTERN = Pattern.compile(modeCustom.getRegex());
            } else {
                Log.w(AutoLinkTextView.TAG, "Your custom regex is null, returning URL_PATTERN");
                url_PATTERN = RegexKt.getURL_PATTERN();
            }
            Intrinsics.checkNotNullExpressionValue(url_PATTERN, "if (regex.length > 2) {\n\u2026URL_PATTERN\n            }");
            return url_PATTERN;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
