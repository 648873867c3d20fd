/*
 * Collects a new user's first profile (nickname, birthday, gender, location and avatar) on top of
 * BaseEditInfoActivity, which calls the override hooks below when a value is picked. onCreate
 * needs a non-negative user_id extra. It passes this activity to a handler object for each input
 * and pre-fills the nickname, avatar and gender from stored third-party data. The companion's
 * static functions read and set the private fields for those handlers and observers.
 * setBtnNextState, also reachable as refreshNextButton, recomputes the Next button, and
 * checkUpdateAvailable is the final check before saving.
 */
package com.valletro.zalrivo.account.user.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.account.user.data.Location
import com.valletro.zalrivo.common.data.model.Gender
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.data.share.PreferencesManager
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.utils.DateUtils
import com.valletro.zalrivo.common.utils.FrescoUtils
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.URLUtils
import com.valletro.zalrivo.common.utils.ViewUtils
import com.valletro.zalrivo.common.utils.filter.CharactersInputFilter
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils
import com.xiaomi.gamecenter.sdk.ClickUtils

import kotlinx.android.synthetic.main.activity_set_user_info.*

import java.util.Date

/**
 * 设置用户资料
 */
class SetUserInfoActivity : BaseEditInfoActivity() {

    /**
     * -1 marks a missing extra, and onCreate finishes the activity for any negative value.
     */
    private var userId: Long = -1

    /**
     * Read from preferences keyed by "third_<userId>"; when it is non-empty, onCreate downloads
     * and uploads it.
     */
    private var thirdAvatar: String? = null

    /**
     * Set only through onBirthdayChanged; checkUpdateAvailable tests this field, not the birthday
     * text.
     */
    private var birthday: Date? = null

    /**
     * Holds the zh name of the picked Location, the same text shown in tvLocation; no check
     * requires it.
     */
    private var location: String? = null

    /**
     * Null until a gender is chosen; setBtnNextState and checkUpdateAvailable both require it.
     */
    private var gender: Gender? = null

    /**
     * Stays null until onAvatarChanged runs; checkUpdateAvailable rejects a null avatar.
     */
    private var avatar: String? = null

    override fun getProfileUserId(): Long {
        return userId
    }

    override fun isSetInfo(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_user_info)
        StatusBarUtils.setDarkMode(this)
        // Finishing and returning before any view wiring means no listener or network request
        // starts without a valid id.
        userId = intent.getLongExtra("user_id", -1)
        if (userId < 0) {
            finish()
            return
        }

        // Runs before the prefill while gender is still null, so the button always starts disabled
        // at 0.5 alpha.
        setBtnNextState()

        val ivAvatar = findViewById<SimpleDraweeView>(R.id.ivAvatar)
        ClickUtils.setOnSingleClickListener(ivAvatar) {
            ViewUtils.hideKeyboard(etNickname)
            pickPhoto()
        }
        val tvBirthday = findViewById<TextView>(R.id.tvBirthday)
        ClickUtils.setOnSingleClickListener(tvBirthday, BirthdayClickHandler(this))
        val tvLocation = findViewById<TextView>(R.id.tvLocation)
        ClickUtils.setOnSingleClickListener(tvLocation, LocationClickHandler(this))
        etNickname.addTextChangedListener(NicknameTextWatcher(this))
        tvBirthday.addTextChangedListener(BirthdayTextWatcher(this))
        ClickUtils.setOnSingleClickListener(imNicknameDelete, NicknameClearHandler(this))
        rgGender.setOnCheckedChangeListener(GenderChangeHandler(this))
        ClickUtils.setOnSingleClickListener(btnNext, NextButtonHandler(this))
        randomNickNameTv.setOnClickListener(RandomNameHandler(this))

        val third_nickname = SharedPreferenceUtils.get(this, "third_$userId", "third_nickname", "") as String
        thirdAvatar = SharedPreferenceUtils.get(this, "third_$userId", "third_avator", "") as String
        // The filters are set before setText, so the stored third-party nickname is also cut to at
        // most 10 characters when it is inserted.
        etNickname.filters = arrayOf<InputFilter>(
                CharactersInputFilter("\r|\n|\\s"), // 字符串过滤器
                InputFilter.LengthFilter(10) // 长度过滤器
        )
        etNickname.setText(third_nickname)

        // The loading indicator stays up until the LiveData emits. On success the returned value
        // goes through onAvatarChanged like any other avatar. On failure the avatar stays null and
        // only a log line is written.
        if (!TextUtils.isEmpty(thirdAvatar)) {
            showLoading()
            viewModel.downloadAvatarAndUpload(thirdAvatar!!, userId)
                .observe(this, Observer {
                    hideLoading()
                    if (it.success) {
                        onAvatarChanged(it.data)
                    } else {
                        LogInfo.log("上传三方头像失败" + it.message)
                    }
                })

        }

