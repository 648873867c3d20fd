/*
 * Binds each server bill by turning it into a Bill and handing it to one shared BillListAdapter,
 * which fills the row. The highlighted name is shown only when the bill has a related user.
 */
package com.valletro.zalrivo.pay.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.common.base.adapter.CommonAdapter
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.data.model.Bill
import com.valletro.zalrivo.pay.ui.BillListAdapter
import java.util.Date

/**
 * 账单列表（分页加载）：每条账单的类型、金额和时间如 BillListAdapter 所示；有关联用户的账单，其高亮的名字可点开该用户的主页。
 */
class BillingsAdapter(val billsType: Constant.BillTypeCategory) : CommonAdapter<Account.Bill, BaseViewHolder>(R.layout.item_bill) {

    private val rows = BillListAdapter().also { it.billCategory = billsType }

    init {
        addChildClickViewIds(R.id.tvHighlight)
    }

    override fun convert(holder: BaseViewHolder, item: Account.Bill) {
        // Each bind replaces the helper's list with this single bill and binds position 0 into
        // this row's view; an unset type or state becomes null.
        rows.bills = listOf(Bill(if (item.hasType()) item.type else null, if (item.hasOrderState()) item.orderState else null,
            item.amount, item.goodsType, Date(item.createTime)))
        rows.onBindViewHolder(BillListAdapter.ItemViewHolder(holder.itemView), 0)
        holder.setGone(R.id.tvHighlight, !item.refUserInfo.hasUid())
    }
}
