/*
 * Shows another user's profile details (birthday, constellation, location, signature) and a
 * horizontal photo wall, or the signed-in user's own details. User id arrives in the arguments;
 * loadData fetches the user and records a visit, and bindUserInfo fills the text views and asks
 * the activity-scoped PhotoWallViewModel for photos. That view model's photo LiveData feeds the
 * adapter and publishes the URL list, with the avatar always first. onResume reloads the user once
 * a first load has run, sometimes after a one-second delay, and onDestroy cancels any pending
 * reload.
 */
package com.valletro.zalrivo.ui.user

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.RelationC2S
import com.zalrivo.model.pb.User.UserPhoto
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.user.data.Constellation
import com.valletro.zalrivo.account.user.ui.GiftViewModel
import com.valletro.zalrivo.account.user.viewmodel.PhotoWallViewModel
import com.valletro.zalrivo.account.user.viewmodel.UserRelationViewModel
import com.valletro.zalrivo.account.user.viewmodel.UserViewModel
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.DateUtils
import com.valletro.zalrivo.common.utils.LogInfo
import androidx.core.content.ContextCompat
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_personal_info.*

class PersonalInfoFragment : BaseFragment() {
    private lateinit var userViewModel: UserViewModel
    private lateinit var giftViewModel: GiftViewModel
    private lateinit var photoWallViewModel: PhotoWallViewModel
    // Read from the "key_user_id" argument in onCreate; stays 0 when no arguments were set.
    private var userId: Long = 0
    private val photos: MutableList<UserPhoto> = mutableListOf()
    private lateinit var photoWallAdapter: PhotoWallAdapter
    private var user: User? = null
    // Becomes true on the first loadUserInfo call, so onResume only reloads once an initial load
    // has happened.
    private var dataRequested = false
    private val handler: Handler = Handler()
    private lateinit var userRelationViewModel: UserRelationViewModel
    // Set from the bound user before the photo wall is requested, so the photo observer puts the
    // current avatar at the head of the list.
    var avatarUrl = ""

