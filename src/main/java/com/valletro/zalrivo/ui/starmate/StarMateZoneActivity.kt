/*
 * Shows the shared zone of a star-mate pair: the two members' avatars and names, the days since
 * the pair was formed, and a paged list of the target user's audio tracks. The target uid comes
 * from the launching intent. initViews sizes the collapsing header and list, and initData wires
 * listeners and LiveData observers before firing the first refresh. Each refresh requests both the
 * track page and the pair info. The pair-info response decides whether the viewer is a member,
 * which unlocks the miss, dissolve (fire) and publish actions. Delete and like results come back
 * through the track view models and are applied to the adapter by position.
 */
package com.valletro.zalrivo.ui.starmate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivo.model.pb.Topic
import com.zalrivo.model.pb.User
import com.zalrivo.model.pb.UserMate
import com.zalrivo.model.pb.VoiceDynamic
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseViewDataActivity
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.StatefulViewInflater
import com.valletro.zalrivo.common.utils.TimeFormatter
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.common.widget.AppOptionsDialogFragment
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils
import com.xiaomi.gamecenter.sdk.ActivityStarMateZoneBinding
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.ui.audiotrackcenter.AudioTrackCenterViewModel
import com.valletro.zalrivo.ui.topic.TopicListActivity
import com.valletro.zalrivo.ui.user.AudioTrackDetailActivity
import com.valletro.zalrivo.ui.user.AudioTrackViewModel
import com.valletro.zalrivo.ui.user.BaseAudioTrackV2Adapter
import com.valletro.zalrivo.ui.user.NewPublishAudioActivity
import com.xiaomi.gamecenter.sdk.ServerTimeKt
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import me.samlss.bloom.Bloom
import com.valletro.zalrivo.account.user.ui.ReportActivity
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import me.samlss.bloom.effector.BloomEffector
import qiu.niorgai.StatusBarCompat

/**
 * Holds per-screen state shared across callbacks: the target uid, two lazily inflated empty-state
 * views, and the left/right pair members resolved from the latest pair-info response.
 */
class StarMateZoneActivity : BaseViewDataActivity<ActivityStarMateZoneBinding>() {

    private val viewModel: StarMateViewModel by viewModels()
    private val audioTrackViewModel: AudioTrackViewModel by viewModels()
    private val audioTrackCenterViewModel: AudioTrackCenterViewModel by viewModels()

    private var starMateZoneAdapter: StarMateZoneAudioTrackAdapter? = null
    /**
     * -1 means no uid extra was supplied, and autoPlay returns early on it; canInit replaces it
     * before any view setup runs.
     */
    private var targetUid: Long = -1
    /**
     * Both views are inflated once and cached, so repeated refreshes reuse the same instances
     * instead of inflating new ones.
     */
    private var emptyView: View? = null
    private var loadingView: View? = null
    /**
     * When the viewer belongs to the pair, leftUser is the viewer and rightUser the partner;
     * otherwise left is the target user. Both stay null until pair info arrives.
     */
    private var leftUser: User.UserInfo? = null
    private var rightUser: User.UserInfo? = null

    /**
     * The uid is read here, before super decides whether init proceeds, so initViews and initData
     * already see it.
     */
    override fun canInit(savedInstanceState: Bundle?): Boolean {
        intent.getLongExtra("star_mate_uid", -1).let {
            targetUid = it
        }
        return super.canInit(savedInstanceState)
    }

    override fun getLayoutId() = R.layout.activity_star_mate_zone

