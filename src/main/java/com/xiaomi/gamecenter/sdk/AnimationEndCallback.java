package com.xiaomi.gamecenter.sdk;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An SVGA playback callback that only cares about the end of the animation (onFinished); the
 * other playback events are ignored.
 */
public abstract class AnimationEndCallback implements SVGACallback {
}
