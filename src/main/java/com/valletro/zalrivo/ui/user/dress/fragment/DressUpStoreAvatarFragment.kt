/*
 * Shows a store page of avatar frames: a header with the user's avatar and name above a
 * three-column grid. The grid has a list of purchasable frames and a list of frames from nobility
 * awards, and each list opens with a full-width title row. loadItems asks DressUpStoreViewModel
 * for avatar-frame items, fills MAdapter and preselects the first entry. Each selection goes
 * through MAdapter.setSelectData, which redraws the grid, previews the frame in the header and
 * passes it to the buy button. A pay click on that button posts a DressUpToBuyEventBus event and
 * records a tracking click.
 */
package com.valletro.zalrivo.ui.user.dress.fragment

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.Dressup
import com.facebook.drawee.view.SimpleDraweeView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.R
import com.valletro.zalrivo.bean.DressUpToBuyEventBus
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.widget.SvgaUtils
import com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView
import com.xiaomi.gamecenter.sdk.FragmentDressupStoreAvatarBinding

class DressUpStoreAvatarFragment : BaseDressUpStoreFragment<FragmentDressupStoreAvatarBinding>() {
    /**
     * Created in initView, so the span lookup and loadItems need initView to have run first.
     */
    private lateinit var  mAdapter: DressUpStoreAvatarFragment.MAdapter

    override fun getContentView(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_dressup_store_avatar
    }

