/*
 * A row of ten bars, each repeatedly dropping in vertical scale and then holding at rest. Each bar
 * starts 100 later than the one before it, so the pulse travels along the row in the direction
 * that orientation gives. onBoundsChange gives each bar a thin slot of the width.
 */
package com.valletro.zalrivo.account.personal.chat.view;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;

import java.util.Locale;

/**
 * 一排水波条组成的动画
 */
public class Wave extends SpriteContainer {

    public Wave(int orientation) {
        super(orientation);
    }

    @Override
    public final Sprite[] createChildren() {
        WaveBar[] waveBars = new WaveBar[10];
        for (int i = 0; i < waveBars.length; i++) {
            // With orientation 0, bar i goes in slot i; otherwise it goes in the mirrored slot, so
            // i = 0 lands in slot 9 and the delays grow from the right.
            int index = orientation == 0 ? i : (waveBars.length - 1 - i);
            waveBars[index] = new WaveBar();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Delays grow by 100 per bar from a base that depends on the platform level: 600
                // to 1500 on N and later, -1200 to -300 otherwise.
                waveBars[index].animationDelay = 600 + 100 * i;
            } else {
                waveBars[index].animationDelay = -1200 + 100 * i;
            }
        }

        return waveBars;
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        //水波的宽度
        int itemWidth = bounds.width() / getChildCount();
        //水波条的宽度
        int lineWidth = bounds.width() / 10 * 3 / 10;

        for (int i = 0; i < getChildCount(); i++) {
            Sprite child = getChild(i);

            int left = bounds.left + i * itemWidth + itemWidth / 10;
            child.setDrawBounds(left, bounds.top, left + lineWidth, bounds.bottom);
        }

    }


    final class WaveBar extends RectSprite {

        WaveBar() {
            // Starts at the rest scale, the value the animation ends on, so bars look settled
            // before their delay runs out.
            scaleY = 0.1f;
        }

        @Override
        public final ValueAnimator createAnimator() {

            // The scale falls in steps from 0.6 to 0.1 over the first 30% of the 3000 ms cycle,
            // then stays at 0.1 until the cycle ends.
            float[] fractions = new float[]{0f, 0.05f, 0.1f, 0.15f, 0.2f, 0.25f, 0.3f, 1f};
            SpriteAnimatorBuilder builder = new SpriteAnimatorBuilder(this);
            Float[] values = new Float[8];
            values[0] = 0.6f;
            values[1] = 0.55f;
            values[2] = 0.45f;
            values[3] = 0.35f;
            values[4] = 0.25f;
            values[5] = 0.15f;
            values[7] = values[6] = 0.1f;

            Property<Sprite, Float> property = Sprite.SCALE_Y;
            int fractionsLength = fractions.length;
            int valuesLength = values.length;
            // The builder allocates keyframes by the fraction count and fills them by the value
            // count, so a mismatch is rejected here.
            if (fractionsLength != valuesLength) {
                throw new IllegalStateException(String.format(Locale.getDefault(),
                        "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]",
                        Integer.valueOf(fractionsLength), Integer.valueOf(valuesLength)));
            }
            builder.frames.put(property.getName(), builder.new FloatFrameData(fractions, property, values));
            builder.duration = 3000;
            builder.interpolator = KeyFrameInterpolator.fromFractions(fractions);
            return builder.buildAnimator();
        }

    }
}
