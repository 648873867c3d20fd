package com.valletro.zalrivo.common.utils.rvselection;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.SelectionPredicate;

@Metadata(mv = {1, 1, 16}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/valletro/zalrivo/common/utils/rvselection/SelectionPredicates;", "", "()V", "Companion", "common_release"})
public final class SelectionPredicates {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u0002H\u00050\u0004\"\u0004\b\0\u0010\u0005H\u0007J\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u0002H\u00050\u0004\"\u0004\b\0\u0010\u0005H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/common/utils/rvselection/SelectionPredicates$Companion;", "", "()V", "createSelectAnything", "Lcom/valletro/zalrivo/common/utils/rvselection/SelectionPredicate;", "KEY", "createSingleSelectAnything", "common_release"})
    public static final class Companion {
        public static <KEY> SelectionPredicate<KEY> createSelectAnything() {
            return new SelectionPredicate<KEY>() {
                @Override
                public final boolean canSelectMultiple() {
                    return true;
                }
                @Override
                public final boolean canSetState(KEY key, int position, boolean state) {
                    return true;
                }
            };
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
