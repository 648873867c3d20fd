/*
 * Shows a centred, dimmed dialog confirming a reward was received, with a dismiss button and a
 * button that opens the dress-up list route. newInstance packs the room id, source and type into
 * the arguments Bundle, and onCreate copies them into companion fields. The submit click then
 * reports a tracking event from those fields. Because the fields live in the companion, every
 * instance shares them, and they hold whatever the most recently created dialog wrote.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.utils.DensityUtil
import com.valletro.zalrivo.room.signal.RoomUserStatus
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

/**
 *@Description:领取成功弹窗
 */
class ReceiveSuccessDialogFragment : BaseDialogFragment() {
    companion object {
        private const val KEY_ROOM_ID = "key_room_id"
        private const val KEY_TYPE = "key_type"
        private const val KEY_FROM = "key_from"
        /**
         * The defaults of -1, 1 and 1 match the fallbacks onCreate uses when a key is missing from
         * the arguments.
         */
        private var roomId = -1L
        private var type=1
        private var from=1

        fun newInstance(roomId: Long, from: Int,type: Int): ReceiveSuccessDialogFragment {
            val fragment = ReceiveSuccessDialogFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_ROOM_ID, roomId)
            // These literals equal KEY_FROM and KEY_TYPE, so onCreate finds the values under its
            // constants.
            bundle.putInt("key_from", from)
            bundle.putInt("key_type", type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Reports the check click with the companion values and the current user id, where
         * userRole is 0 for the boss and 1 otherwise. Any exception while building or sending the
         * event is swallowed, so the click still completes.
         */
        private fun trackFirstRechargeCheckClick() {
            try {
                SensorsEvent.eventBuilder("first_recharge_2_check_click")
                    .putProperty("uid", UserManager.getInstance().currentUserId.toString())
                    .putProperty("roomId", roomId.toString())
                    .putProperty("from", from.toString())
                    .putProperty("rechargeType", type.toString())
                    .putProperty("userRole", if (RoomUserStatus.INSTANCE.isBoss()) "0" else "1")
                    .track()
            } catch (e: Exception) {
            }

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) { //仅首次创建时设置样式，重建时不重复设置

            setAnimationStyle(R.style.DialogPopCenter)
            // Turns a fixed dimension into a fraction of screen width; for example, a 900 px
            // dimension on a 1080 px screen gives about 0.83.
            setWidthPercent(resources.getDimensionPixelOffset(R.dimen.view_dimen_930).toFloat() / DensityUtil.getScreenWidth())
            setWrapHeight()
            setDimAmount(0.3f)
        }
        // Runs on every creation, including recreation, so the shared fields are refilled from the
        // saved arguments each time.
        arguments?.let {
            roomId = it.getLong(KEY_ROOM_ID, -1)
            type = it.getInt(KEY_TYPE, 1)
            from = it.getInt(KEY_FROM, 1)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.recivice_success_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnKnow = view.findViewById<TextView>(R.id.btnKnow)
        ClickUtils.setOnSingleClickListener(btnKnow) {
            dismissAllowingStateLoss()
        }
        val btnSubmit = view.findViewById<TextView>(R.id.btnSubmit)
        ClickUtils.setOnSingleClickListener(btnSubmit) {
            // The state-loss variant does not throw if the host has already saved its state;
            // navigation and tracking follow the dismissal.
            dismissAllowingStateLoss()
            //我的装扮列表
            ARouter.getInstance().build("/app/mydressup").navigation()
            trackFirstRechargeCheckClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
