/*
 * Installs a global RxJava error handler that logs undeliverable errors at debug level.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.start.task.Task;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import timber.log.Timber;

public class RxJavaErrorHandlerTask extends Task {

  @Override
  public void run() {
    Consumer<Throwable> errorHandler = e -> logUndeliverable(e);
    // Fails fast if RxJavaPlugins is locked down, before trying to change the handler.
    if (RxJavaPlugins.isLockdown()) {
      throw new IllegalStateException("Plugins can't be changed anymore");
    }
    RxJavaPlugins.setErrorHandler(errorHandler);
  }

  /**
   * Declares Exception to match Consumer.accept, which the lambda implements.
   */
  private static void logUndeliverable(Throwable throwable)
          throws Exception {
    Timber.d("Undeliverable exception received, not sure what to do : %s", throwable.toString());
  }
}
