// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, not served): how the next
// programmatic rewind moves the card.
package com.yuyakaido.android.cardstackview;

public class RewindAnimationSetting extends AnimationSetting {
    private RewindAnimationSetting(Builder builder) {
        super(builder);
    }

    public static class Builder extends AnimationSetting.Builder<Builder, RewindAnimationSetting> {
        public Builder() {
            super(Direction.Bottom);
        }

        @Override
        public RewindAnimationSetting build() {
            return new RewindAnimationSetting(this);
        }
    }
}
