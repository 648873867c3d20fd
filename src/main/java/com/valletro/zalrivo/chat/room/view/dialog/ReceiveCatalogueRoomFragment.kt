/*
 * A bottom dialog that lists a room's preferential prizes horizontally and lets the user receive
 * one. The companion object exposes the fragment's private state and actions to the separate
 * handler classes. Those helpers read roomId, from and type and drive the view model through the
 * companion instead of through the instance. onCreate reads the arguments that newInstance set,
 * and onViewCreated wires the list and the loading view. loadData may only run after onViewCreated
 * has created loadingAndRetryManager.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrivo.model.pb.Recharge
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.pay.ui.adapter.CatalogueListAdapter
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.xiaomi.gamecenter.sdk.click
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager

/**
 * The room's prize catalogue of a paid first-recharge offer, written from the helpers beside it (its
 * pages are not in the tree): the prizes load behind a retry view (RetryEventListener), a tap picks one
 * (PreferentialSelectedHandler), the button receives it (ReceiveButtonClickHandler) and the result
 * opens the success dialog (ReceiveResultObserver).
 */
class ReceiveCatalogueRoomFragment : BaseDialogFragment() {

    /**
     * Created lazily and scoped to this fragment, so every helper that reaches it through the
     * companion sees the same selectedPreferential.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(RechargeViewModel::class.java) }
    private val catalogueListAdapter by lazy { CatalogueListAdapter() }
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager
    /**
     * Defaults for when no arguments were given. onCreate overwrites them from the bundle and
     * keeps the same fallbacks: -1, 0 and 1.
     */
    private var roomId = -1L
    private var from = 0
    private var type = 1

    companion object {
        @JvmStatic
        fun newInstance(roomId: Long, from: Int, type: Int): ReceiveCatalogueRoomFragment =
            ReceiveCatalogueRoomFragment().apply {
                // These keys must match the ones onCreate reads back.
                arguments = bundleOf("key_room_id" to roomId, "key_from" to from, "key_type" to type)
            }

        /** The selection the receive button reads. */
        fun getState(fragment: ReceiveCatalogueRoomFragment): RechargeViewModel = fragment.viewModel

        fun selectPreferential(fragment: ReceiveCatalogueRoomFragment, preferential: Recharge.Preferential) {
            fragment.viewModel.selectedPreferential = preferential
        }

        fun receivePrize(fragment: ReceiveCatalogueRoomFragment, prizeId: Int) {
            // from is widened to Long for the request. Each call observes the returned LiveData
            // with a new ReceiveResultObserver bound to this fragment's lifecycle.
            fragment.viewModel.receivePreferentialPrize(fragment.roomId, fragment.from.toLong(), prizeId)
                .observe(fragment, ReceiveResultObserver(fragment))
        }

        fun clearPending(fragment: ReceiveCatalogueRoomFragment) {
            // This resets the shared selection to null. The next successful loadData sets it to
            // the first prize again.
            fragment.viewModel.selectedPreferential = null
        }

        fun <T> findCallback(fragment: ReceiveCatalogueRoomFragment, type: Class<T>): T? = fragment.getDialogListener(type)

        fun getRoomId(fragment: ReceiveCatalogueRoomFragment) = fragment.roomId

        fun getType(fragment: ReceiveCatalogueRoomFragment) = fragment.type

        fun getFrom(fragment: ReceiveCatalogueRoomFragment) = fragment.from

        /** Loads the prizes (also the retry view's button, RetryClickListener). */
        fun loadData(fragment: ReceiveCatalogueRoomFragment) {
            // The loading view is shown before each request, so a retry moves from the error view
            // back to loading.
            fragment.loadingAndRetryManager.showLoading()
            fragment.viewModel.getPreferentialPrizes().observe(fragment) {
                // A null result and a failed result both end in the error view. Only a non-null
                // result has a message to toast.
                if (it == null || !it.success) {
                    fragment.loadingAndRetryManager.showError()
                    it?.let { result -> ToastUtils.showToast(result.errorMessage) }
                    return@observe
                }
                fragment.loadingAndRetryManager.showContent()
                fragment.catalogueListAdapter.setData(it.data.preferentialsList)
                // The first prize is preselected, so the receive button has a choice without a
                // tap. An empty list leaves the earlier selection unchanged.
                it.data.preferentialsList.firstOrNull()?.let { first -> selectPreferential(fragment, first) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width and bottom gravity are applied only on first creation, not when the fragment is
        // restored from saved state.
        if (savedInstanceState == null) {
            setWidthPercent(1f)
            setBottomGravity()
        }
        arguments?.let {
            roomId = it.getLong("key_room_id", -1)
            from = it.getInt("key_from", 0)
            type = it.getInt("key_type", 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.receive_catalogue_room_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be created before loadData at the end of this method, because loadData shows
        // loading through it straight away.
        loadingAndRetryManager = LoadingAndRetryManager.create(view.findViewById<LinearLayout>(R.id.ll_content), RetryEventListener(this))
        view.findViewById<RecyclerView>(R.id.rvCatalogue).layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.rvCatalogue).adapter = catalogueListAdapter
        catalogueListAdapter.onProductSelected = PreferentialSelectedHandler(this)
        view.findViewById<TextView>(R.id.btnReceive).click(ReceiveButtonClickHandler(this))
        view.findViewById<ImageView>(R.id.ivClose).click { dismiss() }
        loadData(this)
    }
}
