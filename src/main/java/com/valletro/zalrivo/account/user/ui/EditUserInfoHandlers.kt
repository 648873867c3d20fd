package com.valletro.zalrivo.account.user.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.account.user.viewmodel.PhotoWallViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.zalrivo.model.pb.Account.AddPhotoToPhotoWallRsp
import com.zalrivo.model.pb.Account.GetPhotoWallPhotosRsp
import com.zalrivo.model.pb.Account.UpdatePhotoWallPhotosRsp

/*
 * The listeners and photo-wall observers EditUserInfoActivity wires in onCreate; each reaches the
 * screen through the activity's internal accessors.
 */

/** Picks a new avatar; the base uploads it and hands it to onAvatarChanged. */
internal class AvatarClickListener(private val activity: EditUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.getPhotoWallViewModel()?.operationType = PhotoWallViewModel.OperationType.AVATAR
        activity.pickPhoto()
    }
}

/** Opens the birthday dialog on the saved birthday. */
internal class BirthdayClickListener(private val activity: EditUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.getProfileUser()?.let { activity.showBirthdayPicker(it.birthday) }
    }
}

/** Shows the hometown list. */
internal class HometownClickListener(private val activity: EditUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.getProfileUser()?.let { activity.loadLocations() }
    }
}

/** Opens the nickname editor; its answer comes back under REQ_EDIT_NICKNAME. */
internal class NicknameClickListener(private val activity: EditUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.getProfileUser()?.let { EditNickNameActivity.edit(activity, EditUserInfoActivity.REQ_EDIT_NICKNAME, it) }
    }
}

/** Opens the bio editor; its answer comes back under REQ_EDIT_BIO. */
internal class BioClickListener(private val activity: EditUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.getProfileUser()?.let { EditBioActivity.edit(activity, EditUserInfoActivity.REQ_EDIT_BIO, it) }
    }
}

/** The gender is not edited here: a tip under the row says so; a tap on it closes it. */
internal class GenderClickListener(private val activity: EditUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        val tip = TextView(activity)
        tip.setText(R.string.edit_gender_tips)
        val popup = PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        popup.isOutsideTouchable = true
        tip.setOnClickListener { popup.dismiss() }
        activity.setGenderTips(popup)
        popup.showAsDropDown(v)
    }
}

/** A photo added to the wall: the wall is fetched again, or the failure is shown. */
internal class AddPhotoObserver(private val activity: EditUserInfoActivity) :
    Observer<DataResult<AddPhotoToPhotoWallRsp>> {
    override fun onChanged(value: DataResult<AddPhotoToPhotoWallRsp>) {
        activity.hideLoading()
        if (value.success) activity.getPhotoWallDelayed(-1) else activity.toast(value.message)
    }
}

/** A replaced or deleted photo: the wall is fetched again, or the failure is shown. */
internal class UpdatePhotoObserver(private val activity: EditUserInfoActivity) :
    Observer<DataResult<UpdatePhotoWallPhotosRsp>> {
    override fun onChanged(value: DataResult<UpdatePhotoWallPhotosRsp>) {
        activity.hideLoading()
        if (value.success) activity.getPhotoWallDelayed(-1) else activity.toast(value.message)
    }
}

/** The fetched wall goes into the photo wall fragment. */
internal class PhotoWallListObserver(private val activity: EditUserInfoActivity) :
    Observer<DataResult<GetPhotoWallPhotosRsp>> {
    override fun onChanged(value: DataResult<GetPhotoWallPhotosRsp>) {
        val rsp = value.data
        if (value.success && rsp != null) {
            activity.getPhotoWallFragment()?.setPhotos(rsp.photosList.toMutableList())
        }
    }
}

/** A new avatar shows in the wall's first cell. */
internal class UpdatePhotoWallAvatarObserver(private val activity: EditUserInfoActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.getPhotoWallFragment()?.setAvatarUrl(value)
    }
}

/** Fetches the wall again (posted by getPhotoWallDelayed). */
internal class PhotoWallRunnable(private val activity: EditUserInfoActivity, private val getType: Int) : Runnable {
    override fun run() {
        activity.getPhotoWallList(getType)
    }
}
