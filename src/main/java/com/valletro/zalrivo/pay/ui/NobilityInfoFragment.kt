/*
 * Shows one nobility product's medal, name and status tag, and loads how many of its privileges
 * are active for the current user. newInstance stores the product in the arguments, init reads it
 * back into nobilityProduct, and initView and loadData both read that field. initView must run
 * before loadData, because it creates the lateinit loadingAndRetryManager that loadData uses.
 * loadData shows the loading view, asks the activity-scoped NobilityViewModel for privileges by
 * product id and user id, then shows either the content or the retry view.
 */
package com.valletro.zalrivo.pay.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalrivo.model.pb.Nobility
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.DateUtils
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.ui.adapter.NobilityPrivilegeListAdapter
import com.valletro.zalrivo.pay.viewmodel.NobilityViewModel
import com.xiaomi.gamecenter.sdk.onClick
import kotlinx.android.synthetic.main.fragment_nobility_info.*
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class NobilityInfoFragment : BaseFragment() {

    /**
     * Set only in init, and null when there are no arguments; the fallback branch of initView
     * dereferences it with !!.
     */
    private var nobilityProduct: Nobility.NobilityProduct? = null
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager
    /**
     * Scoped to mActivity, so every fragment in the same activity gets the same NobilityViewModel
     * instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(mActivity).get(NobilityViewModel::class.java)
    }

    /**
     * Read once on first access, so a later change of current user is not seen here.
     */
    private val user: User? by lazy {UserManager.getInstance().currentUser}

    private val adapter by lazy {
        NobilityPrivilegeListAdapter()
    }

    companion object {
        fun newInstance(nobilityProduct: Nobility.NobilityProduct): NobilityInfoFragment {
            val fragment = NobilityInfoFragment()
            val bundle = Bundle()
            // Serialized into the arguments so the product survives fragment recreation; init
            // reads it back under the same key.
            bundle.putSerializable(KEY_NOBILITY_INFO, nobilityProduct)
            fragment.arguments = bundle
            return fragment
        }


        private const val KEY_NOBILITY_INFO = "key_nobility_info"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nobility_info, container,false)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Wraps rvContent so it can switch between loading, content and retry views; the retry
        // view's refresh button calls loadData again.
        loadingAndRetryManager = LoadingAndRetryManager.create(rvContent, object : OnLoadingAndRetryListener() {
            override fun setRetryEvent(view: View?) {
                view?.findViewById<TextView>(R.id.refresh_btn)?.onClick { loadData() }
            }
        })
        rvContent.layoutManager = StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL)
        rvContent.adapter = adapter
        sdPrivilege.setImageURI(nobilityProduct?.nobilityInfo?.nobilityMedalBig)
        sdPrivilegeBg.setImageURI(nobilityProduct?.nobilityInfo?.medalWithName)
        tvNobilityName.text = getString(R.string.nobility_info_name,nobilityProduct?.nobilityInfo?.nobilityName)
        // When the user holds any nobility, the tag depends only on whether it is this product,
        // and the early return skips the renew-expiry check below.
        if (UserManager.getInstance().businessInfo != null){
            val businessInfo = UserManager.getInstance().businessInfo!!
            if (businessInfo.hasUserNobility()){
                val userNobility = UserManager.getInstance().businessInfo!!.userNobility
                if (isOpenNobility(nobilityProduct)){
                    tvTag.visibility = View.VISIBLE
                    tvTag.isSelected = false
                    tvTag.text = "已开通"
                    tvTime.visibility = View.VISIBLE
                    // The end time comes from the user's held nobility and is shown as yyyy/MM/dd.
                    tvTime.text = getString(R.string.nobility_end_time, DateUtils.formatTimestamp("yyyy/MM/dd", userNobility.endTime))
                }else{
                    tvTag.visibility = View.GONE
                    tvTime.visibility = View.GONE
                }
                return
            }
        }
        // Reached when there is no business info or no user nobility; this throws if no product
        // was passed in the arguments.
        val nobility = nobilityProduct!!
        // The expired tag needs both CAN_RENEW status and a renew end time; its selected state is
        // true, where the held tag sets it to false.
        if (nobility.nobilityStatus == Nobility.NobilityStatus.CAN_RENEW){
            if (nobility.hasRenewEndTime()){
                tvTag.visibility = View.VISIBLE
                tvTag.text = "已过期"
                tvTag.isSelected = true
                tvTime.visibility = View.VISIBLE
                tvTime.text = getString(R.string.nobility_renew_end_time, DateUtils.formatTimestamp("yyyy/MM/dd", nobility.renewEndTime))
                return
            }
        }
        // Any other case hides both the tag and the time.
        tvTag.visibility = View.GONE
        tvTime.visibility = View.GONE
    }


    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        val arguments = arguments
        if (arguments != null ){
            // The cast is to a nullable type, so a missing key gives null instead of throwing.
            nobilityProduct = arguments.getSerializable(KEY_NOBILITY_INFO) as Nobility.NobilityProduct?
        }
    }

    override fun loadData() {
        val nobility = nobilityProduct
        // If the product, its info or the user is missing, nothing is requested and the loading
        // view is never shown.
        if (nobility != null && nobility.nobilityInfo != null ){
            val user = user
            if (user != null){
                loadingAndRetryManager.layout.showLoading()
                viewModel.getNobilityPrivilege(nobilityProduct!!.nobilityInfo!!.nobilityId,user.id).observe(this, Observer {
                    if (it != null ){
                        if (it.isSuccess){
                            loadingAndRetryManager.layout.showContent()
                            // Shows active out of total, where the total is active plus inactive;
                            // for example, onNumber 3 and offNumber 5 give "3" and "8".
                            tvPrivilege.text = getString(R.string.nobility_privilege,it.data.onNumber.toString(),(it.data.offNumber+it.data.onNumber).toString())
                            // The contact button appears only when the server returns the contact
                            // and the user holds this exact product.
                            if (it.data.hasCustomerServiceWx() && isOpenNobility(nobilityProduct)){
                                tvCustomer.visibility = View.VISIBLE
                                val url = it.data.customerServiceWx
                                tvCustomer.onClick {
                                    if (!TextUtils.isEmpty(url)){
                                        NobilityWxDialog.newInstance(url).show(
                                            fragmentManager
                                        )
                                    }
                                }
                            }else{
                                tvCustomer.visibility = View.GONE
                            }
                            val mAdapter = adapter
                            // The whole list is replaced, then a full refresh redraws every item.
                            mAdapter.privilegeList = it.data.privilegeList
                            mAdapter.notifyDataSetChanged()
                        }else{
                            toast(it.message)
                            // A failure shows the server message and the retry view.
                            loadingAndRetryManager.layout.showRetry()
                        }
                    }
                })
            }
        }
    }

    /**
     * Whether the given product is the nobility the current user already holds.
     */
    private fun isOpenNobility(nobilityProduct: Nobility.NobilityProduct?): Boolean {
        if (nobilityProduct == null) {
            return false
        }
        // Without business info the user holds no known nobility, so the product is not treated
        // as held.
        val userNobility = UserManager.getInstance().businessInfo?.userNobility ?: return false
        // Held means the user's nobility id equals this product's nobility id.
        return userNobility.nobilityInfo.nobilityId == nobilityProduct.nobilityInfo.nobilityId
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
