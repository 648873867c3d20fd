/*
 * Holds a LinearLayout root and three ViewStubProxy objects, each set once in the constructor. A
 * ViewStubProxy keeps its ViewStub uninflated until code inflates it; after that, isInflated()
 * reports true and the inflated view or binding can be read from the proxy, so each section costs
 * nothing until it is needed.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class RoomViewStubBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final ViewStubProxy firstStub;

  public final ViewStubProxy secondStub;

  public final ViewStubProxy thirdStub;

  protected RoomViewStubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ViewStubProxy firstStub, ViewStubProxy secondStub,
      ViewStubProxy thirdStub) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.firstStub = firstStub;
    this.secondStub = secondStub;
    this.thirdStub = thirdStub;
  }
}
