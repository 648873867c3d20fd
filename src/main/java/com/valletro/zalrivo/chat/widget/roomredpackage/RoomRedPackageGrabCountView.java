package com.valletro.zalrivo.chat.widget.roomredpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 16}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u000e\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eR\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", d2 = {"Lcom/valletro/zalrivo/chat/widget/roomredpackage/RoomRedPackageGrabCountView;",
        "Landroid/widget/LinearLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;",
        "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "tv",
        "Landroid/widget/TextView;", "setText", "", "value", "", "chatmoduler_release"})
public final class RoomRedPackageGrabCountView extends LinearLayout {
    private TextView textView;

    public RoomRedPackageGrabCountView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setText(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextView tv = this.textView;
        if (tv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
        }
        String text = "+" + value;
        tv.setText(text);
    }

    public RoomRedPackageGrabCountView(@NotNull Context context) {
        this(context, null, 0, 6, (DefaultConstructorMarker) null);
    }

    public RoomRedPackageGrabCountView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public RoomRedPackageGrabCountView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        inflate(context, R.layout.view_room_redpackage_grabcount, (ViewGroup) this);
        View view = this.findViewById(R.id.tv);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv)");
        this.textView = (TextView) view;
    }

}
