/*
 * Shows a user's profile fields and lets each be edited in place: avatar (pick, crop, upload),
 * nickname, bio, birthday, hometown and gender. showUserInfo must run first, because it stores
 * currentUser, and almost every edit path does nothing while that is null. Birthday, hometown and
 * avatar edits update the label at once and send a one-field UserInfo through
 * editUserInfoViewModel.updateUserInfo. On failure the label is restored from currentUser, which
 * is changed only after the server reports success. Nickname and bio are edited in separate
 * activities, and their results come back through onActivityResult under request codes 17 and 18.
 */
package com.valletro.zalrivo.me.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.net.toFile
import androidx.lifecycle.Observer
import app.core.common.util.DateUtils
import com.valletro.zalrivo.common.base.ToastUtils
import app.core.main.dialog.picker.AvatarPickerDialog
import app.core.main.dialog.picker.BirthdayPickerDialog
import app.core.main.dialog.picker.LocationPickerDialog
import app.core.main.profile.ui.DismissOnClickListener
import app.core.main.profile.ui.LocationUpdateObserver
import app.core.main.profile.ui.UploadResultObserver
import app.kit.base.android.view.ext.setSafeClick
import com.zalrivo.model.pb.account.UserInfoOuterClass
import com.valletro.zalrivo.common.model.Location
import com.valletro.zalrivo.me.R
import com.valletro.zalrivo.common.data.model.User
import com.yalantis.ucrop.UCrop
import java.util.Date

/**
 * The base class calls the override hooks below: initView, initData, showUserInfo, showBirthDate,
 * updateHometown and onAvatarUrlReceived.
 */
class EditUserInfoActivity : BaseEditInfoActivity(), LocationPickerDialog.Listener {

    /**
     * Holds the last value the server accepted; failed or offline edits read from it to roll the
     * UI back.
     */
    private var currentUser: User? = null


    /**
     * -1 is a sentinel; initView closes the screen when no non-negative id arrives in the intent.
     */
    override var userId: Long = -1

    /**
     * Runs after an avatar upload has produced a URL; ignored until a user has been loaded.
     */
    override fun onAvatarUrlReceived(avatarUrl: String) {
        if (currentUser != null) {
            binding.avatarWrapper.setImageURI(avatarUrl)
            showLoading(false)
            // Only uid and avatar are set, so the update touches just this one field.
            val userInfo = UserInfoOuterClass.UserInfo.newBuilder()
                .setUid(userId)
                .setAvatar(avatarUrl)
                .build()
            editUserInfoViewModel.updateUserInfo(userInfo).observe(this, Observer {
                dismissLoading()
                if (it.isSucceed) {
                    currentUser!!.avatar = avatarUrl
                    ToastUtils.showMessage("新头像审核中")
                } else {
                    binding.avatarWrapper.setImageURI(currentUser!!.avatar)
                    ToastUtils.showMessage(it.errorMessage)
                }
            })
        }
    }

    /**
     * Same optimistic pattern as the avatar flow, plus an offline check before any request is
     * sent.
     */
    override fun showBirthDate(date: Date) {
        if (currentUser != null) {
            binding.tvBirthday.text = DateUtils.format(date)
            showLoading(false)
            // The network check comes after the optimistic text update, so when it fails the label
            // is reset to the date that currentUser still holds.
            if (ToastUtils.isNetworkAvailable()) {
                val userInfo = UserInfoOuterClass.UserInfo.newBuilder()
                    .setUid(userId)
                    .setBirthday(DateUtils.format(date))
                    .build()
                editUserInfoViewModel.updateUserInfo(userInfo).observe(this, Observer {
                    dismissLoading()
                    if (it.isSucceed) {
                        // Committing the date only here keeps the rollbacks at 75 and 80 showing
                        // the old value.
                        currentUser!!.birthday = date
                        ToastUtils.showMessage("保存成功")
                    } else {
                        binding.tvBirthday.text = DateUtils.format(currentUser!!.birthday)
                        ToastUtils.showMessage(it.errorMessage)
                    }
                })
            } else {
                binding.tvBirthday.text = DateUtils.format(currentUser!!.birthday)
                ToastUtils.showMessage(com.zalrivo.model.R.string.no_network)
                dismissLoading()
            }
        }
    }

    /**
     * A null birthday leaves tvBirthday untouched, so it keeps whatever text it had before.
     */
    override fun showUserInfo(user: User) {
        binding.apply {
            avatarWrapper.setImageURI(user.avatar)
            tvNickname.text = user.nickname
            tvHometown.text = user.location
            tvBio.text = user.signature

            // For example, gender 1 or 2 gets its own label, and 0, 3 or any other value falls
            // back to the third label.
            tvGender.text = when (user.gender) {
                1 -> "男"
                2 -> "女"
                else -> "未知"
            }
            user.birthday?.let {
                tvBirthday.text = DateUtils.format(it)
            }
            editUserInfoViewModel.saveUser(user)
            // Assigned last; until this line runs, the nickname and bio rows and every update
            // callback do nothing.
            currentUser = user
        }
    }

