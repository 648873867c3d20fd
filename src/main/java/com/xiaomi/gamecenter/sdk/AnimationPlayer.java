/*
 * Queues AnimationPack items for display, cancels one or resets all, and is given one
 * AnimationDisplayCallback through setPlayListener to report display stages.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.gift.component.AnimationPack;

public interface AnimationPlayer {

    /**
     * 将 AnimationPack 加入播放队列
     */
    boolean enqueue(AnimationPack pack);

    /**
     * 取消播放
     */
    boolean cancel(AnimationPack pack);

    /**
     * 重置
     */
    void reset();

    /**
     * 设置动画显示回调
     */
    void setPlayListener(AnimationDisplayCallback callback);
}
