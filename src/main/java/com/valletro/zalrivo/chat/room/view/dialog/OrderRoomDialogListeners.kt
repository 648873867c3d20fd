/*
 * Small adapter classes that each hold one OrderRoomDialogFragment and pass one UI event on to it:
 * a skill-list result, a choice in one of three OrderRoomAdapter lists, a tap on the order or
 * close button, and text changes in the message field. None of them keeps any state beyond the
 * fragment it was built with. Each does nothing until the fragment registers it on a view, an
 * adapter or a LiveData.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.chat.room.bean.OrderRoomSelectBean
import com.valletro.zalrivo.chat.room.view.dialog.adapter.OrderRoomAdapter
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult

// The order dialog's observers and listeners.

/** The user's skills become the skill choices (each its id and title). */
internal class SkillInfoObserver(private val fragment: OrderRoomDialogFragment) : Observer<DataResult<Skill.GetUserSkillRsp>> {
    override fun onChanged(result: DataResult<Skill.GetUserSkillRsp>) {
        if (result.success) {
            // On success the skills are mapped one to one, in the order the server sent them, into
            // choices keyed by userSkillId. An empty skill list is passed on as an empty list of
            // choices.
            fragment.showChoices(result.data.userSkillList.map { OrderRoomSelectBean(it.userSkillId, it.projectTitle) })
        } else {
            // A failed result only shows its message, and showChoices is not called, so the
            // choices already on screen are not replaced.
            ToastUtils.showToast(result.message)
        }
    }
}

/**
 * The three selection listeners differ only in which fragment setter receives bean.item, so each
 * list must be given the listener that matches what it lists.
 */
internal class SkillSelectedListener(private val fragment: OrderRoomDialogFragment) : OrderRoomAdapter.OnSelectedListener {
    override fun onSelected(bean: OrderRoomSelectBean) = fragment.selectToProjectId(bean.item)
}

internal class ServiceZoneSelectedListener(private val fragment: OrderRoomDialogFragment) : OrderRoomAdapter.OnSelectedListener {
    override fun onSelected(bean: OrderRoomSelectBean) = fragment.selectToServiceZone(bean.item)
}

internal class GenderSelectedListener(private val fragment: OrderRoomDialogFragment) : OrderRoomAdapter.OnSelectedListener {
    override fun onSelected(bean: OrderRoomSelectBean) = fragment.selectToGender(bean.item)
}

/**
 * These implement the Kotlin function type (View) -> Unit, so they can be passed wherever a click
 * lambda is expected. The tapped view is ignored.
 */
internal class TvOrderClickListener(private val fragment: OrderRoomDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) = fragment.createOrder()
}

internal class CloseClickListener(private val fragment: OrderRoomDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) = fragment.cancelDialogFragment()
}

/** The message is read from its field when the order is placed; typing changes nothing else. */
internal class MessageWatcher(private val fragment: OrderRoomDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
