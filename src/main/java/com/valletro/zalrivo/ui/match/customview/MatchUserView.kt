/*
 * Shows one matched user as an avatar, nickname and match rate, drawn in one of three states
 * chosen by setState. State 1 is the current match: the background animation plays, the avatar is
 * clickable and the view bobs vertically. State 2 is the upcoming match, shown at half opacity
 * with a smaller bob, and state 0 shows only the still avatar. The two enter-animation methods
 * force state 2 and then fade in the upcoming avatar and nickname according to a progress value.
 */
package com.valletro.zalrivo.ui.match.customview

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.event.AppEventTrack
import com.xiaomi.gamecenter.sdk.clickWithTrigger
import com.valletro.zalrivo.common.utils.StringUtils.formatNickname
import kotlinx.android.synthetic.main.layout_match_user.view.*

class MatchUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    // This is null until setData is called, and the avatar click does nothing while it is null.
    private var data: Voice.MatchUserInfo? = null
    private var state = 0
    // The flag is kept so that setState reruns when only the animate flag changes.
    private var animate = true

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_match_user, this, true)
        sdAvatar.clickWithTrigger {
            val data = data
            // Only the current match (state 1) opens the profile and records the click event.
            if (data != null && state == 1) {
                val userInfo = data.userInfo;
                Router.navigateWithUid("/account/userProfile", userInfo.uid, context)
                var eventParams = ArrayMap<String, String>()
                eventParams["element_name"] = "电波速配页用户头像点击"
                AppEventTrack.getInstance().track("5.64.0.1.2590", eventParams)
            }
        }
    }

    fun setData(matchUserInfo: Voice.MatchUserInfo) {
        data = matchUserInfo;
        tvPercent.text = "${matchUserInfo.matchRate}%"

        // 头像
        val avatarIndex = (Math.random() * 3).toInt()
        sdAvatar.setActualImageResource(
            when (avatarIndex) {
                1 -> R.drawable.icon_match_avatar2
                2 -> R.drawable.icon_match_avatar3
                else -> R.drawable.icon_match_avatar1
            }
        )

        // 头像背景
        val avatarBgIndex = (Math.random() * 2).toInt()
        lottieAvatar.setImageAssetsFolder(
            if (avatarBgIndex == 1) "anim/match_avatar_bg_1/images/" else "anim/match_avatar_bg/images/"
        )
        lottieAvatar.setAnimation(
            if (avatarBgIndex == 1) "anim/match_avatar_bg_1/anim.json" else "anim/match_avatar_bg/anim.json"
        )

        // 用户名
        tvNickname.text = formatNickname(matchUserInfo.userInfo.nickname)
        // Both nickname views get the same text. tvNickname1 is the one faded by state 2 and by
        // the enter animations.
        tvNickname1.text = formatNickname(matchUserInfo.userInfo.nickname)
    }

    fun setState(newState: Int, animate: Boolean = true) {
        // Repeated calls with the same state and flag change nothing, so callers passing the same
        // state on every progress update do not restart animations.
        if (newState != state || animate != this.animate) {
            this.animate = animate;
            // The previous infinite loop is stopped before the new state sets its own loop, or
            // none for state 0. Values other than 0, 1 and 2 are stored but change no view.
            clearAnimation()
            state = newState
            when (newState) {
                1 -> {
                    lottieAvatar.playAnimation()
                    rlCurrent.alpha = 1f
                    sdAvatar.alpha = 1f
                    ivAvatarNext.alpha = 0f
                    tvNickname1.alpha = 0f
                    // 动画
                    if (animate) {
                        val translateAnimation = TranslateAnimation(
                            0f, 0f, 0f, (Math.random() * 40 + 10).toFloat()
                        )
                        translateAnimation.duration = (Math.random() * 1000).toLong() + 1500L
                        translateAnimation.repeatMode = Animation.REVERSE
                        translateAnimation.repeatCount = Animation.INFINITE
                        translateAnimation.interpolator = AccelerateDecelerateInterpolator()
                        animation = translateAnimation
                        // Assigning animation attaches it without starting it. The start comes
                        // after a random delay of 0 to 400 ms.
                        postDelayed(
                            { translateAnimation.start() }, (Math.random() * 400).toLong()
                        )
                    }
                }

                2 -> {
                    lottieAvatar.cancelAnimation()
                    ivAvatarNext.alpha = 0.5f
                    tvNickname1.alpha = 0.5f
                    rlCurrent.alpha = 0f
                    sdAvatar.alpha = 0f
                    // 动画
                    if (animate) {
                        val translateAnimation = TranslateAnimation(
                            0f, 0f, 0f, (Math.random() * 10 + 3).toFloat()
                        )
                        translateAnimation.duration = (Math.random() * 1000).toLong() + 1500L
                        translateAnimation.repeatMode = Animation.REVERSE
                        translateAnimation.repeatCount = Animation.INFINITE
                        translateAnimation.interpolator = AccelerateDecelerateInterpolator()
                        animation = translateAnimation
                        postDelayed(
                            { translateAnimation.start() }, (Math.random() * 400).toLong()
                        )
                    }
                }

                0 -> {
                    lottieAvatar.cancelAnimation()
                    ivAvatarNext.alpha = 0f
                    tvNickname1.alpha = 0f
                    rlCurrent.alpha = 0f
                    sdAvatar.alpha = 1f
                }
            }
        }
    }

    fun setNextEnterAnimation(progress: Float) {
        visibility = View.VISIBLE
        setState(2)
        // Below the threshold the upcoming items stay hidden. Above it, alpha rises linearly to
        // 0.5 at progress 1, so progress 0.7083 gives about 0.25.
        if (progress > 0.41666666f) {
            val alpha = (progress - 0.41666666f) * 0.5f / (1 - 0.41666666f)
            ivAvatarNext.alpha = alpha
            tvNickname1.alpha = alpha
        } else {
            ivAvatarNext.alpha = 0f
            tvNickname1.alpha = 0f
        }
    }

    fun setAutoNextEnterAnimation(progress: Float) {
        visibility = View.VISIBLE
        // Once the view is in state 2 with animation on, this call changes nothing, so only the
        // alpha below follows the progress.
        setState(2)
        if (progress > 2f / 3f) {
            // This is the same fade as setNextEnterAnimation but it starts later. For example,
            // progress 5/6 gives (1/6) × 0.5 / (1/3) = 0.25.
            val alpha = (progress - 2f / 3f) * 0.5f / (1 - 2f / 3f)
            ivAvatarNext.alpha = alpha
            tvNickname1.alpha = alpha
        } else {
            ivAvatarNext.alpha = 0f
            tvNickname1.alpha = 0f
        }
    }

    companion object

}
