/*
 * Hosts a three-page ViewPager of voice-track feeds, with a tab strip whose text size and color
 * follow the current page; it opens on the middle page. A push registered in initView shows a
 * badge on the attention tab and sets a flag on the fragment-scoped view model, while LiveData
 * observers drive the no-network banner and hiding of that badge. An EventBus event about the
 * feed's scroll position can reveal a tip layout inflated lazily from a ViewStub, filled from the
 * view model's online data. The tip bobs through an animator that restarts itself every 2 seconds
 * on the base class's mHandler, and closeTip ends that loop when the fragment is paused or becomes
 * invisible.
 */
package com.valletro.zalrivo.ui.audiotrackcenter

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.ArrayMap
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.zalrivo.model.pb.PushMsg
import com.valletro.zalrivo.R
import com.valletro.zalrivo.bean.ExposeAudioTrackEvent
import com.valletro.zalrivo.common.base.fgvisible.BaseVisibilityFragment
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.share.PreferencesManager
import com.valletro.zalrivo.common.rpc.milink.push.PushType
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.OnMultiClickListener
import com.valletro.zalrivo.common.widget.BadgeView
import com.valletro.zalrivo.common.widget.ToolBar
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.ui.match.customview.OverlappingAnimationLayout
import com.valletro.zalrivo.ui.user.NewPublishAudioActivity
import com.xiaomi.gamecenter.sdk.MiMsgManager
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import com.xiaomi.gamecenter.sdk.setOnSingleClick

import kotlinx.android.synthetic.main.fragment_audio_track_center.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 *@Description: 语音动态Fragment
 */
class AudioTrackCenterFragment : BaseVisibilityFragment() {

    /**
     * Set only when the tip stub inflates, so calls on it in closeTip and the online-data observer
     * are skipped until then.
     */
    private var userLayout: OverlappingAnimationLayout? = null
    /**
     * The tip's current bobbing animator; startTipAnimation replaces it and closeTip cancels it.
     */
    private var transObjectAnimator: ObjectAnimator? = null
    /**
     * Inflated on first access for each view; a ViewStub can be inflated once, so every later read
     * must go through this property. closeTip and onPause touch it too, so the stub may be inflated
     * just to be hidden.
     */
    private var momentTipLayoutRef: ConstraintLayout? = null
    private val momentTipLayout: ConstraintLayout
        get() = momentTipLayoutRef ?: run {
        (requireView().findViewById<ViewStub>(R.id.stubMomentTip).inflate() as ConstraintLayout).apply {
            userLayout = this.findViewById(R.id.overlappingAnimationLayout)
            // The close button is looked up from the fragment root view rather than from the
            // inflated tip layout.
            val ivClose = requireView().findViewById<ImageView>(R.id.ivClose)
            ivClose.setOnSingleClick {
                closeTip()
                val map = ArrayMap<String, String>().apply {
                    put("element_name", "动态引导点击关闭")
                    put("page_title", "动态页")
                }
                AppEventTrack.getInstance().trackClick("5.65.0.1.9730", map)
            }
            // Starts hidden so the visibility check in the event handler passes the first time.
            visibility = View.GONE
            // Caching is required: the stub leaves the hierarchy once inflated, so a second lookup
            // and inflate would fail.
            momentTipLayoutRef = this
        }
    }

