/*
 * Closes the BillListH5Activity it was built with when its view is clicked, then reports the click
 * to the Sensors Data tracking helper.
 */
package com.valletro.zalrivo.pay.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final class CloseClickListener implements View.OnClickListener {
  final BillListH5Activity activity;
  
  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
    SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
  }
  
  CloseClickListener(BillListH5Activity paramBillListH5Activity) {
    this.activity = paramBillListH5Activity;
  }
}
