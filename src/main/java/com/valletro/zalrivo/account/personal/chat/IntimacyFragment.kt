/*
 * Shows how close the current user and a target user are, as a heart-shaped wave that fills with
 * their star-mate score. The target user arrives through the arguments bundle and is read in
 * onCreate. onViewCreated colours the wave by comparing genders, observes the shared view model's
 * star-mate result and registers two push handlers. While the fragment is resumed, mTask asks the
 * view model for fresh data through mHandler every 30 seconds. The observer turns each result into
 * a water level and heart visibility, and it counts failures so that polling can stop.
 */
package com.valletro.zalrivo.account.personal.chat

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalrivo.model.pb.PushMsg
import com.zalrivo.model.pb.UserMate
import com.valletro.zalrivo.account.personal.chat.push.BecomeCouplePush
import com.valletro.zalrivo.account.personal.chat.push.StarMateLevelUpPush
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.rpc.milink.push.PushType
import com.valletro.zalrivo.common.widget.SiLottieAnimationView
import com.valletro.zalrivo.common.widget.WaveHelper
import com.valletro.zalrivo.common.widget.WaveView
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import com.xiaomi.gamecenter.sdk.onClick

class IntimacyFragment : BaseFragment() {
    /**
     * The view model is scoped to mActivity, so other fragments in the same activity that request
     * IntimacyViewModel get this same instance and its LiveData.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity).get(IntimacyViewModel::class.java)
    }
    private var targetUser: User? = null
    private var targetUid: Long = 0
    private var waveHelper: WaveHelper? = null
    /**
     * Only ever set to false and never back to true, so once polling stops it stays stopped for
     * this fragment instance.
     */
    private var isNeedLoop = true
    /**
     * Counts failed or empty results in a row; the observer increments it and resets it to 0 on
     * any usable stage info.
     */
    private var tryCount: Int = 0
    /**
     * Requests the data first and only then decides whether to reschedule, so the fetch still runs
     * on the call that ends the loop. The delay 1000 * 30 is 30000 ms. Polling stops once tryCount
     * exceeds 20, that is after 21 failures in a row.
     */
    private val mTask: Runnable = object : Runnable {
        override fun run() {
            viewModel.getUserStarMate(targetUid)
            if (tryCount > 20) {
                isNeedLoop = false
            }
            if (isNeedLoop) {
                mHandler.postDelayed(this, 1000 * 30)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        targetUser = arguments?.getParcelable(KEY_TARGET_USER)
        // A missing argument leaves targetUid at 0, and every fetch and refetch then uses that
        // value.
        targetUid = targetUser?.id ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_intimacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // WaveHelper drives the wave view's motion; start and cancel are called from the observer
        // and the lifecycle methods.
        waveHelper = WaveHelper(requireView().findViewById(R.id.wave_view))
        requireView().findViewById<WaveView>(R.id.wave_view)
            .setShapeType(WaveView.ShapeType.LOVE)

        // Uses safe calls on both sides, so if the current user and the target are both null, null
        // equals null and the blue same-sex style is chosen.
        if (UserManager.getInstance().getCurrentUser()?.gender == targetUser?.gender) {
            //如果是同性恋
            requireView().findViewById<WaveView>(R.id.wave_view).setWaveColor(
                Color.parseColor("#FF41CBFF"),
                Color.parseColor("#FF2E82EC")
            )
            requireView().findViewById<WaveView>(R.id.wave_view).setBorder(
                4, Color.parseColor("#41CBFF"), Color.parseColor("#2E82EC")
            )
            requireView().findViewById<ImageView>(R.id.iv_heart_bottom)
                .setImageResource(R.drawable.ic_heart_blue)
            requireView().findViewById<ImageView>(R.id.iv_heart_top)
                .setImageResource(R.drawable.ic_heart_blue)
            requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao)
                .setImageAssetsFolder("anim/starmate_paopao_samesex/images/")
            requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao)
                .setAnimation("anim/starmate_paopao_samesex/anim.json")
        } else {
            // For different genders, the wave, border, hearts and bubble animation use the red and
            // pink assets instead.
            requireView().findViewById<WaveView>(R.id.wave_view).setWaveColor(
                Color.parseColor("#FF7A70"),
                Color.parseColor("#FC5098")
            )
            requireView().findViewById<WaveView>(R.id.wave_view).setBorder(
                4, Color.parseColor("#FF7A70"), Color.parseColor("#FC5098")
            )
            requireView().findViewById<ImageView>(R.id.iv_heart_bottom)
                .setImageResource(R.drawable.ic_heart_red)
            requireView().findViewById<ImageView>(R.id.iv_heart_top)
                .setImageResource(R.drawable.ic_heart_red)
            requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao)
                .setImageAssetsFolder("anim/starmate_paopao/images/")
            requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao)
                .setAnimation("anim/starmate_paopao/anim.json")
        }

        // Tapping the heart opens the tip dialog with this fragment's fragmentManager.
        requireView().findViewById<WaveView>(R.id.wave_view)
            .onClick {
                val intimacyHeartTipFragment = IntimacyHeartTipFragment.createInstance()
                intimacyHeartTipFragment.show(fragmentManager)
            }

        viewModel.userStarMateLiveData.observe(viewLifecycleOwner, Observer
        { result ->
            if (result.isSuccess() && (result.data as UserMate.GetUserStarMateRsp).hasStageInfo()) {
                tryCount = 0

                val stageInfo =
                    (result.data as UserMate.GetUserStarMateRsp).stageInfo

                // The full state is reached either by being a couple or by currentScore reaching
                // fullScore, but the score check applies only when both fields are present. In
                // that case the water is filled to 1 and both hearts are shown.
                if (stageInfo.isCouple || (stageInfo.hasCurrentScore() && stageInfo.hasFullScore() && stageInfo.currentScore >= stageInfo.fullScore)) {
                    requireView().findViewById<WaveView>(R.id.wave_view).visibility = View.VISIBLE
                    requireView().findViewById<WaveView>(R.id.wave_view)
                        .setWaterLevelRatio(1f)
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao).visibility =
                        View.VISIBLE
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao)
                        .playAnimation()
                    requireView().findViewById<ImageView>(R.id.iv_heart_top).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_heart_bottom).visibility =
                        View.VISIBLE
                    // Stops mTask from rescheduling, because the display can't progress any
                    // further.
                    isNeedLoop = false
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao).visibility =
                        View.VISIBLE
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao)
                        .playAnimation()
                    return@Observer
                }

                val currentStage = stageInfo.currentStage
                // A stage of 0 or below is not handled here and drops to the failure path, which
                // increments tryCount and hides the wave.
                if (currentStage > 0) {
                    val totalScore = stageInfo.maxScore - stageInfo.minScore
                    // If maxScore equals minScore, the return below still runs, so the views keep
                    // whatever state they had before.
                    if (totalScore != 0L) {
                        // This is the position inside the current stage. For example, min 100, max
                        // 300 and current 250 give (250 - 100) / 200 = 0.75.
                        val waveRatio =
                            (stageInfo.currentScore - stageInfo.minScore) * 1f / totalScore
                        requireView().findViewById<WaveView>(R.id.wave_view).visibility = View.VISIBLE
                        requireView().findViewById<WaveView>(R.id.wave_view)
                            .setWaterLevelRatio(waveRatio)
                        waveHelper?.start()
                        requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao).visibility =
                            View.VISIBLE
                        requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao)
                            .playAnimation()
                        // Each stage shows one more heart: none at 1, the top heart at 2, both at
                        // 3. Any other stage leaves heart visibility as it was.
                        when (currentStage) {
                            1 -> {
                                requireView().findViewById<ImageView>(R.id.iv_heart_top).visibility =
                                    View.INVISIBLE
                                requireView().findViewById<ImageView>(R.id.iv_heart_bottom).visibility =
                                    View.INVISIBLE
                            }
                            2 -> {
                                requireView().findViewById<ImageView>(R.id.iv_heart_top).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.iv_heart_bottom).visibility =
                                    View.INVISIBLE
                            }
                            3 -> {
                                requireView().findViewById<ImageView>(R.id.iv_heart_top).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.iv_heart_bottom).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                    return@Observer
                }
            }

            // Failure path: it counts toward the 20-try limit and hides and stops the wave and the
            // bubble animation.
            tryCount++
            requireView().findViewById<WaveView>(R.id.wave_view).visibility = View.INVISIBLE
            requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao).visibility =
                View.INVISIBLE
            requireView().findViewById<SiLottieAnimationView>(R.id.lotie_paopao)
                .cancelAnimation()
            waveHelper?.cancel()
        })

        MilinkServiceLocator.getInstance()
            .registerPush(PushType.STAR_MATE_LEVEL_UP, object : StarMateLevelUpPush() {
                // On a level-up push, it refetches the data and replays the level-up animation
                // once from frame 0, after cancelling any run already in progress.
                override fun onStarMateLevelUp(msg: UserMate.StarMateStageInfo) {
                    viewModel.getUserStarMate(targetUid)
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_level_up)
                        .cancelAnimation()
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_level_up)
                        .progress = 0f
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_level_up)
                        .repeatCount = 0
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_level_up).visibility = View.VISIBLE
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_level_up)
                        .playAnimation()
                    requireView().findViewById<SiLottieAnimationView>(R.id.lotie_level_up)
                        .addAnimatorListener(IntimacyLevelUpAnimatorListener(this@IntimacyFragment))
                }
            })

        //成为情侣
        MilinkServiceLocator.getInstance()
            .registerPush(PushType.BECOME_COUPLE, object : BecomeCouplePush() {
                // The couple dialog appears only when a target user was supplied in the arguments.
                override fun onBecomeCouple(msg: PushMsg.BecomeCoupleMessage) {
                    targetUser?.let {
                        BecomeCoupleDialogFragment.newInstance(it).show(fragmentManager)
                    }

                }
            })
    }

    override fun onPause() {
        super.onPause()
        waveHelper?.cancel()
        // Removing every handler callback halts polling while the fragment is paused; onResume
        // starts it again.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Wave motion resumes only if the last result left the wave visible.
        if (requireView().findViewById<WaveView>(R.id.wave_view).visibility == View.VISIBLE) {
            waveHelper?.start()
        }
        // Clearing before posting keeps mTask from being scheduled twice when onResume runs again.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.post(mTask)
    }

    override fun onStop() {
        super.onStop()
        // Stops the level-up animation when the fragment is no longer visible; onLevelUp restarts
        // it from frame 0 anyway.
        requireView().findViewById<SiLottieAnimationView>(R.id.lotie_level_up).cancelAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both push types registered in onViewCreated are removed here by type when the fragment
        // is destroyed.
        MilinkServiceLocator.getInstance().unregisterPush(PushType.STAR_MATE_LEVEL_UP)
        MilinkServiceLocator.getInstance().unregisterPush(PushType.BECOME_COUPLE)
    }

    companion object {
        const val KEY_TARGET_USER = "key_target_user"
        /**
         * Stores the user under KEY_TARGET_USER; onCreate reads it back to set targetUser and
         * targetUid.
         */
        fun newInstance(
            targetUser: User
        ): IntimacyFragment {
            val args = Bundle()
            args.putParcelable(KEY_TARGET_USER, targetUser)
            val fragment = IntimacyFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
