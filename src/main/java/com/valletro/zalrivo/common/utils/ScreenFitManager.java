/*
 * A lazily created singleton that scales the app's screen density to the device width. init reads
 * the device metrics, keeps the originals in the base fields and works out the fitted density, DPI
 * and scaled density. applyDisplayMetrics then writes those values into a context's display
 * metrics, so init must run first or zeros are written.
 */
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
   * Reads the screen and works out the fitted density: the design is 1080 px wide at density 3
   * (the dimens give 360 dp for 1080), so one design pixel spans screenWidth / 1080 real ones.
   */
  public final void init(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    baseDensity = displayMetrics.density;
    baseDensityDpi = displayMetrics.densityDpi;
    baseScaledDensity = displayMetrics.scaledDensity;
    // Taking the shorter side as the width makes the result the same in portrait and landscape.
    screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    fit = Fit.WIDTH;
    designDensity = 3f;
    widthScale = screenWidth / 1080f;
    // For a 720 px wide screen the scale is 0.667, giving a density of 2.0 and a densityDpi of
    // 320. scaledDensity keeps the user's font scale, so base values of 2.0 and 2.2 give 2.2.
    density = designDensity * widthScale;
    densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    scaledDensity = density * baseScaledDensity / baseDensity;
  }

  /**
   * Overwrites the context's display metrics with the stored density values (set by init).
   */
  public final void applyDisplayMetrics(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    displayMetrics.density = density;
    displayMetrics.densityDpi = densityDpi;
    displayMetrics.scaledDensity = scaledDensity;
    Timber.d("densityC = " + density + ",densityC =" + density + ",scaledDensityC = " + scaledDensity);
  }

  public final int getScreenWidth() {
    return screenWidth;
  }

  public static enum Fit {
    WIDTH,
    HEIGHT
  }
}
