/*
 * Drives a RecyclerView feed of voice tracks in which one audio item at a time plays inline, along
 * with picture grids, expandable descriptions, likes, comments and follow state. Subclasses supply
 * the four item layouts and extra binding through convertChild. Playback passes from
 * RecyclerViewAutoPlayHelper, which picks the item to play, through startPlay to
 * AudioTrackPlayViewController, which owns the player. Play, like, follow and comment changes
 * reach visible rows as Bundle payloads, so only the changed views are redrawn. The host
 * lifecycle's resume and pause events gate every start, and its destroy event releases the player.
 */
package com.valletro.zalrivo.ui.user

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.zalrivo.model.pb.Account.BusinessInfoRsp
import com.zalrivo.model.pb.Topic.TopicInfo
import com.zalrivo.model.pb.VoiceDynamic.VoiceTrackDetail
import com.zalrivo.model.pb.VoiceDynamic.VoiceTrackPicture
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.adapter.CommonMultiTypeAdapter
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.StringUtils
import com.valletro.zalrivo.common.widget.NineGridLayout
import com.valletro.zalrivo.common.widget.NineGridLayout.BaseNineGridAdapter
import com.valletro.zalrivo.common.widget.autolink.ExpandAutoLinkTextView
import com.valletro.zalrivo.common.widget.autolink.ModeHashTag
import com.valletro.zalrivo.common.widget.autolink.ModeUrl
import com.valletro.zalrivo.common.widget.isHorizontalLongPicture
import com.valletro.zalrivo.common.widget.isVerticalLongPicture
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.utils.RecyclerViewAutoPlayHelper
import com.valletro.zalrivo.utils.startImageViewer
import com.xiaomi.gamecenter.sdk.IAphPlayer

