package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.start.task.Task;
import com.xiaomi.gamecenter.sdk.RxConsumer;
import com.xiaomi.gamecenter.sdk.RxHooks;

import timber.log.Timber;

/**
 * Installs a global handler that logs RxJava errors that could not be delivered.
 */
public class RxJavaErrorHandlerTask extends Task {

  @Override
  public void run() {
    RxConsumer<Throwable> errorHandler = e -> logUndeliverable(e);
    // Once the hooks are locked down they cannot change, so this task throws.
    if (RxHooks.lockdown) {
      throw new IllegalStateException("Plugins can't be changed anymore");
    }
    RxHooks.errorHandler = errorHandler;
  }

  private static void logUndeliverable(Throwable throwable)
          throws Exception {
    Timber.b("Undeliverable exception received, not sure what to do : %s", throwable.toString());
  }
}
