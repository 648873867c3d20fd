/*
 * Decides whether the running process is the app's main process by comparing its name with the
 * package name. The name is looked up in the ActivityManager's running-process list by matching
 * the current pid, and read from /proc/<pid>/cmdline when that finds nothing or throws. Each
 * lookup result is stored in a static field for later calls.
 */
package com.valletro.zalrivo.start.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public  class Utils {
  private static String processName;

  /**
   * 是否是主进程
   */
  public static boolean isMainProcess(Context context) {
    String name = getProcessName(context);
    // Secondary processes carry a colon suffix after the package name, so any colon rules out the
    // main process.
    if (name != null && name.contains(":")) {
      return false;
    }

    return name != null && name.equals(context.getPackageName());
  }

  private static String getProcessName(Context context) {
    String name = processName;
    // A cached non-empty name skips both lookups, while a null or empty cache forces a fresh
    // lookup.
    if (!TextUtils.isEmpty(name)) {
      return name;
    }
    try {
      int pid = android.os.Process.myPid();
      ActivityManager actManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> list = actManager.getRunningAppProcesses();
      for (ActivityManager.RunningAppProcessInfo i : list) {
        if (i.pid == pid) {
          name = i.processName;
          processName = name;
          return name;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A null from the fallback is cached too, but TextUtils.isEmpty treats it as empty, so the
    // next call tries again.
    name = readProcessNameFromCmdline();
    processName = name;
    return name;
  }

  private static String readProcessNameFromCmdline() {
    BufferedReader cmdlineReader = null;
    try {
      cmdlineReader = new BufferedReader(
          new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
      StringBuilder processName = new StringBuilder();
      int c;
      // cmdline is NUL-terminated, so reading stops at the first zero byte or at end of stream
      // (-1).
      while ((c = cmdlineReader.read()) > 0) {
        processName.append((char) c);
      }
      return processName.toString();
    } catch (Throwable throwable) {
    } finally {
      try {
        if (cmdlineReader != null) {
          cmdlineReader.close();
        }
      } catch (Exception e) {
        //ignore
      }
    }
    // Any failure to open or read the file yields null, which isMainProcess treats as not the main
    // process.
    return null;
  }
}
