/*
 * Exposes skill-order operations to the UI. Each public request method wraps a blocking
 * OrderRepository or RequestSender call in a DataTask, hands it to requestData from
 * BaseTaskViewModel, and posts the resulting DataResult into a new LiveData that it returns to the
 * caller. A reply with retCode 0 becomes a success; any other code, or no reply at all, becomes a
 * failure whose text comes from getMessageByCode, and the init block installs OrderMessageProvider
 * for that lookup. Pushed order updates arrive separately through orderMessageObserver, which
 * filters them against session and republishes them on orderStateLiveData. checkOrderPaySuccess
 * differs from the others by polling one order several times until it reads as paid.
 */
package com.valletro.zalrivo.order

import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.OrderComment
import com.zalrivo.model.pb.PushMsg
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.PayChannel
import com.valletro.zalrivo.common.data.model.message.Session
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.order.data.RefundReason
import com.valletro.zalrivo.order.data.SkillOrderData
import com.xiaomi.gamecenter.sdk.OrderMessageObserver
import com.xiaomi.gamecenter.sdk.OrderRepository
import com.xiaomi.gamecenter.sdk.RequestSender
import com.google.protobuf.GeneratedMessage
import com.google.protobuf.Parser
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * The request methods share one pattern: a result holder is created per call, so two calls to the
 * same method give two independent LiveData instances. A caller must observe the instance it got
 * back, or it will never see the outcome.
 */
class OrderViewModel : BaseTaskViewModel() {

    @JvmField
    var session: Session? = null
    var cacheOrder: Order.ServeOrder? = null
    var cachePayChannel: PayChannel? = null

    init {
        // Runs at construction, before any request method can be called, so every getMessageByCode
        // lookup in this class already has the order-specific mapping from OrderMessageProvider.
        setMessageProvider(OrderMessageProvider())
    }

    /**
     * Created lazily on first access and kept for the life of the view model. No method here posts
     * to it; it is a shared holder for whoever loads SkillOrderData.
     */
    val skillOrderLiveData: MutableLiveData<DataResult<SkillOrderData>> by lazy {
        MutableLiveData<DataResult<SkillOrderData>>()
    }
    /**
     * Lazily created; the only writer here is orderMessageObserver, which posts each pushed order
     * that passes its filter.
     */
    val orderStateLiveData: ExternalLiveData<Order.ServeOrder> by lazy { ExternalLiveData<Order.ServeOrder>() }

    /**
     * Reacts to pushed order messages; the observer must be registered elsewhere for it to run.
     * postValue is used because LiveData allows it from any thread, and it delivers the value on
     * the main thread.
     */
    val orderMessageObserver = object : OrderMessageObserver {
        override fun observe(orderMessageMsg: PushMsg.OrderPushMessage) {
            // A push with no order, or one arriving while session is null, is ignored without
            // logging.
            val order = orderMessageMsg.order ?: return
            val s = session ?: return
            Timber.d("new order message")
            // Ignore orders that do not belong to the current conversation
            if (!(order.providerUid == s.fromUId && order.uid == s.targetUId ||
                order.providerUid == s.targetUId && order.uid == s.fromUId)
            ) return
            // Drops the push when the session's own user is the provider and the order has just
            // become paid. Example: fromUId 10 and targetUId 20 with providerUid 10, uid 20 and
            // state SOS_PAID is dropped. The same order with providerUid 20 and uid 10 passes and
            // is posted.
            if (s.fromUId == order.providerUid && order.state == Order.ServeOrderState.SOS_PAID) {
                return
            }
            // postValue keeps only the latest pending value, so two pushes arriving before the
            // main thread runs may deliver only the second.
            orderStateLiveData.postValue(order)
        }
    }

