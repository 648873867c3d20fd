package com.valletro.zalrivo.common.utils;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 16}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/valletro/zalrivo/common/utils/LongMemberFormat;", "", "()V", "Companion", "common_release"})
public final class LongMemberFormat {
  public static final Companion companion = new Companion(null);

  @Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/common/utils/LongMemberFormat$Companion;", "", "()V", "formatLongMember", "", "member", "", "common_release"})
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public static String formatLongMember(long member) {
      return MemberUtils.formatDouble(member / 10.0);
    }
  }
    public static final String formatLongMember(long member) {
        return Companion.formatLongMember(member);
    }

}
