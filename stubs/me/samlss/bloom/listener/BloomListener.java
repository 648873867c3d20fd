// Stand-in for Bloom (me.samlss:bloom, not served): told when a burst effect begins and ends.
package me.samlss.bloom.listener;

public interface BloomListener {
    void onBegin();

    void onEnd();
}