    /**
     * Loads the skills of userId. Any non-null list counts as success, including an empty one,
     * since this repository call returns the list directly with no retCode.
     */
    fun getUserSkill(userId: Long): LiveData<DataResult<List<Skill.UserSkillData>>> {
        val dataLiveData = MutableLiveData<DataResult<List<Skill.UserSkillData>>>()
        val dataTask = object : DataTask<List<Skill.UserSkillData>> {
            override fun execute(): DataResult<List<Skill.UserSkillData>> {
                val rsp = OrderRepository.getUserSkill(userId)
                // A null reply maps to the message for code -2.
                return if (rsp != null) {
                    DataResult.success(rsp)
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        // Only checkOrderPaySuccess passes its subscription to addDisposable. Every other request
        // method discards the subscription returned here.
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Creates an order and returns the created ServeOrder from the reply. The seven arguments are
     * passed to OrderRepository.createOrder unchanged and in the same order.
     */
    fun createOrder(
        userId: Long,
        providerUid: Long,
        skillId: Long,
        skillPrice: Long,
        mode: Constant.UserSkillMode,
        quantity: Int,
        appointTime: Long
    ): LiveData<DataResult<Order.ServeOrder>> {
        val dataLiveData = MutableLiveData<DataResult<Order.ServeOrder>>()
        val dataTask = object : DataTask<Order.ServeOrder> {
            override fun execute(): DataResult<Order.ServeOrder> {
                val rsp = OrderRepository.createOrder(
                    userId,
                    providerUid,
                    skillId,
                    skillPrice,
                    mode,
                    quantity,
                    appointTime
                )
                // Unlike the other methods, a non-zero code here goes through DataResult.failed,
                // which also receives the raw retCode alongside its message.
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(rsp.serveOrder)
                    } else {
                        DataResult.failed(rsp.retCode, getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Pays an order; success carries only true, not the updated order. cpOrderId defaults to null
     * and is forwarded as is.
     */
    fun payOrder(
        userId: Long,
        orderId: Long,
        paymentMode: Constant.PaymentMode,
        paymentCurrency: Constant.PaymentCurrency,
        cpOrderId: Long? = null
    ): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                // Only the reply's retCode is inspected; no other field of the reply is used.
                val rsp = OrderRepository.payOrder(userId, orderId, paymentMode, paymentCurrency, cpOrderId)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    // This method uses code -1 for a missing reply, where most other methods in
                    // this class use -2.
                    DataResult.failure(getMessageByCode(-1))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Fetches one order by id. A non-zero retCode becomes a plain failure without the code
     * attached, unlike createOrder.
     */
    fun getOrderDetails(userId: Long, orderId: Long): LiveData<DataResult<Order.ServeOrder>> {
        val dataLiveData = MutableLiveData<DataResult<Order.ServeOrder>>()
        val dataTask = object : DataTask<Order.ServeOrder> {
            override fun execute(): DataResult<Order.ServeOrder> {
                val rsp = OrderRepository.getServeOrder(userId, orderId)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(rsp.serveOrder)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Polls the order up to retryCount times, pausing 500 ms after each attempt, until its state
     * reads SOS_PAID. The task therefore blocks for up to about 1.5 s with the default of 3.
     */
    fun checkOrderPaySuccess(
        currentUId: Long,
        serveOrderId: Long,
        retryCount: Int = 3
    ): LiveData<DataResult<Order.ServeOrder>> {
        val dataLiveData = MutableLiveData<DataResult<Order.ServeOrder>>()
        addDisposable(
            requestData(object : DataTask<Order.ServeOrder> {
                override fun execute(): DataResult<Order.ServeOrder> {
                    // Starts as a failure, so any path that neither breaks with success nor hits
                    // the check after the loop returns the message for code -1.
                    var dataResult: DataResult<Order.ServeOrder> = DataResult.failure(getMessageByCode(-1))
                    var i = 0
                    // Holds the code from the latest attempt for the final failure message. It
                    // stays 0 when the reply was fine but the order was not yet paid or lacked a
                    // state.
                    var curRetCode = -1
                    // Poll the order until it is reported as paid or the retries run out
                    while (i < retryCount) {
                        Timber.d("OrderViewModel checkOrderPaySuccess,retry:%d", i)
                        val orderRsp = OrderRepository.getServeOrder(currentUId, serveOrderId)
                        // A null reply or a non-zero retCode counts as a failed attempt and
                        // records -1, discarding the server's own code.
                        if (orderRsp != null && orderRsp.retCode == 0) {
                            if (orderRsp.hasServeOrder() && orderRsp.serveOrder.hasState()) {
                                if (orderRsp.serveOrder.state == Order.ServeOrderState.SOS_PAID) {
                                    dataResult = DataResult.success(orderRsp.serveOrder)
                                    break
                                } else {
                                    // Example: three replies with retCode 0 and state SOS_ACCEPTED
                                    // leave curRetCode at 0, so the failure built after the loop
                                    // carries the message for code 0.
                                    curRetCode = orderRsp.retCode
                                }
                            } else {
                                curRetCode = orderRsp.retCode
                            }
                        } else {
                            // The loop keeps going after a transport failure; only a paid state
                            // ends it early.
                            curRetCode = -1
                        }
                        // The sleep follows the increment even after the last attempt, so an
                        // exhausted poll waits a final 500 ms before returning.
                        i++
                        Thread.sleep(500)
                    }
                    // Reached with i at 3 only when the loop ran three attempts without breaking.
                    // A break on SOS_PAID leaves i below that, which keeps the success.
                    if (i == 3) {
                        dataResult = DataResult.failure(getMessageByCode(curRetCode.toLong()))
                    }
                    return dataResult
                }
            })
                .subscribe(Consumer { dataLiveData.postValue(it) })
        )
        return dataLiveData
    }

    /**
     * Sends SOA_AGREESTART for the order through processOrder; success carries only true.
     */
    fun acceptOrderServe(userId: Long, orderId: Long): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val rsp =
                    OrderRepository.processOrder(userId, orderId, Order.ServeOrderAction.SOA_AGREESTART)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_REFUSESTART. Unlike its siblings, execute returns null when processOrder gives no
     * reply, so no failure message is built for that case.
     */
    fun rejectOrderServe(userId: Long, orderId: Long): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean>? {
                // let runs only on a non-null reply; its inner branches build success or a failure
                // from the retCode.
                return OrderRepository.processOrder(userId, orderId, Order.ServeOrderAction.SOA_REFUSESTART)?.let { rsp ->
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_APPLYSTART for the order; the result handling matches acceptOrderServe.
     */
    fun applyOrderServe(userId: Long, orderId: Long): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val rsp = OrderRepository.processOrder(userId, orderId, Order.ServeOrderAction.SOA_APPLYSTART)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_FINISH to confirm the order is done. This method and cancelOrder are the only ones
     * that remap a server code before the message lookup.
     */
    fun sureOrderFinished(userId: Long, orderId: Long): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val rsp = OrderRepository.processOrder(userId, orderId, Order.ServeOrderAction.SOA_FINISH)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        // 1003 is reported to the user as "finish option denied"
                        DataResult.failure(getMessageByCode(if (rsp.retCode == 1003) 8001 else rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Uses OrderRepository.acceptServe rather than processOrder, but reports success and failure
     * the same way as the processOrder-based methods.
     */
    fun acceptOrder(userId: Long, orderId: Long): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val rsp = OrderRepository.acceptServe(userId, orderId)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Uses OrderRepository.rejectServe; refuseOrder below forwards to this method unchanged.
     */
    fun rejectOrder(userId: Long, orderId: Long): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val rsp = OrderRepository.rejectServe(userId, orderId)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /** The name the chat's order card and the details page call rejectOrder by. */
    fun refuseOrder(userId: Long, orderId: Long) = rejectOrder(userId, orderId)

    /**
     * Builds a GetCommentReq with the user and order ids and sends it under its command string.
     * The full reply is returned as the success value so the caller can read the comment.
     */
    fun getOrderComment(userId: Long, orderId: Long): LiveData<DataResult<OrderComment.GetCommentRsp?>> {
        val req = OrderComment.GetCommentReq.newBuilder().setUid(userId).setOrderId(orderId).build()
        return commentRequest("zalrivo.ordercomment.getcomment", req, OrderComment.GetCommentRsp.parser()) { it.retCode }
    }

    /**
     * Builds a CommentReq carrying grade and content exactly as given; no range or emptiness check
     * is made here.
     */
    fun commentOrder(userId: Long, orderId: Long, grade: Int, content: String): LiveData<DataResult<OrderComment.CommentRsp?>> {
        val req = OrderComment.CommentReq.newBuilder().setUid(userId).setOrderId(orderId).setGrade(grade).setContent(content).build()
        return commentRequest("zalrivo.ordercomment.comment", req, OrderComment.CommentRsp.parser()) { it.retCode }
    }

    /** Sends a comment request; a reply with code 0 is the result, any other code or none a failure. */
    private fun <T> commentRequest(command: String, req: GeneratedMessage, parser: Parser<T>, code: (T) -> Int): LiveData<DataResult<T?>> {
        // The caller's code lambda extracts retCode, since T is a generic protobuf message with no
        // common accessor. It is called once for the check and again for the failure message.
        val dataLiveData = MutableLiveData<DataResult<T?>>()
        val dataTask = object : DataTask<T?> {
            override fun execute(): DataResult<T?> {
                val rsp = RequestSender.getInstance().request(command, req, parser)
                return if (rsp != null) {
                    // Example: a reply with retCode 0 becomes success(rsp); a reply with retCode
                    // 1003 becomes a failure with the message for 1003.
                    if (code(rsp) == 0) {
                        DataResult.success(rsp)
                    } else {
                        DataResult.failure(getMessageByCode(code(rsp)))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_CANCEL with an ActionExplain holding only the reason code from reason.type; no
     * description is attached.
     */
    fun cancelOrder(userId: Long, orderId: Long, reason: RefundReason): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                // The ActionExplain is built inside execute, so it is constructed on the thread
                // where requestData runs the task.
                val explain = Order.ActionExplain
                    .newBuilder()
                    .setReasonCode(reason.type)
                    .build()
                val rsp = OrderRepository
                    .processOrder(userId, orderId, Order.ServeOrderAction.SOA_CANCEL, explain)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        // As in sureOrderFinished, 1003 is swapped for 8001, so the user sees
                        // finish_option_denied_tips.
                        DataResult.failure(getMessageByCode(if (rsp.retCode == 1003) 8001 else rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_REFUND. The ActionExplain carries both the reason code and the free-text desc.
     */
    fun refundOrder(
        userId: Long,
        orderId: Long,
        reason: RefundReason,
        desc: String
    ): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                // The same explain shape is used by unacceptRefundOrder, refuseRefundOrder and
                // appealOrder; only the action enum differs between them.
                val explain = Order.ActionExplain
                    .newBuilder()
                    .setReasonCode(reason.type)
                    .setDesc(desc)
                    .build()
                val rsp = OrderRepository
                    .processOrder(userId, orderId, Order.ServeOrderAction.SOA_REFUND, explain)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_UNACCEPT_REFUND with the reason and desc; the result handling matches refundOrder.
     */
    fun unacceptRefundOrder(
        userId: Long,
        orderId: Long,
        reason: RefundReason,
        desc: String
    ): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val explain = Order.ActionExplain
                    .newBuilder()
                    .setReasonCode(reason.type)
                    .setDesc(desc)
                    .build()
                val rsp = OrderRepository.processOrder(
                    userId,
                    orderId,
                    Order.ServeOrderAction.SOA_UNACCEPT_REFUND,
                    explain
                )
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_PROVIDERAGREEREFUND with no ActionExplain, since agreeing needs no reason.
     */
    fun agreeRefundOrder(userId: Long, orderId: Long): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val rsp = OrderRepository.processOrder(
                    userId,
                    orderId,
                    Order.ServeOrderAction.SOA_PROVIDERAGREEREFUND
                )
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_PROVIDERREFUSEREFUND; its reason and desc are carried in the ActionExplain like a
     * refund request.
     */
    fun refuseRefundOrder(
        userId: Long,
        orderId: Long,
        reason: RefundReason,
        desc: String
    ): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val explain = Order.ActionExplain
                    .newBuilder()
                    .setReasonCode(reason.type)
                    .setDesc(desc)
                    .build()
                val rsp = OrderRepository.processOrder(
                    userId,
                    orderId,
                    Order.ServeOrderAction.SOA_PROVIDERREFUSEREFUND,
                    explain
                )
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Sends SOA_APPEAL with reason and desc; success carries only true.
     */
    fun appealOrder(
        userId: Long,
        orderId: Long,
        reason: RefundReason,
        desc: String
    ): LiveData<DataResult<Boolean>> {
        val dataLiveData = MutableLiveData<DataResult<Boolean>>()
        val dataTask = object : DataTask<Boolean> {
            override fun execute(): DataResult<Boolean> {
                val explain = Order.ActionExplain
                    .newBuilder()
                    .setReasonCode(reason.type)
                    .setDesc(desc)
                    .build()
                val rsp = OrderRepository
                    .processOrder(userId, orderId, Order.ServeOrderAction.SOA_APPEAL, explain)
                return if (rsp != null) {
                    if (rsp.retCode == 0) {
                        DataResult.success(true)
                    } else {
                        DataResult.failure(getMessageByCode(rsp.retCode))
                    }
                } else {
                    DataResult.failure(getMessageByCode(-2))
                }
            }
        }
        requestData(dataTask)
            .subscribe(Consumer { dataLiveData.postValue(it) })
        return dataLiveData
    }

    /**
     * Maps order-related server codes to localized strings through the application context.
     */
    class OrderMessageProvider : BaseMessageProvider(AppContextProvider.getContext()) {
        override fun findMessage(retCode: Long): String? {
            // retCode is narrowed to Int before matching, so only its low 32 bits are compared
            // against the enum numbers and 8001.
            return when (retCode.toInt()) {
                Constant.RetCode.REQUEST_CONFLICT.number -> AppContextProvider.getContext().getString(R.string.order_appoint_conflict)
                // 8001 is the code that sureOrderFinished and cancelOrder substitute for 1003
                // before the lookup.
                8001 -> AppContextProvider.getContext().getString(R.string.finish_option_denied_tips)
                Constant.RetCode.PROVIDER_WITHOUT_THIS_SKILL.number, Constant.RetCode.RESOURCE_NOT_FOUND.number -> {
                    AppContextProvider.getContext().getString(R.string.order_skill_not_found)
                }
                Constant.RetCode.PROVIDER_WITHOUT_SKILL.number -> AppContextProvider.getContext().getString(R.string.order_no_skill)
                Constant.RetCode.REQUEST_CONFLICT_RETRYABLE.number -> AppContextProvider.getContext().getString(R.string.order_request_frequently)
                Constant.RetCode.FAIL.number -> AppContextProvider.getContext().getString(R.string.order_state_hint_request_fail)
                Constant.RetCode.OPERATE_NOT_SUPPORT.number, Constant.RetCode.ORDER_STATE_INCONFORMITY.number -> {
                    AppContextProvider.getContext().getString(R.string.order_state_hint_illegel)
                }
                Constant.RetCode.ORDER_HAS_REFUNDED.number -> AppContextProvider.getContext().getString(R.string.order_state_hint_refunded)
                Constant.RetCode.ERROR.number -> AppContextProvider.getContext().getString(R.string.order_state_hint_system_error)
                else -> null
            }
        }
    }

    companion object {
        /**
         * Holds the same value as the 8001 literal used in sureOrderFinished, cancelOrder and
         * findMessage.
         */
        const val CODE_FINiSH_OPTION_DENIED = 8001
    }
}
