/*
 * Wraps a Fresco animation backend and forwards all its work to that backend, except getLoopCount,
 * which returns the fixed count given at construction.
 */
package com.valletro.zalrivo.chat.room.view.seate;

import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.backend.AnimationBackend;

public class LoopCountModifyingBackend extends AnimationBackendDelegate {
  private int loopCount;

  public LoopCountModifyingBackend(AnimationBackend animatedDrawableBackend, int loopCount) {
    super(animatedDrawableBackend);
    this.loopCount = loopCount;
  }

  @Override public final int getLoopCount() {
    return loopCount;
  }
}
