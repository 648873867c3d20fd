/*
 * Runs when the order popup closes and turns the order view's icon back to 180 degrees. It first
 * cancels any rotation still running on that view, then starts a new 200 ms decelerating rotation
 * from the icon's current angle. RoomPopManager installs a new instance each time it shows the
 * order pop, passing the badge view that was tapped.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room2.view.OrderView;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDismissListener implements PopupWindow.OnDismissListener {

        final RoomPopManager manager;

        final View view;

        public OrderDismissListener(RoomPopManager manager, View view) {
            this.manager = manager;
            this.view = view;
        }


        @Override
        public final void onDismiss() {
            // If the view is not an OrderView, nothing happens when the popup is dismissed.
            if (view instanceof OrderView) {
                OrderView orderView = (OrderView) view;
                ObjectAnimator objectAnimator = orderView.rotationAnimator;
                if (objectAnimator != null) {
                    // Cancelling first stops an opening turn that is still running, so two
                    // animators never drive the same rotation at once.
                    objectAnimator.cancel();
                }

                ImageView ivOrder = (ImageView) orderView.findCachedView(R.id.ivOrder);
                ImageView mImageView = (ImageView) orderView.findCachedView(R.id.ivOrder);
                Intrinsics.checkNotNullExpressionValue(mImageView, "ivOrder");
                // The turn starts from the current angle rather than a fixed one. An icon caught
                // at 90 degrees therefore continues smoothly to 180 instead of jumping.
                float curValue = mImageView.getRotation();
                // The new animator replaces the one stored on the view, so the next dismiss
                // cancels this one before starting its own.
                orderView.rotationAnimator = ObjectAnimator.ofFloat(ivOrder, "rotation", curValue, 180.0f);
                ObjectAnimator mAni = orderView.rotationAnimator;
                if (mAni != null) {
                    mAni.setInterpolator(new DecelerateInterpolator());
                }
                ObjectAnimator mAni1 = orderView.rotationAnimator;
                if (mAni1 != null) {
                    mAni1.setDuration(200L);
                }
                ObjectAnimator mAni2 = orderView.rotationAnimator;
                if (mAni2 != null) {
                    mAni2.start();
                }
            }
        }
    }
