package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u001a\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\r\n\0\n\u0002\u0010\b\n\u0002\b\u0004\u001a*\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\u0006\u001a\u001a\u0010\t\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\n", d2 = {"absoluteSizeSpan",
        "", "Landroid/widget/TextView;", "text", "", "sizePx", "", "start", "end", "firstSizeSpan", "common_release"})
public final class TextViewSpansKt {
    public static final void absoluteSizeSpan(TextView $this$absoluteSizeSpan, CharSequence text, int sizePx, int start, int end) {
        Intrinsics.checkNotNullParameter($this$absoluteSizeSpan, "$this$absoluteSizeSpan");
        Intrinsics.checkNotNullParameter(text, "text");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(sizePx, false), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        $this$absoluteSizeSpan.setText(builder);
    }

    public static final void firstSizeSpan(TextView $this$firstSizeSpan, CharSequence text, int sizePx) {
        Intrinsics.checkNotNullParameter($this$firstSizeSpan, "$this$firstSizeSpan");
        Intrinsics.checkNotNullParameter(text, "text");
        absoluteSizeSpan($this$firstSizeSpan, text, sizePx, 0, Math.min(1, text.length()));
    }
}
