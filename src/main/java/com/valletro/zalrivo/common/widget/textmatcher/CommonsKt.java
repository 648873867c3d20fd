package com.valletro.zalrivo.common.widget.textmatcher;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import com.valletro.zalrivo.common.widget.textmatcher.internal.MatcherView;
import com.valletro.zalrivo.common.widget.textmatcher.style.HashtagStyle;
import com.valletro.zalrivo.common.widget.textmatcher.style.Style;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Metadata(mv = {1, 1, 16}, d1 = "\0.\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\u0016\u0010\0\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u00012\u0006\u0010\u0003\u001a\u00020\u0004\u001a!\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0001\"\n\b\0\u0010\u0006\u0018\u0001*\u00020\u0007*\u00020\u0004H\u0086\b*\"\u0010\b\"\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\n0\t2\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\n0\t*2\u0010\u000b\"\u0016\u0012\u0004\u0012\u00020\r\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0012\u0004\u0012\u00020\n0\f2\u0016\u0012\u0004\u0012\u00020\r\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0012\u0004\u0012\u00020\n0\f\u00a8\u0006\u000e", d2 = {"findHashTagMatches", "", "", "matchView", "Lcom/valletro/zalrivo/common/widget/textmatcher/internal/MatcherView;", "findMatches", "T", "Lcom/valletro/zalrivo/common/widget/textmatcher/style/Style;", "OnMatchClickListener", "Lkotlin/Function1;", "", "OnMatchListener", "Lkotlin/Function2;", "Lcom/valletro/zalrivo/common/widget/textmatcher/rule/Rule;", "common_release"})
public final class CommonsKt {
    public static final <T extends Style> List<String> findMatches(MatcherView matchView) {
        Collection arrayList;
        CharSequence charSequence;
        Intrinsics.checkNotNullParameter(matchView, "$this$findMatches");
        Editable editableText = matchView.getEditableText();
        Spannable editable;
        if (editableText != null) {
            editable = (Spannable) editableText;
        } else {
            charSequence = matchView.getText();
            if (charSequence != null) {
                SpannableString valueOf = SpannableString.valueOf(charSequence);
                Intrinsics.checkNotNullExpressionValue(valueOf, "SpannableString.valueOf(this)");
                editable = (Spannable) valueOf;
            } else {
                editable = null;
            }
        }

        if (editable != null) {
            arrayList = (List) new ArrayList();
            int length = ((Spanned) editable).length();
            Object[] spans = editable.getSpans(0, length, Style.class);
            Intrinsics.checkNotNullExpressionValue(spans, "getSpans(start, end, T::class.java)");
            for (Object span : spans) {
                Style style = (Style) span;
                int start = editable.getSpanStart(style);
                int end = editable.getSpanEnd(style);
                arrayList.add(((CharSequence) editable.subSequence(start, end)).toString());
            }

        } else {
            arrayList = null;
        }
        return (List) arrayList;
    }

    public static final List<String> findHashTagMatches(MatcherView matchView) {
        List arrayList;
        Intrinsics.checkNotNullParameter(matchView, "matchView");
        Editable editableText = matchView.getEditableText();
        Spannable spannable;
        if (editableText != null) {
            spannable = (Spannable) editableText;
        } else {
            CharSequence charSequence = matchView.getText();
            if (charSequence != null) {
                SpannableString valueOf = SpannableString.valueOf(charSequence);
                Intrinsics.checkNotNullExpressionValue(valueOf, "SpannableString.valueOf(this)");
                spannable = (Spannable) valueOf;
            } else {
                spannable = null;
            }
        }
        if (spannable != null) {
            arrayList = (List) new ArrayList();
            Object[] spans = spannable.getSpans(0, spannable.length(), HashtagStyle.class);
            Intrinsics.checkNotNullExpressionValue(spans, "getSpans(start, end, T::class.java)");
            for (Object span : spans) {
                Style style = (Style) span;
                int spanStart = spannable.getSpanStart(style);
                arrayList.add(((CharSequence) spannable.subSequence(spanStart, spannable.getSpanEnd(style))).toString());
            }

        } else {
            arrayList = null;
        }
        if (arrayList != null) {
            Iterable<String> hashtags = arrayList;
            Collection destination = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(hashtags, 10));
            for (String tag : hashtags) {
                // strip every '#' from the matched tag
                destination.add(StringsKt.replace(tag, "#", "", false));
            }
            return (List) destination;
        }
        return null;
    }
}
