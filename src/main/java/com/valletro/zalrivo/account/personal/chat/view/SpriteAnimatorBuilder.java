/*
 * Builds one repeating ObjectAnimator for a Sprite from per-property keyframe tables. Callers put
 * FrameData entries into frames and set duration, interpolator and the other fields, then call
 * buildAnimator. buildAnimator turns each entry into a PropertyValuesHolder of keyframes, rotated
 * so the table begins at startFrame, and sets the timing on the result.
 */
package com.valletro.zalrivo.account.personal.chat.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.HashMap;
import java.util.Map;

public class SpriteAnimatorBuilder {

    /**
     * -1 is ValueAnimator.INFINITE, so by default the animator repeats without end.
     */
    private int repeatCount = -1;//重复的次数

    long duration = 2000;//一次播放的时间

    private int startFrame = 0;

    Interpolator interpolator;

    private Sprite sprite;

    /**
     * Keyed by property name, so putting a second table for the same property replaces the first.
     */
    Map<String, FrameData> frames = new HashMap<>();

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }


    public final ObjectAnimator buildAnimator() {
        PropertyValuesHolder[] valuesHolders = new PropertyValuesHolder[frames.size()];

        int index = 0;
        // Each entry becomes one PropertyValuesHolder, filled in map iteration order; the order
        // does not matter because each holder drives its own property.
        for (Map.Entry<String, FrameData> entry : frames.entrySet()) {
            FrameData frameData = entry.getValue();

            // Sized by fractions but filled once per value, so the two arrays must have the same
            // length; Wave checks this before building.
            Keyframe[] keyframes = new Keyframe[frameData.fractions.length];


            //动画开始帧的百分比
            float animStart = frameData.fractions[startFrame];
            // Walks values.length frames starting at startFrame; with the default startFrame of 0
            // the values keep their own order.
            for (int i = startFrame; i < startFrame + frameData.values.length; i++) {
                //动画帧的位置
                int frameIndex = i - startFrame;
                // The modulo wraps indexes past the last frame back to the start of the table.
                int valuesIndex = i % frameData.values.length;

                //动画的百分比，从当前帧所在的百分比-动画开始时的百分比
                float p = frameData.fractions[valuesIndex] - animStart;
                // A frame that lies before the start frame gets a negative offset, so the last
                // fraction is added to move it to the end of the cycle: with fractions {0, 0.5, 1}
                // and startFrame 1, index 0 gives -0.5 + 1 = 0.5.
                if (p < 0) {
                    p += frameData.fractions[frameData.fractions.length - 1];
                }

                // The runtime subclass picks the keyframe type, so Integer and Float values stay
                // primitive keyframes and anything else goes through ofObject.
                if (frameData instanceof IntFrameData) {
                    keyframes[frameIndex] = Keyframe.ofInt(p, (Integer) frameData.values[valuesIndex]);
                } else if (frameData instanceof FloatFrameData) {
                    keyframes[frameIndex] = Keyframe.ofFloat(p, (Float) frameData.values[valuesIndex]);
                } else {
                    keyframes[frameIndex] = Keyframe.ofObject(p, frameData.values[valuesIndex]);
                }
            }

            //这一个属性的动画对应一个属性
            valuesHolders[index] = PropertyValuesHolder.ofKeyframe(frameData.property, keyframes);
            index++;
        }

        //这一个针对Sprite的动画集合
        ObjectAnimator spriteAnimator = ObjectAnimator.ofPropertyValuesHolder(sprite, valuesHolders);

        spriteAnimator.setDuration(duration);
        spriteAnimator.setRepeatCount(repeatCount);
        spriteAnimator.setInterpolator(interpolator);

        return spriteAnimator;
    }

    /**
     * One animated property: frame positions within a cycle and the value the property takes at
     * each one.
     */
    class FrameData<T> {
        public FrameData(float[] fractions, Property property, T[] values) {
            this.fractions = fractions;
            this.property = property;
            this.values = values;
        }

        /**
         * Positions of the frames within one cycle, from 0 to 1, indexed the same way as values.
         */
        float[] fractions;

        //动画过程对应的一个属性
        Property property;

        //各个帧在一个动画周期内的百分比对应的属性的取值
        T[] values;
    }

    class IntFrameData extends FrameData<Integer> {

        public IntFrameData(float[] fractions, Property property, Integer[] values) {
            super(fractions, property, values);
        }
    }

    class FloatFrameData extends FrameData<Float> {

        public FloatFrameData(float[] fractions, Property property, Float[] values) {
            super(fractions, property, values);
        }
    }
}
