/*
 * Captures one photo with the system camera into a new MediaStore image row and reports it through
 * the picker's Observable. pickImage sets up a fresh PublishSubject, display attaches the fragment
 * once under its class-name tag, and startRequest creates the target Uri and then launches the
 * camera. The camera writes into that Uri, so onActivityResult reads it back from cameraPictureUrl
 * and not from the returned Intent. On success the items selected before the capture are emitted
 * ahead of the photo, then the subject completes and the fragment removes itself.
 */
package com.valletro.common.imagepicker.ui

import android.app.Activity.RESULT_OK
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerPathUtils
import com.valletro.zalrivo.imagepickerext.utils.SingleMediaScanner
import com.valletro.zalrivo.imagepickerext.utils.queryMediaToItem
import com.valletro.zalrivo.imagepickerext.utils.toBuilder
import com.valletro.zalrivo.imagepickerext.utils.toResult
import com.valletro.zalrivo.imagepickerext.utils.toResultBuilder
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.function.parseResultNoExtraData
import com.qingmei2.rximagepicker.ui.BaseSystemPickerFragment
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration
import com.qingmei2.rximagepicker.ui.camera.ICameraCustomPickerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class AphCameraFragment : BaseSystemPickerFragment(), ICameraCustomPickerView {

    /**
     * Target of the capture; it is set by startRequest before the camera opens and read back by
     * getActivityResultUri.
     */
    private var cameraPictureUrl: Uri? = null

    override fun startRequest() {
        // Without permission no Uri is created and no camera is launched.
        if (!checkPermission()) {
            return
        }
        cameraPictureUrl = createImageUri()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // The camera writes the full image into this Uri, which is why the result Intent's
            // data is not used later.
            putExtra(MediaStore.EXTRA_OUTPUT, this@AphCameraFragment.cameraPictureUrl)
        }
        // 101 is one of the two request codes that onActivityResult accepts.
        startActivityForResult(intent, 101)
    }

    override fun display(fragmentActivity: FragmentActivity,
                         containerId: Int,
                         configuration: ICustomPickerConfiguration
    ) = fragmentActivity.supportFragmentManager.run {
        val fragmentTag = AphCameraFragment::class.java.name
        // Because the tag is the class name, a second display call while an instance is attached
        // adds nothing.
        if (findFragmentByTag(fragmentTag) == null) {
            val transaction = beginTransaction()
            // A containerId of 0 adds the fragment without a view, since it only relays activity
            // results.
            if (containerId != 0) {
                transaction.add(containerId, this@AphCameraFragment, fragmentTag)
            } else {
                transaction.add(this@AphCameraFragment, fragmentTag)
            }
            transaction.commitAllowingStateLoss()
        }
        Unit
    }

    override fun pickImage(): Observable<Result> {
        // Each pick gets its own subject and so its own completion, and pickImage has to run
        // before a result arrives, because onActivityResult uses publishSubject with !!.
        publishSubject = PublishSubject.create()
        return uriObserver
    }

    override fun getActivityResultUri(data: Intent?): Uri? =
        cameraPictureUrl

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // A non-OK result goes to the base class, and an OK result with any other request code
            // is ignored.
            if (requestCode == 100 || requestCode == 101) {
                getActivityResultUri(data)?.also { uri ->
                    // emit the items selected before the capture first
                    SelectionSpec.getInstance().defaultSelectedItems?.forEach {
                        val builder = it.toResultBuilder()
                        // Items without a file path get one resolved from their content Uri; the
                        // path is empty when the fragment is detached or the path cannot be
                        // resolved.
                        if (TextUtils.isEmpty(it.filePath)) {
                            val path = if (activity != null) {
                                ImagePickerPathUtils.getPath(requireActivity(), it.contentUri) ?: ""
                            } else {
                                ""
                            }
                            builder.putStringExtra("EXTRA_OPTIONAL_FILE_PATH", path)
                        }
                        publishSubject?.onNext(builder.build())
                    }

                    // result for the captured photo
                    var result = queryMediaToItem(activity, uri)
                        ?.toResult()
                        ?: parseResultNoExtraData(uri)

                    // The photo's Result comes from its MediaStore row when that query finds it,
                    // and from the bare Uri otherwise; its file path is then resolved, empty if
                    // that fails.
                    var path = if (activity != null) {
                        ImagePickerPathUtils.getPath(requireActivity(), uri) ?: ""
                    } else {
                        ""
                    }

                    // Only a real path with a live activity is scanned so the new image is
                    // indexed, and only in that case is the path added to the result.
                    if (!TextUtils.isEmpty(path) && activity != null) {
                        SingleMediaScanner(requireActivity().applicationContext, path, object : SingleMediaScanner.ScanListener {
                            override fun onScanFinish() {
                                Timber.w("MediaScanner scan completed.")
                            }
                        })

                        result =
                            result.toBuilder().putStringExtra("EXTRA_OPTIONAL_FILE_PATH", path).build()
                    }
                    publishSubject!!.onNext(result)
                }
                // Completion still follows when the Uri was null, so the subscriber then gets only
                // onComplete.
                publishSubject!!.onComplete()

                closure()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun createImageUri(): Uri? {
        val context = activity
        val contentResolver = context?.contentResolver
        // With no activity there is no resolver, so Uri.EMPTY is returned and no row is inserted.
        return if (contentResolver != null) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()))
            }
            // Inserting the row reserves the Uri the camera writes into; the title is only the
            // capture timestamp.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            Uri.EMPTY
        }
    }

    private fun closure() {
        // Uses commit, not commitAllowingStateLoss as display does, so this removal expects the
        // activity's state not yet to be saved.
        parentFragmentManager.apply {
            beginTransaction().apply {
                remove(this@AphCameraFragment)
                commit()
            }
        }
    }
}