    /**
     * Scoped to this fragment and created on first access.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(AudioTrackCenterViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance() = AudioTrackCenterFragment().apply {
            arguments = Bundle()
        }
    }

    override fun needEventBus() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_audio_track_center, container, false)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Child fragment manager because the pages are nested inside this fragment.
        viewPager.adapter = AudioTrackCenterAdapter(childFragmentManager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeTabSelected(position)
            }
        })
        // With only three pages, a limit of 3 keeps every page alive once created.
        viewPager.offscreenPageLimit = 3
        viewPager.setCurrentItem(1, false)
        // Called directly so the tab styling is set even if the listener does not fire for this
        // initial jump.
        changeTabSelected(1)

        // Tab order matches the adapter: 0 attention, 1 square, 2 newest; jumps are not animated.
        tvTabAttention.setOnSingleClick {
            viewPager.setCurrentItem(0, false)
        }
        tvTabSquare.setOnSingleClick {
            viewPager.setCurrentItem(1, false)
        }
        tvTabNewest.setOnSingleClick {
            viewPager.setCurrentItem(2, false)
        }

        ivAudioTrackRecord.setOnSingleClick {
            NewPublishAudioActivity.startWithTopic(mActivity, null)
            trackClick("发布动态入口点击" ,"5.65.0.1.4028", Pair("page_title", "动态"))
        }

        toolbar.setOnClickListener(object : OnMultiClickListener(2) {
            override fun onMultiClick() {
                 // Only sets the view model flag; whatever reacts to it lives outside this
                 // fragment.
                 viewModel.toolbarClickLive().value = true
            }
        })

        MilinkServiceLocator.getInstance().registerPushCallback(PushType.VOICE_TRACK_PUBLISH, object : AudioTrackCenterPushCallback() {
            // The callback holds a reference to this fragment until onDestroy unregisters the push
            // type.
            override fun receiveVoiceTrackMessage(dispatchOrderMessage: PushMsg.VoiceTrackPublishMessage) {
                // The push touches views directly and skips the badge when the view no longer
                // exists.
                bvAttention?.visibility = View.VISIBLE
                viewModel.hasNewVoiceTrack = true
            }
        })
        // network state: 0 = disconnected, 2 = connected
        MiMsgManager.getInstance().networkState().observe(this, Observer { connectState ->
            connectState?.let {
                when (it) {
                    0 -> {
                        noNetTv.visibility = View.VISIBLE
                    }
                    2 -> {
                        noNetTv.visibility = View.GONE
                    }
                }
            }
        })
        // Only a true value hides the badge; false leaves it as it is.
        viewModel.hideAttentionBadgeLive().observe(this, Observer {
            if (it) {
                bvAttention.visibility = View.GONE
            }
        })
        UserManager.getInstance().refreshMomentCount()
    }

    /**
     * Bolds one tab and dims the other two. Selecting position 0 also hides the attention badge,
     * since the user is now on that feed. Any position other than 0 or 1 is styled as the newest
     * tab.
     */
    private fun changeTabSelected(position: Int) {
        when (position) {
            0 -> {
                unselectedTab(tvTabNewest)
                unselectedTab(tvTabSquare)
                selectedTab(tvTabAttention)
                bvAttention.visibility = View.GONE
            }
            1 -> {
                unselectedTab(tvTabAttention)
                unselectedTab(tvTabNewest)
                selectedTab(tvTabSquare)
            }
            else -> {
                unselectedTab(tvTabAttention)
                unselectedTab(tvTabSquare)
                selectedTab(tvTabNewest)
            }
        }
    }