    /**
     * Heights are computed in pixels from the status bar plus dimension resources. For example, a
     * 60px status bar and a 150px view_dimen_150 give a 210px toolbar with 60px top padding, so
     * its content sits below the status bar.
     */
    override fun initViews() {
        //顶部区域高度设置
        val statusBarHeight = StatusBarUtils.getStatus_height()
        //折叠高度
        val topVisibleHeight = statusBarHeight + resources.getDimensionPixelSize(R.dimen.view_dimen_150)
        //真实高度
        val toolbarLayoutParams = CollapsingToolbarLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, topVisibleHeight
        )
        // Pin mode keeps the toolbar fixed at the top while the rest of the collapsing header
        // scrolls away beneath it.
        toolbarLayoutParams.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
        mBinding.toolbarStarMate.layoutParams = toolbarLayoutParams
        mBinding.toolbarStarMate.setPadding(0, statusBarHeight, 0, 0)

        //ctlToolbar 的真实高度
        val mHeaderHeight =
            statusBarHeight + resources.getDimensionPixelSize(R.dimen.view_dimen_850)

        //可滑动区域的高度
        val recyclerViewLayoutParams = AppBarLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            mHeaderHeight
        )
        //可滑动区域，受顶部区域的折叠影响
        recyclerViewLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                // With these flags the header scrolls off only until the pinned toolbar height
                // remains. Snap then settles it fully expanded or fully collapsed when the drag
                // ends.
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        mBinding.ctlToolbar.layoutParams = recyclerViewLayoutParams
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBinding.clStarMateInfo)
        // The avatar is pushed down by the toolbar height plus view_dimen_100, so it never sits
        // under the pinned toolbar when the header is fully expanded.
        constraintSet.setMargin(
            R.id.av_avatar_mine, ConstraintSet.TOP,
            //topVisibleHeight = mToolbar 高度
            topVisibleHeight + resources.getDimensionPixelSize(R.dimen.view_dimen_100)
        )
        constraintSet.applyTo(mBinding.clStarMateInfo)

        StatusBarCompat.a(this)
        mBinding.rvStarMateAudioTack.layoutManager = LinearLayoutManager(this)
        // The last argument is true only when the viewer is the target user, i.e. viewing their
        // own zone.
        starMateZoneAdapter = StarMateZoneAudioTrackAdapter(
            this, mBinding.rvStarMateAudioTack, UserManager.getInstance().currentUserId == targetUid
        )

        mBinding.rvStarMateAudioTack.adapter = starMateZoneAdapter

        RecyclerViewDivider.a()
            .b(resources.getDimensionPixelSize(R.dimen.view_dimen_1))
            .a(ContextCompat.getColor(this, R.color.color_black_p15))
            // item view type that gets no divider
            .a(*intArrayOf(268435729))
            .b()
            .c(resources.getDimensionPixelSize(R.dimen.view_dimen_221))
            .c()
            .a(mBinding.rvStarMateAudioTack)

    }

    /**
     * Listeners and observers are all registered first, and refresh(true) runs last, so no
     * response can arrive before an observer exists to receive it.
     */
    override fun initData() {
        ClickUtils.setOnSingleClickListener(mBinding.ivStarMateBack) {
            onBackPressed()
        }

        ClickUtils.setOnSingleClickListener(mBinding.tvStarMateFire) {
            showFireDialog(targetUid)
        }

        // A pull gesture already shows the refresh header, so refresh(false) skips the
        // programmatic autoRefresh.
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh(false)
            }
        })

        // A track published from elsewhere triggers a full reload, including the animated refresh
        // header; the posted Int value is ignored.
        LiveEventBus.get("audioTrackSubmitSuccess", Int::class.java)
            .observe(this, Observer {
                //更新数据
                refresh(true)
            })

        starMateZoneAdapter?.setOnSocialTextClickListener(object :
            BaseAudioTrackV2Adapter.OnSocialTextOnClickListener {
            override fun onSocialTextClick(
                topicInfo: Topic.TopicInfo,
                id: Long,
                imageUrl: String?
            ) {
                TopicListActivity.start(this@StarMateZoneActivity, id, imageUrl)
            }
        })

        // Load-more requests use the adapter's own offset and limit; the page lands in
        // voiceTrackListLiveData like a refresh page does.
        starMateZoneAdapter?.let {
            it.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    viewModel.getVoiceTrackList(
                        targetUid,
                        it.getCurrentOffset(),
                        it.getCurrentLimit()
                    )
                }
            })
            it.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // With a null track, showReportOptionsDialog(-1L, …) returns at once, so
                    // nothing opens. For the viewer's own track, its id and position are stored in
                    // the view model for the delete flow; any other owner gets the report option.
                    val trackInfo = it.getItemOrNull(position)?.voiceTrackInfo
                    if (trackInfo == null) {
                        showReportOptionsDialog(-1L, position)
                    } else if (UserManager.getInstance().currentUserId == trackInfo.uid) {
                        audioTrackViewModel.deleteTrackId = trackInfo.trackId
                        audioTrackViewModel.deletePosition = position
                        showOptionsDialog()
                    } else {
                        showReportOptionsDialog(trackInfo.uid, position)
                    }
                }
            })
            it.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Rows without track info ignore taps; otherwise the track detail screen opens
                    // for that track id.
                    starMateZoneAdapter?.getItemOrNull(position)?.voiceTrackInfo?.let {
                        startActivity(
                            AudioTrackDetailActivity.newIntent(
                                this@StarMateZoneActivity,
                                it.trackId,
                                null
                            )
                        )
                    }
                }
            })

            it.setOnAudioTrackViewerListener(null)


            // Every page result, whether from refresh or load-more, passes through
            // handleLoadResult before the empty check runs.
            viewModel.voiceTrackListLiveData
                .observe(this, Observer { result ->
                    it.handleLoadResult(result)
                    // Once a page result is applied and the list is still empty, the publish-guide
                    // view replaces the plain empty view that refresh installed, for pair members only.
                    if (it.data.isEmpty() && leftUser?.uid == UserManager.getInstance().currentUserId) {
                        it.setEmptyView(getLoadingView())
                    }
                })

            // The adapter runs this runnable on resume, so playback restarts when the screen comes
            // back.
            it.onResumeRunnable = Runnable { autoPlay() }
        }

        // Pair info is accepted only when target user, mate user and creation time are all
        // present. Otherwise the zone is treated as gone and the screen closes. A failed request
        // only shows a toast and keeps the screen open.
        viewModel.starMateInfoLiveData.observe(this, Observer {
            if (it.success) {
                val result = it.data as UserMate.GetStarMateInfoRsp
                if (result.hasTargetUser() && result.hasMateUser() && result.hasCoupleCreateTime()) {
                    loadStarMateInfo(result)
                } else {
                    toast(R.string.app_no_start_mate_zone)
                    finish()
                }
            } else {
                toast(it.message)
            }
        })

        // The row is removed only if the adapter still holds the same track id at the stored
        // position, so a list that changed in the meantime is left alone. The pending id and
        // position are cleared whatever the outcome.
        audioTrackViewModel.deleteResult.observe(this, Observer {
            hideLoading()
            if (it.success && it.data as Boolean) {
                val isEquals =
                    starMateZoneAdapter?.equalsTrackId(audioTrackViewModel.deleteTrackId, audioTrackViewModel.deletePosition)
                if (isEquals == true) {
                    starMateZoneAdapter?.checkCurrentIsPlayingAndDelete(audioTrackViewModel.deletePosition)
                }
            } else {
                toast("删除失败")
            }
            audioTrackViewModel.deleteTrackId = null
            audioTrackViewModel.deletePosition = -1
        })


        // The position is looked up through the center view model from the returned track id. The
        // response is also rebroadcast so other screens can update the same track's like state.
        audioTrackCenterViewModel.getLikeResult()
            .observe(this, Observer { result ->
                if (result.success) {
                    val rsp = result.data as VoiceDynamic.LikeVoiceTrackRsp
                    val position = audioTrackCenterViewModel.findTrackPosition(rsp.trackId)
                    starMateZoneAdapter?.notifyLikeStateChanged(
                        rsp.trackId, rsp.type,
                        rsp.likeCnt, position
                    )
                    LiveEventBus.get("userInfoLikeStateChanged", VoiceDynamic.LikeVoiceTrackRsp::class.java)
                        .post(rsp)
                } else {
                    toast(result.message ?: "请求失败")
                }
            })

        // After one successful miss message the button is disabled for the rest of this screen's
        // life.
        viewModel
            .sendStarMateMsgLiveData
            .observe(this, Observer {
                if (it.success) {
                    toast("发送Miss消息成功")
                    mBinding.lavStarMateMiss.isEnabled = false
                } else {
                    toast(it.message)
                }
            })

        // hideLoading closes the indicator that the fire dialog's confirm button opened. On
        // success the dissolve is broadcast, then the exit animation plays.
        viewModel
            .starMateFireLiveData
            .observe(this, Observer {
                hideLoading()
                if (it.success) {
                    toast("解除成功")
                    LiveEventBus.get("star_mate_fired", Boolean::class.java).post(true)
                    //星球解除动画
                    playStarMateFireAnimation()
                } else {
                    toast(it.message)
                }
            })
        refresh(true)
    }

    /**
     * With true, the header animates in after 200 ms. The adapter is reset and paused, and given
     * the plain empty view, before the first-page request reads its offset and limit. Pair info is
     * always refetched, so membership and the day count stay current.
     */
    private fun refresh(needRefreshLayout: Boolean) {
        if (needRefreshLayout) {
            mBinding.refreshLayout.autoRefresh(200)
        }
        starMateZoneAdapter?.let {
            it.startRefresh()
            it.pause()
            it.setEmptyView(getEmptyView())
            viewModel.getVoiceTrackList(
                targetUid,
                it.getCurrentOffset(),
                it.getCurrentLimit()
            )
        }
        // 下拉刷新时同时刷新挚友的个人信息
        viewModel.getStarMateInfo(targetUid)
    }

    /**
     * The bottom margin of view_dimen_450 keeps the empty view above the bottom of the list area
     * instead of filling it.
     */
    private fun getEmptyView(): View {
        if (emptyView == null) {
            emptyView = StatefulViewInflater.create(mBinding.rvStarMateAudioTack).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.view_dimen_450)
                }
            }
        }
        return emptyView!!
    }

    /**
     * The uid travels under the same "star_mate_uid" key that canInit reads.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, targetUid: Long) {
            val intent = Intent(context, StarMateZoneActivity::class.java)
                .putExtra("star_mate_uid", targetUid)
            context.startActivity(intent)
        }
    }

    /**
     * The red span covers the whole description. Because the builder holds exactly one copy of
     * desc, 0 to desc.length spans all of it. Confirming starts the dissolve request and shows a
     * loading indicator that the starMateFireLiveData observer later hides.
     */
    private fun showFireDialog(uid: Long) {
        val title = getString(R.string.app_fire_star_mate_title)
        val desc = getString(R.string.app_fire_star_mate_desc)
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.app_fire_star_mate_desc))
            .setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.color_FE4646
                    )
                ),
                0, desc.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

        val fragment = AppDialogFragment.Builder()
            .setTitle(title)
            .setDesc(builder)
            .setOnPositiveClickListener { _, _, _ ->
                viewModel.fireStarMate(uid)
                showLoading()
            }
            .build()

        fragment.show(supportFragmentManager)
    }

    /**
     * The list has one entry, so index 0 is the delete choice; it opens the confirmation dialog,
     * which reads the id and position stored by the child-click handler.
     */
    private fun showOptionsDialog() {
        val data = arrayListOf("删除")
        val fragment = AppOptionsDialogFragment.newInstance(data).apply {
            this.setOnOptionsClickListener(object : AppOptionsDialogFragment.OnOptionsClickListener { override fun onOptionClick(df: AppOptionsDialogFragment, requestId: Int, item: String, it: Int) {
                if (it == 0) {
                    this@StarMateZoneActivity.showDeleteDialog()
                }
            } })
        }
        fragment.showAllowingStateLoss(supportFragmentManager)
    }

    /**
     * -1 marks a row with no track info, and then no dialog is shown.
     */
    private fun showReportOptionsDialog(userId: Long, rvPosition: Int) {
        if (userId == -1L) {
            return
        }

        val data = arrayListOf("举报")
        val fragment = AppOptionsDialogFragment.newInstance(data).apply {
            this.setOnOptionsClickListener(object : AppOptionsDialogFragment.OnOptionsClickListener { override fun onOptionClick(df: AppOptionsDialogFragment, requestId: Int, item: String, it: Int) {
                if (it == 0) {
                    //举报
                    showReportDialog(userId)
                }
            } })
        }
        fragment.showAllowingStateLoss(supportFragmentManager)
    }

    /**
     * Inflates the publish-guide empty view with a tap target that opens publishing. The exposure
     * event is sent only on first inflation, since later calls return the cached view.
     */
    private fun getLoadingView(): View {
        if (loadingView == null) {
            loadingView =
                StatefulViewInflater.create(
                    mBinding.rvStarMateAudioTack,
                    R.layout.layout_user_info_audio_track_empty
                )
            val mTvPublish = loadingView!!.findViewById<TextView>(R.id.tvPublish)
            // 动态引导曝光埋点
            val map: MutableMap<String, String> = ArrayMap()
            map["element_name"] = "动态引导曝光"
            map["page_title"] = "StarMate空间"
            AppEventTrack.getInstance().trackExpose("5.7.0.1.9709", map)

            ClickUtils.setOnSingleClickListener(mTvPublish) {
                publishAudioTrack()
            }
        }
        return loadingView!!
    }

    /**
     * Auto-play starts only when a real target uid was given and it is someone else's zone; the
     * viewer's own zone never auto-plays.
     */
    private fun autoPlay() {
        if (targetUid == -1L) {
            return
        }
        if (UserManager.getInstance().currentUserId != targetUid) {
            starMateZoneAdapter?.autoPlayHelper?.startPlay()
        }
    }

    /**
     * Places the viewer on the left when they are either pair member. For example, with viewer uid
     * 7, target 9 and mate 7, the mate (7) goes left, the target (9) goes right, and isMine is
     * true. If neither uid matches, the target goes left and isMine stays false.
     */
    private fun loadStarMateInfo(result: UserMate.GetStarMateInfoRsp) {
        var isMine = false
        if (result.targetUser!!.uid == UserManager.getInstance().currentUserId) {
            leftUser = result.targetUser as User.UserInfo?
            rightUser = result.mateUser as User.UserInfo?
            isMine = true
        } else if (result.mateUser!!.uid == UserManager.getInstance().currentUserId) {
            leftUser = result.mateUser as User.UserInfo?
            rightUser = result.targetUser
            isMine = true
        } else {
            leftUser = result.targetUser
            rightUser = result.mateUser as User.UserInfo?
        }
        leftUser?.let {
            mBinding.avAvatarMine.setImageURI(it)
            mBinding.tvNicknameMine.text = it.nickname
        }
        rightUser?.let {
            mBinding.avAvatarTa.setImageURI(it)
            mBinding.tvNicknameTa.text = it.nickname

        }
        // Member-only actions: miss goes to the partner on the right, dissolve and publish become
        // visible, and an already empty list switches to the publish-guide empty view.
        if (isMine) {
            ClickUtils.setOnSingleClickListener(mBinding.lavStarMateMiss) {
                rightUser?.let { user -> viewModel.sendStarMateMsg(user.uid) }
            }
            mBinding.tvStarMateFire.visibility = View.VISIBLE
            ClickUtils.setOnSingleClickListener(mBinding.tvStarMateFire) {
                showFireDialog(targetUid)
            }
            //发布动态
            mBinding.ivStarMatePublish.visibility = View.VISIBLE
            ClickUtils.setOnSingleClickListener(mBinding.ivStarMatePublish) {
                publishAudioTrack()
            }
            starMateZoneAdapter?.let { if (it.data.isEmpty()) it.setEmptyView(getLoadingView()) }
            mBinding.tvTitle.setText(R.string.app_star_mate_zone_title)
        } else {
            mBinding.ivStarMatePublish.visibility = View.GONE
            mBinding.tvStarMateFire.visibility = View.GONE
            mBinding.tvTitle.setText(R.string.app_star_mate_zone_title_ta)
        }
        // 一起走过的日子
        val passDays = TimeFormatter.dayDiff(
            TimeFormatter.startOfDay(result.coupleCreateTime), ServerTimeKt.serverNowMillis(),
            86400000
        ) + 1 //+1代表今天算上去
        mBinding.tvStarMateTime.text = getString(R.string.app_star_mate_time, passDays)
    }

    /**
     * Fades the list and pair info over 500 ms and shows the cover view. It then bursts both
     * avatars and the parallax background into particles from their centers, using sizes measured
     * at the moment of the call. Only the first burst carries a listener.
     */
    private fun playStarMateFireAnimation() {
        //水晶球放大，扩散动画。球消失。背景渐变变全黑。
        val avatarSelf = mBinding.avAvatarMine
        val avatarTa = mBinding.avAvatarTa
        val cover = mBinding.parallax
        mBinding.vFireAnimCover.visibility = View.VISIBLE
        mBinding.rvStarMateAudioTack.animate().alpha(0f).setDuration(500).start()

        mBinding.clStarMateInfo.animate().alpha(0f).setDuration(500).start()

        val bloom1 = Bloom.with(this)
            .setParticleRadius(5f)
            .setEffector(
                BloomEffector.Builder()
                    .a(1500L)
                    .a(avatarSelf.width / 2F, avatarSelf.height / 2F)
                    .a
            ).apply {
                setBloomListener(FireAnimationListener(this@StarMateZoneActivity))
                boom(avatarSelf)
            }


        val bloom2 = Bloom.with(this)
            .setParticleRadius(5f)
            .setEffector(
                BloomEffector.Builder()
                    .a(1500L)
                    .a(avatarTa.width / 2F, avatarTa.height / 2F)
                    .a
            ).apply {
                boom(avatarTa)
            }

        val bloom3 = Bloom.with(this)
            .setParticleRadius(5f)
            .setEffector(
                BloomEffector.Builder()
                    .a(1500L)
                    .a(cover.width / 2F, cover.height / 2F)
                    .a
            ).apply {
                boom(cover)
            }


    }

    /**
     * Returns unless a track id and a non-negative position are pending from the child-click
     * handler. Confirming sends the delete; the result is applied in the deleteResult observer.
     */
    private fun showDeleteDialog() {
        if (TextUtils.isEmpty(audioTrackViewModel.deleteTrackId) || audioTrackViewModel.deletePosition < 0) {
            return
        }
        AppDialogFragment.Builder()
            .setTitle("确认删除本条动态吗？")
            .setOnPositiveClickListener { _, _, _ ->
                audioTrackViewModel.deleteTrack(audioTrackViewModel.deleteTrackId)
            }.build().show(supportFragmentManager)
    }

    /**
     * The report screen receives the track owner's uid, not the target uid of this zone.
     */
    private fun showReportDialog(userId: Long) {
        ReportActivity.start(this, userId, 6)
    }

    /**
     * leftUser and rightUser are null until pair info has loaded, and they are passed on as-is.
     */
    private fun publishAudioTrack() {
        NewPublishAudioActivity.startFromStarMate(this, leftUser, rightUser, true)
    }

}