        // A stored value of 1 checks the male button and 2 the female one, and any other value
        // leaves the group unchecked. RadioGroup.check fires GenderChangeHandler just as a tap
        // does.
        when (PreferencesManager.getInstance().thirdGender) {
            1 -> {
                rgGender.check(R.id.rbMale)
            }
            2 -> {
                rgGender.check(R.id.rbFemale)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        SensorsEvent.eventBuilder("userinfo_show").track()
    }

    /**
     * Enabled only when the nickname text and the birthday text are non-empty and a gender is set;
     * avatar and location are not needed. For example, nickname "Ann" with a birthday and a null
     * gender gives false and alpha 0.5.
     */
    private fun setBtnNextState() {
        // 是否能进入下一步
        val enable = etNickname.text?.isNotEmpty()!! && tvBirthday.text?.isNotEmpty()!! && gender != null
        btnNext.isEnabled = enable
        if (enable) {
            btnNext.alpha = 1f
        } else {
            btnNext.alpha = 0.5f
        }
        val isFilledNickname = etNickname.text!!.isNotEmpty()
        val nicknameTypeface: Typeface = if (isFilledNickname) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        // Each filled field is drawn bold and each empty one regular, and the typeface is assigned
        // only when it differs from the current one.
        if (etNickname.typeface != nicknameTypeface) {
            etNickname.typeface = nicknameTypeface
        }
        val isFilledBirthday = tvBirthday.text!!.isNotEmpty()
        val birthdayTypeface: Typeface = if (isFilledBirthday) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
        if (tvBirthday.typeface != birthdayTypeface) {
            tvBirthday.typeface = birthdayTypeface
        }
    }

    /**
     * Empty, so fetched user data changes no field on this screen.
     */
    override fun onUserInfoFetched(user: User) {

    }

    override fun onBirthdayChanged(birthday: Date) {
        tvBirthday.text = DateUtils.formatDate(birthday)
        this.birthday = birthday
    }

    /**
     * Only the zh name is kept; the Location object itself is not stored.
     */
    override fun onLocationSelected(location: Location) {
        tvLocation.text = location.zh
        this.location = location.zh
    }

    override fun onAvatarChanged(avatar: String) {
        // Only the displayed URL is wrapped by URLUtils with size 300, while the unwrapped value
        // is what getAvatar returns.
        FrescoUtils.load(ivAvatar, Uri.parse(URLUtils.wrapResUrl(avatar, 300)))
        this.avatar = avatar
    }

    override fun getContainer(): ViewGroup {
        return container
    }


    /**
     * These static functions give outside handler and observer classes access to this activity's
     * private fields and to setBtnNextState. setGender changes only the field, so the button
     * updates only after refreshNextButton is called.
     */
    companion object {

        @JvmStatic
        fun start(activity: Activity, requestCode: Int, userId: Long) {
            val intent = Intent(activity, SetUserInfoActivity::class.java)
            intent.putExtra("user_id", userId)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun refreshNextButton(activity: SetUserInfoActivity) {
            activity.setBtnNextState()
        }

        @JvmStatic
        fun setGender(activity: SetUserInfoActivity, gender: Gender) {
            activity.gender = gender
        }

        @JvmStatic
        fun getGender(activity: SetUserInfoActivity): Gender? {
            return activity.gender
        }

        @JvmStatic
        fun getUserId(activity: SetUserInfoActivity): Long {
            return activity.userId
        }

        @JvmStatic
        fun getBirthday(activity: SetUserInfoActivity): Date? {
            return activity.birthday
        }

        @JvmStatic
        fun getAvatar(activity: SetUserInfoActivity): String? {
            return activity.avatar
        }

        @JvmStatic
        fun getLocationName(activity: SetUserInfoActivity): String? {
            return activity.location
        }

        /**
         * Checks the nickname, birthday, gender and avatar in that order and toasts only the first
         * missing one before returning false. True means all four are set, and location is not
         * checked.
         */
        @JvmStatic
        fun checkUpdateAvailable(activity: SetUserInfoActivity): Boolean {
            if (activity.etNickname.text?.toString().isNullOrEmpty()) {
                activity.toast(R.string.please_enter_nickname)
                return false
            }
            if (activity.birthday == null) {
                activity.toast(R.string.please_select_birthday)
                return false
            }
            if (activity.gender == null) {
                activity.toast(R.string.please_select_gender)
                return false
            }
            if (activity.avatar == null) {
                activity.toast(R.string.please_set_avatar)
                return false
            }
            return true
        }

        /**
         * The LiveData is bound to this activity's lifecycle, so RandomUserNameObserver gets
         * results only while the activity is active.
         */
        @JvmStatic
        fun randomUserName(activity: SetUserInfoActivity) {
            activity.viewModel.getRandomUserName(activity.userId)
                .observe(activity, RandomUserNameObserver(activity))
        }

    }
}
