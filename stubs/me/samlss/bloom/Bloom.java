// Stand-in for Bloom (me.samlss:bloom, not served): the burst effect on a view. It draws no
// particles: boom hides the view for the effector's length and tells the listener when the burst
// begins and ends.
package me.samlss.bloom;

import android.app.Activity;
import android.view.View;

import me.samlss.bloom.effector.BloomEffector;
import me.samlss.bloom.listener.BloomListener;

public class Bloom {
    private BloomEffector effector = new BloomEffector.Builder().build();
    private BloomListener listener;

    public static Bloom with(Activity activity) {
        return new Bloom();
    }

    public Bloom setParticleRadius(float radius) {
        return this;
    }

    public Bloom setEffector(BloomEffector effector) {
        this.effector = effector;
        return this;
    }

    public Bloom setBloomListener(BloomListener listener) {
        this.listener = listener;
        return this;
    }

    public void boom(View view) {
        view.setVisibility(View.INVISIBLE);
        if (listener != null) {
            listener.onBegin();
            view.postDelayed(listener::onEnd, effector.getDuration());
        }
    }
}
