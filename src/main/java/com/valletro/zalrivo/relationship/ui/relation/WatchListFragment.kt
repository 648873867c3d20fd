/*
 * Shows the current user's following list in a paged RecyclerView and lets the user follow or
 * unfollow each entry. WatchListPresenter does the requests and reports back through one
 * RelationUserListener, which appends pages, updates follow state and drives the loading, retry
 * and empty layouts. Follow state is also synced through LiveEventBus keys that this fragment both
 * posts and observes. initView must run before loadData, because loadData and the listener use the
 * adapter and the loading manager that initView creates.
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
import com.valletro.zalrivo.relationship.presenter.WatchListPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.gamecenter.sdk.RelationUserListener
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class WatchListFragment : BaseFragment() {

    companion object {
        fun newInstance() = WatchListFragment()
    }

    private val mWatchPresenter: WatchListPresenter by lazy {
        WatchListPresenter()
    }

    private lateinit var adapter: RelationListAdapter

    /**
     * Set from UserManager in initView. It serves both as the owner of the fetched list and as the
     * acting user in follow and unfollow calls.
     */
    private var mUid: Long = 0

    // 是否有更多关注列表
    private var sHasMore = false

    /**
     * Counts the users received so far and is the offset of the next fetch. It only grows: after
     * pages of 25 and 10 it is 35.
     */
    private var mOffset = 0

    // 是否有请求正在进行
    private var mIsLoading = false

    /**
     * Page size for every fetch, whether from loadData or from scrolling.
     */
    private val mLimit = 25

    /**
     * Created near the end of initView. The listener callbacks and loadData call it, so they must
     * not run before then.
     */
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fanlist, container, false)
    }

    override fun initView(view: View?) {
        super.initView(view)
        mUid = UserManager.getInstance().currentUserId
        adapter = RelationListAdapter()
        // Child clicks resolve the item with getItemOrNull, so a stale position yields null and
        // the click is ignored.
        adapter.setOnItemChildClickListener { _, clickView, position ->
            val item: RelationC2S.RelationUserInfo? = adapter.getItemOrNull(position)
            item ?: return@setOnItemChildClickListener
            when (clickView.id) {
                //关注按钮
                R.id.fan_status_btn -> {
                    // A uid present in the adapter's attentionByUid map takes precedence over the
                    // item's isFollowing flag from the loaded page; isFollowing is consulted only
                    // when the uid is absent.
                    val map = adapter.attentionByUid
                    if (map.containsKey(item.uid)) {
                        val isAtt = map[item.uid] ?: false
                        if (isAtt) {
                            report("取消关注", item.uid)
                            unAttentionTo(item.uid)
                        } else {
                            report("关注", item.uid)
                            // Following goes straight to the presenter, while unfollowing first
                            // asks for confirmation in unAttentionTo; both outcomes come back
                            // through onUserAdded or onUserRemoved.
                            mWatchPresenter.follow(item.uid, mUid, 6)
                        }
                    } else {
                        if (item.isFollowing) {
                            report("取消关注", item.uid)
                            unAttentionTo(item.uid)
                        } else {
                            report("关注", item.uid)
                            mWatchPresenter.follow(item.uid, mUid, 6)
                        }
                    }

                }
                //用户信息
                R.id.fan_list_item_layout -> {
                    // An item with status 1 only shows a toast and never opens the profile route.
                    if (item.status == 1) {
                        ToastUtils.showToastRes(R.string.user_account_cancel_toast)
                    } else {
                        Router.navigateWithUid(
                            "/app/userProfile",
                            item.uid,
                            activity
                        )
                    }

                }
                else -> {
                }
            }
        }
        // requireView throws if the view is not created yet, so this setup depends on running
        // after onCreateView.
        requireView().findViewById<RecyclerView>(R.id.fan_list_rv).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.fan_list_rv).adapter = adapter
        mWatchPresenter.setWatchListener(object : RelationUserListener {
            override fun onUsersLoaded(users: MutableList<RelationC2S.RelationUserInfo>, hasMore: Boolean) {
                sHasMore = hasMore
                mIsLoading = false
                // The offset advances by the actual page size, not by mLimit, so a short last page
                // leaves it exact.
                mOffset += users.size
                adapter.addData(users)
                // Content is shown first, and the empty layout replaces it only when the adapter
                // holds no rows, for example when the first page returns zero users.
                loadingAndRetryManager.loadingAndRetryLayout.showContent()
                if (adapter.data.isNullOrEmpty()) {
                    loadingAndRetryManager.loadingAndRetryLayout.showEmpty()
                }
            }

            override fun onUserAdded(uid: Long, isSuccess: Boolean) {
                // The adapter is marked with the outcome directly: success sets the uid as
                // followed, failure sets it as not followed.
                adapter.updateAttention(uid, isSuccess)
                // This event is posted only when the follow succeeded, so this fragment's own
                // observer marks the uid as followed only then.
                if (isSuccess) {
                    LiveEventBus.get<Long>("userInfoFollowSuccess").post(uid)
                }
                if (isSuccess) {
                    toast(R.string.attention_success)
                } else {
                    toast(R.string.attention_failure)
                }
            }

            override fun onUserRemoved(uid: Long, isSuccess: Boolean) {
                // Inverted for removal: success marks the uid as not followed, failure keeps it
                // marked as followed.
                adapter.updateAttention(uid, !isSuccess)
                if (isSuccess) {
                    LiveEventBus.get<Long>("userInfoUnFollowSuccess").post(uid)
                }
                if (isSuccess) {
                    toast(R.string.un_attention_success)
                } else {
                    toast(R.string.un_attention_failure)
                }
            }

            override fun onError(errorMsg: String?) {
                // Clearing the flag lets a later scroll to the bottom fetch the same offset again,
                // since mOffset was not advanced.
                mIsLoading = false
                loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                // An empty message gets a generic toast, the connection error string is
                // suppressed, and any other message is shown as is.
                if (TextUtils.isEmpty(errorMsg)) {
                    toast(R.string.request_failure)
                } else if (errorMsg != getString(R.string.connection_error)) {
                    toast(errorMsg)
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.fan_list_rv)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A scroll event at the bottom issues a fetch while more pages exist and no
                    // request is in flight, so only one request goes out until it returns.
                    if (isSlideToBottom(recyclerView) && sHasMore && !mIsLoading) {
                        mIsLoading = true
                        mWatchPresenter.fetchFollowingList(mUid, mOffset, mLimit)
                    }
                }
            })

        // The manager wraps the RecyclerView. Its retry button calls loadData, which refetches
        // from the current mOffset instead of starting over.
        loadingAndRetryManager = LoadingAndRetryManager.create(requireView().findViewById(R.id.fan_list_rv),
            object : OnLoadingAndRetryListener() {
                override fun setRetryEvent(loadingView: View?) {
                    loadingView?.findViewById<View>(R.id.refresh_btn)
                        ?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                loadData()
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })
                }

                override fun setEmptyEvent(nullView: View?) {
                    super.setEmptyEvent(nullView)
                    // Customises the empty layout's text and image for the following list.
                    nullView?.findViewById<TextView>(R.id.data_null_tip)?.setText(R.string.watch_list_null)
                    nullView?.findViewById<ImageView>(R.id.data_null_iv)?.setImageResource(R.drawable.ic_empty_fans)

                }

            })

        // Both observers are bound to this fragment's lifecycle and receive posts from anywhere
        // using these keys, including this fragment's own listener. A null payload is ignored.
        LiveEventBus.get("userInfoUnFollowSuccess", Long::class.java)
            .observe(this,
                { o: Any? ->
                    val uid = o as Long?
                    uid?.let { adapter.updateAttention(it, false) }
                })
        LiveEventBus.get("userInfoFollowSuccess", Long::class.java)
            .observe(this,
                { o: Any? ->
                    val uid = o as Long?
                    uid?.let { adapter.updateAttention(it, true) }
                })

    }

    /**
     * Does nothing beyond the base call, so the presenter listener and the observers stay as
     * registered here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun loadData() {
        super.loadData()
        // The loading layout covers the list until onUsersLoaded or onError replaces it, and
        // mIsLoading keeps scroll-triggered fetches out meanwhile.
        loadingAndRetryManager.loadingAndRetryLayout.showLoading()
        mIsLoading = true
        mWatchPresenter.fetchFollowingList(mUid, mOffset, mLimit)

    }

    /**
     * 判断是否到达底部
     */
    fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) return false
        // True when the visible extent plus the scrolled offset reaches the total range. With
        // extent 1000, offset 2000 and range 3000 it is at the bottom. A list shorter than the
        // view also counts, since offset 0 plus extent equals range.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()
    }

    /**
     * Sends one click event with the button label and the target uid as strings.
     */
    private fun report(name: String, toUId: Long) {
        val map = HashMap<String, String>()
        map["element_name"] = name
        map["to_uid"] = toUId.toString()
        AppEventTrack.getInstance().trackClick("5.13.1.1.79", map)
    }

    /**
     * Builds a confirmation popup. Cancel only tracks and dismisses. Confirm tracks, dismisses and
     * asks the presenter to unfollow, whose result arrives in onUserRemoved.
     */
    private fun unAttentionTo(targetUid: Long) {
        val window = AppPopupWindow(activity)
        window.setTitle(getString(R.string.un_attention))
        window.setPositiveText(getString(R.string.sure))
        window.setNegativeText(getString(R.string.cancel))
        window.setOnNegativeClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val map = HashMap<String, String>()
                map["element_name"] = "取消"
                AppEventTrack.getInstance().trackClick("5.21.1.1.78", map)
                window.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        window.setOnPositiveClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val map = HashMap<String, String>()
                map["element_name"] = "确定"
                AppEventTrack.getInstance().trackClick("5.21.1.1.78", map)
                window.dismiss()
                mWatchPresenter.unfollow(targetUid, mUid)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        // The popup is anchored to the bottom of the activity with no offset.
        window.showAtLocation(activity, Gravity.BOTTOM, 0, 0)
    }
}