    private fun unselectedTab(textView: TextView) {
        // Unselected tabs use the 48 dimension in pixels and a 70% black; selected tabs use 66 and
        // full black.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.view_dimen_48))
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_black_p70))
    }

    private fun selectedTab(textView: TextView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.view_dimen_66))
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_black))
    }

    override fun onDestroy() {
        super.onDestroy()
        MilinkServiceLocator.getInstance().unregisterPushCallback(PushType.VOICE_TRACK_PUBLISH)
    }

    /**
     * Builds page fragments on demand. Position 1 is square, 2 is newest, and every other
     * position, including 0, falls to attention.
     */
    private class AudioTrackCenterAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                1 -> {
                    AudioTrackSquareFragment.newInstance()
                }
                2 -> {
                    AudioTrackNewestFragment.newInstance()
                }
                else -> {
                   AudioTrackAttentionFragment.newInstance()
                }
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }

    /**
     * Does nothing until the pager has an adapter; only "attention" and "square" move the pager,
     * and any other action is ignored.
     */
    override fun onNestedRouter(action: String) {
        viewPager?.let {
            val adapter = viewPager?.adapter ?: return
            if (action == "attention") {
                viewPager?.currentItem = 0
            } else if (action == "square") {
                viewPager?.currentItem = 1
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        trackExpose("发布动态","5.65.0.1.4035")
    }

    override fun onInvisible() {
        super.onInvisible()
        // Hiding the page also stops the tip and its animation loop.
        closeTip()
    }

    /**
     * Ignores null events and events of type 1. Otherwise it shows the tip only when position is
     * at least 10, the user's moment count is below 3, the tip is hidden and the preference flag
     * is set. For example, position 12 with 2 moments qualifies, but position 9 or 3 moments does
     * not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeQuickLoginShowOtherLogin(event: ExposeAudioTrackEvent?) {
        event?.let {
            if (it.type != 1) {
               val position = it.position
                // Reading momentTipLayout here inflates the stub if it has not been inflated yet.
                Timber.d("position = $position,momentCount = ${UserManager.getInstance().momentCount},isNeedCleanSquareTip = ${PreferencesManager.getInstance().isNeedCleanSquareTip},visibility = ${momentTipLayout.visibility}")
                if (position >= 10 && UserManager.getInstance().momentCount < 3
                    && momentTipLayout.visibility == View.GONE && PreferencesManager.getInstance().isNeedCleanSquareTip) {
                    // The previous observer is replaced on each qualifying event. The visibility
                    // check stops repeat showing only while the tip stays visible.
                    val onlineData = viewModel.onlineDataLive()
                    onlineData.removeObservers(this)
                    onlineData.observe(this, Observer {
                        it?.let {
                            // The tip appears only for a successful response with a non-empty user
                            // list; otherwise the message is logged and the tip stays hidden.
                            if (it.success && !CommonUtils.isListEmpty(it.data.userInfoList)) {
                                //曝光
                                val map = ArrayMap<String, String>().apply {
                                    put("element_name", "动态引导曝光")
                                    put("page_title", "动态页")
                                }
                                AppEventTrack.getInstance().trackExpose("5.65.0.1.9708", map)
                                // Records when the tip was shown, in epoch milliseconds.
                                PreferencesManager.getInstance().lastMomentSquare = System.currentTimeMillis()
                                momentTipLayout.visibility = View.VISIBLE
                                // Resource dimensions are converted to whole pixels before being
                                // passed to the overlapping layout.
                                val animationWidth = resources.getDimension(R.dimen.view_dimen_90).toInt()
                                val overlapWidth = resources.getDimension(R.dimen.view_dimen_50).toInt()
                                userLayout?.setData(it.data.userInfoList, 2, animationWidth, overlapWidth)
                                userLayout?.resume()
                                tvNumber.text = getString(R.string.app_audio_track_online, it.data.browsingUserCnt)
                                // Starts the repeating bob; it runs until closeTip removes the
                                // pending restart.
                                startTipAnimation()
                            } else {
                                Timber.e("getVoiceTrackOnlineData failed,message is${it.message}")
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing also hides the tip, which inflates the stub if it was never shown.
        closeTip()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached layout belonged to the destroyed view; a new view inflates its own stub on
        // next access.
        momentTipLayoutRef = null
    }

    fun closeTip() {
        // Clears every pending callback on mHandler, including the 2-second animation restart, not
        // only the tip's.
        mHandler.removeCallbacksAndMessages(null)
        momentTipLayout.visibility = View.GONE
        userLayout?.pause()
        transObjectAnimator?.cancel()
    }

    /**
     * Each run cancels the previous animator and moves the tip through translationY −15, 15, −15,
     * 15, −15 over 1200 ms. It then reposts itself after 2000 ms, which leaves about an 800 ms
     * pause between bobs.
     */
    private fun startTipAnimation() {
        if (transObjectAnimator != null) {
            transObjectAnimator?.cancel()
        }
        transObjectAnimator = ObjectAnimator.ofFloat(momentTipLayout, "translationY", -15f, 15f, -15f, 15f, -15f)
        transObjectAnimator?.duration=1200
        transObjectAnimator?.start()
        mHandler.postDelayed({
            startTipAnimation()
        },2000)
    }

}