    override fun initView(view: View?) {
        super.initView(view)
        mAdapter= MAdapter()

        // Starts with the user's own avatar and nickname; setSelectData later puts the selected
        // frame's name in tvName.
        mBinding.avatarView.setImageURI(UserManager.getInstance().userInfo)
        // Newlines in the nickname become spaces so the name shows on one line.
        mBinding.tvName.text = UserManager.getInstance().userInfo.nickname.replace("\n", " ")
        mBinding.rcvData.adapter = mAdapter
        val gridLayoutManager = GridLayoutManager(context, 3)
        // Title rows fill all 3 spans and items take 1. With 3 purchasables, getPurchasableCount
        // is 4, so positions 0 and 4 are full width and positions 1–3 and 5+ share rows.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if(position==0){
                    // 标题占一整行
                    return gridLayoutManager.spanCount
                }
                // If there are no purchasables, getPurchasableCount is 0 and this repeats the
                // position-0 case, where the nobility title sits.
                if(position- mAdapter.getPurchasableCount()==0){
                    // 标题占一整行
                    return gridLayoutManager.spanCount
                }
                return 1

            }
        }
        mBinding.rcvData.layoutManager = gridLayoutManager
    }

    override fun setListener() {
        super.setListener()
        // The retry button on the loading view runs the whole fetch again.
        mBinding.loadingView.setRetryListener(View.OnClickListener {
            loadItems()
        })
        mBinding.buyText.setClickPayListener(object : DressUpStoreBuyTextView.OnClickPayListener {
            override fun onClick(order: Dressup.CatalogueItem, nobilityId: Long?, selectType: Dressup.DressupItemType, assetId: String?) {
                // Buying happens elsewhere: whatever subscribes to the "dressup_store_to_buy"
                // channel gets the order, nobility id and item type.
                LiveEventBus.get("dressup_store_to_buy").post(DressUpToBuyEventBus(order, nobilityId, selectType))
                trackClick("商品购买点击","5.77.0.1.7754", Pair("page_title", arguments?.getString("title")),
                        Pair("sku_id", order.avatarFrameInfo.id.toString()),
                        Pair("asset_id", assetId))
            }
        })
    }

    override fun loadData() {
        super.loadData()
        loadItems()
    }

    private fun loadItems(){
        mBinding.loadingView.show()
        release()
        // The observer is tied to this fragment's lifecycle, and each call to loadItems registers
        // a new one.
        DressUpStoreViewModel.getStoreItems(Dressup.DressupItemType.DIT_AVATAR_FRAME).observe(this, Observer {
            if(it.success) {
                mBinding.loadingView.gone()
                val list = it.data.purchasableItemList
                val nobilityAwards = it.data.nobilityAwardList
                mAdapter.purchasables=list
                mAdapter.nobilityAwards=nobilityAwards
                mAdapter.notifyDataSetChanged()
                // Picks a default selection: the first purchasable ("0_0"), or the first nobility
                // award ("1_0") if there are no purchasables. Passing false means this automatic
                // pick is not tracked as a preview click.
                if (mAdapter.getItemCount() > 0) {
                    if(!list.isNullOrEmpty()){
                        val order = list[0].catalogueItem
                        order?.let { mAdapter.setSelectData(it, null,"0_0",false) }
                    }else{
                        if(!nobilityAwards.isNullOrEmpty()){
                            val f = nobilityAwards[0]
                            val order = f.catalogueItem
                            mAdapter.setSelectData(order, f.nobilityId,"1_0",false)
                        }
                    }
                }
            }else{
                // A failed result leaves the list as it is and shows the retry state.
                mBinding.loadingView.retry()
            }
        })
    }

    override fun onDestroyView() {
        // Stops the header animation before the base teardown runs, while mBinding can still be
        // reached.
        mBinding.animationView.stop(true)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        trackView("5.77.0.1.7752", Pair("page_title", arguments?.getString("title")))
        SensorsEvent.eventBuilder("item_show")
            .put("page", "1").track()
    }

    inner class MAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Both lists may be null or empty. A list adds rows, its title included, only when it has
         * entries.
         */
        var purchasables: List<Dressup.PurchasableItem>?=null
        var nobilityAwards:List<Dressup.NobilityAward>?=null
        /**
         * The current selection. The bound rows compare against it to show the tick, and the buy
         * button receives it too.
         */
        private var selectItem: Dressup.CatalogueItem? = null
        private var selectNobilityAwardsId: Long? = null


         fun setSelectData(catalogueItem:  Dressup.CatalogueItem, nobilityAwardsId: Long?,assetId:String, needClickReport:Boolean = true) {
            // Nothing happens if both the item and the award id are unchanged, so tapping the
            // selected cell again does not redraw or report.
            val isSelectChange = selectItem != catalogueItem||selectNobilityAwardsId!=nobilityAwardsId
            if (isSelectChange) {
                selectItem = catalogueItem
                selectNobilityAwardsId = nobilityAwardsId
                // A full redraw is needed because both the old and the new selected cell must
                // update their tick.
                notifyDataSetChanged()
                selectItem?.let {
                    it.avatarFrameInfo?.let { a->
                        mBinding.tvName.text = a.name
                        SvgaUtils.svgaFromUrl(mBinding.animationView, a.dynamicResourceUrl)
                        // The header preview plays the frame's dynamic resource as an SVGA
                        // animation in animationView and draws the avatar with no stroke.
                        mBinding.avatarView.setAvatarStrokeWidth(0f)
                    }
                }
                // assetId encodes list and index, "0_i" for purchasables and "1_i" for awards, and
                // is passed through to tracking.
                mBinding.buyText.setSelectData(selectItem, selectNobilityAwardsId,Dressup.DressupItemType.DIT_AVATAR_FRAME,assetId)
                if(needClickReport){
                    trackClick("商品预览点击","5.77.0.1.7753", Pair("page_title", arguments?.getString("title")),
                            Pair("sku_id", catalogueItem.avatarFrameInfo.id.toString()),
                            Pair("asset_id", assetId))
                }

            }
        }

        fun getPurchasableCount(): Int {
            if (purchasables.isNullOrEmpty()) return 0
            // 标题占一个idx
            return 1+purchasables!!.size
        }

        /**
         * Types are 0 for the purchasable title, 1 for a purchasable, 2 for the nobility title and
         * 3 for an award. With 3 purchasables and 2 awards, positions 0..6 map to 0,1,1,1,2,3,3.
         */
        override fun getItemViewType(position: Int): Int {
            val m = getPurchasableCount()
            if(position < m) {
                if(position==0){
                    return 0
                }else{
                    return 1
                }
            }
            if(position - m==0){
                return 2
            }
            return 3
        }

        override fun getItemCount(): Int {
            var s = 0
            s+=getPurchasableCount()
            // For example, 3 purchasables and 2 awards give 4 + 3 = 7 rows.
            if(!nobilityAwards.isNullOrEmpty()){
                // 贵族标题占一个idx
                s+=1+nobilityAwards!!.size
            }
            return s
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Title rows need no binding. The position-0 check comes first, so it holds whichever
            // title sits there.
            if(position==0){
                // 可购买标题
            }else if (position < this.getPurchasableCount()) {
                // Subtracts 1 for the title row, so position 1 maps to purchasables[0].
                val index = position- 1
                val item= purchasables?.get(index)
                val vh= holder as ViewHolderPurchasable2
                vh.tvName.text = item?.catalogueItem?.avatarFrameInfo?.name
                vh.ivPic.setImageURI(item?.catalogueItem?.avatarFrameInfo?.staticImageUrl)
                // The tick shows when this row's item equals selectItem.
                if (item?.catalogueItem== selectItem) {
                    vh.tvSelect.visibility = View.VISIBLE
                } else {
                    vh.tvSelect.visibility = View.GONE
                }
                vh.flContent.setOnClickListener {
                    item?.catalogueItem?.let {order->
                        this.setSelectData(order, null,"0_${index}")}
                }
            } else {
                // 贵族礼包标题
                val m2 = position - this.getPurchasableCount()
                if(m2==0){

                }else{
                    // With 3 purchasables, position 5 gives m2 = 1 and index = 0.
                    val index=m2-1
                    // 贵族礼包商品
                    val  sp=nobilityAwards?.get(index)
                    val vh= holder as ViewHolderNobilityaward2
                    vh.tvName.text = sp?.catalogueItem?.avatarFrameInfo?.name
                    vh.ivPic.setImageURI(sp?.catalogueItem?.avatarFrameInfo?.staticImageUrl)
                    // Only the catalogue item is compared here, not the nobility id.
                    if (sp?.catalogueItem== selectItem) {
                        vh.tvSelect.visibility = View.VISIBLE
                    } else {
                        vh.tvSelect.visibility = View.GONE
                    }
                    vh.flContent.setOnClickListener {
                        sp?.let { a->a.catalogueItem?.let {order->
                            this.setSelectData(order, a.nobilityId,"1_$index")} }
                    }
                }

            }
        }

        /**
         * Both item types use the same avatar layout, and the title types each get their own
         * layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var itemRoot: View? = null
            when (viewType) {
                0-> {
                    itemRoot= LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_dressupstore_purchasable_1, parent, false)
                    return ViewHolderPurchasable1(itemRoot)
                }
                1->{
                    itemRoot= LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_dressupstore_avatar, parent, false)
                    return ViewHolderPurchasable2(itemRoot)
                }
                2->{
                    itemRoot= LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_dressupstore_nobilityaward_1, parent, false)
                    return ViewHolderNobilityaward1(itemRoot)
                }
                else->{
                    itemRoot= LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_dressupstore_avatar, parent, false)
                    return ViewHolderNobilityaward2(itemRoot)
                }
            }
        }

        /**
         * The title view holders hold no views, since their layouts are static.
         */
        inner class ViewHolderPurchasable1(itemView: View) : RecyclerView.ViewHolder(itemView){
        }
        inner class ViewHolderPurchasable2(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var flContent: FrameLayout = itemView.findViewById(R.id.fl_content)
            var tvSelect: TextView = itemView.findViewById(R.id.tv_select)
            var ivPic: SimpleDraweeView = itemView.findViewById(R.id.sdv)
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
        }
        inner class ViewHolderNobilityaward1(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }
        inner class ViewHolderNobilityaward2(itemView: View) : RecyclerView.ViewHolder(itemView){
            var flContent: FrameLayout = itemView.findViewById(R.id.fl_content)
            var tvSelect: TextView = itemView.findViewById(R.id.tv_select)
            var ivPic: SimpleDraweeView = itemView.findViewById(R.id.sdv)
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
        }
    }
}
