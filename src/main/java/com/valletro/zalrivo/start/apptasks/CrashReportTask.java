/*
 * Hands the application to LogReport.uploadCrashLogs; it declares no dependencies and no blocking
 * flag.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.account.upload.LogReport;
import com.valletro.zalrivo.start.task.Task;

/**
 * 上传存在本地的crash logs.
 */
public class CrashReportTask extends Task {

  @Override
  public void run() {
    LogReport.uploadCrashLogs(App.getInstance());
  }
}
