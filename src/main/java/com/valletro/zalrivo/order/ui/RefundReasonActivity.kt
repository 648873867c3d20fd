/*
 * Shared base of the refund-reason pages. onCreate reads the order from the intent and lets the
 * subclass set its layout through bindContent. It wires the reason view to open
 * RefundReasonDialogFragment for reasonType, and the commit view to the subclass's submit. The
 * dialog answers through onReasonSelected, which stores the reason that commit needs. A page
 * without an order toasts and closes; a successful submit closes the page, and a failed one shows
 * its message.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.zalrivo.model.pb.Order
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.order.OrderViewModel
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.RefundReason

/** 退款、拒绝退款、申诉三个页面共有的部分：选原因、填说明、提交，成功后关闭。 */
abstract class RefundReasonActivity : BaseCompatActivity(), RefundReasonDialogFragment.OnReasonSelectedListener {

    protected val viewModel by lazy { ViewModelProvider(this).get(OrderViewModel::class.java) }
    protected lateinit var order: Order.ServeOrder
    private var reason: RefundReason? = null
    private lateinit var reasonTv: TextView

    /** The reason group of RefundReasonDialogFragment this page offers. */
    protected abstract val reasonType: Int

    protected abstract fun submit(uid: Long, reason: RefundReason, desc: String): LiveData<DataResult<Boolean>>

    /** Sets the page's layout and gives its reason, description and commit views. */
    protected abstract fun bindContent(): Triple<TextView, EditText, TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val given = intent.getSerializableExtra(EXTRA_ORDER) as Order.ServeOrder?
        if (given == null) {
            toast(R.string.get_order_error)
            finish()
            return
        }
        // order is set before bindContent and any submit, since subclasses read it in submit.
        order = given
        val (reasonTv, descEt, commitTv) = bindContent()
        this.reasonTv = reasonTv
        reasonTv.setOnClickListener {
            // Passes the current reason's text to the dialog, or null before any choice.
            RefundReasonDialogFragment.newInstance(reasonType, reason?.desc).show(supportFragmentManager)
        }
        commitTv.setOnClickListener {
            // Without a chosen reason nothing is sent; the tap only shows the prompt toast.
            val chosen = reason ?: return@setOnClickListener toast(R.string.order_refund_reason)
            showLoading()
            // Each tap with a reason sends a fresh request and observes it with this page as
            // owner; loading is hidden on every result.
            submit(UserManager.getInstance().currentUserId, chosen, descEt.text.toString()).observe(this) { result ->
                hideLoading()
                if (result.isSuccess) {
                    finish()
                } else {
                    toast(result.message)
                }
            }
        }
    }

    override fun onReasonSelected(df: RefundReasonDialogFragment, reason: RefundReason) {
        this.reason = reason
        reasonTv.text = reason.desc
    }

    companion object {
        const val EXTRA_ORDER = "serve_order"

        /**
         * A null order is allowed here; the started page then toasts and finishes in onCreate.
         */
        fun start(context: Context, order: Order.ServeOrder?, page: Class<out RefundReasonActivity>) {
            context.startActivity(Intent(context, page).putExtra(EXTRA_ORDER, order))
        }
    }
}
