/*
 * Shows a paged list of the current user's followers, with a follow or unfollow button on each row
 * and loading, empty and error states drawn over the RecyclerView. loadData and bottom-of-list
 * scrolls ask FanListPresenter for the page at the running offset, and the RelationListener
 * callbacks append results, move the offset and update follow state in the adapter. Follow and
 * unfollow results are broadcast on LiveEventBus keys that this fragment also observes, so rows
 * stay in step with other screens. initView must run before loadData, because loadData uses
 * loadingAndRetryManager, a lateinit field assigned in initView.
 */
package com.valletro.zalrivo.relationship.ui.relation

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.RelationC2S
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.relationship.R
import com.valletro.zalrivo.relationship.presenter.FanListPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.gamecenter.sdk.RelationListener
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class FanListFragment : BaseFragment() {

    private lateinit var adapter: RelationListAdapter
    private var userId: Long = 0L

    private var hasMore = false
    /**
     * Count of users received so far, sent as the start of the next page. After two full pages of
     * 25 it is 50; an empty page leaves it unchanged.
     */
    private var offset = 0
    private val limit = 25
    /**
     * Set when a scroll triggers a page request and cleared by both onUsersLoaded and onError, so
     * at most one scroll-triggered request is pending and a failed page can be retried.
     */
    private var isLoadingMore = false

    private val fanPresenter: FanListPresenter by lazy {
        FanListPresenter()
    }

    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fanlist, container, false)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The list always belongs to the signed-in user; the same id is also passed as the acting
        // user to follow and unfollow.
        userId = UserManager.getInstance().currentUserId

        adapter = RelationListAdapter()

        adapter.setOnItemChildClickListener { _, v, position ->
            val user = adapter.getItemOrNull(position) as RelationC2S.RelationUserInfo?
            user?.let {
                when (v.id) {
                    // Button taps check adapter.attentionByUid first, since it holds follow
                    // results from this session, and fall back to the server's isFollowing only
                    // when that map has no entry for the uid.
                    R.id.fan_status_btn -> {
                        // 1. 查列表状态
                        // 2. 查用户状态
                        // 关注或取关
                        if (this.adapter.attentionByUid.containsKey(it.uid)) {
                            val attention = this.adapter.attentionByUid[it.uid]
                            // A stored null fails this check and is treated as not followed, so
                            // the tap follows.
                            if (attention == true) {
                                // 取关
                                report("取消关注", it.uid)
                                showUnAttentionDialog(it.uid)
                            } else {
                                // 关注
                                report("关注", it.uid)
                                // Follows at once with no confirmation, unlike unfollow, which
                                // waits for the dialog.
                                fanPresenter.follow(it.uid, userId, 6)
                            }
                        } else {
                            if (it.isFollowing) {
                                // 取关
                                report("取消关注", it.uid)
                                showUnAttentionDialog(it.uid)
                            } else {
                                // 关注
                                report("关注", it.uid)
                                fanPresenter.follow(it.uid, userId, 6)
                            }
                        }
                    }
                    // For a row tap, status 1 only shows a toast; any other status opens the
                    // profile route with the uid.
                    R.id.fan_list_item_layout -> {
                        // 1. 判断用户状态
                        // 2. 已注销的用户，弹 Toast （用户已注销）
                        // 3. 其它状态：跳转到用户详情页面
                        if (it.status == 1) {
                            ToastUtils.showToastRes(R.string.user_account_cancel_toast)
                        } else {
                            Router.navigateWithUid("/app/userProfile", it.uid, activity)
                        }
                    }
                }

            }
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.fan_list_rv).layoutManager =
                linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.fan_list_rv).adapter = adapter

        fanPresenter.setFanListener(object : RelationListener {
            override fun onUsersLoaded(users: MutableList<RelationC2S.RelationUserInfo>, hasMore: Boolean) {
                this@FanListFragment.hasMore = hasMore
                isLoadingMore = false
                // Offset moves by the number of users actually returned, not by limit, so a short
                // last page still leaves the right start point.
                offset += users.size
                adapter.addData(users)
                loadingAndRetryManager.showContent()

                // Content is shown first and then replaced by the empty state when the adapter
                // holds nothing, which happens when the first page comes back empty.
                if ( adapter.data == null || adapter.data.isEmpty() ) {
                    loadingAndRetryManager.showDataNull()
                }
            }

            override fun onError(msg: String?) {
                // Resetting the flag lets the next scroll to the bottom request the same offset
                // again.
                isLoadingMore = false
                loadingAndRetryManager.showError()
                if (TextUtils.isEmpty(msg)) {
                    toast(R.string.request_failure)
                } else if (msg != getString(R.string.connection_error)) {
                    toast(msg)
                }
            }

            override fun onUserRemoved(uid: Long, success: Boolean) {
                // On success the row is marked as not followed; on failure it stays marked as
                // followed.
                adapter.updateAttention(uid, !success)
                // A successful result is broadcast so other screens can update their follow state. This
                // fragment also observes this key.
                if (success) LiveEventBus.get<Long>("userInfoUnFollowSuccess").post(uid)
                if (success) {
                    toast(R.string.un_attention_success)
                } else {
                    toast(R.string.un_attention_failure)
                }
            }

            override fun onUserAdded(uid: Long, success: Boolean) {
                // On success the row is marked as followed; on failure it stays marked as not
                // followed.
                adapter.updateAttention(uid, success)
                if (success) LiveEventBus.get<Long>("userInfoFollowSuccess").post(uid)
                if (success) {
                    toast(R.string.attention_success)
                } else {
                    toast(R.string.attention_failure)
                }
            }
        })


        requireView().findViewById<RecyclerView>(R.id.fan_list_rv).addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
            override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Each scroll event at the bottom requests the page at the current offset while
                // the last response said hasMore and no page request is pending.
                if (isSlideToBottom(recyclerView) && hasMore && !isLoadingMore) { // 到底部
                    // The flag is set before the request, because more scroll events at the bottom
                    // would otherwise send the same offset again before the reply arrives.
                    isLoadingMore = true
                    fanPresenter.fetchFollowerList(userId, offset, limit)
                }
            }
        })

        loadingAndRetryManager = LoadingAndRetryManager.bindRecyclerView(requireView().findViewById<RecyclerView>(R.id.fan_list_rv), object : OnLoadingAndRetryListener(){
            override fun setRetryEvent(view: View?) {
                if(view != null){
                    val retryBtn = view.findViewById<View>(R.id.refresh_btn)
                    retryBtn.setOnClickListener {
                        // Retry reloads from the current offset, not from zero, so rows already
                        // shown are kept and only the missing page is asked for again.
                        loadData()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }

            override fun setEmptyEvent(view: View?) {
                super.setEmptyEvent(view)
                if (view != null) {
                    val dataNullTip = view.findViewById<TextView>(R.id.data_null_tip)
                    dataNullTip.setText(R.string.fan_list_null)

                    val showImage = view.findViewById<ImageView>(R.id.data_null_iv)
                    showImage.setImageResource(R.drawable.ic_empty_fans)
                }
            }
        })

        // 监听 取关
        LiveEventBus.get("userInfoUnFollowSuccess", Long::class.java).observe(this@FanListFragment, Observer {
            // The observer is tied to this fragment's lifecycle. It also receives this fragment's
            // own broadcasts, which set the same value again.
            it?.let {
                adapter.updateAttention(it, false)
            }
        })

        // 监听 关注成功
        LiveEventBus.get("userInfoFollowSuccess", Long::class.java).observe(this@FanListFragment, Observer {
            it?.let {
                adapter.updateAttention(it, true)
            }
        })
    }


    /**
     * Builds a bottom popup asking to confirm the unfollow. Both buttons log a click under the
     * same event id, with the button label as element_name, but only the positive button dismisses
     * and then calls unfollow for the uid.
     */
    private fun showUnAttentionDialog(uid: Long) {
        val window = AppPopupWindow(activity)
        window.setTitle(getString(R.string.un_attention))
        window.setPositiveText(getString(R.string.sure))
        window.setNegativeText(getString(R.string.cancel))
        window.setOnNegativeClick {
            var map = HashMap<String, String>()
            map["element_name"] = "取消"
            AppEventTrack.getInstance().trackClick("5.21.1.1.78", map)
            window.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        window.setOnPositiveClick {
            var map = HashMap<String, String>()
            map["element_name"] = "确定"
            AppEventTrack.getInstance().trackClick("5.21.1.1.78", map)
            window.dismiss()
            fanPresenter.unfollow(uid, userId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Shows the loading view and asks for the page at the current offset, which is 0 on the first
     * call.
     */
    override fun loadData() {
        super.loadData()
        loadingAndRetryManager.showLoading()
        fanPresenter.fetchFollowerList(userId, offset, limit)
    }


    /**
     * Logs a follow-button click, with the action label and the target uid as strings.
     */
    private fun report(text: String, toUid: Long) {
        var map = HashMap<String, String>()
        map["element_name"] = text
        map["to_uid"] = toUid.toString()
        AppEventTrack.getInstance().trackClick("5.12.1.1.77", map)
    }

    /**
     * 滑动到底部
     */
    fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) return false
        // The bottom is reached when the visible extent plus the scrolled offset covers the whole
        // content range. For example, extent 800 plus offset 1200 against range 2000 gives true.
        return if (recyclerView.computeVerticalScrollExtent() + recyclerView
                        .computeVerticalScrollOffset() >= recyclerView
                        .computeVerticalScrollRange()
        ) {
            true
        } else false
    }

    companion object {
        /**
         * Takes no arguments; the user id is read from UserManager in initView.
         */
        fun newInstance(): FanListFragment {
            return FanListFragment()
        }
    }
}
