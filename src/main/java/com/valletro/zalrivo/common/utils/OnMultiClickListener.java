/*
 * A click listener that calls onMultiClick only after a set number of clicks, each within
 * intervalMillis of the previous one (300 ms by default), and reports every click to the analytics
 * tracker. With requiredClicks of 1 or less, every click fires.
 */
package com.valletro.zalrivo.common.utils;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public abstract class OnMultiClickListener implements View.OnClickListener {
  private final int requiredClicks;
  private final long intervalMillis;
  private int clickCount;
  private long lastClickTime;

  public OnMultiClickListener(int requiredClicks) {
    this(requiredClicks, 300L);
  }

  public OnMultiClickListener(int requiredClicks, long intervalMillis) {
    this.requiredClicks = requiredClicks;
    this.intervalMillis = intervalMillis;
  }

  @Override
  public void onClick(View v) {
    if (requiredClicks <= 1) {
      onMultiClick();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    long now = System.currentTimeMillis();
    // With 3 required clicks at 0, 100 and 200 ms, the count runs 1, 2, 3 and fires. A fourth
    // quick click makes 4 and resets the count to 1, and any gap of intervalMillis or more
    // restarts it at 1.
    if (now - lastClickTime < intervalMillis) {
      clickCount++;
      if (clickCount == requiredClicks) {
        onMultiClick();
      } else if (clickCount >= requiredClicks) {
        clickCount = 1;
      }
    } else {
      clickCount = 1;
    }
    lastClickTime = now;
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public abstract void onMultiClick();
}
