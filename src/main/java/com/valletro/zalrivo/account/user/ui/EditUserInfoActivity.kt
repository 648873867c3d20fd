/*
 * Drives the profile editing screen for one user, whose id arrives as a launch extra; a negative
 * id closes the screen at once. onCreate wires a single-click listener per field, hosts the photo
 * wall fragment, starts observing the photo wall view model and then requests the user and
 * business info, which return through the on...Fetched overrides. Field edits show the new value
 * first, send it through EditUserInfoViewModel, then keep it in the cached user or restore the
 * cached value. The click listeners and observers read and change this state only through the
 * internal accessors. onActivityResult routes results from the nickname, bio, voice, camera and
 * crop screens; crop results are uploaded according to the photo wall operation type, which is
 * then reset to DEFAULT.
 */
package com.valletro.zalrivo.account.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Account.BusinessInfoRsp
import com.zalrivo.model.pb.User.SpeechIntro
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.account.upload.UploadManager
import com.valletro.zalrivo.account.user.data.Location
import com.valletro.zalrivo.account.user.viewmodel.EditUserInfoViewModel
import com.valletro.zalrivo.account.user.viewmodel.PhotoWallViewModel
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.DateUtils
import com.valletro.zalrivo.common.utils.LogInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.android.synthetic.main.activity_edit_user_info.*
import java.util.Date

/**
 *编辑资料界面
 */
class EditUserInfoActivity : BaseEditInfoActivity(){
    /**
     * Last fetched profile, null until onUserInfoFetched runs; each edit callback does nothing
     * while it is null, and failed edits restore the views from it.
     */
    private var user: User? = null
    /**
     * Set true by both the fetched and the failed callback, and cleared only before the refetch
     * that follows a voice recording, so false means a business info request is still in flight.
     */
    private var businessInfoRequested = false
    private var businessInfoFailed = false
    private var businessInfo: BusinessInfoRsp? = null
    private var auditedSpeechIntro: SpeechIntro? = null
    private var mPhotoWallViewModel: PhotoWallViewModel? = null
    private var mPhotoWallFragment: PhotoWallFragment? = null

    private var genderTips: PopupWindow? = null
    /**
     * -1 is the "missing" sentinel; onCreate finishes on any negative value.
     */
    private var userId: Long = -1
    /**
     * Changed only in onBusinessInfoFetched; until the first fetch it stays STATE_NOT_REQUESTED.
     */
    private var currentVoiceState = STATE_NOT_REQUESTED

