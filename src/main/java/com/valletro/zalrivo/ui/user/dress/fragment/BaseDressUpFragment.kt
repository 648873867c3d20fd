/*
 * Base fragment for a screen that lists dress-up items of one category for one user, generic over
 * the adapter's item type. init reads the user id and category item from the arguments, then calls
 * the onUserInfoUpdate hook. Subclasses fill in that hook, changePreviewUi and the adapter. Wear
 * and cancel requests return observed results that update the adapter's wear state by position.
 * The empty-state view is inflated once and reused.
 */
package com.valletro.zalrivo.ui.user.dress.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Dressup
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.fgvisible.BaseVisibilityFragment
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.ui.user.dress.DressUpViewModel
import com.valletro.zalrivo.ui.user.dress.adapter.BaseDressUpAdapter
import timber.log.Timber

open class BaseDressUpFragment<T> : BaseVisibilityFragment() {

    private var emptyDataView: View? = null

    /**
     * Assigned in init, so it is only usable after init has run.
     */
    lateinit var dressUpViewModel: DressUpViewModel

    /**
     * Must be assigned by a subclass before doWearDressUp, doCancelWearDressUp or changeItem run,
     * or accessing it throws.
     */
    lateinit var dressUpBaseAdapter: BaseDressUpAdapter<T>

    /**
     * Stays 0 when the arguments hold no user id.
     */
    var userId: Long = 0

    var dressUpItem: Dressup.DressupItem? = null

    //当前选中的位置
    var curPos = -1

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        dressUpViewModel = ViewModelProviders.of(this).get(DressUpViewModel::class.java)
        arguments?.apply {
            userId = getLong(KEY_USER_ID, 0)
            // The item stays null if the arguments hold no item under this key or hold a different
            // type.
            dressUpItem = getSerializable(KEY_DRESSUP_ITEM) as? Dressup.DressupItem
        }
        // Runs after the arguments are read, so overrides already see userId and dressUpItem.
        onUserInfoUpdate(UserManager.getInstance().currentUser)
    }

    open fun onUserInfoUpdate(currentUser: User?) {

    }

    open fun changePreviewUi(position: Int) {

    }

    /**
     * Without a connection it only shows a toast. With a null dressUpItem it sends nothing.
     */
    open fun doWearDressUp(itemId: Long, position: Int) {
        if(!Connectivity.isConnected(requireContext())) {
            toast(R.string.connection_error)
            return
        }
        dressUpItem?.let { item ->
            DressUpViewModel.wearDressUp(userId, item.type, itemId).observe(
                this,
                Observer {
                    if (it.success) {
                        // cancelWear is called before this position is marked as worn.
                        dressUpBaseAdapter.cancelWear()
                        dressUpBaseAdapter.updateWearState(position, true)
                    } else {
                        Timber.e("佩戴装扮异常： code:  ${it.code} ,message: ${it.message}")
                        ToastUtils.showToast("此装扮已被收回")
                        // On failure the list is reloaded so it reflects the current server state.
                        loadData()
                    }
                })
        }
    }

    open fun doCancelWearDressUp(itemId: Long, position: Int) {
        if(!Connectivity.isConnected(requireContext())) {
            toast(R.string.connection_error)
            return
        }
        dressUpItem?.let { item ->
            DressUpViewModel.cancelDressUp(userId, item.type, itemId).observe(
                this,
                Observer {
                    if (it.success) {
                        // Only this position changes. A failed cancel keeps the current list and
                        // does not reload.
                        dressUpBaseAdapter.updateWearState(position, false)
                    } else {
                        Timber.e("取消佩戴异常： code:  ${it.code} ,message: ${it.message}")
                        ToastUtils.showToast("取消佩戴失败")
                    }
                })
        }
    }

    fun changeItem(position: Int) {
        // Selecting the already-selected position is ignored. Because curPos starts at -1, the
        // first selection, for example 0, always goes through and refreshes the preview.
        if (curPos == position) return
        curPos = position
        dressUpBaseAdapter.selectIndex = position
        dressUpBaseAdapter.notifyDataSetChanged()
        changePreviewUi(position)
    }

    open fun getEmptyDataView(parentView: ViewGroup): View {
        // Inflated without attaching, and only on the first call. Later calls return the same
        // view, whatever parentView they pass.
        if (emptyDataView == null) {
            emptyDataView = layoutInflater.inflate(R.layout.layout_empty, parentView, false)
            emptyDataView!!.apply {
                findViewById<TextView>(R.id.data_null_tip).text =
                    getString(R.string.dress_up_no_data).format(dressUpItem?.name.orEmpty())
                findViewById<ImageView>(R.id.data_null_iv).setImageResource(R.drawable.image_empty_personinfo)
                val errorLayout = findViewById<RelativeLayout>(R.id.error_layout)
                val layoutParams = errorLayout.layoutParams as RelativeLayout.LayoutParams
                // Centers the error block within its parent layout.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                errorLayout.requestLayout()
            }
        }
        return emptyDataView!!
    }

    companion object {
        /**
         * Argument keys read in init. Callers building the arguments must use the same keys.
         */
        const val KEY_USER_ID = "key_user_id"
        const val KEY_DRESSUP_ITEM = "key_dressup_item"
    }
}
