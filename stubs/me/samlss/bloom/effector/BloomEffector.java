// Stand-in for Bloom (me.samlss:bloom, not served): how a burst runs (length, anchor point), under
// the shrunk names the app calls: Builder.a(long) duration, a(float, float) anchor, field a the effector.
package me.samlss.bloom.effector;

public class BloomEffector {
    private long duration = 800L;
    private float anchorX;
    private float anchorY;

    public long getDuration() {
        return duration;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public static class Builder {
        public final BloomEffector a = new BloomEffector();

        public Builder a(long duration) {
            a.duration = duration;
            return this;
        }

        public Builder a(float anchorX, float anchorY) {
            a.anchorX = anchorX;
            a.anchorY = anchorY;
            return this;
        }

        public BloomEffector build() {
            return a;
        }
    }
}
