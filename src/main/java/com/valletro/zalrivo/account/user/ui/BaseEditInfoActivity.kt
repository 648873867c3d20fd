package com.valletro.zalrivo.account.user.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valletro.zalrivo.account.user.data.Location
import com.valletro.zalrivo.account.user.viewmodel.EditUserInfoViewModel
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.data.model.User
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
        AlertDialog.Builder(this)
            .setItems(locations.toTypedArray()) { _, which -> onLocationSelected(Location(locations[which])) }
            .show()
    }

    fun pickPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(intent, REQUEST_PICK_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EditUserInfoActivity marks results that its photo wall handles itself.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK
            || data?.getBooleanExtra("prevent", false) == true) {
            return
        }
        val uri = data?.data ?: return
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

    companion object {
        const val REQUEST_PICK_PHOTO = 21
    }
}
