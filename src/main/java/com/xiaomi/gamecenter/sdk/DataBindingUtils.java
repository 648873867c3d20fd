package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.widget.AvatarView;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001f\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0007\u00a2\u0006\u0002\u0010\t\u00a8\u0006\n"}, d2 = {"Lcom/valletro/zalrivo/common/databinding/DataBindingUtils;", "", "()V", "bindStrokeColor", "", "avatarView", "Lcom/valletro/zalrivo/common/widget/AvatarView;", "textColorResource", "", "(Lcom/valletro/zalrivo/common/widget/AvatarView;Ljava/lang/Integer;)V", "common_release"})
public final class DataBindingUtils {

    public static final DataBindingUtils INSTANCE = new DataBindingUtils();
    
    private DataBindingUtils() {
        super();
    }

    public static final void bindStrokeColor(AvatarView avatarView, Integer textColorResource) {
        if (textColorResource != null) {
            avatarView.setStrokeColor(textColorResource);
        }
    }
}
