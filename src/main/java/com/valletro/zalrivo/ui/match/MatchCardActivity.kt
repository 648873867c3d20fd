/*
 * Shows a swipeable stack of voice cards, one user per card, playing the top card's audio and
 * sending a like on a right swipe or a skip on a left swipe. Cards come from MatchViewModel in
 * batches: a refresh replaces the list and plays the first card, and getting near the end of the
 * list asks for more, passing the uids of the tail cards. The CardStackListener callbacks drive
 * the flow: they stop, start or delay playback and record the user being swiped. The nope, like
 * and play buttons trigger the same swipes and playback from code. A LoadingAndRetryManager around
 * the content switches between loading, content, empty and error states, and isShowContent is set
 * to match each switch.
 */
package com.valletro.zalrivo.ui.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.zalrivo.model.pb.User
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.player.AphPlayer
import com.valletro.zalrivo.common.utils.CommonUtils
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.xiaomi.gamecenter.sdk.setOnClick
import com.valletro.zalrivo.voicematch.viewmodel.HasVoiceState
import com.valletro.zalrivo.voicematch.viewmodel.HasVoiceState.HAS_VOICE
import com.valletro.zalrivo.voicematch.viewmodel.VoiceResultViewModel
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.RewindAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.sample.SpotDiffCallback
import kotlinx.android.synthetic.main.fragment_match_card.*
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager

class MatchCardActivity : BaseMessageActivity(), CardStackListener {

    val TAG = "MatchCardActivity"

    internal val adapter by lazy { CardStackAdapter(this) }
    internal val manager by lazy { CardStackLayoutManager(this, this) }

    private val matchViewModel: MatchViewModel by viewModels()

    private val voiceViewModel: VoiceResultViewModel by viewModels()

    /**
     * Set false when a card appears and true when a drag is canceled, so a delayed play posted by
     * onCardAppeared is skipped if the card was pulled back within its 300 ms delay.
     */
    var isCardRewound = false

    var isShowContent = false

    private var audioPlayer: AphPlayer? = null

    /**
     * User of the card most recently passed to onCardDisappeared; onCardSwiped sends the like or
     * skip for this user and sends nothing while it is still null.
     */
    private var targetUser: User.UserInfo? = null

    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    /**
     * Only read when an offline right swipe happens; it then makes that swipe be rewound through
     * matchOverLimit.
     */
    internal var isLimit = false

    /**
     * Count and message reused by matchOverLimit on offline right swipes; both start at defaults
     * and are replaced by whatever the last matchOverLimit call received.
     */
    private var limitTime = 50

    private var limitMessage = ""

