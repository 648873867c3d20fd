/*
 * Shows a centered profile card for one target user in a room and fills it from a room user card
 * response. createDialog packs the room, viewer, target, role and flags into the fragment
 * arguments, and onCreate reads them back. onViewCreated asks the fragment-scoped UserCardModel
 * for the card info, routes each result to an observer and records a visit. updateUI, kept in the
 * companion object, takes the dialog explicitly. From the response, the viewer's role and whether
 * viewer and target are the same user, it sets each section's visibility and click listener.
 */
package com.valletro.zalrivo.chat.room.view.popview

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Room
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.utils.ConfigUtil
import com.valletro.zalrivo.common.utils.DateUtils
import com.valletro.zalrivo.common.widget.SvgaUtils
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.room.signal.RoomUserStatus
import com.valletro.zalrivo.room.signal.utils.RoomUtils
import com.xiaomi.gamecenter.sdk.UserCardDialogInterface
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import kotlinx.android.synthetic.main.layout_user_card.*
import kotlin.jvm.internal.Ref

/**
 * Build instances through createDialog so the arguments carry every key onCreate reads; without
 * arguments the ids stay 0, needSkill and the role stay at their defaults, and sendGift stays
 * true.
 */
class UserCardDialog: BaseDialogFragment() {

    /**
     * Stays null until setCallback is called.
     */
    internal var userCardDialogInterface: UserCardDialogInterface? = null
    internal var viewModel: UserCardModel? = null
    /**
     * These fields are filled from the fragment arguments in onCreate; userId and targetUserId are
     * internal because updateUI compares them to tell whether the viewer is looking at their own
     * card.
     */
    private var roomId = 0L
    internal var userId = 0L
    internal var targetUserId = 0L
    private var needSkill = false
    private var userRole = 0
    /**
     * The initializer only applies when there are no arguments; with arguments, a missing sendGift
     * key reads back as false from getBoolean.
     */
    private var sendGift = true

