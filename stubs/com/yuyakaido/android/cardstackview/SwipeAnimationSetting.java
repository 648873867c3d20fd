// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, not served): how the next
// programmatic swipe moves the card.
package com.yuyakaido.android.cardstackview;

public class SwipeAnimationSetting extends AnimationSetting {
    private SwipeAnimationSetting(Builder builder) {
        super(builder);
    }

    public static class Builder extends AnimationSetting.Builder<Builder, SwipeAnimationSetting> {
        public Builder() {
            super(Direction.Right);
        }

        @Override
        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(this);
        }
    }
}
