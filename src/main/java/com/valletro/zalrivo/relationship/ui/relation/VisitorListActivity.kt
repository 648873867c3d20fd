/*
 * Shows the current user's visitors in a RecyclerView and fetches the next page of 25 from
 * VisitorListPresenter once the list is scrolled to its bottom. FanListPresenter carries the
 * follow and unfollow requests. A single listener object receives both the page results and the
 * follow results, and updates the adapter. The fields offset, hasMore and loading are shared by
 * that listener and the scroll listener, and together they decide when another page is requested.
 */
package com.valletro.zalrivo.relationship.ui.relation

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.RelationC2S
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.UserManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.zalrivo.common.widget.ToolBar
import com.valletro.zalrivo.relationship.R
import com.valletro.zalrivo.relationship.presenter.FanListPresenter
import com.valletro.zalrivo.relationship.presenter.VisitorListPresenter
import com.xiaomi.gamecenter.sdk.RelationCallback
import com.xiaomi.gamecenter.sdk.RelationListener

/**
 * The signed-in user's visitors (missing from the tree; the Me tab's visitor row opens it through
 * `/relation/visitorList`): the pages VisitorListPresenter fetches, in the relation lists' rows; as on
 * the fans page, a row opens the visitor's profile and its button follows the visitor, or unfollows
 * once confirmed.
 */
class VisitorListActivity : BaseMessageActivity() {
    private val adapter = RelationListAdapter()
    private val presenter = VisitorListPresenter()
    private val follows = FanListPresenter()
    private var userId = 0L
    /**
     * Starts false, so scrolling before the first page arrives fetches nothing; each page's reply
     * then sets it.
     */
    private var hasMore = false
    private var loading = false
    /**
     * Number of rows received so far, which is also the offset of the next request; after two full
     * pages it is 50.
     */
    private var offset = 0L
    private val limit = 25

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_list)
        findViewById<ToolBar>(R.id.toolbar).setTitle(R.string.me_row_visit)
        userId = UserManager.getInstance().currentUserId
        adapter.setOnItemChildClickListener { _, v, position ->
            val user = adapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
            when {
                // The adapter's per-uid result of an earlier follow or unfollow takes precedence
                // over the server's isFollowing flag, so the button acts on the latest state.
                v.id == R.id.fan_status_btn -> if (adapter.attentionByUid[user.uid] ?: user.isFollowing) {
                    confirmUnfollow(user.uid)
                } else {
                    follows.follow(user.uid, userId, 6)
                }
                // The button case is checked first; a click on any child other than the row layout
                // does nothing.
                v.id != R.id.fan_list_item_layout -> Unit
                user.status == 1 -> ToastUtils.showToastRes(R.string.user_account_cancel_toast)
                else -> Router.navigateWithUid("/app/userProfile", user.uid, this)
            }
        }
        val list = findViewById<RecyclerView>(R.id.fan_list_rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val listener = object : RelationCallback, RelationListener {
            override fun onUsersLoaded(users: MutableList<RelationC2S.RelationUserInfo>, hasMore: Boolean) {
                // Qualified because the parameter of the same name shadows the activity's field.
                this@VisitorListActivity.hasMore = hasMore
                loading = false
                offset += users.size
                adapter.addData(users)
            }

            override fun onError(message: String?) {
                // Offset is left unchanged, so the next scroll to the bottom asks for the same
                // page again.
                loading = false
                toast(if (message.isNullOrEmpty()) getString(R.string.request_failure) else message)
            }

            override fun onUserAdded(uid: Long, success: Boolean) {
                adapter.updateAttention(uid, success)
                if (success) LiveEventBus.get<Long>("userInfoFollowSuccess").post(uid)
                toast(if (success) R.string.attention_success else R.string.attention_failure)
            }

            override fun onUserRemoved(uid: Long, success: Boolean) {
                // Inverted compared with onUserAdded: a successful unfollow marks the uid as not
                // followed, and a failed one leaves it followed.
                adapter.updateAttention(uid, !success)
                if (success) LiveEventBus.get<Long>("userInfoUnFollowSuccess").post(uid)
                toast(if (success) R.string.un_attention_success else R.string.un_attention_failure)
            }
        }
        presenter.visitorListener = listener
        follows.setFanListener(listener)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list can't move further down; loading
                // stops later scroll events from sending a second request while one is pending.
                if (!recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    loading = true
                    presenter.fetchVisitList(userId, offset, limit)
                }
            }
        })
        // Requests the first page at offset 0; hasMore stays false until the reply, which keeps
        // the scroll listener from fetching.
        presenter.fetchVisitList(userId, offset, limit)
    }

    private fun confirmUnfollow(uid: Long) {
        val window = AppPopupWindow(this)
        window.setTitle(getString(R.string.un_attention))
        window.setPositiveText(getString(R.string.sure))
        window.setNegativeText(getString(R.string.cancel))
        window.setOnNegativeClick { window.dismiss() }
        // Only the positive button sends the unfollow; the window is dismissed first on either
        // button.
        window.setOnPositiveClick {
            window.dismiss()
            follows.unfollow(uid, userId)
        }
        window.showAtLocation(this, Gravity.BOTTOM, 0, 0)
    }
}