abstract class BaseAudioTrackV2Adapter(
    protected val ctx: ComponentActivity,
    protected val rv: RecyclerView,
    protected val pageTitle: String = ""
) : CommonMultiTypeAdapter<VoiceTrackDetail>() {



    companion object {
        /**
         * Keys for the partial-update Bundle payloads. They are built by the notify methods below
         * and read in convert with payloads, and one bundle may carry several of them.
         */
        const val KEY_IS_START_PLAY = "keyIsStartPlay"
        const val KEY_IS_LIKED = "keyIsLiked"
        const val KEY_LIKED_COUNT = "keyLikedCount"
        const val KEY_IS_FOLLOW = "keyIsFollow"
        const val KEY_COMMENT_COUNT = "keyCommentCount"

        /**
         * Holds the same type ids that registerItemTypes maps to layouts, with -1 as the fallback
         * type.
         */
        val itemTypeSet: Set<Int> by lazy {
            hashSetOf(-1, 1, 2, 3, 4)
        }
    }

    interface OnAudioTrackViewerListener {
        fun onAudioTrackViewer(position: Int)
    }

    interface  OnSocialTextOnClickListener{
        fun onSocialTextClick(topicInfo: TopicInfo, topicId: Long, topicName: String?)
    }

    /**
     * Both listeners are optional, and every call site invokes them with ?. so a null listener
     * simply skips the callback.
     */
    private var onSocialTextOnClickListener: OnSocialTextOnClickListener? = null
    private var audioTrackViewerListener: OnAudioTrackViewerListener? = null

    fun setOnAudioTrackViewerListener(listener: OnAudioTrackViewerListener?) {
        this.audioTrackViewerListener = listener
    }


    /**
     * The four abstract layout ids are registered for item types 1 to 4 in registerItemTypes.
     */
    abstract fun getSimpleAudioTrackLayoutRes(): Int

    abstract fun getMultiAudioTrackLayoutRes(): Int

    abstract fun getPictureTextLayoutRes(): Int

    abstract fun getTextLayoutRes(): Int

    /** 用户对象 */
    var user: User? = null
        set(value) {
            // Replacing the user rebinds every row, because any row may show data that depends on
            // it.
            field = value
            notifyDataSetChanged()
        }

    var businessInfoRsp: BusinessInfoRsp? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only ever increases, so each grid image view attached in onViewAttachedToWindow gets a
     * unique key in imageViewerMap.
     */
    private var autoIncreaseViewerId = 0L
    /**
     * Gates all playback and the like animation, and is kept in step with both the lifecycle
     * observer and the public onResume/onPause.
     */
    private var isResumed = false
    /**
     * Holds the view whose like animation is pending. likeAnimRunnable plays it only while the
     * host is resumed and then drops the reference.
     */
    var likeAnimView: LottieAnimationView? = null
    /**
     * Cached description width, computed on the first bind and reused for every row.
     */
    private var descFeatureWidth = 0

    private val playViewController by lazy {
        AudioTrackPlayViewController(ctx)
    }
    /**
     * Track ids whose descriptions the user has expanded, so a recycled row restores its expanded
     * state in convert.
     */
    private val expandHashSet by lazy {
        hashSetOf<String>()
    }

    /**
     * Grid image views keyed by the Long tag set on attach. It is passed to startImageViewer and
     * pruned on detach.
     */
    private val imageViewerMap = mutableMapOf<Long, ImageView?>()
    private val likeAnimRunnable by lazy {
        Runnable {
            if (isResumed) {
                likeAnimView?.playAnimation()
                likeAnimView = null
            }
        }
    }

    /**
     * Both runnables can be replaced by the host. A null runnable makes the matching lifecycle
     * event only update isResumed.
     */
    private var onPauseRunnable: Runnable? = null
    var onResumeRunnable: Runnable? = null

    private val defaultResumeRunnable = Runnable {
        // 这里加入判断条件数据源有数据才播放
        if (getDefItemCount() > 0) {
            autoPlayHelper.startPlay()
        }
    }

    private val defaultPauseRunnable = Runnable {
        pause()
    }

    /**
     * Ties playback to the activity lifecycle. Destroy releases the underlying player rather than
     * just pausing it.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            isResumed = true
            onResumeRunnable?.run()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            isResumed = false
            onPauseRunnable?.run()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            release()
        }
    }

    init {
        // Removing the observer first keeps a repeat registration from delivering each event
        // twice.
        ctx.lifecycle.removeObserver(lifecycleObserver)
        // addObserver immediately replays events up to the current state. For an already-resumed
        // activity it sets isResumed while onResumeRunnable is still null, so no play is attempted
        // before autoPlayHelper below is initialised.
        ctx.lifecycle.addObserver(lifecycleObserver)
        onResumeRunnable = defaultResumeRunnable
        onPauseRunnable = defaultPauseRunnable
    }

    val autoPlayHelper =
        RecyclerViewAutoPlayHelper(rv, object : RecyclerViewAutoPlayHelper.OnAutoPlayListener {
            // The helper reports adapter positions, and subtracting headerLayoutCount turns them
            // into data indexes. It plays only when auto play is on and the host is resumed, and
            // otherwise cancels the helper's choice.
            override fun onStartPlay(helper: RecyclerViewAutoPlayHelper, playView: View, position: Int) {
                if (helper.isAutoPlay && isResumed) {
                    startPlay(playView, position - headerLayoutCount)
                } else {
                    helper.stopPlay()
                }
            }

            override fun onStopPlay(position: Int) {
                // Clears the row's playing state and frees the controller's current playback.
                notifyItemStopPlay(position - headerLayoutCount)
                playViewController.release()
            }
        })

    init {
        playViewController.setOnPlayCompleteListener(object : AudioTrackPlayViewController.OnPlayCompleteListener {
            override fun onPlayFinish(controller: AudioTrackPlayViewController, player: IAphPlayer, position: Int) {
                // A position of -1 means no item is attached to the finished playback, so there is
                // no row to reset.
                if (position != -1) {
                    notifyItemStopPlay(position)
                }
            }
        })
    }

    /**
     * Resumes the track if this item is already the loaded one, otherwise loads and plays it.
     */
    private fun startPlay(playView: View, position: Int) {
        // The play view must belong to a row of this RecyclerView, or nothing happens.
        val holder = rv.getChildViewHolder(playView) as? BaseViewHolder ?: return
        val playContainer = holder.getViewOrNull<FrameLayout>(R.id.appAudioTrackPlayRootCl)
        // Types 3 and 4 have no play container. For them, and whenever the host is paused, the
        // viewer listener still hears about the position and any playback is stopped.
        if (playContainer == null || !isResumed) {
            audioTrackViewerListener?.onAudioTrackViewer(position)
            pause()
            return
        }
        val item = getItemOrNull(position) ?: return
        with(playViewController) {
            // The controller already holds this item, so it is resumed if needed and its view
            // moved into this row's container instead of reloading the audio.
            if (checkCurrentPlay(autoPlayHelper.playingPosition - headerLayoutCount)) {
                if (!player.isPlaying()) {
                    resume()
                }
                addPlayViewTo(playContainer)
            } else {
                val propertyBean = item.voiceTrackInfo
                propertyBean?.let {
                    setSubtitle(it.trackText)
                    setVisualizerType(it.trackType)
                    // Type 2 rows get a list of backgrounds. The server's background list wins,
                    // and otherwise each picture's URL is used, with "" for a picture lacking one
                    // so the list length still equals the picture count.
                    if (item.type == 2) {
                        setBgPics(
                            if (it.backgroundUrlListCount > 0) it.backgroundUrlListList
                            else it.picturesList.map { pp -> if (pp.hasPictureUrl()) pp.pictureUrl else "" },
                            it.trackDuration
                        )
                    } else {
                        setBgPic(it.backgroundUrl)
                    }
                    playViewController.play(playContainer, it.trackAudioUrl, position)
                    audioTrackViewerListener?.onAudioTrackViewer(position)
                }
            }
        }
        // This runs even when voiceTrackInfo was null and nothing started, so the row can show a
        // playing state without audio.
        notifyItemStartPlay(position)
    }

    /**
     * Takes a data index. A visible row with a play layout is updated in place, and otherwise a
     * payload is queued so the row picks up the state when rebound. For example, with one header,
     * index 3 becomes adapter position 4.
     */
    fun notifyItemStopPlay(position: Int) {
        val holder = getViewHolder(headerLayoutCount + position)
        holder?.getViewOrNull<AudioTrackPlayLayout>(R.id.audioTrackPlayLayout)?.let {
            it.setPlaying(false)
            return
        }
        val bundle = Bundle()
        bundle.putBoolean(KEY_IS_START_PLAY, false)
        notifyItemChanged(headerLayoutCount + position, bundle)
    }

    fun notifyItemStartPlay(position: Int) {
        val holder = getViewHolder(headerLayoutCount + position)
        holder?.getViewOrNull<AudioTrackPlayLayout>(R.id.audioTrackPlayLayout)?.let {
            it.setPlaying(true)
            return
        }
        val bundle = Bundle()
        bundle.putBoolean(KEY_IS_START_PLAY, true)
        notifyItemChanged(headerLayoutCount + position, bundle)
    }

    private fun getViewHolder(position: Int): BaseViewHolder? {
        // Returns null when the row is off screen or not bound yet.
        return rv.findViewHolderForAdapterPosition(position) as? BaseViewHolder
    }

    /**
     * Resets the playing row's UI only if the helper has one, but always releases the controller.
     */
    fun pause() {
        if (autoPlayHelper.isPlaying) {
            notifyItemStopPlay(autoPlayHelper.playingPosition - headerLayoutCount)
            autoPlayHelper.stopPlay()
        }
        playViewController.release()
    }

    /**
     * Called on destroy. It frees the player itself, while pause only releases the current
     * playback.
     */
    private fun release() {
        playViewController.player.release()
    }

    /**
     * For hosts that forward their own resume and pause instead of relying on the activity
     * lifecycle, with the same effect as the observer.
     */
    fun onResume() {
        isResumed = true
        onResumeRunnable?.run()
    }

    fun onPause() {
        isResumed = false
        onPauseRunnable?.run()
    }

    /**
     * Stops playback first when the deleted item is the playing one, so the controller does not
     * outlive its row.
     */
    fun checkCurrentIsPlayingAndDelete(position: Int) {
        if (playViewController.checkCurrentPlaying(position)) {
            pause()
        }
        removeAt(position)
    }

    override fun convert(holder: BaseViewHolder, item: VoiceTrackDetail) {
        // This is an adapter position, headers included.
        val position = holder.adapterPosition
        when (holder.itemViewType) {
            1 -> {
                bindPlayLayout(holder, item, position)
            }
            2 -> {
                bindPlayLayout(holder, item, position)
            }
            3 -> {
                // Type 3 is the picture-and-text row. The first picture's width and height are
                // passed to updateSingleSize before the grid adapter is set.
                val nineGridLayout = holder.getView<NineGridLayout>(R.id.audioTrackNineGridLayout)
                item.voiceTrackInfo?.let { trackInfo ->
                    if (trackInfo.picturesCount > 0) {
                        trackInfo.getPictures(0)?.let { pi ->
                            nineGridLayout.updateSingleSize(pi.width, pi.height)
                        }
                    }
                    nineGridLayout.adapter = NineGridAdapter().apply { setList(trackInfo.picturesList) }
                }
            }
        }
        val descTv = holder.getViewOrNull<ExpandAutoLinkTextView>(R.id.audioTrackDescTv)
        val trackInfo = item.voiceTrackInfo
        trackInfo?.let {
            if (descTv != null) {
                // Screen width minus a fixed dimension gives the width passed to the text view. It
                // is computed once because displayMetrics stays the same while the adapter is
                // alive.
                if (descFeatureWidth <= 0) {
                    val userCardWidth = ctx.resources.displayMetrics.widthPixels - ctx.resources.getDimension(R.dimen.view_dimen_258)
                    descFeatureWidth = userCardWidth.toInt()
                }
                descTv.featureWidth = descFeatureWidth
            }
            when {
                it.hasTrackDesc() && !TextUtils.isEmpty(it.trackDesc) -> {
                    descTv?.visibility = View.VISIBLE
                    descTv?.text = it.trackDesc
                }
                else -> {
                    descTv?.visibility = View.GONE
                    // The text is still set while hidden, so a recycled view never keeps the
                    // previous item's description.
                    descTv?.text = it.trackDesc
                }
            }
            // Expansion is restored only for items with a non-empty track id that the user
            // expanded earlier.
            descTv?.setExpanded(it.hasTrackId() && !TextUtils.isEmpty(it.trackId) && expandHashSet.contains(it.trackId))
        }
        convertChild(holder, item, position)
    }

    private fun bindPlayLayout(holder: BaseViewHolder, item: VoiceTrackDetail, position: Int) {
        val playLayout = holder.getView<AudioTrackPlayLayout>(R.id.audioTrackPlayLayout)
        val playingPosition = autoPlayHelper.playingPosition - headerLayoutCount
        // Both sides subtract headerLayoutCount, so this compares the helper's playing position
        // with this holder's adapter position.
        if (playingPosition == position - headerLayoutCount) {
            playLayout.setPlaying(true)
        } else {
            playLayout.setPlaying(false)
        }
        val trackInfo = item.voiceTrackInfo
        trackInfo?.let {
            // The second argument marks type 2, the multi-picture audio layout.
            playLayout.bindData(it, item.type == 2)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VoiceTrackDetail, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            // With no payload, a full bind runs through the other convert.
            super.convert(holder, item, payloads)
        } else {
            // Only the first payload is read. Every notify method in this class sends a single
            // Bundle.
            val bundle = payloads[0]
            if (bundle is Bundle) {
                if (bundle.containsKey(KEY_IS_START_PLAY)) {
                    val playLayout = holder.getViewOrNull<AudioTrackPlayLayout>(R.id.audioTrackPlayLayout)
                    val isStartPlay = bundle.getBoolean(KEY_IS_START_PLAY)
                    playLayout?.setPlaying(isStartPlay)
                }
                if (bundle.containsKey(KEY_IS_LIKED) || bundle.containsKey(KEY_LIKED_COUNT)) {
                    val isLiked = bundle.getBoolean(KEY_IS_LIKED)
                    // One bundle may hold only the like count. getBoolean then defaults to false
                    // and the row shows as not liked.
                    val likedCount = bundle.getLong(KEY_LIKED_COUNT, 0L)
                    val likeCountTv = holder.getViewOrNull<TextView>(R.id.likeTv)
                    val likeView = holder.getViewOrNull<LottieAnimationView>(R.id.likeAnimView)
                    likeCountTv?.let {
                        it.text = likeCountString(likedCount)
                        it.isSelected = isLiked
                    }
                    likeView?.let {
                        if (isLiked) {
                            // The animation is posted rather than played directly, so it runs
                            // after layout and only if the host is still resumed, as checked
                            // inside likeAnimRunnable.
                            likeAnimView = likeView
                            likeView.post(likeAnimRunnable)
                        } else {
                            // Un-liking cancels any pending or running animation, drops the stored
                            // view and rewinds to frame 0 so the icon shows unliked.
                            likeAnimView?.cancelAnimation()
                            likeView.handler.removeCallbacks(likeAnimRunnable)
                            likeAnimView = null
                            likeView.cancelAnimation()
                            likeView.progress = 0F
                        }
                    }
                }
                if (bundle.containsKey(KEY_IS_FOLLOW)) {
                    val isFollow = bundle.getBoolean(KEY_IS_FOLLOW)
                    val attentionTv = holder.getViewOrNull<TextView>(R.id.attentionTv)
                    attentionTv?.let {
                        // Users already followed have the follow button hidden.
                        if (isFollow) {
                            it.visibility = View.GONE
                        } else {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
                if (bundle.containsKey(KEY_COMMENT_COUNT)) {
                    val commentCount = bundle.getLong(KEY_COMMENT_COUNT, 0L)
                    val commentCountTv = holder.getViewOrNull<TextView>(R.id.commentTv)
                    commentCountTv?.let {
                        it.text = cmtCountString(commentCount)
                    }
                }
            }
        }
    }

    /**
     * Called at the end of every full bind with the adapter position, after the shared views are
     * set.
     */
    abstract fun convertChild(holder: BaseViewHolder, item: VoiceTrackDetail, position: Int)

    /**
     * Removes the ids this row's grid images got on attach, so imageViewerMap holds only attached
     * views.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val nineGridLayout = holder.getViewOrNull<NineGridLayout>(R.id.audioTrackNineGridLayout)
        nineGridLayout?.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val childView = it.getChildAt(i)
                val imageView = childView.findViewById<ImageView>(R.id.audioTrackNineGridIv)
                val viewerId = imageView?.tag as? Long
                viewerId?.let { vid ->
                    if (imageViewerMap.containsKey(vid)) {
                        imageViewerMap.remove(vid)
                    }
                }
            }
        }
    }

    override fun registerItemTypes(delegate: BaseMultiTypeDelegate<VoiceTrackDetail>) {
        with(delegate) {
            // Type -1 uses the shared unknown layout. It is the fallback chosen in
            // resolveItemType.
            addItemType(-1, R.layout.item_audio_track_unknown)
            addItemType(1, getSimpleAudioTrackLayoutRes())
            addItemType(2, getMultiAudioTrackLayoutRes())
            addItemType(3, getPictureTextLayoutRes())
            addItemType(4, getTextLayoutRes())
        }
    }

    override fun resolveItemType(data: List<@JvmWildcard VoiceTrackDetail>, position: Int): Int {
        // Positions outside the data, and any type other than 1–4, map to -1 so they use the
        // unknown layout registered in registerItemTypes. This keeps an unexpected server type from
        // failing to find a layout.
        if (position < 0 || data.size <= position) return -1
        return when (val itemType = data[position].type) {
            1, 2, 3, 4 -> itemType
            else -> -1
        }
    }

    override fun setList(list: Collection<VoiceTrackDetail>?) {
        // Captured before super.setList replaces the data. Auto play starts only when the list
        // goes from empty to filled, not on every refresh.
        val isFirstSet = data.isEmpty()
        super.setList(list)
        if (isFirstSet && autoPlayHelper.isAutoPlay) {
            autoPlayHelper.startPlay()
        }
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        // Tapping the play area toggles playback for that row. It is a no-op when the row has no
        // play container or the item is gone.
        viewHolder.getViewOrNull<AudioTrackPlayLayout>(R.id.audioTrackPlayLayout)?.setOnClickListener {
            val itemPosition = viewHolder.adapterPosition - headerLayoutCount
            val playView = viewHolder.getViewOrNull<FrameLayout>(R.id.appAudioTrackPlayRootCl) ?: run {
                return@setOnClickListener
            }
            val item = getItemOrNull(itemPosition) ?: return@setOnClickListener
            with(playViewController) {
                if (checkCurrentPlay(itemPosition)) {
                    // Stopping by hand clears keepScreenOn and sets currentPlayPosition to -1, so
                    // the next tap on this row counts as a new play.
                    player.stop()
                    playView.keepScreenOn = false
                    currentPlayPosition = -1
                    notifyItemStopPlay(itemPosition)
                    autoPlayHelper.stopPlay()
                } else {
                    // Resets whichever row the helper was playing before switching to this one.
                    notifyItemStopPlay(autoPlayHelper.playingPosition - headerLayoutCount)
                    val propertyBean = item.voiceTrackInfo
                    propertyBean?.let {
                        setSubtitle(it.trackText)
                        setVisualizerType(it.trackType)
                        if (item.type == 2) {
                            setBgPics(
                                if (it.backgroundUrlListCount > 0) it.backgroundUrlListList
                                else it.picturesList.map { pic ->
                                    if (pic.hasPictureUrl()) pic.pictureUrl else ""
                                },
                                it.trackDuration
                            )
                        } else {
                            setBgPic(it.backgroundUrl)
                        }
                        playViewController.play(playView, it.trackAudioUrl, itemPosition)
                        notifyItemStartPlay(itemPosition)
                        // Tells the helper which row now plays, as an adapter position with
                        // headers added back, so auto play does not immediately switch to another
                        // row.
                        autoPlayHelper.startPlayManual(itemPosition + headerLayoutCount)
                        audioTrackViewerListener?.onAudioTrackViewer(itemPosition)
                    }
                }
            }
        }
        viewHolder.getViewOrNull<ExpandAutoLinkTextView>(R.id.audioTrackDescTv)?.setOnClickListener {
            val itemPosition = viewHolder.adapterPosition - headerLayoutCount
            getItemOrNull(itemPosition)?.let { item ->
                ctx.startActivity(AudioTrackDetailActivity.newIntent(ctx, item.voiceTrackInfo?.trackId?:"", null))
            }
        }
        viewHolder.getViewOrNull<ExpandAutoLinkTextView>(R.id.audioTrackDescTv)?.onAutoLinkClickListener = { autoLinkItem ->
            if (!TextUtils.isEmpty(autoLinkItem.originalText)) {
                val itemPosition = viewHolder.adapterPosition - headerLayoutCount
                if (autoLinkItem.mode ==ModeHashTag) {
                    // Every '#' is stripped, so "#music#" becomes "music", and the topic is
                    // matched by exact name. The click is tracked even when no topic matches, but
                    // the listener fires only on a match.
                    val topicName = autoLinkItem.originalText.replace("#", "", false)
                    getItemOrNull(itemPosition)?.let { item ->
                       val topicInfo =  item.topicInfoList?.find {
                            it.hasName() && it.name == topicName
                       }
                        AppEventTrack.getInstance().trackClick(
                            "5.65.0.1.7053", mapOf(
                                "element_name" to "话题点击",
                                "page_title" to pageTitle
                            )
                        )
                        topicInfo?.let {
                            onSocialTextOnClickListener?.onSocialTextClick(it, it.id, it.name)
                        }
                    }
                } else if(autoLinkItem.mode == ModeUrl){
                    val url = autoLinkItem.originalText.startsWith("http").let { if (it) autoLinkItem.originalText else "https://" + autoLinkItem.originalText }
                    Router.open(ctx, url)
                }
            }

        }
        viewHolder.getViewOrNull<ExpandAutoLinkTextView>(R.id.audioTrackDescTv)?.setOnExpandClickListener(
            object : ExpandAutoLinkTextView.OnExpandClickListener {
                override fun onExpandClick(expanded: Boolean) {
                    val itemPosition = viewHolder.adapterPosition - headerLayoutCount
                    getItemOrNull(itemPosition)?.let { item ->
                        item.voiceTrackInfo?.let { trackInfo ->
                            if (trackInfo.hasTrackId() && !TextUtils.isEmpty(trackInfo.trackId)) {
                                if (expanded) {
                                    // Saved by track id rather than position, so the state
                                    // survives recycling and list changes.
                                    expandHashSet.add(trackInfo.trackId)
                                } else {
                                    expandHashSet.remove(trackInfo.trackId)
                                }
                            }
                        }
                    }
                }
            })
        viewHolder.getViewOrNull<ExpandAutoLinkTextView>(R.id.audioTrackDescTv)?.addAutoLinkMode(ModeHashTag, ModeUrl)
        // URLs pass through unchanged.
        viewHolder.getViewOrNull<ExpandAutoLinkTextView>(R.id.audioTrackDescTv)?.attachUrlProcessor { url -> url }
        viewHolder.getViewOrNull<NineGridLayout>(R.id.audioTrackNineGridLayout)?.setOnItemClickListener(
            object : NineGridLayout.OnItemClickListener {
                override fun onItemClick(nineRoot: NineGridLayout, itemView: View, idx: Int) {
                    val itemPosition = viewHolder.adapterPosition - headerLayoutCount
                    getItemOrNull(itemPosition)?.let { item ->
                        startImageViewer(ctx, nineRoot, idx, item.voiceTrackInfo?.picturesList, imageViewerMap)
                    }
                }
            })
    }

    /**
     * Linear scan that returns the first data index whose track id matches, or -1. A null or empty
     * id never matches.
     */
    fun indexOfByTrackId(trackId: String?): Int {
        return if (trackId == null) {
            -1
        } else {
            var ret = -1
            var index = 0
            for (item in data) {
                if (!TextUtils.isEmpty(trackId) && (item.voiceTrackInfo?.trackId?:"") == trackId) {
                    ret = index
                    break
                } else {
                    index++
                }
            }
            ret
        }
    }

    /**
     * Returns every data index posted by the given user. Items without user info count as uid -1,
     * and a uid of -1 returns an empty list, so they never match.
     */
    fun indexesOfByUid(uid: Long): List<Int> {
        return if (uid == -1L) {
            emptyList()
        } else {
            val ret = arrayListOf<Int>()
            for (idx in 0..data.size - 1) {
                val ui = data[idx].userInfo?.uid ?: -1L
                if (ui == uid) {
                    ret.add(idx)
                }
            }
            ret
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val nineGridLayout = holder.getViewOrNull<NineGridLayout>(R.id.audioTrackNineGridLayout)
        nineGridLayout?.let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val childView = it.getChildAt(i)
                val imageView = childView.findViewById<ImageView>(R.id.audioTrackNineGridIv)
                // Each attach gives the image view a new id, so an id from an earlier attach is
                // not reused.
                imageView?.let { ii ->
                    autoIncreaseViewerId++
                    ii.tag = autoIncreaseViewerId
                    imageViewerMap[autoIncreaseViewerId] = ii
                }
            }
        }
    }

    /**
     * Takes a data index. An out-of-range index yields false.
     */
    fun equalsTrackId(trackId: String?, position: Int): Boolean {
        if (trackId == null) return false
        return getItemOrNull(position)?.voiceTrackInfo?.trackId == trackId
    }

    /**
     * Returns false for a null item or a missing uid, so anonymous items never count as the
     * current user's.
     */
    fun isItemFromCurrentUser(voiceTrackDetail: VoiceTrackDetail?): Boolean {
        voiceTrackDetail ?: return false
        val uid = voiceTrackDetail.userInfo?.uid ?: -1L
        if (uid == -1L){
            return false
        }
        return uid == UserManager.getInstance().currentUserId
    }

    /**
     * Positive counts go through StringUtils.getBigNumFormat1, and zero or negative shows a fixed
     * label instead of a number.
     */
    fun likeCountString(likeCount: Long): String {
        return if (likeCount > 0) {
            StringUtils.getBigNumFormat1(likeCount)
        } else {
            "点赞"
        }
    }

    fun cmtCountString(cmtCount: Long): String {
        return if (cmtCount > 0) {
            StringUtils.getBigNumFormat1(cmtCount)
        } else {
            "评论"
        }
    }

    /** 更新点赞状态，1表示取消点赞，0表示添加点赞 */
    fun notifyLikeStateChanged(trackId: String?, likedState: Int, likedCount: Long, position: Int) {
        // Tries the given index first and falls back to a search by track id, so a stale position
        // still updates the right item.
        if (equalsTrackId(trackId, position)) {
            notifyLikeStateChanged(likedState, likedCount, position)
        } else {
            val itemIndex = indexOfByTrackId(trackId)
            if (itemIndex != -1) {
                notifyLikeStateChanged(likedState, likedCount, itemIndex)
            }
        }
    }
    private fun notifyLikeStateChanged(likedState: Int, likedCount: Long, indexInAdapter: Int) {
        val item = getItemOrNull(indexInAdapter) ?: return
        // The model items are immutable builders, so the item is copied with the new count and
        // flag and written back into data before the payload is sent. For example, likedState 0
        // with count 12 stores isGreat true and greatCnt 12, then sends isLiked true and count 12.
        val trackInfo = item.voiceTrackInfo?.toBuilder()?.setGreatCnt(likedCount)?.build()
        val trackStatus = item.voiceTrackStatus?.toBuilder()?.setIsGreat(likedState == 0)?.build()
        val newItem = item.toBuilder().apply {
            trackInfo?.let {
                setVoiceTrackInfo(it)
            }
            trackStatus?.let {
                setVoiceTrackStatus(it)
            }
        }.build()
        data[indexInAdapter] = newItem
        val bundle = Bundle()
        bundle.putBoolean(KEY_IS_LIKED, likedState == 0)
        bundle.putLong(KEY_LIKED_COUNT, likedCount)
        notifyItemChanged(indexInAdapter + headerLayoutCount, bundle)
    }


    /** 更新评论状态 */
    fun notifyCommentCountChanged(trackId: String?, commentCount: Long, position: Int) {
        if (equalsTrackId(trackId, -1)) {
            notifyCommentCountChanged(commentCount, -1)
        } else {
            val itemIndex = indexOfByTrackId(trackId)
            if (itemIndex != -1) {
                notifyCommentCountChanged(commentCount, itemIndex)
            }
        }
    }
    private fun notifyCommentCountChanged(commentCount: Long, indexInAdapter: Int) {
        // Only the comment count changes. The item is rebuilt, stored back at its data index, and
        // a single-key payload refreshes the count text.
        val item = getItemOrNull(indexInAdapter) ?: return
        val trackInfo = item.voiceTrackInfo?.toBuilder()?.setCommentCnt(commentCount)?.build()
        val newItem = item.toBuilder().apply {
            trackInfo?.let {
                setVoiceTrackInfo(it)
            }
        }.build()
        data[indexInAdapter] = newItem
        val bundle = Bundle()
        bundle.putLong(KEY_COMMENT_COUNT, commentCount)
        notifyItemChanged(indexInAdapter + headerLayoutCount, bundle)
    }


    fun notifyFollowStateChanged(isFollow: Boolean, uid: Long) {
        // Every row by this user is updated, since one author may have several tracks in the list.
        val indexes = indexesOfByUid(uid)
        if (indexes.isNotEmpty()) {
            indexes.forEach {
                notifyFollowStateChanged(isFollow, it)
            }
        }
    }
    private fun notifyFollowStateChanged(isFollow: Boolean, indexInAdapter: Int) {
        val item = getItemOrNull(indexInAdapter) ?: return
        // Rows without a status keep their old status, but they still receive the follow payload.
        val trackTrackStatus = item.voiceTrackStatus?.toBuilder()?.setIsFollowed(isFollow)?.build()
        val newItem = item.toBuilder().apply {
            trackTrackStatus?.let {
                setVoiceTrackStatus(it)
            }
        }.build()
        data[indexInAdapter] = newItem
        val bundle = Bundle()
        bundle.putBoolean(KEY_IS_FOLLOW, isFollow)
        notifyItemChanged(indexInAdapter + headerLayoutCount, bundle)
    }

    /**
     * Builds one view per picture for NineGridLayout with rounded, center-cropped Glide images.
     */
    class NineGridAdapter : BaseNineGridAdapter<VoiceTrackPicture>() {
        override fun getView(
            nineRoot: NineGridLayout,
            inflater: LayoutInflater,
            idx: Int
        ): View {
            val view =
                inflater.inflate(R.layout.item_audio_track_nine_grid, nineRoot, false)
            val imageView = view.findViewById<ImageView>(R.id.audioTrackNineGridIv)
            val localPathTagTv = view.findViewById<TextView>(R.id.audioTrackNineGridTagTv)
            val item = this.getItemOrNull(idx)
            item?.let { item ->
                var width = 260
                var height = 260
                // A single picture takes its size from nineRoot.calculateSingleSize using its own
                // dimensions, and only in that case can the long-picture tag show.
                if (getItemCount() == 1) {
                    val size = nineRoot.calculateSingleSize(
                        item.width,
                        item.height,
                        820,
                        820
                    )
                    width = size.x
                    height = size.y
                    //长图提示
                    if (isHorizontalLongPicture(item.width, item.height) || isVerticalLongPicture(item.width, item.height)) {
                        localPathTagTv.visibility = View.VISIBLE
                        localPathTagTv.setText(R.string.app_audio_track_nine_grid_long_picture)
                    } else {
                        localPathTagTv.visibility = View.GONE
                    }
                } else {
                    localPathTagTv.visibility = View.GONE
                }
                val cp = nineRoot.context.resources.getDimensionPixelSize(R.dimen.view_dimen_20)
                // The same crop-and-round transform is applied to the placeholder thumbnail, so it
                // has the final image's shape while the picture loads.
                val transformation = MultiTransformation<Bitmap>(
                    CenterCrop(),
                    RoundedCorners(cp)
                )
                Glide.with(imageView).asDrawable()
                    .load(item.pictureUrl)
                    .override(width, height)
                    .thumbnail(
                        Glide.with(imageView)
                            .load(R.drawable.bg_audio_track_placeholder)
                            .apply(RequestOptions().transform(transformation))
                    )
                    .transform(transformation)
                    .into(imageView)
            }
            return view
        }
    }

    /**
     * Receives hashtag clicks that match one of the item's topics.
     */
    fun setOnSocialTextClickListener(callback: OnSocialTextOnClickListener?) {
        this.onSocialTextOnClickListener = callback
    }
}