    companion object {
        fun newInstance(userId: Long): PersonalInfoFragment {
            val fragment = PersonalInfoFragment()
            val bundle = Bundle()
            // The key must match the one read in onCreate.
            bundle.putLong("key_user_id", userId)
            fragment.arguments = bundle
            return fragment
        }

        // Keeps only photos with status 1 or 0
        @JvmStatic
        fun filterVisiblePhotos(userPhotos: List<UserPhoto>): List<UserPhoto> {
            // Any other status is dropped and order is kept, e.g. statuses [0, 2, 1] give [0, 1].
            return userPhotos.filter { it.photoStatus == 1 || it.photoStatus == 0 }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getLong("key_user_id", 0L)
        }
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel::class.java)
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        userRelationViewModel =
                ViewModelProviders.of(this).get(UserRelationViewModel::class.java)
        try {
            // Scoped to the activity rather than this fragment, so the same instance and its
            // LiveData are shared with other fragments of that activity.
            photoWallViewModel = ViewModelProviders.of(requireActivity()).get(PhotoWallViewModel::class.java)
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_personal_info, container, false)
    }

    override fun initView(view: View) {
        super.initView(view)

        photoWallAdapter = PhotoWallAdapter()
        rv_photo_wall.isNestedScrollingEnabled = false
        rv_photo_wall.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv_photo_wall.adapter = photoWallAdapter
        context?.let {
            RecyclerViewDivider
                    .a()
                    .a(ContextCompat.getColor(requireContext(), R.color.translucent))
                    .b(30)
                    .c()
                    .a(rv_photo_wall)
        }
        // The adapter data starts with the avatar, so the clicked position indexes straight into
        // this URL list.
        photoWallAdapter.setOnItemClickListener { _, _, position ->
            val photoUrls =
                    photoWallAdapter.data.map { it -> it.photoUrl } as ArrayList<String>
            context?.let {
                PhotoScanActivity.start(position, photoUrls, requireContext())
            }
        }

        // The avatar entry is built from avatarUrl and prepended before the filtered photos, e.g.
        // 3 server photos with statuses 0, 1, 2 give a list of avatar plus 2, and 3 URLs are
        // posted.
        photoWallViewModel.getPhotoWallPhotos().observe(this, Observer {
            if (it.success && it.data.photosList.isNotEmpty()) {
                rv_photo_wall.visibility = View.VISIBLE
                photos.clear()
                val avatarPhoto = UserPhoto.newBuilder().setPhotoUrl(avatarUrl).build()
                photos.add(avatarPhoto)
                photos.addAll(filterVisiblePhotos(it.data.photosList))
                photoWallAdapter.setList(photos)
                val urls = photos.map { photo -> photo.photoUrl } as ArrayList<String>
                photoWallViewModel.getPhotoUrls().postValue(urls)
            } else {
                val urls: ArrayList<String> = ArrayList()
                urls.add(avatarUrl)
                photoWallViewModel.getPhotoUrls().postValue(urls)
            }
        })
    }

    override fun loadData() {
        super.loadData()
        loadUserInfo()

        userRelationViewModel.addVisit(userId)?.observe(this, VisitRecordObserver)
    }

    override fun onResume() {
        super.onResume()
        // The activity's needDelayRefresh flag is cleared here, so the one-second delay applies to
        // a single resume and later resumes reload at once.
        if (dataRequested && activity is NewUserProfileActivity) {
            var delay = 0L
            if ((activity as NewUserProfileActivity).needDelayRefresh) {
                (activity as NewUserProfileActivity).needDelayRefresh = false
                delay = 1000L
            }
            handler.postDelayed({
                loadUserInfo()
            }, delay)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any reload still queued by onResume so it cannot run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun loadUserInfo() {

        val isMySelf = UserViewModel.isMySelf(userId)
        dataRequested = true

        // The own profile is observed from the current-user source and needs no success check;
        // another user's profile comes wrapped in a result with success and message.
        if (isMySelf) {
            userViewModel.getCurrentUser().observe(this, Observer {
                if (it != null) {
                    user = it
                    bindUserInfo(it)
                }
            })
        } else {

            userViewModel.getUserInfo(userId).observe(this, Observer {
                if (it != null) {
                    // user is assigned from the result even when the request failed; only binding
                    // is skipped, and the message is shown instead.
                    user = it.data
                    if (it.success) {
                        bindUserInfo(user)
                    } else {
                        toast(it.message)
                    }
                }
            })
        }
    }

    private fun bindUserInfo(user: User?) {
        if (user != null) {
            avatarUrl = user.avatar
            // The photo wall is only requested when a signed-in user id exists, and it receives
            // both that viewer id and the profile's user id.
            UserManager.getInstance().currentUser?.id?.let {
                photoWallViewModel.loadPhotoWall(it, userId)
            }

            // With no birthday, neither the birthday nor the constellation view is updated.
            user.birthday?.let {
                tv_birthday.text = "生日 : " + DateUtils.formatDate(it)

                // When no constellation is found for the birthday, the unknown string is shown
                // instead.
                Constellation.getConstellation(user.birthday)?.let {
                    tv_constellation.text = "星座 : " + it.name
                } ?: run {
                    tv_constellation.text = "星座 : " + getString(R.string.unknown)
                }
            }

            // Null and empty locations both fall back to the placeholder string.
            if (user.location.isNullOrEmpty()) {
                tv_location.text = "现居 : " + getString(R.string.location_empty)
            } else {
                tv_location.text = "现居 : ${user.location}"
            }

            user.signature?.let {
                if (it.isEmpty()) {
                    tv_bio.text = "个性签名 : " + getString(R.string.empty_bio)
                } else {
                    // Line breaks become spaces so the signature shows as one line of text; null
                    // and empty signatures both get the empty-bio string.
                    tv_bio.text = "个性签名 : " + it.replace("\n", " ")
                }
            } ?: run {
                tv_bio.text = "个性签名 : " + getString(R.string.empty_bio)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A singleton object with no reference to the fragment; only success is logged, and a failed
    // visit record is ignored.
    private object VisitRecordObserver : Observer<DataResult<RelationC2S.AddVisitRsp>> {
        override fun onChanged(t: DataResult<RelationC2S.AddVisitRsp>) {
            if (t.success) {
                LogInfo.log("record visitor success..")
            }
        }
    }
}
