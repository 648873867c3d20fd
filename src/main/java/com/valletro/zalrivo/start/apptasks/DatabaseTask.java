/*
 * Initializes DatabaseManager with the application. It is blocking, and OrderManagerTask lists it
 * as a dependency, so its finish releases that task.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.start.task.Task;

public class DatabaseTask extends Task {

  @Override
  public void run() {
    DatabaseManager.getInstance().init(App.getInstance());
  }

  @Override
  public boolean isBlocking() {
    return true;
  }
}