    fun setCallback(callback: UserCardDialogInterface) {
        this.userCardDialogInterface = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_user_card, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Size, gravity and outside-touch cancel are applied only on first creation, not when the
        // fragment is recreated from saved state.
        if (savedInstanceState == null) {
            setWrapHeight()
            setMatchWidth()
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
        }

        // Keys here must match those written in createDialog, and the target id is stored under
        // "targetId", not "targetUserId".
        val bundle = arguments
        if (bundle != null) {
            roomId = bundle.getLong("roomId")
            userId = bundle.getLong("userId")
            targetUserId = bundle.getLong("targetId")
            needSkill = bundle.getBoolean("needSkill")
            userRole = bundle.getInt("userRole")
            sendGift = bundle.getBoolean("sendGift")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化默认边框
        ivNobilityDecorate.innerView = v_default_border
        // The model is scoped to this fragment, so it lives across configuration changes of the
        // same dialog.
        viewModel = ViewModelProviders.of(this).get(UserCardModel::class.java)
        viewModel?.let {
            // Observing with the fragment as lifecycle owner sends each card info result to the
            // observer built around this dialog.
            it.getUserCardInfo(roomId, userId, targetUserId, needSkill).observe(this, userCardInfoObserver(this))
            // The visit is recorded only on a fresh view, so a recreated dialog does not count it
            // twice.
            if (savedInstanceState == null) {
                it.addVisit(userId, targetUserId)
            }
        }
        fl_root.setOnClickListener(rootClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the show event fires again each time the dialog comes back
        // to the foreground, with the viewer's uid as a string.
        SensorsEvent.eventBuilder("usercard_show").put("uid", userId.toString()).track()
    }

    override fun show(manager: FragmentManager?) {
        super.show(manager)
        // viewModel is assigned only in onViewCreated, so on a new instance this does nothing and
        // the visit is recorded there instead; here it records only when an instance that already
        // built its view is shown again.
        viewModel?.let {
            it.addVisit(userId, targetUserId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Every section is driven by the response, so one call brings the whole card in line with
         * rsp. Views are reached through the given dialog's synthetic accessors, which needs its
         * view to exist.
         */
        fun updateUI(dialog: UserCardDialog, rsp: Room.RoomUserCardInfoRsp) {
            // Without user info, the card shows a failure toast and closes before touching any
            // view; dismissAllowingStateLoss avoids an exception if state was already saved.
            if (!rsp.hasUserInfo()) {
                ToastUtils.showToastRes(R.string.request_failure)
                dialog.dismissAllowingStateLoss()
                return
            }

            rsp.userInfo?.apply {
                dialog.ivAvatar.setImageURI(avatar)

                //头像框
                if (!userImageFrame?.dynamicResourceUrl.isNullOrEmpty()) {
                    val animUrl = userImageFrame.dynamicResourceUrl
                    if (animUrl.isNotEmpty()) {
                        //播放动态头像框
                        SvgaUtils.svgaFromUrl(dialog.avatarFrame, animUrl)
                        dialog.avatarFrame.visibility = View.VISIBLE
                    } else {//否则不展示头像框
                        dialog.avatarFrame.visibility = View.GONE
                    }
                } else {//没有解析到头像框，不展示头像框
                    dialog.avatarFrame.visibility = View.GONE
                }

                // vip icon
                val icon = userNobility?.nobilityInfo?.nobilityMedal
                // The medal view is shown only with a non-empty medal URL from the nobility info.
                if (!icon.isNullOrEmpty()) {
                    dialog.sv_vip_icon.visibility = View.VISIBLE
                    dialog.sv_vip_icon.setImageURI(icon)
                } else {
                    dialog.sv_vip_icon.visibility = View.GONE
                }

                dialog.tvUserName.text = nickname
                // Each branch sets color, drawable padding, left drawable and text, so no styling
                // from an earlier call stays behind. With a liang number the id shows that number
                // with an icon; otherwise it shows the plain uid.
                if (hasLiangNumber()) {
                    dialog.tvUserId.setTextColor(ContextCompat.getColor(ConfigUtil.application, R.color.color_EFA300))
                    dialog.tvUserId.compoundDrawablePadding = dialog.resources.getDimensionPixelOffset(R.dimen.view_dimen_12)
                    dialog.tvUserId.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ConfigUtil.application, R.drawable.icon_vip_number), null, null, null)
                    dialog.tvUserId.text = "${liangNumber}"
                } else {
                    dialog.tvUserId.setTextColor(ContextCompat.getColor(ConfigUtil.application, R.color.color_black_p50))
                    dialog.tvUserId.compoundDrawablePadding = 0
                    dialog.tvUserId.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    dialog.tvUserId.text = "${uid}"
                }
                dialog.rankView.setRank(level.level)

                // 加V
                if (hasMarkCertificate()) {
                    dialog.tv_mark_vip_title.visibility = View.VISIBLE
                    dialog.ll_v.visibility = View.VISIBLE
                    dialog.mark_vip_iv.visibility = View.VISIBLE
                    dialog.mark_vip_iv.setImageURI(markCertificate.pic)
                    dialog.tv_mark_vip_title.text = markCertificate.title
                } else {
                    dialog.tv_mark_vip_title.visibility = View.GONE
                    dialog.mark_vip_iv.visibility = View.GONE
                    dialog.ll_v.visibility = View.GONE
                }
                // The default border background is the same in both branches; the nobility
                // decoration shows only when the nobility info carries a non-empty card.
                if (hasUserNobility() && userNobility.hasNobilityInfo()) {
                    val nobility = userNobility
                    dialog.v_default_border.setBackgroundResource(R.drawable.shape_corner_30_solid_white_stroke_black_8)
                    if (!nobility?.nobilityInfo?.nobilityCard.isNullOrEmpty()) {
                        dialog.ivNobilityDecorate.setVipBorder(nobility.nobilityInfo.nobilityCard)
                        dialog.ivNobilityDecorate.visibility = View.VISIBLE
                    } else {
                        dialog.ivNobilityDecorate.setVipBorder(null)
                        dialog.ivNobilityDecorate.visibility = View.GONE
                    }
                } else {
                    dialog.v_default_border.setBackgroundResource(R.drawable.shape_corner_30_solid_white_stroke_black_8)
                    dialog.ivNobilityDecorate.visibility = View.GONE
                }

                // The age badge is filled only when a birthday is present, and there is no else
                // branch to hide it. Its selected state is true when gender equals 2, and its text
                // is the age in years from the parsed birthday.
                if (hasBirthday()) {
                    dialog.age_iv?.visibility = View.VISIBLE
                    dialog.age_iv?.isSelected = gender == 2
                    dialog.age_iv?.text = DateUtils.getAgeInYears(DateUtils.parseDate(birthday)).toString()
                }
                // The avatar listener receives both the dialog and the user info.
                ClickUtils.setOnSingleClickListener(dialog.ivAvatar, avatarClickListener(dialog, this))
            }
            // Without an isFollowing field the follow button is left as it is; when present, the
            // button is hidden for followed users and otherwise shown with a follow listener.
            if (rsp.hasIsFollowing()) {
                if (rsp.isFollowing) {
                    dialog.btnAttention.visibility = View.GONE
                } else {
                    dialog.btnAttention.visibility = View.VISIBLE
                    ClickUtils.setOnSingleClickListener(dialog.btnAttention, followClickListener(dialog))
                }
            }
            // self is true when the viewer and the target are the same user.
            var self = false

            if (dialog.userId == dialog.targetUserId) {
                self = true
            }
            if (self) {
                dialog.atLayout.visibility = View.GONE
            } else {
                dialog.atLayout.visibility = View.VISIBLE
                ClickUtils.setOnSingleClickListener(dialog.atLayout, atClickListener(dialog, rsp))
            }

            // The seat and role actions apply only when the response names a non-zero room.
            if (rsp.hasRoomId() && rsp.roomId != 0L) {
                // The viewer can operate on the target when the viewer's role number is less than
                // or equal to the target's, for example viewer 2 against target 3, and the viewer
                // is neither a provider nor a visitor.
                val canOperator = dialog.userRole <= rsp.role.number && dialog.userRole != Constant.RoomUserRole.ROOM_USER_PROVIDER_VALUE && dialog.userRole != Constant.RoomUserRole.ROOM_USER_VISITOR_VALUE
                // Both seated and seating states count as being on a seat.
                val seated = rsp.roomUserState == Constant.RoomUserState.SEATED_VALUE || rsp.roomUserState == Constant.RoomUserState.SEATING_VALUE

                rsp.roomUserSetting?.apply {
                    // The mic toggle appears for a seated target when the viewer is that target or
                    // can operate on them.
                    if ((seated && self) || (seated && canOperator)) {
                        var muted = false

                        // The mute state comes from the viewer's own RoomUserStatus when the
                        // viewer is not a manager, or when a manager views their own card. A
                        // manager viewing someone else gets it from the target's room user
                        // setting.
                        muted = if (self && RoomUserStatus.INSTANCE.isManager() || !RoomUserStatus.INSTANCE.isManager()) {
                            RoomUserStatus.INSTANCE.isMute()
                        } else {
                            RoomUtils.isMuted(this)
                        }
                        if (muted) {
                            dialog.tvBanWheat.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                dialog.resources.getDrawable(R.drawable.profile_card_speak),
                                null,
                                null
                            )
                        } else {
                            dialog.tvBanWheat.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                dialog.resources.getDrawable(R.drawable.profile_card_mute),
                                null,
                                null
                            )
                        }
                        // Icon and label both follow muted, so a muted target offers the open-mic
                        // action and an unmuted one offers ban-mic.
                        dialog.tvBanWheat.setText(if (muted) R.string.open_mic else R.string.ban_mic)
                        dialog.layoutBanWheat.visibility = View.VISIBLE

                        // The current muted value is passed in a mutable BooleanRef box together
                        // with canOperator and self.
                        ClickUtils.setOnSingleClickListener(
                            dialog.tvBanWheat,
                            banWheatClickListener(dialog, Ref.BooleanRef().apply { element = muted }, canOperator, self)
                        )
                    }  else {
                        dialog.layoutBanWheat.visibility = View.GONE
                    }
                    val positionId = rsp.positionId
                    // Leave seat is offered for a seated target to the target themselves or to an
                    // operator, with the target's positionId.
                    if (seated && (canOperator || self)) {
                        dialog.layoutLeaveSeat.visibility = View.VISIBLE
                        ClickUtils.setOnSingleClickListener(dialog.leave_seat_tv, leaveSeatClickListener(dialog, self, positionId))
                    }
                    else {
                        dialog.layoutLeaveSeat.visibility = View.GONE
                    }
                    // The raise action is offered only to an operator viewing someone else.
                    if (canOperator && !self) {
                        dialog.layoutRaisedRoom.visibility = View.VISIBLE
                        ClickUtils.setOnSingleClickListener(dialog.raise_tv, raiseClickListener(dialog))
                    }
                    else {
                        dialog.layoutRaisedRoom.visibility = View.GONE
                    }
                    // The lock-seat row is hidden in FM rooms, unless the viewer can operate on a
                    // seated target, and for seat 0. For example, an operator seeing a seated
                    // target at positionId 3 gets the lock action, while the same target at
                    // positionId 0 does not.
                    val roomType = rsp.roomPlayType
                    val seatId = rsp.positionId
                    //FM房间和主麦位都不显示锁座
                    if ((roomType != null && roomType == Constant.RoomPlayType.ROOM_TYPE_FM_VALUE) ||
                        (!(canOperator && seated) || (seated && 0L == seatId))
                    ) {
                        dialog.layoutLockSeat.visibility = View.GONE
                    } else {

                        dialog.layoutLockSeat.visibility = View.VISIBLE
                        ClickUtils.setOnSingleClickListener(dialog.lock_tv, lockSeatClickListener(dialog, seatId))
                    }
                }
                val role = rsp.role
                val userInfo = rsp.userInfo
                // Host settings appear only when the viewer's role value is 1 and the card is not
                // their own. The label and icon switch between cancel and set depending on whether
                // the target already has the host role.
                if (dialog.userRole == 1 && !self) {
                    dialog.host_settings_tv.visibility = View.VISIBLE
                    dialog.host_settings_layout.visibility = View.VISIBLE
                    if (role.number == Constant.RoomUserRole.ROOM_USER_HOST_VALUE) {
                        dialog.host_settings_tv.text = ConfigUtil.application.getString(R.string.host_cancel)
                        dialog.host_settings_tv.setCompoundDrawablesWithIntrinsicBounds(null, dialog.resources.getDrawable(R.drawable.cancel_host), null, null)
                    } else {
                        dialog.host_settings_tv.text = ConfigUtil.application.getString(R.string.host_set)
                        dialog.host_settings_tv.setCompoundDrawablesWithIntrinsicBounds(null, dialog.resources.getDrawable(R.drawable.set_host), null, null)
                    }
                    ClickUtils.setOnSingleClickListener(dialog.host_settings_tv, hostSettingClickListener(dialog, userInfo, role))
                } else {
                    dialog.host_settings_tv.visibility = View.GONE
                    dialog.host_settings_layout.visibility = View.GONE
                }
            }
            // The order entry needs a non-self card and a displaySkillApply field that is present
            // and true.
            if (!self && rsp.hasDisplaySkillApply() && rsp.displaySkillApply) {
                dialog.room_order_tv.visibility = View.VISIBLE
                ClickUtils.setOnSingleClickListener(dialog.room_order_tv, orderClickListener(dialog))
            } else {
                dialog.room_order_tv.visibility = View.GONE
            }
            // On another user's card, config and IM are always shown, and reward is shown only
            // when sendGift is set.
            if (!self) {
                dialog.btnConfig.visibility = View.VISIBLE
                dialog.im_tv.visibility = View.VISIBLE
                if (dialog.sendGift) {
                    dialog.reward_tv.visibility = View.VISIBLE
                    ClickUtils.setOnSingleClickListener(dialog.reward_tv, rewardClickListener(dialog, rsp))
                } else {
                    dialog.reward_tv.visibility = View.GONE

                }
                ClickUtils.setOnSingleClickListener(dialog.btnConfig, configClickListener(dialog, rsp))
                ClickUtils.setOnSingleClickListener(dialog.im_tv, imClickListener(dialog))
            } else {
                // INVISIBLE keeps the config button's space in the layout, while IM and reward are
                // removed with GONE.
                dialog.btnConfig.visibility = View.INVISIBLE
                dialog.im_tv.visibility = View.GONE
                dialog.reward_tv.visibility = View.GONE
            }
        }

        /**
         * The element_name label is picked by muted, and the click is tracked under the fixed
         * event id; the dialog argument is not read.
         */
        fun reportMute(dialog: UserCardDialog, muted: Boolean) {
            val map = HashMap<String, String>()
            map["element_name"] = if (muted) "开麦" else "关麦"
            AppEventTrack.getInstance().trackClick("5.15.1.1.81", map)
        }


        /**
         * Stores every flag plus the role as its enum number, which onCreate reads back with
         * getInt.
         */
        @JvmStatic
        fun createDialog(roomId: Long, userId: Long, targetUserId: Long, needSkill: Boolean, userRole: Constant.RoomUserRole, sendGift: Boolean): UserCardDialog {
            val dialog = UserCardDialog()
            val bundle = Bundle()
            bundle.putLong("roomId", roomId)
            bundle.putLong("userId", userId)
            bundle.putLong("targetId", targetUserId)
            bundle.putBoolean("needSkill", needSkill)
            bundle.putBoolean("sendGift", sendGift)
            bundle.putInt("userRole", userRole.number)
            dialog.arguments = bundle
            return dialog
        }
    }
}
