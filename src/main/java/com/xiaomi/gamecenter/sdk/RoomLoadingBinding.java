/*
 * Exposes a FrameLayout container and the RoomLoadingLayout inside it as two public final fields,
 * set once by the protected constructor; no data is bound.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.room2.view.RoomLoadingLayout;

public abstract class RoomLoadingBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final RoomLoadingLayout loadingLayout;

  protected RoomLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, RoomLoadingLayout loadingLayout) {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.loadingLayout = loadingLayout;
  }
}
