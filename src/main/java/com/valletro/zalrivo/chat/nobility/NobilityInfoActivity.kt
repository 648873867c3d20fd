/*
 * Shows nobility products as tabbed pages, lets the user buy or renew the selected one, and plays
 * an opening effect after a successful payment. onCreate wires the pager, tab strip and click
 * handlers, then loadData fetches the user's business info to decide which nobility id to
 * preselect and hands it to loadProduct. loadProduct fills the adapter with the product list,
 * picks the selected index and passes that product to setCurrentProduct, which sets up the price
 * texts and the purchase bar. currentPosition is shared by the page listener, loadProduct and the
 * purchase click, so it must always match the product the bar shows. Payment results return
 * through onActivityResult, which reloads the data and dispatches an animation pack.
 */
package com.valletro.zalrivo.chat.nobility

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.zalrivo.model.pb.Nobility
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.data.model.nobility.OpenNobilityInfo
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.router.EnterNobilitySource
import com.valletro.zalrivo.common.utils.StringUtils
import com.valletro.zalrivo.common.widget.rank.ReplaceTextHelper
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.gift.component.AnimationPack
import com.valletro.zalrivo.gift.component.concrete.NobilityAnimationManagerImpl
import com.valletro.zalrivo.gift.component.player.NobilityAnimPlayer
import com.valletro.zalrivo.pay.ui.NobilityInfoDialog
import com.valletro.zalrivo.pay.ui.PayActivity
import com.valletro.zalrivo.pay.ui.PayIntentData
import com.valletro.zalrivo.pay.ui.adapter.NobilityInfoPageAdapter
import com.valletro.zalrivo.pay.viewmodel.NobilityViewModel
import com.valletro.upgrade.zalrivo.util.AppActivityManager
import com.xiaomi.gamecenter.sdk.setClickListener
import kotlinx.android.synthetic.main.activity_nobility_info.*
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class NobilityInfoActivity : BaseCompatActivity() {

    /**
     * Scoped to this activity through ViewModelProviders, so the same instance serves every
     * loadData and loadProduct call, including retries.
     */
    private val viewModel: NobilityViewModel by lazy {
        ViewModelProviders.of(this).get(NobilityViewModel::class.java)
    }

    private val nobilityInfoDialog: NobilityInfoDialog by lazy {
        NobilityInfoDialog(this)
    }

    /**
     * Created in onCreate before the first loadData; loadProduct ignores a result if it is still
     * null.
     */
    private var adapter: NobilityInfoPageAdapter? = null

    /**
     * Assigned in onCreate before loadData runs, because loadData uses it straight away to show
     * the loading state.
     */
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    private val mNobilityAnimationManager by lazy {
        NobilityAnimationManagerImpl()
    }
    /**
     * Stays null until the first successful payment result inflates the ViewStub; it is cached
     * because a ViewStub can be inflated only once.
     */
    private var mNobilityAnimPlayer: NobilityAnimPlayer? = null

    /**
     * Read once, on first use; loadProduct dereferences it with !!, so loading products throws if
     * there is no current user at that moment.
     */
    private val user: User? by lazy {
        UserManager.getInstance().currentUser
    }

    /**
     * Taken from the launch intent, with -1 when the caller gave no room; it is only sent with the
     * show event in onResume.
     */
    private var roomId = -1L

    private var enterSource = EnterNobilitySource.OTHER.value

    /**
     * Index of the page whose product drives the bottom bar and the purchase click.
     */
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nobility_info)
        AppActivityManager.getInstance().finishActivity(NobilityInfoActivity::class.java)
        roomId = intent.getLongExtra("roomId",-1L)
        enterSource = intent.getIntExtra("enterSource",EnterNobilitySource.OTHER.value)
        /********************UI control********************/
        loadingAndRetryManager = LoadingAndRetryManager.create(container_viewPage,
            object : OnLoadingAndRetryListener() {
                // A retry repeats the whole sequence from business info onward, not just the
                // product request.
                override fun onRetry() {
                    loadData()
                }
            })
        /****初始化vp & 指示器*****/
        adapter = NobilityInfoPageAdapter(supportFragmentManager)
        container_viewPage.adapter = adapter
        // Each tab is a plain TextView holding the adapter's page title; the provider is set
        // before setViewPager, which builds the tabs from it.
        tab_indicator.setCustomTabView(SmartTabLayout.TabProvider { container, position, pagerAdapter ->
            TextView(container.context).apply {
                text = pagerAdapter.getPageTitle(position)
            }
        })
        tab_indicator.setViewPager(container_viewPage)


        loadData()



        container_viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps currentPosition in step with the visible page; if the adapter has no product
            // at that index, the bar keeps its previous state.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                adapter?.getNobilityProduct(position)?.let {
                    setCurrentProduct(it)
                }
            }

        })

        // Only CAN_BUY and CAN_RENEW open the pay screen; any other status, or no product at
        // currentPosition, makes the tap do nothing.
        rvRecharge.setClickListener {
            val product = adapter?.getNobilityProduct(currentPosition) ?: return@setClickListener
            val nobilityStatus = product.nobilityStatus
            if (nobilityStatus == Nobility.NobilityStatus.CAN_BUY || nobilityStatus == Nobility.NobilityStatus.CAN_RENEW) {
                logNobilityRechargeClick()
                PayActivity.launch(
                    this,
                    PayIntentData.nobilityPayIntentData(product)
                )
            }
        }

        // The dialog is created lazily, on the first tap.
        ivTip.setClickListener {
            nobilityInfoDialog.show()
        }
    }

    /**
     * Shows the loading state, then picks the id to preselect: a positive nobilityId extra wins;
     * otherwise the business info is stored in UserManager and the user's own nobility id is used
     * if present, else none. For example, a start with nobilityId 5 calls loadProduct(5) and skips
     * updateBusinessInfo; a start without the extra reads the default -1 and falls back to the
     * business info. A failed request shows the retry view, whose onRetry calls this method again.
     */
    private fun loadData() {
        loadingAndRetryManager.loadingAndRetryLayout.showLoading()
        viewModel.loadBusinessInfo(UserManager.getInstance().currentUserId, UserManager.getInstance().currentUserId).observe(
            this, Observer {
                it?.let { resource ->
                    if (resource.success) {
                        val nobilityId = intent?.getLongExtra("nobilityId", -1)
                        if (nobilityId != null && nobilityId > 0) {
                            loadProduct(nobilityId)
                        } else {
                            UserManager.getInstance().updateBusinessInfo(resource.data)
                            if (resource.data.hasUserNobility()) {
                                loadProduct(resource.data.userNobility.nobilityInfo.nobilityId)
                            } else {
                                loadProduct()
                            }
                        }
                    } else {
                        loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                    }
                }
            }
        )
    }

    /**
     * Finds the first product whose nobilityId matches currentNobilityId. With ids [3, 5, 7] and
     * id 5, currentPosition becomes 1 and the pager moves there; with no match or a null id the
     * first product is shown. return@outside only ends the current iteration, so the
     * !isCurrentUserNobility check is what keeps the first match.
     */
    private fun loadProduct(currentNobilityId: Long? = null) {
        viewModel.loadNobilityProducts(user!!.id).observe(this, Observer {
            it?.let {
                if (it.success) {
                    if (adapter == null) {
                        return@Observer
                    }
                    var isCurrentUserNobility = false
                    it.data.productListList?.forEachIndexed outside@{ index, nobilityProduct ->
                        if (!isCurrentUserNobility && currentNobilityId != null && currentNobilityId == nobilityProduct.nobilityInfo.nobilityId) {
                            currentPosition = index
                            isCurrentUserNobility = true
                            return@outside
                        }
                    }
                    // The match flag goes to the adapter along with the product and room lists.
                    adapter?.setNobilityInfoList(it.data.productListList, it.data.roomNobilityList,isCurrentUserNobility)
                    if (isCurrentUserNobility) {
                        // setCurrentProduct is also called directly, because ViewPager does not
                        // call onPageSelected when the requested item is already selected, as with
                        // index 0 on first load.
                        container_viewPage.currentItem = currentPosition
                        setCurrentProduct(it.data.productListList[currentPosition])
                    } else {
                        // With an empty or null list the bar is left untouched, and the adapter
                        // count check below then shows the empty view.
                        if (!it.data.productListList.isNullOrEmpty()) {
                            currentPosition = 0
                            setCurrentProduct(it.data.productListList[0])
                        }
                    }
                    // Whether content or the empty view appears depends on the adapter's count
                    // after the new lists were set.
                    if (adapter!!.count > 0) {
                        loadingAndRetryManager.loadingAndRetryLayout.showContent()
                    } else {
                        loadingAndRetryManager.loadingAndRetryLayout.showEmpty()
                    }
                } else {
                    loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 19 with result 20 is the purchase outcome from the pay screen; the product in
        // params_nobility still carries its status from before the payment, which tells renewal
        // from first purchase.
        if (requestCode == 19 && resultCode == 20 && null != data) {
            //开通、续费结果
            val nobility = data.getSerializableExtra("params_nobility") as Nobility.NobilityProduct
            val isRenew = (nobility.nobilityStatus == Nobility.NobilityStatus.CAN_RENEW)
            // Reloads so the pages show the statuses after the purchase.
            loadData()
            /******开通成功/续费成功*******/
            //add room nobility animation
            val openNobilityInfo = OpenNobilityInfo(
                nobility.nobilityInfo.openEffect,
                UserManager.getInstance().currentUserId,
                UserManager.getInstance().userInfo.nickname,
                nobility.nobilityInfo.nobilityName, isRenew
            )
            val animationPack = AnimationPack(openNobilityInfo)
            if (mNobilityAnimPlayer == null) {
                val viewStub = findViewById<ViewStub>(R.id.stubNobilityContainer)
                // After inflation the stub is replaced in the hierarchy, so the player is kept
                // here and set on the manager only once.
                mNobilityAnimPlayer = viewStub.inflate() as NobilityAnimPlayer
                mNobilityAnimationManager.setPlayer(mNobilityAnimPlayer!!)
            }
            mNobilityAnimationManager.dispatch(animationPack)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the animation manager when the activity is destroyed.
        mNobilityAnimationManager.release()
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            source: EnterNobilitySource,
            nobilId: Long? = null,
            roomId: Long = -1L
        ) {
            val intent = Intent(context, NobilityInfoActivity::class.java)
            nobilId?.let {
                intent.putExtra("nobilityId", it)
            }
            intent.putExtra("roomId",roomId)
            intent.putExtra("enterSource",source.value)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including the return from the pay screen, so one visit can log
        // several nobel_show events.
        SensorsEvent.eventBuilder("nobel_show")
            .putProperty("roomId",roomId.toString())
            .putProperty("uid",UserManager.getInstance().currentUserId.toString())
            .putProperty("from",enterSource.toString())
            .track()
    }

    /**
     * A null status is ignored. CAN_NOT_BUY hides the bar. CAN_BUY puts the purchase price and
     * return in tvBuy and the renewal terms in tvRenew; CAN_RENEW swaps them and relabels the
     * button. Any other status leaves the bar as the previous page set it. Amounts are divided by
     * 10.0 before formatting, so a price of 1990 is passed to formatDecimal as 199.0.
     */
    private fun setCurrentProduct(product: Nobility.NobilityProduct) {
        if (product.nobilityStatus != null) {
            when (product.nobilityStatus!!) {
                Nobility.NobilityStatus.CAN_NOT_BUY -> {
                    rlRecharge.visibility = View.GONE
                }
                Nobility.NobilityStatus.CAN_BUY -> {

                    tvRenew.text = ReplaceTextHelper.createNobilityInfoText2(
                        getString(R.string.nobility_return_desc),
                        getString(
                            R.string.nobility_recharge_miao_coin, StringUtils.formatDecimal(
                                product.nobilityInfo.renewPrice / 10.0
                            )
                        ),
                        getString(
                            R.string.nobility_super_miao_coin, StringUtils.formatDecimal(
                                product.nobilityInfo.renewReturnMoney / 10.0
                            )
                        )
                    )

                    tvBuy.text = ReplaceTextHelper.createNobilityInfoText1(
                        getString(R.string.nobility_buy_desc),
                        getString(
                            R.string.nobility_recharge_miao_coin, StringUtils.formatDecimal(
                                product.nobilityInfo.price / 10.0
                            )
                        ),
                        getString(
                            R.string.nobility_super_miao_coin, StringUtils.formatDecimal(
                                product.nobilityInfo.returnMoney / 10.0
                            )
                        )
                    )
                    rvRecharge.text = getString(R.string.nobility_open)
                    rlRecharge.visibility = View.VISIBLE
                }
                Nobility.NobilityStatus.CAN_RENEW -> {
                    tvBuy.text = ReplaceTextHelper.createNobilityInfoText1(
                        getString(R.string.nobility_return_desc),
                        getString(
                            R.string.nobility_recharge_miao_coin, StringUtils.formatDecimal(
                                product.nobilityInfo.renewPrice / 10.0
                            )
                        ),
                        getString(
                            R.string.nobility_super_miao_coin, StringUtils.formatDecimal(
                                product.nobilityInfo.renewReturnMoney / 10.0
                            )
                        )
                    )

                    tvRenew.text = ReplaceTextHelper.createNobilityInfoText2(
                        getString(R.string.nobility_buy_desc),
                        getString(
                            R.string.nobility_recharge_miao_coin, StringUtils.formatDecimal(
                                product.nobilityInfo.price / 10.0
                            )
                        ),
                        getString(
                            R.string.nobility_super_miao_coin, StringUtils.formatDecimal(
                                product.nobilityInfo.returnMoney / 10.0
                            )
                        )
                    )
                    rvRecharge.text = getString(R.string.nobility_renew)
                    rlRecharge.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
    }

    /**
     * 打点统计
     */
    private fun logNobilityRechargeClick(){
        // Builds the click parameters and sends them to AppEventTrack with a fixed event id.
        val params: MutableMap<String, String> = ArrayMap()
        params["element_name"] = "购买贵族点击"
        AppEventTrack.getInstance().trackClick("5.67.0.1.4911",params)
    }


}
