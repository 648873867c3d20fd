package com.valletro.zalrivo.account.user.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.theartofdev.edmodo.cropper.CropImage
import com.valletro.zalrivo.account.user.data.Location
import com.valletro.zalrivo.account.user.viewmodel.EditUserInfoViewModel
import com.valletro.zalrivo.account.user.viewmodel.UserViewModel
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.data.model.User
import com.zalrivo.model.pb.Account.BusinessInfoRsp
import java.io.File
import java.util.Date

/**
 * Base of the profile screens (SetUserInfoActivity, EditUserInfoActivity): owns the
 * EditUserInfoViewModel, fetches the user, picks and uploads an avatar, shows the birthday dialog
 * and the hometown list, and hands each result to the subclass hook.
 */
abstract class BaseEditInfoActivity : BaseMessageActivity(), BirthdayDialogFragment.OnDatePickerSelectedListener {

    val viewModel: EditUserInfoViewModel by lazy {
        ViewModelProvider(this).get(EditUserInfoViewModel::class.java)
    }

    /**
     * The id of the user whose profile this is. The screens' own getUserId() is named so here:
     * android-all, which the build compiles against, holds Context.getUserId(): Int.
     */
    abstract fun getProfileUserId(): Long

    abstract fun getContainer(): ViewGroup

    abstract fun onUserInfoFetched(user: User)

    abstract fun onBirthdayChanged(birthday: Date)

    abstract fun onLocationSelected(location: Location)

    abstract fun onAvatarChanged(avatar: String)

    /** The hometown list on show, with the place marked as chosen. */
    var pickerView: LocationPicker? = null

    /** Where the camera writes a shot for the photo wall. */
    var cameraOutPutUri: Uri? = null

    private val userModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java).also { model ->
            model.businessInfo.observe(this, Observer {
                hideLoading()
                val info = it?.data
                if (it != null && it.success && info != null) onBusinessInfoFetched(info) else onBusinessInfoFailed(it?.message ?: "")
            })
        }
    }

    /** The profile's business info (level, voice intro), through UserViewModel (user.getbusinessinfo). */
    fun fetchBusinessInfo() {
        userModel.loadBusinessInfo(getProfileUserId())
    }

    open fun onBusinessInfoFetched(businessInfo: BusinessInfoRsp) {}

    open fun onBusinessInfoFailed(errorMsg: String) {}

    /** True on the first-time profile screen, where every field is still empty. */
    open fun isSetInfo(): Boolean = false

    fun fetchUserInfo() {
        viewModel.getUserInfo(getProfileUserId()).observe(this, Observer {
            val user = it?.data
            if (it != null && it.success && user != null) {
                onUserInfoFetched(user)
            }
        })
    }

    fun showBirthdayPicker(selected: Date?) {
        BirthdayDialogFragment.newInstance(selected).show(supportFragmentManager, "birthday")
    }

    override fun onDateSelected(date: Date) {
        onBirthdayChanged(date)
    }

    fun loadLocations() {
        viewModel.getLocations(this).observe(this, Observer { list ->
            startPicker(list.mapNotNull { it.zh })
        })
    }

    open fun startPicker(locations: List<String>) {
        val dialog = AlertDialog.Builder(this)
            .setSingleChoiceItems(locations.toTypedArray(), -1) { d, which ->
                d.dismiss()
                onLocationSelected(Location(locations[which]))
            }
            .show()
        pickerView = LocationPicker(dialog)
    }

    fun pickPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(intent, REQUEST_PICK_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EditUserInfoActivity marks results that its photo wall handles itself.
        // The avatar cell of the photo wall hands in a cropped picture.
        if (requestCode != REQUEST_PICK_PHOTO && requestCode != CropImage.REQUEST_CODE || resultCode != Activity.RESULT_OK
            || data?.getBooleanExtra("prevent", false) == true) {
            return
        }
        val uri = (if (requestCode == CropImage.REQUEST_CODE) CropImage.a(data)?.b else data?.data) ?: return
        uploadAvatar(copyToCache(uri) ?: return)
    }

    private fun copyToCache(uri: Uri): File? {
        val file = File(cacheDir, "avatar_${getProfileUserId()}")
        val input = contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    private fun uploadAvatar(file: File) {
        showLoading()
        viewModel.uploadAvatar(getProfileUserId(), file).observe(this, Observer {
            hideLoading()
            val url = it?.data
            if (it != null && it.success && url != null) {
                onAvatarChanged(url)
            } else {
                toast(it?.message)
            }
        })
    }

    /** A shown hometown list; selectedIndex is its checked row. */
    class LocationPicker(private val dialog: AlertDialog) {
        var selectedIndex: Int
            get() = dialog.listView.checkedItemPosition
            set(value) {
                dialog.listView.setItemChecked(value, true)
                dialog.listView.setSelection(value)
            }
    }

    companion object {
        const val REQUEST_PICK_PHOTO = 21
    }
}
