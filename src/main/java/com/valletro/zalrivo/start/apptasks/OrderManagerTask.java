/*
 * Blocking task that initializes OrderManager after DatabaseTask.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.order.OrderManager;
import com.valletro.zalrivo.start.task.Task;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerTask extends Task {

  @Override
  public List<Class<? extends Task>> getDependencies() {
    // Builds a new list on each call. TaskDispatcher files this task under DatabaseTask.class, and
    // that task's finish counts down its latch.
    List<Class<? extends Task>> taskList = new ArrayList<>();
    taskList.add(DatabaseTask.class);
    return taskList;
  }

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    OrderManager.getInstance().init();
  }
}
