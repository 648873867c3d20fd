/*
 * Wraps an RxImagePicker gallery and camera interface in static helpers that return RxJava streams
 * of Result objects, each carrying a file path under the "EXTRA_OPTIONAL_FILE_PATH" string extra.
 * Gallery calls build an AphConfigurationBuilder configuration and drop any result whose path
 * extra is empty, and the multi-select variants collect the stream into one list. Camera results
 * first get a path resolved on the io scheduler, with a copy as fallback, and are delivered on the
 * main thread. Previewing is a two-step exchange: previewSelected starts an activity for result,
 * and handlePreviewSelectedResult must be fed the matching onActivityResult arguments. Further
 * helpers map results to paths, uris and Gson JSON.
 */
package com.valletro.zalrivo.common.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valletro.zalrivo.common.R
import com.valletro.common.imagepicker.handler.AphIncapableCauseHandler
import com.valletro.zalrivo.common.imagepicker.handler.ResultTypeAdapter
import com.valletro.zalrivo.imagepickerext.MimeType
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.ui.SelectedPreviewActivity
import com.valletro.zalrivo.imagepickerext.utils.toBuilder
import com.valletro.zalrivo.imagepickerext.utils.toItem
import com.valletro.zalrivo.imagepickerext.utils.toResult
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.qingmei2.rximagepicker.entity.Result
import com.xiaomi.gamecenter.sdk.UriFileUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable

object AphImagePicker {
    /**
     * Shared by previewSelected and handlePreviewSelectedResult, so the caller's onActivityResult
     * can route the preview result by this code.
     */
    const val REQUEST_CODE_SELECTED_PREVIEW = 1201

    /**
     * Directory argument handed to UriFileUtils.copyToFile when a uri cannot be mapped straight to
     * a file.
     */
    const val FILE_COPY_DIR = "fileTempCopy/"

