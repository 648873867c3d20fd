/*
 * Shows a paged list of bills for one goods type and one bill category, both passed in as intent
 * extras by start. onCreate reads the extras, puts a BillingsAdapter in a RecyclerView wrapped by
 * a LoadingAndRetryManager, and observes two LiveData streams from BillingsViewModel. billsData
 * carries the first page and switches the loading, empty, content and retry views, while
 * refreshData carries further pages and only feeds the adapter. Each loadBills call takes its
 * offset and limit from the adapter, so loadData resets the adapter with startRefresh before
 * requesting the first page.
 */
package com.valletro.zalrivo.pay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.ui.adapter.BillingsAdapter
import com.valletro.zalrivo.pay.viewmodel.BillingsViewModel
import com.xiaomi.gamecenter.sdk.onClick
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.activity_billings.*
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class BillingsActivity : BaseMessageActivity() {

    private lateinit var viewModel: BillingsViewModel

    private lateinit var billingsAdapter: BillingsAdapter

    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    /**
     * Defaults hold unless onCreate finds matching extras; goodsType and billsType are then reused
     * for every loadBills call.
     */
    private var goodsType: Constant.GoodsType = Constant.GoodsType.GT_GOLD

    private var billsType: Constant.BillTypeCategory = Constant.BillTypeCategory.BTC_NORMAL

    companion object {
        /**
         * The extras hold the enums' number values as Ints, not the enums themselves.
         */
        private const val KEY_AUTH_TYPE = "key_goods_type"
        private const val KEY_AUTH_BILLS_TYPE = "key_bills_type"

        @JvmStatic
        fun start(context: Context) {
            start(context, Constant.GoodsType.GT_GOLD, Constant.BillTypeCategory.BTC_NORMAL)
        }

        @JvmStatic
        fun start(context: Context, type: Constant.GoodsType, billType: Constant.BillTypeCategory) {
            val intent: Intent = Intent(context, BillingsActivity::class.java)
            intent.putExtra(KEY_AUTH_TYPE, type.number)
            intent.putExtra(KEY_AUTH_BILLS_TYPE, billType.number)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billings)
        // Missing extras fall back to the same GOLD and NORMAL numbers.
        val goodsTypeNumber: Int = intent.getIntExtra(KEY_AUTH_TYPE, Constant.GoodsType.GT_GOLD.number)
        val billsCategoryNumber: Int = intent.getIntExtra(KEY_AUTH_BILLS_TYPE, Constant.BillTypeCategory.BTC_NORMAL.number)
        // Only GT_DIAMOND and BTC_INCOME are recognised, so any other number keeps the defaults;
        // for example, a GoodsType number that is neither GOLD nor DIAMOND still loads gold bills.
        if (goodsTypeNumber == Constant.GoodsType.GT_DIAMOND.number) goodsType = Constant.GoodsType.GT_DIAMOND
        if (billsCategoryNumber == Constant.BillTypeCategory.BTC_INCOME.number) billsType = Constant.BillTypeCategory.BTC_INCOME

        // Built after billsType is resolved, so the adapter gets the final category.
        billingsAdapter = BillingsAdapter(billsType)

        loadingAndRetryManager = LoadingAndRetryManager.Companion.create(
            rvBillings,
            object : OnLoadingAndRetryListener() {
                // The retry button reruns the full first-page load.
                override fun setRetryEvent(view: View?) {
                    view?.findViewById<TextView>(R.id.refresh_btn)?.let {
                        it.onClick { loadData() }
                    }
                }

                override fun setEmptyEvent(view: View?) {
                    val tip: TextView? = view?.findViewById<TextView>(R.id.data_null_tip)
                    // The empty tip reads as an income message for BTC_INCOME and as a recharge
                    // message for every other category.
                    if (billsType == Constant.BillTypeCategory.BTC_INCOME) {
                        tip?.text = "没有收入记录"
                    } else {
                        tip?.text = "没有充值记录"
                    }
                    view?.findViewById<ImageView>(R.id.data_null_iv)?.setImageResource(R.drawable.ic_empty_charge)
                }
            })

        rvBillings.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvBillings.adapter = billingsAdapter
        RecyclerViewDivider.Companion.a()
            .b(resources.getDimensionPixelSize(R.dimen.view_dimen_1))
            .a(ContextCompat.getColor(this@BillingsActivity, R.color.color_black_p15))
            .c(resources.getDimensionPixelSize(R.dimen.view_dimen_167))
            .b().c().a(rvBillings)

        viewModel = ViewModelProviders.of(this).get(BillingsViewModel::class.java)
        // First-page results: success with an empty list shows the empty view, success with data
        // fills the adapter and shows content, and failure toasts the message and shows the retry
        // view.
        viewModel.billsData.observe(this, Observer { dataResult ->
            if (dataResult.isSuccess) {
                if (dataResult.data.isEmpty()) {
                    loadingAndRetryManager.loadingAndRetryLayout.showEmpty()
                } else {
                    billingsAdapter.loadData(dataResult.data)
                    loadingAndRetryManager.loadingAndRetryLayout.showContent()
                }
            } else {
                toast(dataResult.message)
                loadingAndRetryManager.loadingAndRetryLayout.showRetry()
            }
        })
        // Later pages never change the layout state; a failure only tells the adapter through
        // loadDataFail.
        viewModel.refreshData.observe(this, Observer { dataResult ->
            if (dataResult.isSuccess) {
                billingsAdapter.loadData(dataResult.data)
            } else {
                billingsAdapter.loadDataFail()
            }
        })

        billingsAdapter.loadMoreModule.setOnLoadMoreListener {
            // The trailing false sets this call apart from loadData's call, which leaves that
            // argument at its default.
            viewModel.loadBills(goodsType, billsType, billingsAdapter.getCurrentOffset(), billingsAdapter.getCurrentLimit(), false)
        }

        billingsAdapter.setOnItemChildClickListener { _, view, position ->
            val item: Account.Bill? = billingsAdapter.getItemOrNull(position)
            if (item == null) {
                return@setOnItemChildClickListener
            }
            val id: Int = view.getId()
            // Only taps on tvHighlight are handled; this fully qualified R is the same class as
            // the imported one.
            if (id == com.valletro.zalrivo.pay.R.id.tvHighlight) {
                // Without a referenced user and uid, there is no profile to open.
                if (!item.hasRefUserInfo() || !item.getRefUserInfo().hasUid()) {
                    return@setOnItemChildClickListener
                }
                // A status of 1 marks a cancelled account, whose profile is not opened
                if (item.refUserInfo.hasStatus() && item.refUserInfo.status == 1) {
                    toast(R.string.user_account_cancel_toast)
                    return@setOnItemChildClickListener
                }
                Router.openWithUid("/app/userProfile", item.refUserInfo.uid, this)
            }
        }

        // Runs last because loadData uses the lateinit manager, adapter and viewModel, which are
        // all set above.
        loadData()
    }

    /**
     * Shows the loading view and restarts the adapter's paging, so the request below starts from
     * the adapter's reset offset and limit.
     */
    private fun loadData() {
        loadingAndRetryManager.loadingAndRetryLayout.showLoading()
        billingsAdapter.startRefresh()
        viewModel.loadBills(goodsType, billsType, billingsAdapter.getCurrentOffset(), billingsAdapter.getCurrentLimit())
    }
}
