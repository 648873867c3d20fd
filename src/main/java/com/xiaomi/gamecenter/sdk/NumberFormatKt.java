package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 16}, d1 = "\0$\n\0\n\u0002\u0010\u0006\n\0\n\u0002\u0010\u000e\n\u0002\b\u000b\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\u001a\u001a\u0010\r\u001a\u00020\u00032\u0006\u0010\u000e\u001a\u00020\u000f2\b\b\u0002\u0010\u0010\u001a\u00020\u0003H\u0002\u001a\u001a\u0010\u0011\u001a\u00020\u00032\u0006\u0010\u000e\u001a\u00020\u000f2\b\b\u0002\u0010\u0010\u001a\u00020\u0003H\u0002\u001a \u0010\u0012\u001a\u00020\u0003*\u00020\u00132\b\b\u0002\u0010\u0014\u001a\u00020\u00152\b\b\u0002\u0010\u0010\u001a\u00020\u0003H\u0007\u001a \u0010\u0012\u001a\u00020\u0003*\u00020\u000f2\b\b\u0002\u0010\u0014\u001a\u00020\u00152\b\b\u0002\u0010\u0010\u001a\u00020\u0003H\u0007\u001a \u0010\u0012\u001a\u00020\u0003*\u00020\u00032\b\b\u0002\u0010\u0014\u001a\u00020\u00152\b\b\u0002\u0010\u0010\u001a\u00020\u0003H\u0007\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0003X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0003X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0003X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0007\u001a\u00020\u0003X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\b\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\t\u001a\u00020\u0003X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\n\u001a\u00020\u0003X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u000b\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\f\u001a\u00020\u0003X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016", d2 = {"BILLION",
        "", "BILLION_CN", "", "BILLION_EN", "DEFAULT_FORMAT_ARGS", "MILLION", "MILLION_EN", "TEN_THOUSAND",
        "TEN_THOUSAND_CN", "TEN_THOUSAND_EN", "THOUSAND", "THOUSAND_EN", "formatUnitCN", "number", "", "formatArgs",
        "formatUnitEN", "formatUnit", "", "isCn", "", "common_release"})
public final class NumberFormatKt {
    private static String formatUnitCN(long number, String formatArgs) {
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        return ((double) number) >= 1.0E8d ? String.format("" + formatArgs + "亿", new Object[]{Double.valueOf(((double) number) / 1.0E8d)}) : ((double) number) >= 10000.0d ? String.format("" + formatArgs + "万", new Object[]{Double.valueOf(((double) number) / 10000.0d)}) : String.valueOf(number);
    }

    private static String formatUnitEN(long number, String formatArgs) {
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        if (((double) number) >= 1.0E8d) {
            return String.format("" + formatArgs + "B", new Object[]{Double.valueOf(((double) number) / 1.0E8d)});
        }
        if (((double) number) >= 10000.0d) {
            return String.format("" + formatArgs + "W", new Object[]{Double.valueOf(((double) number) / 10000.0d)});
        }
        return String.valueOf(number);
    }

    // Always uses Chinese units and the "%.1f" pattern, whatever is passed in.
    public static String formatInt(int number, boolean isCn, String formatArgs, int precision) {
        Intrinsics.checkNotNullParameter("%.1f", "formatArgs");
        return formatWithUnit(number, true, "%.1f");
    }

    // Always uses Chinese units and the "%.1f" pattern, whatever is passed in.
    public static String formatLong(long number, boolean isCn, String formatArgs, int precision) {
        return formatWithUnit(number, true, "%.1f");
    }

    // The text form: a number in the text is formatted as formatLong does; other text stays as it is.
    public static String formatCount(String number, boolean isCn, String formatArgs, int precision) {
        try {
            return formatLong(Long.parseLong(number), isCn, formatArgs, precision);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    private static String formatWithUnit(long number, boolean isCn, String formatArgs) {
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        return isCn ? formatUnitCN(number, formatArgs) : formatUnitEN(number, formatArgs);
    }
}
