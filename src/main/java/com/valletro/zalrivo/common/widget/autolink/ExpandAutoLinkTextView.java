package com.valletro.zalrivo.common.widget.autolink;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.widget.span.TouchableSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\r\n\0\n\u0002\u0010\u000e\n\u0002\b\u0016\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u0001@B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010.\u001a\u00020/H\u0002J\b\u00100\u001a\u00020/H\u0002J\u0010\u00101\u001a\u0002022\u0006\u00103\u001a\u00020\nH\u0002J\b\u00104\u001a\u00020/H\u0002J\u000e\u00105\u001a\u00020/2\u0006\u0010\"\u001a\u00020#J\u0010\u00106\u001a\u00020/2\u0006\u00107\u001a\u00020\u0007H\u0016J\u0010\u00108\u001a\u00020/2\b\u00109\u001a\u0004\u0018\u00010%J\u001c\u0010:\u001a\u00020/2\b\u0010;\u001a\u0004\u0018\u00010\n2\b\u0010<\u001a\u0004\u0018\u00010=H\u0016J\b\u0010>\u001a\u00020\nH\u0002J\b\u0010?\u001a\u00020\nH\u0002R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R&\u0010\r\u001a\u00020\f2\u0006\u0010\u000b\u001a\u00020\f8F@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R&\u0010\u0012\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\u00078F@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u000e\u0010\u0017\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0018\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R&\u0010\u0019\u001a\u00020\f2\u0006\u0010\u000b\u001a\u00020\f8F@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u000f\"\u0004\b\u001b\u0010\u0011R&\u0010\u001c\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\u00078F@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u0014\"\u0004\b\u001e\u0010\u0016R&\u0010\u001f\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\u00078F@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010\u0014\"\u0004\b!\u0010\u0016R\u000e\u0010\"\u001a\u00020#X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010$\u001a\u0004\u0018\u00010%X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010&\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010'\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010(\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010)\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010*\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010+\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010,\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010-\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006A", d2 = {"Lcom/valletro/zalrivo/common/widget/autolink/ExpandAutoLinkTextView;", "Lcom/valletro/zalrivo/common/widget/autolink/AutoLinkTextView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "collapseCharSequence", "", "value", "", "collapseText", "getCollapseText", "()Ljava/lang/String;", "setCollapseText", "(Ljava/lang/String;)V", "collapseTextColor", "getCollapseTextColor", "()I", "setCollapseTextColor", "(I)V", "ellipsizeText", "expandCharSequence", "expandText", "getExpandText", "setExpandText", "expandTextColor", "getExpandTextColor", "setExpandTextColor", "featureWidth", "getFeatureWidth", "setFeatureWidth", "isExpanded", "", "onExpandClickListener", "Lcom/valletro/zalrivo/common/widget/autolink/ExpandAutoLinkTextView$OnExpandClickListener;", "originCharSequence", "realCollapseText", "realCollapseTextColor", "realExpandText", "realExpandTextColor", "realFeatureWidth", "realMaxLineCount", "realMaxWidth", "checkMaxWidth", "", "collapse", "createStaticLayout", "Landroid/text/StaticLayout;", "charSequence", "expand", "setExpanded", "setMaxLines", "maxLines", "setOnExpandClickListener", "listener", "setText", "text", "type", "Landroid/widget/TextView$BufferType;", "updateCollapsedText", "updateExpandText", "OnExpandClickListener", "common_release"})
public final class ExpandAutoLinkTextView extends AutoLinkTextView {
    private CharSequence collapseCharSequence;
    private CharSequence expandCharSequence;
    private boolean isExpanded;
    private OnExpandClickListener onExpandClickListener;
    private CharSequence originCharSequence;
    private int realFeatureWidth;
    private int realMaxWidth;
    private int realMaxLineCount = 1;
    private String ellipsizeText = "...";
    private String realExpandText = " \u5c55\u5f00";
    private String realCollapseText = " \u6536\u8d77";
    private int realExpandTextColor = -16777216;
    private int realCollapseTextColor = -16777216;
    private String expandText = this.realExpandText;
    private String collapseText = this.realCollapseText;
    private int expandTextColor = this.realExpandTextColor;
    private int collapseTextColor = this.realCollapseTextColor;
    private int featureWidth = this.realFeatureWidth;

    public ExpandAutoLinkTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final String getExpandText() {
        return this.realExpandText;
    }

    public final void setExpandText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (Intrinsics.areEqual(this.expandText, value)) {
            return;
        }
        this.expandText = value;
        this.realExpandText = value;
        setExpanded(this.isExpanded);
        requestLayout();
        invalidate();
    }

    public final String getCollapseText() {
        return this.realCollapseText;
    }

    public final void setCollapseText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (Intrinsics.areEqual(this.collapseText, value)) {
            return;
        }
        this.collapseText = value;
        this.realCollapseText = value;
        setExpanded(this.isExpanded);
        requestLayout();
        invalidate();
    }

    public final int getExpandTextColor() {
        return this.realExpandTextColor;
    }

    public final void setExpandTextColor(int i) {
        if (this.expandTextColor == i) {
            return;
        }
        this.expandTextColor = i;
        this.realExpandTextColor = this.expandTextColor;
        setExpanded(this.isExpanded);
        requestLayout();
        invalidate();
    }

    public final int getCollapseTextColor() {
        return this.realCollapseTextColor;
    }

    public final void setCollapseTextColor(int i) {
        if (this.collapseTextColor == i) {
            return;
        }
        this.collapseTextColor = i;
        this.realCollapseTextColor = this.collapseTextColor;
        setExpanded(this.isExpanded);
        requestLayout();
        invalidate();
    }

    public final int getFeatureWidth() {
        return this.realFeatureWidth;
    }

    public final void setFeatureWidth(int i) {
        if (this.featureWidth == i) {
            return;
        }
        this.featureWidth = i;
        this.realFeatureWidth = this.featureWidth;
    }

    private final CharSequence updateCollapsedText() {
        if (TextUtils.isEmpty(this.originCharSequence)) {
            return "";
        }
        CharSequence charSequence = this.originCharSequence;
        if (charSequence == null) {
            Intrinsics.throwNpe();
        }
        Layout createStaticLayout = createStaticLayout(charSequence);
        int i = this.realMaxLineCount;
        if (i == 0) {
            i = createStaticLayout.getLineEnd(0);
        } else if (i > 0) {
            i = createStaticLayout.getLineCount() > this.realMaxLineCount ? createStaticLayout.getLineEnd(this.realMaxLineCount - 1) : -1;
        } else {
            i = -1;
        }
        if (i <= 0) {
            CharSequence originText = this.originCharSequence;
            if (originText == null) {
                Intrinsics.throwNpe();
            }
            return makeSpannableString(originText);
        }
        // leave room for the ellipsis and the expand link on the last visible line
        int length = (i - this.ellipsizeText.length()) - getExpandText().length() - 1;
        if (length < 0) {
            length = i;
        }
        Timber.d("ExpandAutoLinkTextView updateCollapsedText originText:%s,lineEndIndex:%d,trimIndex:%d", (Object) this.originCharSequence, (Object) Integer.valueOf(i), (Object) Integer.valueOf(length));
        CharSequence spannableStringBuilder = new SpannableStringBuilder(this.originCharSequence, 0, length);
        spannableStringBuilder = StringsKt.trimEnd(spannableStringBuilder).toString() + this.ellipsizeText + getExpandText();
        SpannableString spannableString = makeSpannableString(spannableStringBuilder);
        spannableString.setSpan(new TouchableSpan(this.realExpandTextColor, -7829368) {
            @Override
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "widget");
                ExpandAutoLinkTextView.this.expand();
                OnExpandClickListener listener = ExpandAutoLinkTextView.this.onExpandClickListener;
                if (listener != null) {
                    listener.onExpandClick(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, spannableStringBuilder.length() - this.realExpandText.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private final CharSequence updateExpandText() {
        if (TextUtils.isEmpty(this.originCharSequence)) {
            return "";
        }
        CharSequence charSequence = this.originCharSequence;
        if (charSequence == null) {
            Intrinsics.throwNpe();
        }
        if (createStaticLayout(charSequence).getLineCount() <= this.realMaxLineCount) {
            return makeSpannableString(this.originCharSequence);
        }
        StringBuilder builder = new StringBuilder().append(this.originCharSequence.toString());
        CharSequence text = builder.append(getCollapseText()).toString();
        SpannableString spannableString = makeSpannableString(text);
        spannableString.setSpan(new TouchableSpan(this.realCollapseTextColor, -7829368) {
            @Override
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "widget");
                ExpandAutoLinkTextView.this.collapse();
                OnExpandClickListener listener = ExpandAutoLinkTextView.this.onExpandClickListener;
                if (listener != null) {
                    listener.onExpandClick(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, text.length() - this.realCollapseText.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private final StaticLayout createStaticLayout(CharSequence charSequence) {
        checkMaxWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout build = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), getPaint(), this.realMaxWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(getIncludeFontPadding()).setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).build();
            Intrinsics.checkNotNullExpressionValue(build, "StaticLayout.Builder.obt\u2026\n                .build()");
            return build;
        }
        return new StaticLayout(charSequence, getPaint(), this.realMaxWidth, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private final void checkMaxWidth() {
        Layout layout = getLayout();
        if (layout != null) {
            this.realMaxWidth = layout.getWidth();
        }
        if (this.realMaxWidth <= 0) {
            this.realMaxWidth = getWidth() <= 0 ? this.realFeatureWidth == 0 ? 200 : (this.realFeatureWidth - getPaddingLeft()) - getPaddingRight() : (getWidth() - getPaddingLeft()) - getPaddingRight();
        }
    }

    @Override
    public final void setMaxLines(int i) {
        this.realMaxLineCount = i;
    }

    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        this.originCharSequence = charSequence;
        if (this.ellipsizeText == null) {
            superSetText(charSequence, bufferType);
            return;
        }
        this.collapseCharSequence = (CharSequence) null;
        this.expandCharSequence = (CharSequence) null;
        this.isExpanded = false;
        if (this.isExpanded) {
            superSetText(updateExpandText(), bufferType);
        } else {
            superSetText(updateCollapsedText(), bufferType);
        }
    }

    private final void expand() {
        this.isExpanded = true;
        this.collapseCharSequence = (CharSequence) null;
        superSetText(updateExpandText(), getCurrentBufferType());
    }

    private final void collapse() {
        this.isExpanded = false;
        this.expandCharSequence = (CharSequence) null;
        superSetText(updateCollapsedText(), getCurrentBufferType());
    }

    public final void setOnExpandClickListener(OnExpandClickListener onExpandClickListener) {
        this.onExpandClickListener = onExpandClickListener;
    }

    public final void setExpanded(boolean z) {
        if (z) {
            expand();
        } else {
            collapse();
        }
    }

    public ExpandAutoLinkTextView(Context context) {
        this(context, null, 0, 6, null);
    }

    public ExpandAutoLinkTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ExpandAutoLinkTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandAutoLinkTextView);
            this.realMaxLineCount = obtainStyledAttributes.getInteger(R.styleable.ExpandAutoLinkTextView_altv_maxLines, 3);
            String string = obtainStyledAttributes.getString(R.styleable.ExpandAutoLinkTextView_altv_expandText);
            if (string == null) {
                string = " \u5c55\u5f00";
            }
            this.realExpandText = string;
            string = obtainStyledAttributes.getString(R.styleable.ExpandAutoLinkTextView_altv_collapseText);
            if (string == null) {
                string = " \u6536\u8d77";
            }
            this.realCollapseText = string;
            this.realExpandTextColor = obtainStyledAttributes.getColor(R.styleable.ExpandAutoLinkTextView_altv_expandTextColor, -16777216);
            this.realCollapseTextColor = obtainStyledAttributes.getColor(R.styleable.ExpandAutoLinkTextView_altv_collapseTextColor, -16777216);
            obtainStyledAttributes.recycle();
        }
        if (!TextUtils.isEmpty(this.originCharSequence)) {
            setText(this.originCharSequence);
        }
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/valletro/zalrivo/common/widget/autolink/ExpandAutoLinkTextView$OnExpandClickListener;", "", "onExpandClick", "", "isExpanded", "", "common_release"})
    public interface OnExpandClickListener {
        void onExpandClick(boolean z);
    }
}
