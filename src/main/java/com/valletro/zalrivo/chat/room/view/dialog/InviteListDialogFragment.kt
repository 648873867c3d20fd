/*
 * Shows a bottom dialog that pages through a room's users, either seat candidates to invite or
 * online users, picked by the list type passed to newInstance. onCreate reads the arguments and
 * builds the adapter. onViewCreated wires the list and loading layout, requests the first page and
 * subscribes observers to the view model's LiveData. Each page is requested by loadData, using the
 * offset and limit held by the adapter's loadMoreHelper. The observers filter out invisible users
 * and feed the adapter, or switch to empty or retry states. That helper's first-page flag decides
 * whether failures show a full retry screen or only a load-more failure. Row clicks either send an
 * invitation, whose result marks the user as invited, or hand the user to the host's callback.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Room
import com.zalrivo.model.pb.Seat
import com.zalrivo.model.pb.User
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.chat.presenter.RoomInfoViewModel
import com.valletro.zalrivo.chat.room.view.UserListType
import com.valletro.zalrivo.chat.room.view.dialog.adapter.InviteUserListAdapter
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.ConfigUtil
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.xiaomi.gamecenter.sdk.UserActionCallback
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import com.xiaomi.gamecenter.sdk.setOnSingleClickListener
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import io.reactivex.Observable
import miuix.recyclerview.widget.RecyclerView
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

// 邀请上麦列表页面
class InviteListDialogFragment : BaseDialogFragment() {

    /**
     * Created in onCreate, so it is nullable, yet loadData and the observers dereference it with
     * !! and must only run after onCreate; its loadMoreHelper is the shared paging state.
     */
    private var inviteUserListAdapter: InviteUserListAdapter? = null
    /**
     * Assigned in onViewCreated; switches the list area between loading, retry, empty and content
     * views.
     */
    private var loadingManager: LoadingAndRetryManager? = null
    /**
     * Overwritten from the arguments in onCreate; it picks the request loadData sends, the title
     * text and what the row's invite button does.
     */
    private var userListType = UserListType.INVITE

    /**
     * -1 stays when the argument is absent and is then passed to the view model unchanged.
     */
    private var roomId: Long = -1

    private var userId = -1L

    /**
     * Only used as the target position when an invitation is sent.
     */
    private var positionId = -1L

    /**
     * Candidate lists are always requested from the normal apply queue.
     */
    private val queueType = Constant.SeatApplyQueueType.SAQT_NORMAL

    companion object{
        @JvmStatic
        fun newInstance(roomId: Long, userId: Long, userListType: UserListType, positionId: Long): InviteListDialogFragment{
            val fragment = InviteListDialogFragment()
            val bundle = Bundle()
            // These keys must match the ones read back in onCreate.
            bundle.putLong("room_id", roomId)
            bundle.putLong("user_id", userId)
            bundle.putLong("position_id", positionId)
            // Stored as a Serializable so onCreate can cast it back to UserListType.
            bundle.putSerializable("room_user_list_type", userListType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The view model is scoped to this fragment and only created on first access.
     */
    private val roomInfoViewModelLazy = lazy { ViewModelProviders.of(this).get(RoomInfoViewModel::class.java) }

    private val roomInfoViewModel: RoomInfoViewModel by roomInfoViewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full width and bottom gravity are applied only on a fresh creation, not when restoring
        // from saved state.
        if (savedInstanceState == null) {
            setWidthPercent(1f)
            setBottomGravity()
        }

        arguments?.let {
            roomId = it.getLong("room_id", -1)

            userId = it.getLong("user_id", -1)

            positionId = it.getLong("position_id", -1)

            // The non-null cast throws if the argument is missing, so instances should come from
            // newInstance.
            userListType = it.getSerializable("room_user_list_type") as UserListType
        }

        // Built after the arguments are read because the adapter takes the list type.
        inviteUserListAdapter = InviteUserListAdapter(userListType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.invite_list_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView = requireView().findViewById<RecyclerView>(R.id.invite_list)
        // The retry view gets its refresh button wired by RetryListener.
        loadingManager = LoadingAndRetryManager.create(listView, RetryListener(this))
        listView.adapter = inviteUserListAdapter
        listView.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<TextView>(R.id.title_tv).setText(
            if (userListType == UserListType.INVITE) {
                R.string.invite_list
            } else {
                R.string.online_user_list
            }
        )

        // The first page is requested before the observers are added; LiveData still hands its
        // latest value to an observer once it becomes active.
        loadData()

        inviteUserListAdapter?.setOnItemChildClickListener(ItemChildClickListener(this))
        inviteUserListAdapter?.loadMoreModule?.setOnLoadMoreListener(LoadMoreListener(this))
        // The observers are bound to the view's lifecycle, so they are removed when the view is
        // destroyed and only one set is active at a time.
        roomInfoViewModel.seatCandidateListData().observe(viewLifecycleOwner, SeatCandidateObserver(this))
        roomInfoViewModel.onlineListData().observe(viewLifecycleOwner, OnlineListObserver(this))
        roomInfoViewModel.inviteResultData().observe(viewLifecycleOwner, InviteResultObserver(this))
    }

    /**
     * Set by the host through setCallBack; while it is null, the callback calls in row clicks do
     * nothing.
     */
    private var userListOptionCallback: UserActionCallback? = null

    fun setCallBack(callback: UserActionCallback?) {
        this.userListOptionCallback = callback
    }

    private fun loadData() {
        val noNetWork = !Connectivity.isConnected(ConfigUtil.application)
        if(noNetWork){
            // Offline on the first page shows the full retry view; on later pages only the
            // load-more is marked failed, keeping rows already shown.
            if(inviteUserListAdapter!!.loadMoreHelper.isFirstPage){
                loadingManager?.loadingAndRetryLayout?.showRetry()
            }else{
                inviteUserListAdapter?.loadMoreHelper?.loadMoreFail()
            }
            return
        }
        if (userListType == UserListType.INVITE) {
            roomInfoViewModel.getSeatCandidateList(roomId, userId, queueType, inviteUserListAdapter!!.loadMoreHelper.currentOffset, inviteUserListAdapter!!.loadMoreHelper.currentLimit)
        } else {
            roomInfoViewModel.getOnlineList(roomId, userId, inviteUserListAdapter!!.loadMoreHelper.currentOffset, inviteUserListAdapter!!.loadMoreHelper.currentLimit)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class RetryListener : OnLoadingAndRetryListener {

        private val fragment: InviteListDialogFragment

        constructor(fragment: InviteListDialogFragment) : super() {
            this.fragment = fragment
        }

        override fun setRetryEvent(view: View?) {
            // A tap shows the loading view and requests the same page again, since the helper's
            // offset was not advanced.
            view?.findViewById<View>(R.id.refresh_btn)?.setOnSingleClickListener {
                fragment.loadingManager?.loadingAndRetryLayout?.showLoading()
                fragment.loadData()
            }
        }
    }

    private class ItemChildClickListener : OnItemChildClickListener {

        private val fragment: InviteListDialogFragment

        constructor(fragment: InviteListDialogFragment) : super() {
            this.fragment = fragment
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Assumes every adapter item is a User.UserInfo.
            val item = adapter.data[position] as User.UserInfo
            if (view.id == R.id.invite_btn) {
                if (fragment.userListType == UserListType.INVITE) {
                    // Only invite mode sends a request; its outcome arrives in
                    // InviteResultObserver.
                    fragment.roomInfoViewModel.InviteUser(fragment.roomId, fragment.userId, item.uid, fragment.positionId)
                }else{
                    // In other modes the button action goes to the host along with the list type.
                    fragment.userListOptionCallback?.onUserActionSelected(fragment.userListType, item)
                }
            }else if(view.id == R.id.invite_head_view){
                // Tapping the avatar hands the user to the host and closes the dialog, in either
                // mode.
                fragment.userListOptionCallback?.onUserSelected(item)
                fragment.dismiss()
            }
        }
    }

    private class LoadMoreListener : OnLoadMoreListener {

        private val fragment: InviteListDialogFragment

        constructor(fragment: InviteListDialogFragment) : super() {
            this.fragment = fragment
        }

        override fun onLoadMore() {
            // Requests the next page with whatever offset the adapter's helper now holds.
            fragment.loadData()
        }
    }

    private class SeatCandidateObserver : Observer<DataResult<Seat.GetSeatCandidateListRsp>> {

        private val fragment: InviteListDialogFragment

        constructor(fragment: InviteListDialogFragment) : super() {
            this.fragment = fragment
        }

        override fun onChanged(result: DataResult<Seat.GetSeatCandidateListRsp>) {
            if (result?.isSuccess == true) {
                val rsp = result!!.data
                val usersList = rsp.usersList
                // An empty page shows the empty view only when it is the first page; loading an
                // empty list with hasMore false ends paging.
                if (usersList.isNullOrEmpty()) {
                    if(fragment.inviteUserListAdapter!!.loadMoreHelper.isFirstPage){
                        fragment.loadingManager?.loadingAndRetryLayout?.showEmpty()
                    }
                    fragment.inviteUserListAdapter?.loadData(emptyList(), false)
                    return
                }

                fragment.loadingManager?.loadingAndRetryLayout?.showContent()
                // Keeps users whose invisible field is unset or false, so a user with hasInvisible
                // and invisible both true is dropped; with no scheduler given, the chain runs
                // synchronously on this thread.
                Observable.fromIterable(usersList).filter(Predicate<User.UserInfo> { t ->
                    return@Predicate !t.hasInvisible() || !t.invisible
                }).toList(16).subscribe(Consumer<MutableList<User.UserInfo>> {
                    // hasMore comes from the response, not from the filtered count, so a page
                    // thinned by the filter still allows further loading.
                    fragment.inviteUserListAdapter?.loadData(it, rsp.hasMore)
                })
            } else {
                //加载更多数据失败
                if(fragment.inviteUserListAdapter!!.loadMoreHelper.isFirstPage){
                    fragment.loadingManager?.loadingAndRetryLayout?.showRetry()
                }else{
                    fragment.inviteUserListAdapter?.loadMoreHelper?.loadMoreFail()
                }
            }
        }

    }

    private class OnlineListObserver : Observer<DataResult<Room.GetOnlineListRsp>> {

        private val fragment: InviteListDialogFragment

        constructor(fragment: InviteListDialogFragment) : super() {
            this.fragment = fragment
        }

        /**
         * Same handling as SeatCandidateObserver, applied to the online user list.
         */
        override fun onChanged(result: DataResult<Room.GetOnlineListRsp>) {
            if (result?.isSuccess == true) {
                val rsp = result!!.data
                val usersList = rsp.usersList
                if (usersList.isNullOrEmpty()) {
                    if(fragment.inviteUserListAdapter!!.loadMoreHelper.isFirstPage){
                        fragment.loadingManager?.loadingAndRetryLayout?.showEmpty()
                    }
                    fragment.inviteUserListAdapter?.loadData(emptyList(), false)
                    return
                }

                fragment.loadingManager?.loadingAndRetryLayout?.showContent()
                // Same invisible-user filter as for the candidate list.
                Observable.fromIterable(usersList).filter(Predicate<User.UserInfo> { t ->
                    return@Predicate !t.hasInvisible() || !t.invisible
                }).toList(16).subscribe(Consumer<MutableList<User.UserInfo>> {
                    fragment.inviteUserListAdapter?.loadData(it, rsp.hasMore)
                })
            } else {
                //加载更多数据失败
                if(fragment.inviteUserListAdapter!!.loadMoreHelper.isFirstPage){
                    fragment.loadingManager?.loadingAndRetryLayout?.showRetry()
                }else{
                    fragment.inviteUserListAdapter?.loadMoreHelper?.loadMoreFail()
                }
            }
        }
    }

    /**
     * Holds the fragment to update the adapter after an invitation request completes.
     */
    private class InviteResultObserver constructor(fragment: InviteListDialogFragment) : Observer<DataResult<Pair<Seat.InitInvitationRsp, Long>>> {

        override fun onChanged(result: DataResult<Pair<Seat.InitInvitationRsp, Long>>) {
            if (result?.isSuccess == true) {
                if (fragment.inviteUserListAdapter != null) {
                    // The Long in the pair is added to the adapter's invited collection, and a
                    // full refresh redraws the rows so that user's row can reflect the invitation.
                    fragment.inviteUserListAdapter?.invited?.add(result.data.second)
                    fragment.inviteUserListAdapter?.notifyDataSetChanged()
                }
            }else{
                // The server message is appended to the failure toast text.
                ToastUtils.showToast("邀请失败" + result?.message)
            }
        }

        /**
         * Assigned in the init block from the constructor parameter; onChanged, though written
         * above, only reads it after construction.
         */
        private val fragment: InviteListDialogFragment

        init {
            this.fragment = fragment
        }

    }
}
