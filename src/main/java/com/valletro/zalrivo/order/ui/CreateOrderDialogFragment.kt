/*
 * Bottom-sheet dialog that lets the user pick one of the provider's skills, a quantity from 1 to
 * 99 and a start time, and shows the running total price. The skill list and the preselected skill
 * id come in through the arguments built by newInstance and are read in onCreate. onViewCreated
 * then builds one radio button per skill and wires up the controls. Every control updates the
 * private state (selected, quantity, appointTime) and then calls refresh, which redraws the three
 * text views from that state. Each user action is also reported to the hosting activity if it
 * implements OnCreateOrderListener, and placing the order itself is left to that activity.
 */
package com.valletro.zalrivo.order.ui

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.order.R
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import java.util.Calendar

/**
 * 下单弹窗：选技能、单数和服务时间，确认后交给 OnCreateOrderListener 下单
 */
class CreateOrderDialogFragment : BaseDialogFragment() {

    /**
     * Implemented by the hosting activity, not by a parent fragment; see listener(). onCreateOrder
     * receives the unit price of the selected skill, not the total.
     */
    interface OnCreateOrderListener {
        fun onCreateOrder(df: CreateOrderDialogFragment, skillId: Long, skillPrice: Long, mode: Constant.UserSkillMode, quantity: Int, appointTime: Long)
        fun onCancelCreate(df: CreateOrderDialogFragment)
        fun onSkillSelected(df: CreateOrderDialogFragment)
        fun onIncreaseClick(df: CreateOrderDialogFragment)
        fun onDecreaseClick(df: CreateOrderDialogFragment)
        fun onServeTimeClick(df: CreateOrderDialogFragment)
    }

    /**
     * Read from the arguments in onCreate; it stays empty if the argument is missing or is not a
     * List.
     */
    private var skills: List<Skill.UserSkillData> = emptyList()
    /**
     * Null when skills is empty or a radio id maps to no index; the total then shows 0 and the
     * create button does nothing.
     */
    private var selected: Skill.UserSkillData? = null
    private var quantity = 1
    /** 服务开始时间（毫秒），默认现在 */
    private var appointTime = System.currentTimeMillis()
    /**
     * These three are assigned in onViewCreated, so refresh must not run before that.
     */
    private lateinit var tvQuantity: TextView
    private lateinit var tvServeTime: TextView
    private lateinit var tvTotalPrice: TextView

    companion object {
        private const val MAX_QUANTITY = 99

        /**
         * skill_id picks the initially selected skill; if no skill has that id, the first one is
         * used.
         */
        fun newInstance(providerId: Long, skills: ArrayList<Skill.UserSkillData>, skillId: Long, pageTag: String): CreateOrderDialogFragment {
            return CreateOrderDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong("provider_id", providerId)
                    putSerializable("skills", skills)
                    putLong("skill_id", skillId)
                    putString("page_tag", pageTag)
                }
            }
        }
    }

    /**
     * The window settings are applied only on first creation, before super.onCreate; on restore
     * they are skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            setAnimationStyle(R.style.DialogPopBottom)
            setBottomGravity()
            setMatchWidth()
            setDimAmount(0.5f)
        }
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        skills = arguments?.getSerializable("skills") as? List<Skill.UserSkillData> ?: emptyList()
        val skillId = arguments?.getLong("skill_id", -1L) ?: -1L
        // Preselects the skill whose userSkillId matches skill_id (default -1 when absent),
        // otherwise the first skill, otherwise null.
        selected = skills.firstOrNull { it.userSkillId == skillId } ?: skills.firstOrNull()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_create_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvQuantity = view.findViewById(R.id.tvQuantity)
        tvServeTime = view.findViewById(R.id.tvServeTime)
        tvTotalPrice = view.findViewById(R.id.tv_total_price)
        val skillGroup = view.findViewById<RadioGroup>(R.id.rgSkills)
        skills.forEachIndexed { index, skill ->
            skillGroup.addView(RadioButton(view.context).apply {
                // Ids are index + 1, so the change listener recovers the list position as
                // checkedId - 1.
                id = index + 1
                text = skill.projectTitle
                isChecked = skill == selected
            })
        }
        // Registered after the buttons are added, so the initially checked button does not trigger
        // onSkillSelected.
        skillGroup.setOnCheckedChangeListener { _, checkedId ->
            selected = skills.getOrNull(checkedId - 1)
            listener()?.onSkillSelected(this)
            refresh()
        }
        view.findViewById<View>(R.id.tvDecrease).setOnClickListener {
            // Never goes below 1; the listener is still told about the click even when the value
            // does not change.
            if (quantity > 1) quantity--
            listener()?.onDecreaseClick(this)
            refresh()
        }
        view.findViewById<View>(R.id.tvIncrease).setOnClickListener {
            // Capped at MAX_QUANTITY (99); at the cap the click only notifies and redraws.
            if (quantity < MAX_QUANTITY) quantity++
            listener()?.onIncreaseClick(this)
            refresh()
        }
        tvServeTime.setOnClickListener {
            listener()?.onServeTimeClick(this)
            // The picker opens at the current time, and this same instant is the reference that
            // decides between today and tomorrow.
            val now = Calendar.getInstance()
            TimePickerDialog(requireContext(), { _, hour, minute ->
                appointTime = appointTimeOf(now, hour, minute)
                refresh()
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
            listener()?.onCancelCreate(this)
        }
        view.findViewById<View>(R.id.btnCreate).setOnClickListener {
            // Without a selected skill the click is ignored; this handler never dismisses the
            // dialog.
            val skill = selected ?: return@setOnClickListener
            listener()?.onCreateOrder(this, skill.userSkillId, skill.price, skill.mode, quantity, appointTime)
        }
        refresh()
    }

    /** 所选时刻若已过去，则为明天的同一时刻 */
    private fun appointTimeOf(now: Calendar, hour: Int, minute: Int): Long {
        // Works on a copy, so now is left unchanged.
        val time = now.clone() as Calendar
        time.set(Calendar.HOUR_OF_DAY, hour)
        time.set(Calendar.MINUTE, minute)
        time.set(Calendar.SECOND, 0)
        // Compares minutes since midnight: with now at 14:30 (870) and a pick of 09:15 (555), the
        // result is tomorrow at 09:15; picking 14:30 itself stays today.
        if (hour * 60 + minute < now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) time.add(Calendar.DAY_OF_MONTH, 1)
        return time.timeInMillis
    }

    private fun refresh() {
        tvQuantity.text = quantity.toString()
        tvServeTime.text = android.text.format.DateFormat.format("MM-dd HH:mm", appointTime)
        // Price is in hundredths of the shown amount: a unit price of 1500 with quantity 3 gives
        // 4500, which is formatted from 45.0.
        val price = (selected?.price ?: 0L) * quantity
        tvTotalPrice.text = getString(R.string.price_format, MemberUtils.formatDouble(price / 100.0))
    }

    /**
     * Null when the activity is gone or does not implement the interface; every callback is then
     * skipped.
     */
    private fun listener(): OnCreateOrderListener? = activity as? OnCreateOrderListener
}
