package com.valletro.zalrivo.pay;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xiaomi.gamecenter.sdk.ActivityChangeDiamondToCoinBinding;

/**
 * The data-binding mapper of the pay module, which the data binding compiler makes for it and the app's,
 * chat and order module mappers list among their dependencies. Its one bound layout is the diamond
 * exchange screen's (binding {@code ActivityChangeDiamondToCoinBinding}); for the rest it is the
 * common module's mapper.
 */
public class DataBinderMapperImpl extends com.valletro.zalrivo.common.DataBinderMapperImpl {

  private static final String CHANGE_DIAMOND_TAG = "layout/activity_change_diamond_to_coin_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.activity_change_diamond_to_coin) {
      return null;
    }
    if (CHANGE_DIAMOND_TAG.equals(view.getTag())) {
      return new ActivityChangeDiamondToCoinBinding(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for activity_change_diamond_to_coin is invalid. Received: " + view.getTag());
  }

  @Override
  public int getLayoutId(String tag) {
    return CHANGE_DIAMOND_TAG.equals(tag) ? R.layout.activity_change_diamond_to_coin : 0;
  }
}
