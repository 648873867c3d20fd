/*
 * Formats byte counts as short size strings and fills string resources with arguments.
 */
package com.valletro.upgrade.zalrivo.util;

import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.util.Formatter;

public class DataFormatUtils {
  /**
   * Units are 1024-based. For example, 1536 gives 1.5K, 157286400 gives 150M (above 100 the
   * decimal is dropped), and 1023 gives 1023B.
   */
  public static String formatSize(long bytes) {
    if (bytes >= 1073741824L)
      return String.format("%.1fG", new Object[] { Float.valueOf((float)bytes / 1.07374182E9F) }); 
    if (bytes >= 1048576L) {
      float f = (float)bytes / 1048576.0F;
      return String.format((f > 100.0F) ? "%.0fM" : "%.1fM", new Object[] { Float.valueOf(f) });
    } 
    if (bytes >= 1024L) {
      float f = (float)bytes / 1024.0F;
      return String.format((f > 100.0F) ? "%.0fK" : "%.1fK", new Object[] { Float.valueOf(f) });
    } 
    return String.format("%dB", new Object[] { Long.valueOf(bytes) });
  }
  
  public static String getFormattedString(int resId, Object... args) {
    String format = AppContextProvider.getContext().getString(resId);
    // The template comes from the app context's resources; formatting uses the default locale.
    return (new Formatter()).format(format, args).toString();
  }
}