    /**
     * A null location is ignored without any message or request.
     */
    override fun updateHometown(location: Location?) {
        if (location != null) {
            if (currentUser != null) {
                binding.tvHometown.text = location.zh
                showLoading(false)
                if (ToastUtils.isNetworkAvailable()) {
                    val userInfo = UserInfoOuterClass.UserInfo.newBuilder()
                        .setUid(userId)
                        .setAddress(location.zh)
                        .build()
                    // LocationUpdateObserver handles the result here, not an inline lambda, and is
                    // given the activity and the chosen location.
                    editUserInfoViewModel.updateUserInfo(userInfo).observe(
                        this, LocationUpdateObserver(this, location)
                    )
                } else {
                    // Offline: the label goes back to the stored location and no request is made.
                    binding.tvHometown.text = currentUser!!.location
                    ToastUtils.showMessage(com.zalrivo.model.R.string.no_network)
                    dismissLoading()
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The cropped image comes back through onActivityResult under request code 69.
        binding.avatarWrapper.setSafeClick {
            val args = Bundle()
            val dialog = AvatarPickerDialog()
            dialog.setArguments(args)
            dialog.show(supportFragmentManager)
        }

        binding.layoutNickname.setSafeClick {
            if (currentUser != null) {
                // 17 must match the nickname branch in onActivityResult.
                EditNickNameActivity.start(this, userId, 17)
            }
        }


        binding.layoutBirthday.setSafeClick {
            val args = Bundle()
            // birthDate is passed so the picker opens on the currently selected date.
            args.putSerializable("selectedDate", birthDate)
            val dialog = BirthdayPickerDialog()
            dialog.setArguments(args)
            dialog.show(supportFragmentManager)
        }

        binding.layoutHometown.setSafeClick {
            val args = Bundle()

            val dialog = LocationPickerDialog()
            dialog.setArguments(args)
            dialog.show(supportFragmentManager)
        }

        binding.layoutBio.setSafeClick {
            if (currentUser != null) {
                // 18 must match the bio branch in onActivityResult.
                EditBioActivity.start(this, userId, 18)
            }
        }

        // The popup only shows the public_content string and closes when it is tapped.
        binding.layoutGender.setSafeClick {
            val popupView =
                layoutInflater.inflate(R.layout.popupwindow_inf_menu, null) as TextView
            popupView.text = getString(R.string.public_content)
            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setBackgroundDrawable(BitmapDrawable())
                isFocusable = true
                isTouchable = true
                isOutsideTouchable = true
            }

            popupWindow.showAsDropDown(binding.ivGenderTitle, -20, 20)

            popupView.setOnClickListener(DismissOnClickListener(popupWindow))

            // x centres a popup as wide as view_dimen_360 under the icon, then shifts it 9px: with
            // screen x 100, width 40 and a dimen of 360px, x = 100 + 20 - 180 + 9 = -51. y is the
            // icon's bottom edge.
            val loc = IntArray(2)
            binding.ivGenderTitle.getLocationOnScreen(loc)
            popupWindow.dismiss()
            popupWindow.showAtLocation(
                binding.ivGenderTitle, Gravity.START or Gravity.TOP,
                loc[0] + binding.ivGenderTitle.measuredWidth / 2 - resources.getDimensionPixelOffset(
                    com.xiaomi.gamecenter.basicsdk.R.dimen.view_dimen_360
                ) / 2 + 9, loc[1] + binding.ivGenderTitle.measuredHeight
            )
        }


        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The base setup in super.initView runs only when a valid id is present, because the early
        // return skips it.
        userId = intent.getLongExtra("key_user_id", -1)
        if (userId < 0) {
            finish()
            return
        }
        super.initView(savedInstanceState)

    }

    override fun initListener(savedInstanceState: Bundle?) {
    }

    /**
     * Dispatches on request code: 69 for the cropped avatar, 17 for the nickname and 18 for the
     * bio.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 69 is UCrop's crop request code
            69 -> if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // Offline: no upload starts, and only a message is shown.
                    if (ToastUtils.isNetworkAvailable()) {
                        val resultUri = UCrop.getOutput(data)
                        binding.avatarWrapper.setImageURI(resultUri)
                        // The upload starts only when UCrop returned an output URI.
                        if (resultUri != null) {
                            showLoading(true)
                            // Uri.toFile throws unless the URI uses the file scheme, so the crop
                            // output must be a file path. The resulting URL arrives later in
                            // onAvatarUrlReceived.
                            editUserInfoViewModel.uploadUserAvatar(userId, resultUri.toFile())
                                .observe(this, UploadResultObserver(this))
                        }
                    } else {
                        ToastUtils.showMessage(com.zalrivo.model.R.string.no_network)
                        dismissLoading()
                    }
                } else {
                    c0.a.a.d.b("裁剪图片失败：error:%s", UCrop.getError(data).toString())
                    ToastUtils.showMessage(R.string.crop_image_fail)
                }
            }
            // The edited text is read from the "key_text" extra. A cancelled screen or missing
            // text leaves the label and currentUser unchanged.
            17 -> if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    val result = it.getStringExtra("key_text")
                    if (result != null) {
                        binding.tvNickname.text = result
                        currentUser?.let {it.nickname = result}
                    }
                }
            }
            18 -> if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    val result = it.getStringExtra("key_text")
                    if (result != null) {
                        binding.tvBio.text = result
                        // Only the local copy is updated here; the nickname and bio branches send
                        // no request of their own.
                        currentUser?.let {it.signature = result}
                    }
                }
            }
        }
    }
}
