// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, not served): how the next
// programmatic swipe or rewind moves the card.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationSetting {
    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    AnimationSetting(Builder<?, ?> builder) {
        direction = builder.direction;
        duration = builder.duration;
        interpolator = builder.interpolator;
    }

    public Direction getDirection() {
        return direction;
    }

    /**
     * The stub layout manager reads only the direction, so duration and interpolator have no
     * effect here, while the library animates cards with them.
     */
    public int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, S>, S extends AnimationSetting> {
        private Direction direction;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new LinearInterpolator();

        Builder(Direction direction) {
            this.direction = direction;
        }

        public B setDirection(Direction direction) {
            this.direction = direction;
            return (B) this;
        }

        public B setDuration(int duration) {
            this.duration = duration;
            return (B) this;
        }

        public B setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return (B) this;
        }

        public abstract S build();
    }
}