    /**
     * Starts as HAS_VOICE so right swipes are allowed until voiceViewModel reports another state.
     */
    private var hasVoiceState: HasVoiceState = HAS_VOICE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_match_card)

        audioPlayer = AphPlayer().apply {
            setCacheEnabled(true)
        }
        limitMessage = resources.getString(R.string.match_card_default_message)

        card_stack_view.layoutManager = manager
        card_stack_view.adapter = adapter

        // The manager wraps fl_content, so showLoading, showContent, showEmpty and showError below
        // all act on the card area.
        loadingAndRetryManager = LoadingAndRetryManager.create(fl_content, MatchCardActivityLoadingListener(this))

        ivBack.setOnClickListener { finish() }
        // Playback is paused rather than stopped, so onResume can continue it after returning from
        // MyVoiceActivity.
        tvMyVoice.setOnClick {
            //判断当前页面是否有播放器并暂停
            if (audioPlayer?.isPlaying() == true){
                audioPlayer?.pause()
            }
            MyVoiceActivity.start(this)
        }
        audioPlayer?.playerEventListener = MatchCardActivityPlayerListener(this)

        // Stops the current card's audio and then swipes the top card left with an accelerating
        // animation, the same path a manual left swipe takes through onCardSwiped.
        iv_nope_btn.setOnClickListener {
            audioPlayer?.stop()
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            manager.setSwipeAnimationSetting(setting)
            card_stack_view.swipe()
        }
        iv_like_btn.setOnClickListener {
            audioPlayer?.stop()
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Right)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            manager.setSwipeAnimationSetting(setting)
            card_stack_view.swipe()
        }

        // Works as a toggle over the player's state: playing pauses, paused resumes.
        iv_play_btn.setOnClickListener{
            if (audioPlayer?.isPlaying() == true){
                audioPlayer?.pause()
            }else if (audioPlayer?.isPause() == true){
                audioPlayer?.resume()
            }else {
                // Neither playing nor paused, so the top card's audio starts from the beginning.
                // Nothing is played when topPosition is past the end of the list.
                adapter.getDatas().getOrNull(manager.topPosition)?.let {
                    playAudio(path = it.voiceAudioUrl)
                }
            }
        }

        audioPlayer?.setDataCaptureListener(MatchCardActivityDataCaptureListener(this))

        adapter.listener = MatchCardActivityAdapterListener(this)

        // Initial load is a refresh with no uids, so the loading view shows first.
        loadMatchCard(true, ArrayList())
    }

    override fun onResume() {
        super.onResume()
        // Resumes what onPause paused.
        audioPlayer?.resume()

        voiceViewModel.hasVoiceState.observe(this , Observer {
            hasVoiceState = it
        })
    }

    /**
     * With isRefresh the returned cards replace the list, the content view shows and the first
     * card's audio plays; without it they are appended after the current cards. DiffUtil compares
     * the old and new lists through SpotDiffCallback and dispatches only the changed positions to
     * the adapter. An empty result on refresh shows the empty state, while an empty load-more
     * leaves the stack unchanged; a failed result shows the error state in both cases.
     */
    internal fun loadMatchCard(isRefresh: Boolean, unExposedUid: List<Long>) {
        if (isRefresh) {
            loadingAndRetryManager.showLoading()
            isShowContent = false
            setPlayStatus(CardStackAdapter.AUDIO_STATUS_STOP)
        }
        // Each call observes the LiveData returned for that request, and the observer is bound to
        // this activity's lifecycle.
        matchViewModel.multiGetVoiceCards(unExposedUid)
                .observe(this, Observer {
                    it?.let {
                        if (it.isSuccess) {
                            val voiceCardInfoList = it.data!!.voiceCardInfoList
                            if (!CommonUtils.isEmpty(voiceCardInfoList)) {
                                if (isRefresh) {
                                    var cardAdapter = adapter
                                    val diffResult = DiffUtil.calculateDiff(SpotDiffCallback(cardAdapter.getDatas(), voiceCardInfoList))
                                    cardAdapter.setList(voiceCardInfoList)
                                    diffResult.dispatchUpdatesTo(cardAdapter)
                                    loadingAndRetryManager.showContent()
                                    isShowContent = true
                                    playAudio(voiceCardInfoList[0].voiceAudioUrl)
                                } else {
                                    //加载更多
                                    var cardAdapter = adapter
                                    // Appends to a new list instead of changing the adapter's own
                                    // list, so the diff can still compare old against new.
                                    val newDatas = cardAdapter.getDatas() + voiceCardInfoList
                                    val diffResult = DiffUtil.calculateDiff(SpotDiffCallback(cardAdapter.getDatas(), newDatas))
                                    cardAdapter.setList(newDatas)
                                    diffResult.dispatchUpdatesTo(cardAdapter)
                                }
                            } else if (isRefresh) {
                                loadingAndRetryManager.showEmpty()
                                isShowContent = false
                                setPlayStatus(CardStackAdapter.AUDIO_STATUS_STOP)
                                toast(R.string.match_card_no_user)
                                audioPlayer?.stop()
                            }
                        } else {
                            loadingAndRetryManager.showError()
                            isShowContent = false
                            setPlayStatus(CardStackAdapter.AUDIO_STATUS_STOP)
                            audioPlayer?.stop()
                            toast(it.message)
                        }
                    }
                })
    }

    /**
     * The like or nope overlay fades in with the drag: a right drag at ratio 0.4 sets the like
     * overlay to 0.4 alpha and hides the nope overlay. Drags in other directions leave both as
     * they are.
     */
    override fun onCardDragging(direction: Direction, ratio: Float) {
        val cardAdapter = adapter
        val TopPosition = manager.topPosition
        val iv_nope = cardAdapter.getViewByPosition(TopPosition, R.id.iv_nope) as? ImageView
        val iv_like = cardAdapter.getViewByPosition(TopPosition, R.id.iv_like) as? ImageView
        if (Direction.Right === direction) {
            iv_like?.alpha = ratio
            iv_nope?.alpha = 0F
        } else if (Direction.Left === direction) {
            iv_nope?.alpha = ratio
            iv_like?.alpha = 0F
        }
    }

    /**
     * A right swipe while the user has no voice is undone before anything is sent, and the method
     * returns early, so the page-loading check below is skipped too. Otherwise the like or skip is
     * sent for targetUser, and more cards are requested when the top position reaches the tail of
     * the list.
     */
    override fun onCardSwiped(direction: Direction) {
        if (hasVoiceState != HAS_VOICE && direction == Direction.Right){
            rewind(direction)

            NoVoiceDialogFragment.newInstance().safeShow(supportFragmentManager)
            return
        }

        targetUser?.let {
            // Offline, no match request is sent; an offline right swipe is rewound only when
            // isLimit is set.
            if (!Connectivity.isConnected(this@MatchCardActivity)) {
                toast(R.string.match_card_net_error)
                LogInfo.log(TAG, "like is error,not connected")
                if (isLimit && direction == Direction.Right) {
                    matchOverLimit(direction, limitTime, limitMessage)
                }
            } else {
                if (direction == Direction.Right) {
                    trackSwipe("卡片匹配喜欢用户", "5.75.0.1.7303", Pair("to_uid", it.uid.toString()))
                } else if (direction == Direction.Left) {
                    trackSwipe("卡片匹配跳过用户", "5.75.0.1.7302", Pair("to_uid", it.uid.toString()))
                }
                // MatchCardActivityMatchObserver receives the result together with the user and
                // the swipe direction.
                matchViewModel.voiceCardMatch(it, direction)
                    .observe(this, MatchCardActivityMatchObserver(this, it, direction))
            }
        }
        // Loads more cards when the top position reaches the last five cards, or the last one when
        // the list holds five or fewer. With 20 cards, top position 15 sends the uids of cards 15
        // to 19; with 4 cards, top position 3 sends only the last card's uid. When the list is
        // empty or every card has been swiped, the empty state shows and playback stops.
        if (adapter.itemCount > 0 && manager.topPosition != adapter.itemCount) {
            var forLoadDataNum = 5
            if (adapter.itemCount <= forLoadDataNum) {
                forLoadDataNum = 1
            }
            if (manager.topPosition == adapter.itemCount - forLoadDataNum) {
                val tailUserList = adapter.getDatas().subList(adapter.getDatas().size - forLoadDataNum, adapter.getDatas().size)
                val unExposedUid = ArrayList<Long>()
                for (i in tailUserList) {
                    unExposedUid.add(i.userInfo.uid)
                }
                loadMatchCard(false, unExposedUid)
            }
        } else {
            loadingAndRetryManager.showEmpty()
            isShowContent = false
            audioPlayer?.stop()
            setPlayStatus(CardStackAdapter.AUDIO_STATUS_STOP)
        }
    }


    /**
     * Brings back the swiped card, stores times and message for later offline right swipes, and
     * shows the limit dialog with them.
     */
    internal fun matchOverLimit(direction: Direction, times: Int, message: String) {
        rewind(direction)
        limitTime = times
        limitMessage = message
        val fragment = MathLimitDialogFragment.newInstance(times, message)
        fragment.show(supportFragmentManager)

    }

    /**
     * Rewinds in the same direction the card left, scrolling back to one before the current top
     * position. The scroll is posted 50 ms later, and onPause drops it along with every other
     * pending callback on mHandler.
     */
    private fun rewind(direction: Direction) {
        val setting = RewindAnimationSetting.Builder()
                .setDirection(direction)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(DecelerateInterpolator())
                .build()
        manager.setRewindAnimationSetting(setting)
        mHandler.postDelayed({
            card_stack_view.also {
                if (it.layoutManager is CardStackLayoutManager) {
                    it.smoothScrollToPosition((it.layoutManager as CardStackLayoutManager).topPosition - 1)
                }
            }
        }, 50L)
    }

    /**
     * Audio starts 300 ms after the card appears, and not at all if the card was canceled in that
     * time or the activity is finishing. Positions past the list's end are ignored.
     */
    override fun onCardAppeared(view: View, position: Int) {
        if (adapter.getDatas().size <= position){
            return
        }

        LogInfo.log(TAG, "onCardAppearedposition= $position${adapter.getDatas()[position].userInfo.nickname}")
        isCardRewound = false
        mHandler.postDelayed({
            if (!isCardRewound && !isFinishing) {
                playAudio(adapter.getDatas()[position].voiceAudioUrl)
            }
        }, 300)
    }

    /**
     * A canceled drag returns the card to the top of the stack, so the content view is shown again
     * and the adapter resets that card.
     */
    override fun onCardCanceled() {
        isCardRewound = true
        loadingAndRetryManager.showContent()
        isShowContent = true
        adapter.onCardCanceled(manager.topPosition)
    }

    override fun onCardRewound() {
        adapter.onCardCanceled(manager.topPosition)
    }

    /**
     * Stops the audio of the leaving card, records its user for onCardSwiped and lets the adapter
     * release that position.
     */
    override fun onCardDisappeared(view: View, position: Int) {
        if (adapter.getDatas().size <= position){
            return
        }
        LogInfo.log(TAG, "onCardDisappearedposition= $position${adapter.getDatas()[position].userInfo.nickname}")
        audioPlayer?.stop()
        targetUser = adapter.getDatas()[position].userInfo
        adapter.release(position)
    }

    override fun onPause() {
        super.onPause()
        // Clears every pending delayed play and rewind so nothing fires after the page leaves the
        // foreground.
        mHandler.removeCallbacksAndMessages(null)
        audioPlayer?.pause()
    }

    /**
     * A null path plays nothing and leaves the player as it is.
     */
    fun playAudio(path: String?) {
        path?.let {
            audioPlayer?.play(it)
        }
    }

    /**
     * The playing and paused states both show the pause icon, and only the playing state shows the
     * loading animation. Stop and any other value hide the animation and show the play icon.
     */
    fun setPlayStatus(status: Int) {
        if (status == CardStackAdapter.AUDIO_STATUS_PLAYING) {
            lottie_loading.visibility = View.VISIBLE
            iv_play_btn.setImageResource(R.drawable.selector_match_pause_btn)
        } else if (status == CardStackAdapter.AUDIO_STATUS_PAUSE) {
            lottie_loading.visibility = View.GONE
            iv_play_btn.setImageResource(R.drawable.selector_match_pause_btn)
        } else {
            lottie_loading.visibility = View.GONE
            iv_play_btn.setImageResource(R.drawable.selector_match_play_btn)
        }
    }

    override fun releaseResource() {
        super.releaseResource()
        audioPlayer?.release()
        adapter.release(manager.topPosition)
        // After this, every audioPlayer call in the activity is a no-op through the safe calls.
        audioPlayer = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This request and result code pair skips the top card with a left swipe, the same as
        // tapping the nope button.
        if (requestCode == 25 && resultCode == 32) {
            audioPlayer?.stop()
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            manager.setSwipeAnimationSetting(setting)
            card_stack_view.swipe()
        }
    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MatchCardActivity::class.java)
            context.startActivity(intent)
        }
    }
}
