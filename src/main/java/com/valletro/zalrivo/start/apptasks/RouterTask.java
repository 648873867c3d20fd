/*
 * Initializes the router with the application and a true flag, then registers the app's routes,
 * logging the elapsed time after each step.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.AppRouterRegister;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.start.task.Task;

public class RouterTask extends Task {

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    long startTime = System.currentTimeMillis();
    Router.init(App.getInstance(), true);

    LogInfo.log("启动优化 路由注册时间///////////： "
            + (System.currentTimeMillis() - startTime));

    AppRouterRegister.registerRoutes();
    // Both logs measure from the same startTime, so if init takes 40 ms and registration takes 25
    // ms, the second log shows 65.
    LogInfo.log("启动优化 路由注册时间： "
            + (System.currentTimeMillis() - startTime));
  }
}