    companion object {
        const val KEY_USER_ID = "key_user_id"
        /**
         * Each request code selects one branch of onActivityResult.
         */
        const val REQ_EDIT_NICKNAME = 17
        const val REQ_EDIT_BIO = 18
        const val REQUEST_CODE_VOICE = 19
        const val REQUEST_CODE_TAK_CAMERA = 20
        /**
         * The display in onBusinessInfoFetched treats STATE_NOT_REQUESTED and STATE_NO_VOICE
         * alike, both falling into its else branch.
         */
        const val STATE_NOT_REQUESTED = 1
        const val STATE_NO_VOICE = 2
        const val STATE_VOICE_AUDITING = 3
        const val STATE_HAS_VOICE = 4
        @JvmStatic
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, EditUserInfoActivity::class.java)
            intent.putExtra(KEY_USER_ID, userId)
            context.startActivity(intent)
        }
    }

    /**
     * Built directly rather than through ViewModelProviders, so each activity instance gets its
     * own instance on first edit or upload.
     */
    private val editModel: EditUserInfoViewModel by lazy {
        EditUserInfoViewModel()
    }

    private val uploadManager: UploadManager by lazy {
        UploadManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_info)
        // A missing extra yields -1, so the screen finishes before any listener or fragment is set
        // up.
        userId = intent.getLongExtra(KEY_USER_ID, -1)
        if (userId < 0) {
            finish()
            return
        }
        // Each listener gets this activity and works through the accessors below;
        // VoiceMatchRouteClickListener is passed without it.
        ClickUtils.setOnSingleClickListener(ivUpdateAvatar, AvatarClickListener(this))
        ClickUtils.setOnSingleClickListener(layoutBirthday, BirthdayClickListener(this))
        ClickUtils.setOnSingleClickListener(layoutHometown, HometownClickListener(this))
        ClickUtils.setOnSingleClickListener(layoutNickname, NicknameClickListener(this))
        ClickUtils.setOnSingleClickListener(layoutVoice, VoiceEntryClickListener(this))
        ClickUtils.setOnSingleClickListener(layoutBio, BioClickListener(this))
        ClickUtils.setOnSingleClickListener(layoutGender, GenderClickListener(this))
        ClickUtils.setOnSingleClickListener(layoutVoiceMatch, VoiceMatchRouteClickListener)
        ClickUtils.setOnSingleClickListener(introVoiceView, IntroVoicePlayClickListener(this))
        // Must be set before getPhotoWallList and the observe calls below, which dereference it
        // with !!.
        if (mPhotoWallViewModel == null) {
            mPhotoWallViewModel = ViewModelProviders.of(this).get(PhotoWallViewModel::class.java)
        }
        // A new fragment is built on every onCreate, and on a fresh instance the null check always
        // keeps this one, so the field matches the fragment placed in layoutAvatar.
        val photoWallFragment = PhotoWallFragment.newInstance(userId)
        if (mPhotoWallFragment == null) {
            mPhotoWallFragment = photoWallFragment
        }
        supportFragmentManager.beginTransaction().replace(R.id.layoutAvatar, photoWallFragment, null).commit()
        // -1 is the update type for the initial load, the same value Counter uses for its
        // refreshes.
        getPhotoWallList(-1)
        mPhotoWallViewModel!!.addPhotoLiveData.observe(this, AddPhotoObserver(this))
        mPhotoWallViewModel!!.updatePhotoLiveData.observe(this, UpdatePhotoObserver(this))
        mPhotoWallViewModel!!.getPhotoLiveData.observe(this, PhotoWallListObserver(this))
        mPhotoWallViewModel!!.updatePhotoWallAvatarDelegate.value.observe(this, UpdatePhotoWallAvatarObserver(this))
        // Called after the observers are registered; results arrive through onUserInfoFetched and
        // onBusinessInfoFetched.
        fetchUserInfo()
        fetchBusinessInfo()
    }

    override fun getProfileUserId(): Long {
        return userId
    }

    override fun getContainer(): ViewGroup {
        return container
    }

    /**
     * Preselects the user's current hometown, e.g. locations [A, B, C] with location B gives index
     * 1; a hometown not in the list gives -1 and leaves the selection made by super.
     */
    override fun startPicker(locations: List<String>) {
        super.startPicker(locations)
        val user = user
        if (user != null) {
            val location = user.location
            if (!TextUtils.isEmpty(location)) {
                val select = locations.indexOf(location)
                if (select >= 0 && select < locations.size && null != pickerView) {
                    pickerView?.selectedIndex = select
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops voice intro playback when the screen leaves the foreground.
        introVoiceView.pause()
    }

    override fun onUserInfoFetched(user: User) {
        ivAvatar.setImageURI(user.avatar)
        tvNickname.text = user.nickname
        tvHometown.text = user.location
        tvBio.text = user.signature
        // 1 maps to male, 2 to female, and every other value, including 0, to unknown.
        val genderRes = when (user.gender) {
            1 -> R.string.male
            2 -> R.string.female
            else -> R.string.gender_unknown
        }
        tvGender.setText(genderRes)
        val birthday = user.birthday
        // A null birthday leaves the label's layout text in place.
        if (birthday != null) {
            tvBirthday.text = DateUtils.formatDate(birthday)
        }
        EditUserInfoViewModel.updateLocal(user)
        // Cached only after the views are filled, so edit callbacks see null until then.
        this.user = user
    }

    override fun onBirthdayChanged(birthday: Date) {
        val user = user
        if (null != user) {
            tvBirthday.text = DateUtils.formatDate(birthday)
            showLoading(false)
            // Only the birthday argument is non-null. Null emissions are ignored and leave the
            // loading indicator up; success stores the date in the cache, failure redraws the old
            // cached date.
            editModel.updateUserInfo(user.id, null, birthday, null, null, null)
                    .observe(this, Observer {
                        if (null != it) {
                            hideLoading()
                            if (it.success) {
                                // Reads the field rather than the captured local, so the cache in
                                // place when the result arrives is the one updated.
                                this.user!!.birthday = birthday
                                toastSucceed(R.string.edit_profile_succeed)
                            } else {
                                tvBirthday.text = DateUtils.formatDate(this.user!!.birthday)
                                toast(it.message)
                            }
                        }
                    })
        }
    }

    override fun onLocationSelected(location: Location) {
        val user = user
        if (null != user) {
            // location.zh is both shown and sent, so the cache and the label hold the same string.
            tvHometown.text = location.zh
            showLoading(false)
            editModel.updateUserInfo(user.id, null, null, location.zh, null, null)
                    .observe(this, Observer {
                        if (null != it) {
                            hideLoading()
                            if (it.success) {
                                this.user!!.location = location.zh
                                toastSucceed(R.string.edit_profile_succeed)
                            } else {
                                tvHometown.text = this.user!!.location
                                toast(it.message)
                            }
                        }
                    })
        }
    }

    override fun onAvatarChanged(avatar: String) {
        val user = user
        if (null != user) {
            ivAvatar.setImageURI(avatar)
            showLoading(false)
            // Only the avatar argument is non-null; success shows edit_photo_tips instead of the
            // usual success toast.
            editModel.updateUserInfo(user.id, null, null, null, avatar, null)
                    .observe(this, Observer {
                        if (null != it) {
                            hideLoading()
                            if (it.success) {
                                // The photo wall gets the new avatar on success and the cached one on failure.
                                this.user!!.avatar = avatar
                                toast(R.string.edit_photo_tips)
                                mPhotoWallFragment?.setAvatarUrl(avatar)
                            } else {
                                ivAvatar.setImageURI(this.user!!.avatar)
                                toast(it.message)
                                mPhotoWallFragment?.setAvatarUrl(this.user!!.avatar)
                            }
                        }
                    })
        }
    }

    /**
     * Derives the voice state from the intro list by audit status: 0 is auditing and 1 is audited.
     * For statuses [1, 0] the state is auditing and the audited intro stays playable; for an empty
     * or null list it is STATE_NO_VOICE; for [2] neither matches and the previous state is kept.
     */
    override fun onBusinessInfoFetched(businessInfo: BusinessInfoRsp) {
        businessInfoRequested = true
        businessInfoFailed = false
        this.businessInfo = businessInfo
        val voices = this.businessInfo?.speechIntroList
        if (null == voices || voices.isEmpty()) {
            currentVoiceState = STATE_NO_VOICE
        } else {
            // find returns the first match, so only one auditing and one audited intro are used.
            val auditingVoice = voices.find { it.auditedStatus == 0 }
            auditedSpeechIntro = voices.find { it.auditedStatus == 1 }

            // 两者都没有时保持原状态
            if (null != auditingVoice) {
                currentVoiceState = STATE_VOICE_AUDITING
            } else if (null != auditedSpeechIntro) {
                currentVoiceState = STATE_HAS_VOICE
            }
        }
        when (currentVoiceState) {
            STATE_VOICE_AUDITING -> {
                tvVoiceState.typeface = Typeface.DEFAULT
                tvVoiceState.setText(R.string.account_voice_auditing)
                tvVoiceState.setTextColor(ContextCompat.getColor(this, R.color.color_FB6D08))
                // While a new voice is under audit, the earlier audited intro, if any, stays
                // visible and playable.
                if (auditedSpeechIntro != null) {
                    introVoiceView.setSpeechIntro(auditedSpeechIntro!!)
                    introVoiceView.visibility = View.VISIBLE
                } else {
                    introVoiceView.visibility = View.GONE
                }
            }

            STATE_HAS_VOICE -> {
                tvVoiceState.typeface = Typeface.DEFAULT
                if (auditedSpeechIntro != null) {
                    introVoiceView.visibility = View.VISIBLE
                    introVoiceView.setSpeechIntro(auditedSpeechIntro!!)
                } else {
                    introVoiceView.visibility = View.GONE
                }
                tvVoiceState.setText(R.string.account_voice_modify)
                tvVoiceState.setTextColor(ContextCompat.getColor(this, R.color.color_black_p60))
            }

            else -> {
                tvVoiceState.typeface = Typeface.DEFAULT_BOLD
                tvVoiceState.setText(R.string.account_voice_add)
                tvVoiceState.setTextColor(ContextCompat.getColor(this, R.color.black))
                introVoiceView.visibility = View.GONE
                auditedSpeechIntro = null
            }
        }
    }

    /**
     * Only the flags change; errorMsg is not shown and the voice views keep their last state.
     */
    override fun onBusinessInfoFailed(errorMsg: String) {
        businessInfoRequested = true
        businessInfoFailed = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Marks the result for the base class: "prevent" is false only during an AVATAR operation,
        // true otherwise, including when the view model is null; a null data intent gets nothing.
        if (PhotoWallViewModel.OperationType.AVATAR == mPhotoWallViewModel?.operationType) {
            data?.putExtra("prevent", false)

        } else {
            data?.putExtra("prevent", true)
        }
        when (requestCode) {
            REQ_EDIT_NICKNAME -> {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // The edited text comes back under "key_text"; only the label and cache change
                    // here, nothing is sent.
                    val nickname = data.getStringExtra("key_text")
                    if (null != nickname) {
                        tvNickname.text = nickname
                        user?.nickname = nickname
                    }
                }
            }
            REQ_EDIT_BIO -> {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    val bio = data.getStringExtra("key_text")
                    if (null != bio) {
                        tvBio.text = bio
                        user?.signature = bio
                    }
                }
            }
            REQUEST_CODE_VOICE -> {
                if (resultCode == Activity.RESULT_OK) {
                    showLoading(false)
                    // Marks the business info as in flight again before refetching the changed
                    // voice intro.
                    businessInfoRequested = false
                    fetchBusinessInfo()
                }
            }
            REQUEST_CODE_TAK_CAMERA -> {
                // Hands the fragment's pending capture target to the base class field before super
                // runs.
                cameraOutPutUri = mPhotoWallFragment?.pendingUriPair
            }
            CropImage.REQUEST_CODE -> {
                // A null crop result skips the upload branches but still resets the operation type
                // before delegating.
                if (data == null) {
                    mPhotoWallViewModel?.operationType = PhotoWallViewModel.OperationType.DEFAULT
                    super.onActivityResult(requestCode, resultCode, data)
                    return
                }
                if (resultCode == Activity.RESULT_OK) {
                    // REPLACE and UPLOAD both upload the cropped file for userId and differ only
                    // in the observer; AVATAR and DEFAULT upload nothing here.
                    if (mPhotoWallViewModel?.operationType == PhotoWallViewModel.OperationType.REPLACE) {
                        val resultUri = CropImage.a(data)?.b
                        if (resultUri == null) {
                            toast("图片上传失败")
                        } else {
                            showLoading()
                            // androidx toFile throws IllegalArgumentException unless the uri has
                            // the file scheme.
                            editModel.uploadAvatar(userId, resultUri.toFile()).observe(this, PhotoAddResultObserver(this))
                        }
                    } else if (mPhotoWallViewModel?.operationType == PhotoWallViewModel.OperationType.UPLOAD) {
                        val resultUri = CropImage.a(data)?.b
                        if (resultUri == null) {
                            toast("图片上传失败")
                        } else {
                            showLoading()
                            editModel.uploadAvatar(userId, resultUri.toFile()).observe(this, PhotoAddRequestObserver(this))
                        }
                    }

                } else if (resultCode == CropImage.RESULT_ERROR) {
                    val cropError = CropImage.a(data)?.c
                    LogInfo.log(cropError?.message)
                    toast(R.string.take_photo_cancel)
                }
                // Reset after every crop result that has data, so the next result does not reuse
                // this operation.
                mPhotoWallViewModel?.operationType = PhotoWallViewModel.OperationType.DEFAULT
            }
        }
        // This runs after the "prevent" flag and the operation-type reset, so the base class sees
        // both. The early return on a null crop result resets and calls this before returning.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // What the screen's listeners and observers (EditUserInfoHandlers.kt and the files beside it) read.
    internal fun getProfileUser() = user
    internal fun isBusinessInfoRequested() = businessInfoRequested
    internal fun isBusinessInfoFailed() = businessInfoFailed
    internal fun getCurrentVoiceState() = currentVoiceState
    internal fun getAuditedSpeechIntro() = auditedSpeechIntro
    internal fun getPhotoWallFragment() = mPhotoWallFragment
    internal fun getPhotoWallViewModel() = mPhotoWallViewModel
    /**
     * Kept so onDestroy can dismiss the popup.
     */
    internal fun setGenderTips(popup: PopupWindow) {
        genderTips = popup
    }

    /**
     * updateType is set before getPhoto so the list observer can read how the result should be
     * applied; userId is passed as both arguments.
     */
    internal fun getPhotoWallList(update: Int) {
        mPhotoWallViewModel!!.updateType = update
        mPhotoWallViewModel!!.getPhoto(userId, userId)
    }

    /**
     * Created while the activity is built on the main thread, so posted runnables run there; it is
     * shared by Counter and getPhotoWallDelayed.
     */
    private val handler = Handler()

    /**
     * Each run refreshes the photo wall and reposts itself 500 ms later, making two refreshes; the
     * third run resets count to 0 and stops, so a later post starts a fresh cycle.
     */
    private inner class Counter : Runnable {
        private var count = 0
        override fun run() {
            if (count >= 2) {
                count = 0
                return
            }
            count++
            getPhotoWallList(-1)
            handler.postDelayed(this, 500)
        }
    }

    /**
     * Home finishes the screen; other items go to super, and the item is tracked after super
     * returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }
        return super.onOptionsItemSelected(item).apply { SensorsDataAutoTrackHelper.trackMenuItem(this@EditUserInfoActivity, item) }
    }


    /**
     * Dismisses the gender popup and drops every pending runnable on the handler, so no photo wall
     * refresh runs after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        genderTips?.dismiss()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The runnable is posted on the shared handler field, so it is removed with it at destroy.
     */
    internal fun getPhotoWallDelayed(getType: Int) {
        // getType is handed to the runnable, which runs 500 ms later unless onDestroy clears it
        // first.
        handler.postDelayed(PhotoWallRunnable(this, getType), 500)
    }


}
