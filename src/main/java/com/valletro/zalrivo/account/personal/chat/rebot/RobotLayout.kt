package com.valletro.zalrivo.account.personal.chat.rebot

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.zalrivo.model.pb.AppMessage
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.LogInfo
import com.xiaomi.gamecenter.sdk.clickWithAntiShake
import kotlinx.android.synthetic.main.layout_rebot.view.*

class RobotLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    var TAG = "RobotLayout"

    // Gender code: 1 selects the male praise key, and 2 or any other value (including the default
    // 0) selects the female one.
    var gender = 0
    //check是否播放过首次提示动画
    var robotShowFirstKey = "rebot_show_first"
    //控制第一次不展开
    var guideShowing = true
    // Set when the robot is tapped while the guide is still showing, so that closeGuide can
    // perform that delayed expand once.
    private var animationPending = false
    // Toggled on each robot tap once the guide is closed, and set to true by closeGuide when it
    // replays a pending tap.
    var expanded = false //是否已经展开

    // Queue of praise lines: showNextPraise takes from the front, and each successful praise
    // response replaces the whole list.
    private val praiseList = mutableListOf<String>()

    private val talkList = mutableListOf<String>()

    private fun getRobotKey() : Constant.ChatRobotKey {
        return if (gender == 1) Constant.ChatRobotKey.CRK_PRAISE_MALE else if (gender == 2) Constant.ChatRobotKey.CRK_PRAISE_FEMALE else Constant.ChatRobotKey.CRK_PRAISE_FEMALE
    }

    init {
        View.inflate(context, R.layout.layout_rebot, this)

        // While the guide is showing, the tap is only recorded. Otherwise it plays the animation
        // for the current state and then flips expanded.
        robotIv.clickWithAntiShake {
            if (guideShowing) { //展示第一次的引导，先不要点击事件
                LogInfo.log("正在展示引导，点击事件先不生效")
                animationPending = true
                return@clickWithAntiShake
            }
            val oldExpanded = expanded
            if (expanded) {
                playCollapseAnimation()
            } else playExpandAnimation()
            expanded = !oldExpanded

        }

        // With an empty queue, this requests data with showNext true, so the first received line
        // is shown as soon as it arrives.
        robotPraiseIv.clickWithAntiShake {
            if (praiseList.size > 0) {
                showNextPraise()
            } else {
                //这里要用夸奖男女
                requestData(getRobotKey(), true)
            }
        }

        robotTalkIv.clickWithAntiShake {
            if (talkList.isEmpty()) {
                requestData(Constant.ChatRobotKey.CRK_TOPIC, true)
            } else {
                showNextTalk()
            }
        }


    }

    // Shared with the hosting activity's other RobotModel users. The cast requires the view's
    // context to be a FragmentActivity.
    private val viewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RobotModel::class.java)
    }


    /**
     * 请求数据
     * type 请求的类型
     */
    private fun requestData(type: Constant.ChatRobotKey, showNext: Boolean) {
        LogInfo.logTagged(TAG, "请求接口机器人接口 type: $type")
        val userId = UserManager.getInstance().currentUserId
        if (userId > 0) {

            viewModel.getRobotGreetings(userId, type).observe(context as FragmentActivity, Observer {
                // A successful response with an empty greeting list falls through to the failure
                // toast rather than clearing the queue.
                if (it.isSuccess && it.data.greetingList.isNotEmpty()) {
                    if (type == Constant.ChatRobotKey.CRK_PRAISE_MALE
                            || type == Constant.ChatRobotKey.CRK_PRAISE_FEMALE) {
                        praiseList.clear()
                        praiseList.addAll(it.data.greetingList)
                        if (showNext) {
                            showNextPraise()
                        }
                    } else {
                        talkList.clear()
                        talkList.addAll(it.data.greetingList)
                        if (showNext) {
                            showNextTalk()
                        }
                    }
                } else {
                    // Uses the server message when present, and otherwise the generic
                    // request-failure string.
                    if (TextUtils.isEmpty(it.message)) {
                        ToastUtils.showToastRes(R.string.request_failure)
                    } else {
                        ToastUtils.showToast(it.message)
                    }
                }
            })

        }
    }

    // Switches the Lottie view to the click animation used by expand and collapse, then replays a
    // tap that arrived during the guide.
    fun closeGuide() {
        guideShowing = false
        robotAnimation.setImageAssetsFolder("anim/im_robot_click/images/")
        robotAnimation.setAnimation("anim/im_robot_click/robot_click.json")
        if (animationPending) { //可能在动画播放时点击
            playExpandAnimation()
            expanded = true
            animationPending = false
        }
    }

    // Listeners are cleared first so that a previous collapse's end callback cannot hide the
    // buttons after this expand. The buttons are shown with plain backgrounds at the start, which
    // also clears any highlight.
    private fun playExpandAnimation() {
        robotAnimation.setMaxProgress(1.0f)
        robotAnimation.speed = 3f
        robotAnimation.removeAllAnimatorListeners()
        robotAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                LogInfo.log("引导展开")
                robotPraiseIv.visibility = View.VISIBLE
                robotTalkIv.visibility = View.VISIBLE
                robotTalkIv.setBackgroundResource(R.color.translucent_background)
                robotPraiseIv.setBackgroundResource(R.color.translucent_background)
            }

        })
        robotAnimation.playAnimation()
    }

    // Runs at speed 5 and is then reversed to -5, so it plays backward with progress capped at
    // 0.5. The buttons are hidden only when it ends.
    fun playCollapseAnimation() {
        robotAnimation.setMaxProgress(0.5f)
        robotAnimation.speed = 5f
        robotAnimation.reverseAnimationSpeed()
        robotAnimation.removeAllAnimatorListeners()
        robotAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                LogInfo.log("引导结束")
                robotPraiseIv.visibility = View.GONE
                robotTalkIv.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        robotAnimation.playAnimation()
    }

    // Every praise or topic line shown is pushed here. Callers read it through getEtContent as
    // read-only LiveData.
    private val etContext by lazy {
        ExternalLiveData<String>()
    }

    fun getEtContent(): LiveData<String> {
        return etContext
    }

    // Requires a non-empty praiseList, which the click handler and requestData check before
    // calling. When taking the first item empties the list, it prefetches with showNext false so
    // the next tap has data. Example: with 2 items, the first tap shows item one and leaves 1, and
    // the second shows item two and starts a refill.
    private fun showNextPraise() {
        val praise = praiseList[0]
        praiseList.removeAt(0)
        if (praiseList.isEmpty()) {
            requestData(getRobotKey(), false)
        }

        etContext.value = praise
        // Highlights the praise button as the source of the current line and resets the talk
        // button.
        robotPraiseIv.setBackgroundResource(R.drawable.robot_get_another_topic_icon)
        robotTalkIv.setBackgroundResource(R.color.translucent_background)
    }

    // Mirrors showNextPraise for topic lines: it takes the head of talkList, refills with
    // CRK_TOPIC when the list runs empty, and highlights the talk button instead.
    private fun showNextTalk() {
        val talk = talkList[0]
        talkList.removeAt(0)

        if (talkList.isEmpty()) {
            requestData(Constant.ChatRobotKey.CRK_TOPIC, false)
        }

        etContext.value = talk
        robotTalkIv.setBackgroundResource(R.drawable.robot_get_another_topic_icon)
        robotPraiseIv.setBackgroundResource(R.color.translucent_background)
    }


}