    /**
     * 单例模式
     */
    private val imagePicker: AbsImagePicker by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first calls still create a single
        // picker, and only on the first gallery or camera request.
        RxImagePicker.create(AbsImagePicker::class.java)
    }

    @JvmStatic
    @JvmOverloads
    fun pickMultipleImage(
        context: Context,
        maxSelectable: Int,
        capture:Boolean = false,
        defaultSelected:ArrayList<Result>? = null
    ): Single<ArrayList<Result>> = openGalleryMultiple(context,MimeType.ofImage(), maxSelectable,capture,defaultSelected)

    /**
     * Differs from pickMultipleImage only in using MimeType.ofImages() and offering no preselected
     * list.
     */
    @JvmStatic
    @JvmOverloads
    fun pickMultipleImageGif(
        context: Context,
        maxSelectable: Int,
        capture:Boolean = false
        ): Single<ArrayList<Result>> = openGalleryMultiple(context,MimeType.ofImages(), maxSelectable,capture)

    /**
     * Emits nothing if the picked image has an empty path extra, because openGallery filters it
     * out.
     */
    @JvmStatic
    @JvmOverloads
    fun pickSingleImage(
        context: Context,
        capture:Boolean = false
    ):Observable<Result> = openGallerySingle(context,MimeType.ofImage(),capture)

    /**
     * @param mimeTypes: Set< MimeType > --
     * type of media to display.
     *
     * @param maxSelectable :Int -- maximum mSelectable items.
     *
     * @param countable : Boolean -- to enable checkbox to display the order of selection.
     */
    @JvmStatic
    fun openGallery(
        context: Context,
        mimeTypes: Set<MimeType>,
        maxSelectable: Int,
        countable: Boolean,
        capture:Boolean,
        defaultSelected:ArrayList<Result>? = null
    ): Observable<Result> = imagePicker.openGallery(
        context,
        AphConfigurationBuilder(mimeTypes, false)
            .capture(capture)
            .maxSelectable(maxSelectable)
            .countable(countable)
            .showSingleMediaType(true)
            .spanCount(4)
            .defaultSelected(defaultSelected)
            .incapableCauseHandler(AphIncapableCauseHandler())
            .theme(R.style.ImagePicker_Normal)
            .build()
    ).filter { !TextUtils.isEmpty(it.getStringExtra("EXTRA_OPTIONAL_FILE_PATH", "")) }

    /**
     * collect adds every Result that passes openGallery's empty-path filter to a fresh list and
     * emits it once the upstream completes, so five picks with one empty path give a list of four.
     */
    @JvmStatic
    @JvmOverloads
    fun openGalleryMultiple(
        context: Context,
        mimeTypes: Set<MimeType>,
        maxSelectable: Int,
        capture: Boolean = false,
        defaultSelected:ArrayList<Result>? = null
    ): Single<ArrayList<Result>> = openGallery(
        context, mimeTypes, maxSelectable, true, capture, defaultSelected
    ).collect(
        Callable { ArrayList<Result>() },
        { list, result ->
            list.add(result)
        }
    )

    /**
     * Fixes maxSelectable to 1 and countable to false; unlike the camera, gallery results are not
     * run through newFilePathResult, so their path extra must already be present to pass the
     * filter.
     */
    @JvmStatic
    @JvmOverloads
    fun openGallerySingle(
        context: Context,
        mimeTypes: Set<MimeType>,
        capture: Boolean = false
    ): Observable<Result> = openGallery(
        context, mimeTypes, 1, false, capture
    )

    /**
     * convertUriToPath runs before the filter, so a null uri or a failed copy yields an empty path
     * and the subscriber receives no item.
     */
    @JvmStatic
    fun openCamera(
        context: Context
    ):Observable<Result> = imagePicker.openCamera(context)
        .convertUriToPath()
        .filter { !TextUtils.isEmpty(it.getStringExtra("EXTRA_OPTIONAL_FILE_PATH", "")) }



    @JvmStatic
    fun previewSelected(context: Activity,selectedList:List<Result>) {
        // The preview screen is started directly rather than through imagePicker, so a
        // configuration with at most 9 items is built and onDisplay is called before the activity
        // starts.
        AphConfigurationBuilder(MimeType.ofImage(),false)
            .capture(false)
            .maxSelectable(9)
            .countable(true)
            .showSingleMediaType(true)
            .spanCount(4)
            .incapableCauseHandler(AphIncapableCauseHandler())
            .theme(R.style.ImagePicker_Normal)
            .build()
            .onDisplay()

        val intent = Intent(context, SelectedPreviewActivity::class.java)

        val bundle = Bundle()
        // The same "state_selection" key is read back from "extra_result_bundle" in
        // handlePreviewSelectedResult.
        bundle.putParcelableArrayList(
            "state_selection",
            ArrayList(selectedList.map {it.toItem() })
        )

        intent.putExtra("extra_can_apply_empty", true)
        intent.putExtra("extra_default_bundle", bundle)

        // Requires an Activity because the edited selection returns through its onActivityResult
        // with REQUEST_CODE_SELECTED_PREVIEW.
        context.startActivityForResult(intent,REQUEST_CODE_SELECTED_PREVIEW)
    }

    @JvmStatic
    fun handlePreviewSelectedResult(requestCode: Int,resultCode: Int,data: Intent?): ArrayList<Result>? {
        // Returns null for another request code, a cancel, missing data, a false apply flag or a
        // missing selection; with code 1201, RESULT_OK, apply true and two items it returns two
        // Results.
        if (requestCode == REQUEST_CODE_SELECTED_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {

            val bundle = data.getBundleExtra("extra_result_bundle")
            val selectedItems: List<Item>? =
                bundle?.getParcelableArrayList<Item>("state_selection")
            val applyFlag: Boolean =
                data.getBooleanExtra("extra_result_apply", false)
            if (applyFlag && selectedItems != null) {
                return selectedItems.mapTo(ArrayList<Result>()) { it.toResult() }
            }
        }
        return null
    }

    /**
     * Results with an empty path are skipped, so three inputs with one "" path give two paths.
     */
    @JvmStatic
    fun getFilePathList(resultList: List<Result>):ArrayList<String> = resultList.mapNotNullTo(ArrayList<String>()) {
        val path = it.getStringExtra("EXTRA_OPTIONAL_FILE_PATH", "")
        if (TextUtils.isEmpty(path)) null else path
    }


    @JvmStatic
    fun getUriList(resultList: List<Result>):ArrayList<Uri> = resultList.mapTo(ArrayList<Uri>()) {
        it.uri
    }

    @JvmStatic
    fun getUriStringList(resultList: List<Result>):ArrayList<String> = resultList.mapTo(ArrayList<String>()) {
        it.uri.toString()
    }



    /**
     * Resolves the file path of the result on a background thread and delivers it on the main thread.
     */
    private fun Observable<Result>.convertUriToPath():Observable<Result> = this.observeOn(Schedulers.io())
        .map { it.newFilePathResult() }
        .observeOn(AndroidSchedulers.mainThread())


    /**
     * Resolves the file paths of all results on a background thread and delivers them on the main thread.
     */
    private fun Single<ArrayList<Result>>.convertUriToPathList():Single<ArrayList<Result>> = this.observeOn(Schedulers.io())
        .map { list -> list.mapTo(ArrayList<Result>()) { it.newFilePathResult() } }
        .observeOn(AndroidSchedulers.mainThread())


    // Falls back to a copy in FILE_COPY_DIR when the uri has no direct file.
    private fun Result.newFilePathResult(): Result {
        var file: File? = null
        val builder = toBuilder()

        val uri = this.uri
        // A null uri skips both lookups, so the result gets an empty path and is dropped later by
        // openCamera's empty-path filter.
        if (uri != null) {
            // Tries a direct file for the uri first and copies only when that lookup returns null;
            // on the camera path this runs on the io scheduler.
            file = UriFileUtils.getFile(uri)
            if (file == null) {
                file = UriFileUtils.copyToFile(uri, FILE_COPY_DIR)
            }
        }

        // An unresolved file becomes an empty string, never null, which the empty-path filters and
        // getFilePathList rely on.
        return builder.putStringExtra("EXTRA_OPTIONAL_FILE_PATH", file?.absolutePath ?: "").build()
    }

    @JvmStatic
    fun ArrayList<Result>.toJson(): String {
        // A new Gson with ResultTypeAdapter is built on each call, so Result fields are written by
        // that adapter and can be read back by fromJsonToResult.
        val gson = GsonBuilder()
            .registerTypeAdapter(Result::class.java, ResultTypeAdapter())
            .create()
        return gson.toJson(this)
    }

    @JvmStatic
    fun String.fromJsonToResult(): ArrayList<Result> {
        return try {
            // The anonymous TypeToken subclass keeps the generic ArrayList<Result> type at
            // runtime, which erasure would otherwise lose.
            val typeToken = object : TypeToken<ArrayList<Result>>() {}.type
            val gson = GsonBuilder()
                .registerTypeAdapter(Result::class.java, ResultTypeAdapter())
                .create()
            val resultList: ArrayList<Result> = gson.fromJson(this, typeToken)
            resultList
        } catch (t:Exception)  {
            ArrayList<Result>()
        }

    }





}
