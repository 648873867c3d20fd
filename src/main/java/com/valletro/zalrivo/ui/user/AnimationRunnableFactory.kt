/*
 * Builds runnables that, when run, play the adapter's likeAnimView unless null.
 */
package com.valletro.zalrivo.ui.user

internal class AnimationRunnableFactory(
    private val adapter: BaseAudioTrackV2Adapter
) : () -> Runnable {
    override fun invoke(): Runnable = Runnable { adapter.likeAnimView?.playAnimation() }
}
