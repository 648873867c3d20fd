package com.valletro.zalrivo.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import timber.log.Timber;

public class ScreenFitManager {
  public         float               baseScaledDensity;
  private static ScreenFitManager    instance;
  public         float               baseDensity;
  public         float               designDensity = 0f;
  public         float               density;
  public         int                 densityDpi;
  public         Fit                 fit;
  public         float               scaledDensity;
  public         int                 baseDensityDpi;
  public         int                 screenWidth;
  public         int                 screenHeight;
  public         float widthScale;

  private ScreenFitManager() {
  }

  /**
   * Lazily created process-wide singleton with double-checked locking.
   */
  public static ScreenFitManager getInstance() {
    if (instance == null) {
      synchronized (ScreenFitManager.class) {
        if (instance == null) {
          instance = new ScreenFitManager();
        }
      }
    }
    return instance;
  }

  /**
   * Overwrites the context's display metrics with the stored density values; those fields stay 0
   * until set.
   */
  public final void applyDisplayMetrics(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    displayMetrics.density = density;
    displayMetrics.densityDpi = densityDpi;
    displayMetrics.scaledDensity = scaledDensity;
    Timber.b("densityC = " + density + ",densityC =" + density + ",scaledDensityC = " + scaledDensity);
  }

  public final int getScreenWidth() {
    return screenWidth;
  }

  public static enum Fit {
    WIDTH,
    HEIGHT
  }
}
