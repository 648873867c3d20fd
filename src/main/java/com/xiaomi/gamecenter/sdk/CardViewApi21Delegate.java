/*
 * Gives a view a rounded-rectangle background and native elevation. initialize installs a
 * RoundRectDrawable, and that drawable then holds the radius, the maximum elevation and the color.
 * The current elevation lives on the content view, which is clipped to its outline. Every other
 * method reads the drawable back through getDrawable, so initialize must run first. Changing the
 * max elevation, or either flag-change callback, pushes the value into the drawable and then
 * recomputes padding from it and the radius.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.View;

public final class CardViewApi21Delegate implements CardViewDelegate {
   @Override
   public final void initialize(ViewAppearance viewRef, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
      RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
      viewRef.setBackground(background);
      View content = viewRef.getContent();
      content.setClipToOutline(true);
      content.setElevation(elevation);
      // Goes through setMaxElevation rather than storing the value directly, so the initial
      // padding is computed as well.
      this.setMaxElevation(viewRef, maxElevation);
   }

   @Override
   public final void setRadius(ViewAppearance viewRef, float radius) {
      RoundRectDrawable drawable = getDrawable(viewRef);
      // The float comparison is exact, so an equal radius triggers no bounds update or redraw.
      if (radius != drawable.radius) {
         drawable.radius = radius;
         drawable.updateBounds((Rect)null);
         drawable.invalidateSelf();
      }

   }

   @Override
   public final void setMaxElevation(ViewAppearance viewRef, float maxElevation) {
      RoundRectDrawable drawable = getDrawable(viewRef);
      // The enabled and hidden flags are read at call time, so the drawable only sees a flag
      // change when this is called again.
      drawable.setMaxElevation(maxElevation, viewRef.isEnabled(), viewRef.isHidden());
      this.updatePadding(viewRef);
   }

   @Override
   public final float getMaxElevation(ViewAppearance viewRef) {
      return getDrawable(viewRef).maxElevation;
   }

   @Override
   public final float getRadius(ViewAppearance viewRef) {
      return getDrawable(viewRef).radius;
   }

   @Override
   public final void setElevation(ViewAppearance viewRef, float elevation) {
      // Only the content view's elevation changes; padding depends on max elevation and radius, so
      // it is left alone.
      viewRef.getContent().setElevation(elevation);
   }

   @Override
   public final float getElevation(ViewAppearance viewRef) {
      return viewRef.getContent().getElevation();
   }

   @Override
   public final void initStatic() {
   }

   @Override
   public final void updatePadding(ViewAppearance viewRef) {
      // A disabled view gets no padding at all. Otherwise each side's padding is rounded up from
      // the computed value, so 4.2 becomes 5.
      if (!viewRef.isEnabled()) {
         viewRef.setPadding(0, 0, 0, 0);
      } else {
         float elevation = this.getMaxElevation(viewRef);
         float radius = this.getRadius(viewRef);
         int hPadding = (int)Math.ceil((double)RoundRectShadowMath.calculateHorizontalPadding(elevation, radius, viewRef.isHidden()));
         int vPadding = (int)Math.ceil((double)RoundRectShadowMath.calculateVerticalPadding(elevation, radius, viewRef.isHidden()));
         viewRef.setPadding(hPadding, vPadding, hPadding, vPadding);
      }
   }

   @Override
   public final void onPreventCornerOverlapChanged(ViewAppearance viewRef) {
      // Re-applies the current max elevation so the drawable and the padding pick up the changed
      // flags.
      this.setMaxElevation(viewRef, this.getMaxElevation(viewRef));
   }

   @Override
   public final void onCompatPaddingChanged(ViewAppearance viewRef) {
      this.setMaxElevation(viewRef, this.getMaxElevation(viewRef));
   }

   @Override
   public final void setBackgroundColor(ViewAppearance viewRef, ColorStateList color) {
      RoundRectDrawable drawable = getDrawable(viewRef);
      drawable.setBackgroundColor(color);
      drawable.invalidateSelf();
   }

   @Override
   public final ColorStateList getBackgroundColor(ViewAppearance viewRef) {
      return getDrawable(viewRef).backgroundColor;
   }

   private static RoundRectDrawable getDrawable(ViewAppearance viewRef) {
      // The cast throws ClassCastException if the background was replaced after initialize.
      return (RoundRectDrawable)viewRef.getBackground();
   }

   @Override
   public final float getMinWidth(ViewAppearance viewRef) {
      // The smallest size that fits both corners; for example, a radius of 8 gives 16.
      return getDrawable(viewRef).radius * 2.0F;
   }

   @Override
   public final float getMinHeight(ViewAppearance viewRef) {
      return getDrawable(viewRef).radius * 2.0F;
   }
}
