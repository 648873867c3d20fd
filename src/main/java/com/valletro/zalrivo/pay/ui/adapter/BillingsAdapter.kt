package com.valletro.zalrivo.pay.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.common.base.adapter.CommonAdapter
import com.valletro.zalrivo.pay.R

/** 账单列表（分页加载）：有关联用户的账单，其高亮的名字可点开该用户的主页。 */
class BillingsAdapter(val billsType: Constant.BillTypeCategory) : CommonAdapter<Account.Bill, BaseViewHolder>(R.layout.item_bill) {

    init {
        addChildClickViewIds(R.id.tvHighlight)
    }

    override fun convert(holder: BaseViewHolder, item: Account.Bill) {
        holder.setGone(R.id.tvHighlight, !item.refUserInfo.hasUid())
    }
}
