/*
 * Receives the three stages of an AnimationPack's display: ready, then shown and hidden at a
 * DisplayAnchor; an AnimationPlayer is given it through setPlayListener.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.DisplayAnchor;

public interface AnimationDisplayCallback {

    /**
     * 播放 ready
     */
    void onAnimationReady(AnimationPack pack);

    /**
     * 播放开始
     */
    void onAnimationShow(AnimationPack pack, DisplayAnchor displayAnchor);

    /**
     * 播放结束
     */
    void onAnimationHide(AnimationPack pack, DisplayAnchor displayAnchor);
}
