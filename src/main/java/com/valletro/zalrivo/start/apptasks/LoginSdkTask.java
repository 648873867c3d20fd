/*
 * Initializes the login SDK with the application; it is blocking, so TaskDispatcher counts it
 * among waited tasks.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.account.auth.LoginSdk;
import com.valletro.zalrivo.start.task.Task;

public class LoginSdkTask extends Task {

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    LoginSdk.initSdk(App.getInstance());
  }
}
