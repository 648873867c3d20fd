/*
 * Runs a dialog where the user picks a skill, a service zone and a gender, types a price and a
 * message, and creates an order for a room. The picks appear in three flow-laid RecyclerViews. The
 * selectTo methods keep each pick in a field until createOrder reads it, together with the two
 * text fields. The view model loads the skill list and sends the create request, and separate
 * observer classes handle both results. Cancelling by back key, or a successful order, dismisses
 * the dialog and notifies the OnCreateOrderListener found by getDialogListener.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.DispatchOrder
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.library.flowlayout.FlowLayoutManager
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.chat.room.bean.OrderRoomSelectBean
import com.valletro.zalrivo.chat.room.view.dialog.adapter.OrderRoomAdapter
import com.valletro.zalrivo.chat.room.view.dialog.viewmodel.OrderRoomDialogViewModel
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.Gender
import com.valletro.zalrivo.common.widget.OnDialogBackKeyListener
import com.xiaomi.gamecenter.sdk.onClick
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

class OrderRoomDialogFragment : BaseDialogFragment() {

    private val skillAdapter by lazy { OrderRoomAdapter() }
    private val serviceZoneAdapter by lazy { OrderRoomAdapter() }
    /**
     * Built by GenderAdapterFactory's shared instance, which serves as the lazy initializer. Like
     * the other two lists, it gets its own adapter.
     */
    private val genderAdapter: OrderRoomAdapter by lazy(GenderAdapterFactory.instance)
    /**
     * Scoped to this fragment through ViewModelProviders, so the same view model is returned
     * across configuration changes. It is created on first use in onViewCreated.
     */
    private val orderRoomDialogViewModel by lazy {
        ViewModelProviders.of(this).get(OrderRoomDialogViewModel::class.java)
    }

    /**
     * Stays null when no arguments were set. It becomes -1 when arguments exist but hold no room
     * id.
     */
    internal var roomId: Long? = null

    //拥有的技能
    private var projectId: Long? = null
    /**
     * These three stay null until the matching selectTo method runs, and createOrder sends them as
     * they are.
     */
    private var serviceZone: DispatchOrder.ServiceZone? = null
    private var gender: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The size is set only on first creation, not when the fragment is restored from saved
        // state.
        if (savedInstanceState == null) {
            setWidthPercent(0.88F)
            setWrapHeight()
        }

        arguments?.let { bundle ->
            roomId = bundle.getLong(KEY_ROOM_ID, -1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_room_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rvSkill = requireView().findViewById<RecyclerView>(R.id.rvSkills)
        initRecyclerView(rvSkill, skillAdapter)

        val rvServiceZone = requireView().findViewById<RecyclerView>(R.id.rvServiceZone)
        initRecyclerView(rvServiceZone, serviceZoneAdapter)

        val rvGender = requireView().findViewById<RecyclerView>(R.id.rvGender)
        initRecyclerView(rvGender, genderAdapter)


        // Asks for the current user's skills. The observer is tied to this fragment's lifecycle,
        // not the view's.
        orderRoomDialogViewModel.apply {
            getSkillInfo(UserManager.getInstance().currentUserId)
                .observe(this@OrderRoomDialogFragment, SkillInfoObserver(this@OrderRoomDialogFragment))
        }

        // Each list reports its pick through a listener that holds this fragment.
        skillAdapter.selectedListener = SkillSelectedListener(this)
        serviceZoneAdapter.selectedListener = ServiceZoneSelectedListener(this)
        genderAdapter.selectedListener = GenderSelectedListener(this)


        //下单
        requireView().findViewById<TextView>(R.id.tvOrder).onClick(TvOrderClickListener(this))


        requireView().findViewById<EditText>(R.id.etMessage).addTextChangedListener(MessageWatcher(this))

        requireView().findViewById<ImageView>(R.id.ivClose).onClick(CloseClickListener(this))
    }

    private fun initRecyclerView(rv: RecyclerView, adapter: OrderRoomAdapter) {
        val manager = FlowLayoutManager()
        rv.layoutManager = manager
        // With no item animator, selection changes redraw without change animations.
        rv.itemAnimator = null
        val spacing = resources.getDimensionPixelOffset(R.dimen.view_dimen_28)
        // Uses the same spacing in both directions, taken from one dimension resource.
        val decoration = SpacingItemDecoration(spacing, spacing)
        rv.addItemDecoration(decoration)
        rv.adapter = adapter
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The back key goes through cancelDialogFragment, so the listener hears of the cancel.
        // Returning true marks the key as handled.
        dialog?.setOnKeyListener(object : OnDialogBackKeyListener() {
            override fun onBackPress(): Boolean {
                cancelDialogFragment()
                return true
            }
        })
    }

    /**
     * Shows the user's skills, the service zones (1 WeChat, 2 QQ, 0 any) and the genders; each
     * list selects its first entry.
     */
    internal fun showChoices(skills: List<OrderRoomSelectBean>) {
        // Each list is replaced whole. The service-zone ids match the mapping in
        // selectToServiceZone, and the gender ids are Gender codes that selectToGender reads back.
        skillAdapter.setList(skills, -1L)
        serviceZoneAdapter.setList(listOf(
            OrderRoomSelectBean(0L, getString(R.string.order_room_any)),
            OrderRoomSelectBean(1L, getString(R.string.order_room_zone_wechat)),
            OrderRoomSelectBean(2L, getString(R.string.order_room_zone_qq))
        ), -1L)
        genderAdapter.setList(listOf(
            OrderRoomSelectBean(Gender.UNKNOWN.code.toLong(), getString(R.string.order_room_any)),
            OrderRoomSelectBean(Gender.FEMALE.code.toLong(), getString(R.string.order_room_female)),
            OrderRoomSelectBean(Gender.MALE.code.toLong(), getString(R.string.order_room_male))
        ), -1L)
    }

    internal fun selectToProjectId(params: Long) {
        projectId = params
    }

    // 1 -> VX, 2 -> QQ, anything else -> no service zone
    internal fun selectToServiceZone(params: Long) {
        // Example: the "any" entry has id 0, which falls to else and gives NO.
        serviceZone = when (params) {
            1L -> DispatchOrder.ServiceZone.VX
            2L -> DispatchOrder.ServiceZone.QQ
            else -> DispatchOrder.ServiceZone.NO
        }
    }

    internal fun selectToGender(params: Long) {
        // Converts the list id back to an Int code. For example, Gender.MALE.code.toLong() gives
        // Gender.MALE.code, and any unmatched id gives UNKNOWN.
        gender = when (params) {
            Gender.FEMALE.code.toLong() -> Gender.FEMALE.code
            Gender.MALE.code.toLong() -> Gender.MALE.code
            else -> Gender.UNKNOWN.code
        }
    }

    internal fun createOrder() {
        // Unselected choices are sent as null, and price and message are sent as raw text with no
        // checks here. Each call starts a new request with its own observer.
        orderRoomDialogViewModel.createOrder(
            projectId,
            serviceZone,
            gender,
            requireView().findViewById<EditText>(R.id.etPrice).text.toString(),
            roomId,
            requireView().findViewById<EditText>(R.id.etMessage).text.toString()
        ).observe(this, CreateOrderObserver(this))
    }

    internal fun cancelDialogFragment() {
        // Dismisses first, then tells the listener, if there is one, passing this fragment and
        // requestId.
        dismissAllowingStateLoss()
        (getDialogListener(OnCreateOrderListener::class.java) as OnCreateOrderListener?)?.let { listener ->
            listener.onCancelCreate(this, requestId)
        }
    }

    // Gives observers outside this class access to the protected listener lookup
    internal fun findCreateOrderListener(): OnCreateOrderListener? {
        return getDialogListener(OnCreateOrderListener::class.java) as OnCreateOrderListener?
    }

    /**
     * Found through getDialogListener. It receives either the cancel with the fragment or the
     * created order, each with this dialog's requestId.
     */
    interface OnCreateOrderListener {
        fun onCancelCreate(df: OrderRoomDialogFragment, requestId: Int)

        fun onCreateOrder(item: DispatchOrder.DispatchOrderItem, requestId: Int)
    }

    companion object {
        private const val KEY_ROOM_ID = "room_id"

        @JvmStatic
        fun newInstance(roomId: Long): OrderRoomDialogFragment {
            val dialog = OrderRoomDialogFragment()
            val args = Bundle()
            args.putLong(KEY_ROOM_ID, roomId)
            dialog.arguments = args
            return dialog
        }
    }
}
