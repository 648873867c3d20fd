/*
 * Runs an image-picker screen. It loads device albums through an AlbumCollection, shows them in a
 * drop-down list that slides in and out, and puts a grid child fragment for the chosen album into
 * the container. The user's choice is kept in one SelectedItemCollection, which the grid and the
 * preview activities share through bundles. Chosen items become Result values, sent either through
 * the PublishSubject handed out by pickImage or through ActivityPickerViewController when the host
 * is AphImagePickerActivity. The order is: display adds the fragment, onViewCreated wires the
 * views and starts loading, and onAlbumLoad picks the first album, which builds the grid.
 */
package com.valletro.common.imagepicker.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.valletro.zalrivo.common.base.ToastUtils
import com.base.app.helper.ApiHelper

import com.valletro.zalrivo.imagepickerext.entity.Album
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec
import com.valletro.zalrivo.imagepickerext.model.AlbumCollection
import com.valletro.zalrivo.imagepickerext.model.SelectedItemCollection
import com.valletro.zalrivo.imagepickerext.ui.AlbumPreviewActivity
import com.valletro.zalrivo.imagepickerext.ui.SelectedPreviewActivity
import com.valletro.zalrivo.imagepickerext.ui.adapter.AlbumMediaAdapter
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerExtUtils
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerPathUtils
import com.valletro.common.R
import com.valletro.common.imagepicker.ui.adapter.AphAlbumsAdapter
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.ui.ActivityPickerViewController
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration
import com.qingmei2.rximagepicker.ui.gallery.IGalleryCustomPickerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Acts as the callback target for album loading, clicks, grid selection, the album list and
 * preview results, so all of them change the same fields.
 */
class AphImagePickerFragment : Fragment(), IGalleryCustomPickerView, AlbumCollection.AlbumCallbacks, View.OnClickListener, AphImageListFragment.SelectionProvider,
    AlbumMediaAdapter.OnMediaClickListener, AlbumMediaAdapter.CheckStateListener, AphAlbumsAdapter.OnItemClickListener {

    /**
     * 顶部状态栏
     */
    private lateinit var mStatusBar: View

    /**
     * Created in onViewCreated and handed to the grid fragment through
     * provideSelectedItemCollection, so both read and change the same selection.
     */
    private lateinit var mSelectedCollection: SelectedItemCollection  //已选的图片

    private lateinit var mButtonPreview: TextView
    private lateinit var mButtonApply: TextView

    private lateinit var mContainer: View
    private lateinit var mEmptyView: View

    private lateinit var mAlbumArrowIv: ImageView
    private lateinit var mAlbumDimView: View
    private lateinit var mAlbumRv: RecyclerView
    private lateinit var mAlbumRvAdapter: AphAlbumsAdapter
    private lateinit var mAlbumContainer: LinearLayout
    private lateinit var mAlbumNameTv: TextView

    /**
     * Lets only the first cursor after a create or reset choose an album; it is set true inside
     * the posted runnable and set false again by onAlbumReset and onViewCreated.
     */
    private var isLoadFinished: Boolean = false
    private val mAlbumCollection = AlbumCollection()

    /**
     * Replaced by each pickImage call and completed by endPickImage; results sent before pickImage
     * reach only the old subject.
     */
    private var publishSubject = PublishSubject.create<Result>()

    private val inAnimatorSet by lazy {
        AnimatorSet()
    }

    private val outAnimatorSet by lazy {
        AnimatorSet()
    }

    /**
     * Used as the off-screen distance: the album list rests at translationY of minus this height
     * when it is closed.
     */
    private val mAlbumListHeight by lazy {
        resources.getDimension(R.dimen.view_dimen_840)
    }

    override fun display(fragmentActivity: FragmentActivity, containerViewId: Int, configuration: ICustomPickerConfiguration?) {
        // Adds the fragment only if none with the class-name tag is attached yet, so repeated
        // calls do not stack copies; a container id of 0 throws instead.
        fragmentActivity.supportFragmentManager.findFragmentByTag(AphImagePickerFragment::class.java.name)
            ?: let {
                if (containerViewId == 0) throw IllegalArgumentException("the viewContainer == 0, please configrate the containerViewId in the @Gallery annotation.")

                fragmentActivity.supportFragmentManager.beginTransaction()
                    .add(containerViewId, this@AphImagePickerFragment, AphImagePickerFragment::class.java.name)  //把ImagePicker的fragment加到activity上
                    .commit()
            }
    }

    /**
     * 重新创建结果流
     * @return Observable
     */
    override fun pickImage(): Observable<Result> = PublishSubject.create<Result>().also {
        // Every call swaps in a fresh subject, so subscribers of an earlier call get no more
        // items.
        this.publishSubject = it
    }

    /**
     * Returns true only when preset default items exist and have been emitted and the picker
     * closed. For example, two defaults give two onNext calls followed by onComplete.
     */
    private fun checkAndEmitDefault(): Boolean {
        val selectionSpec = SelectionSpec.instance
        val defaultSelectedItems = selectionSpec.defaultSelectedItems
        return if (defaultSelectedItems != null && defaultSelectedItems.size > 0) {
            emitSelectUri(defaultSelectedItems)
            true
        } else false
    }

    private fun endPickImage() {
        // Completes the stream before the fragment is removed, so subscribers see the end even if
        // removal fails.
        publishSubject.onComplete()
        closure()
    }

    /**
     * Lets an AphImagePickerActivity host close itself; otherwise the fragment removes itself.
     * SelectionSpec is told the pick is finished in both cases.
     */
    private fun closure() {
        //removeFragment
        if (activity is AphImagePickerActivity) {
            (activity as AphImagePickerActivity).closure()
        } else {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state.
            fragmentManager!!.beginTransaction()
                .remove(this@AphImagePickerFragment)
                .commitAllowingStateLoss()
        }
        SelectionSpec.instance.onFinished()
    }

    /**
     * Must run after the arrow, dim view and list are bound, because each ObjectAnimator keeps the
     * view it was given. The in-set makes the views visible when it starts and the out-set hides
     * them when it ends, so they stay visible for the whole slide.
     */
    private fun initAnimators() {
        //箭头旋转
        val alArrowOpen = ObjectAnimator.ofFloat(mAlbumArrowIv, "rotation", 0.0f, 180.0f)
        val alArrowClose = ObjectAnimator.ofFloat(mAlbumArrowIv, "rotation", 180.0f, 0.0f)
        //阴影淡出淡入
        val alDimOpen = ObjectAnimator.ofFloat(mAlbumDimView, "alpha", 0.0f, 0.6f)
        val alDimClose = ObjectAnimator.ofFloat(mAlbumDimView, "alpha", 0.6f, 0.0f)
        //Rv平移
        val rvPropertyTranslationY1 = ObjectAnimator.ofFloat(mAlbumRv, "translationY", -mAlbumListHeight, 0.0f)
        val rvPropertyTranslationY2 = ObjectAnimator.ofFloat(mAlbumRv, "translationY", 0.0f, -mAlbumListHeight)

        // play().with() runs the slide, fade and arrow turn together for 200 ms.
        inAnimatorSet.play(rvPropertyTranslationY1).with(alDimOpen).with(alArrowOpen)
        inAnimatorSet.setDuration(200)
        inAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mAlbumDimView.visibility = View.VISIBLE
                mAlbumRv.visibility = View.VISIBLE
            }
        })
        inAnimatorSet.interpolator = DecelerateInterpolator()

        outAnimatorSet.play(rvPropertyTranslationY2).with(alDimClose).with(alArrowClose)
        outAnimatorSet.duration = 200
        outAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mAlbumDimView.visibility = View.GONE
                mAlbumRv.visibility = View.GONE
            }
        })
        outAnimatorSet.interpolator = DecelerateInterpolator()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val selectionSpec = SelectionSpec.instance
        val themeId = selectionSpec.themeId
        // Inflates with the theme from SelectionSpec, so the layout takes the caller's theme
        // rather than the host's.
        val inflateContext = inflater.cloneInContext(ContextThemeWrapper(activity, themeId))
        return inflateContext.inflate(R.layout.fragment_aph_image_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        activity?.let {
            mSelectedCollection = SelectedItemCollection(activity)
        }
        //顶部状态栏
        mStatusBar = view.findViewById(R.id.statusBar)

        mButtonPreview = view.findViewById(R.id.button_preview)
        mButtonApply = view.findViewById(R.id.button_apply)
        mButtonPreview.setOnClickListener(this)
        mButtonApply.setOnClickListener(this)

        //列表容器与空视图，二者只显示其一
        mContainer = view.findViewById(R.id.container)
        mEmptyView = view.findViewById(R.id.empty_view)

        //文件夹切换控制
        mAlbumDimView = view.findViewById(R.id.dim_layout)
        mAlbumArrowIv = view.findViewById(R.id.ivFolder)
        mAlbumContainer = view.findViewById(R.id.ll_folder)
        mAlbumContainer.setOnClickListener {
            showOrDismissAlbumsList()
        }
        mAlbumDimView.setOnClickListener {
            showOrDismissAlbumsList()
        }

        //相册Rv
        mAlbumRv = view.findViewById(R.id.listview_floder)
        // Starts the list hidden above its place, matching the start value of the open animation.
        mAlbumRv.translationY = -mAlbumListHeight
        mAlbumNameTv = view.findViewById(R.id.selected_album)

        activity?.let {
            mAlbumRvAdapter = AphAlbumsAdapter(it)
        }
        mAlbumRvAdapter.setOnItemClickListener(this)

        mAlbumRv.adapter = mAlbumRvAdapter

        // Placed after every animated view has been found, since the animators take those
        // references.
        initAnimators()

        view.findViewById<ImageView>(R.id.button_back).setOnClickListener(this)

        // Restores the saved selection before updateBottomToolbar reads its count.
        mSelectedCollection.onCreate(savedInstanceState)
        //恢复时为已有的列表页重新注入依赖
        if (savedInstanceState != null) {
            // After a restore the child manager re-creates the grid fragment by itself; a null
            // album makes the helper only re-inject this fragment into it.
            instanceGridFragmentAndInject(null)
        }
        updateBottomToolbar()

        // Sizes the spacer view to the status bar height so content starts below the bar.
        mStatusBar.layoutParams = mStatusBar.layoutParams?.let {
            it.height = ToastUtils.getStatusBarHeight()
            it
        }

        activity?.let {
            mAlbumCollection.onCreate(it, this)
        }
        // Restores the chosen album index before loading, so onAlbumLoad moves the cursor back to
        // the same album.
        mAlbumCollection.onRestoreInstanceState(savedInstanceState)

        // Albums load only with storage permission; an exception from the check is swallowed, and
        // then nothing loads.
        try {
            if (ApiHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mAlbumCollection.loadAlbums()
            }
        } catch (e: Exception) {
        }
        isLoadFinished = false


        //添加默认值
        SelectionSpec.instance.defaultSelectedItems?.let { defaultSelectedItems ->
            val validItems = ArrayList<Item>().apply {
                for (item in defaultSelectedItems) {
                    if (item.id == -1L) {
                        ImagePickerExtUtils.queryMediaToItem(activity, item.contentUri, item.isVideo)?.let {
                            add(ImagePickerExtUtils.toFilePathItem(it, item.filePath))
                        }
                    } else {
                        add(item)
                    }
                }
            }
            mSelectedCollection.setDefaultSelection(validItems)
            updateBottomToolbar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the album collection when the view goes, so no load callback reaches the views
        // that are gone.
        mAlbumCollection.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both collections write into the same bundle that onViewCreated later reads back from.
        mSelectedCollection.onSaveInstanceState(outState)
        mAlbumCollection.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled preview leaves the selection unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_PREVIEW -> {
                val resultBundle = data!!.getBundleExtra("extra_result_bundle")
                // A missing result bundle gives an empty selection and collection type 0.
                val selected: ArrayList<Item> = resultBundle?.getParcelableArrayList("state_selection") ?: ArrayList()
                val collectionType = resultBundle?.getInt("state_collection_type", 0) ?: 0
                // With the apply flag, every returned item is emitted in order. An activity host
                // routes items through ActivityPickerViewController and only closes; otherwise the
                // subject gets them and is then completed.
                if (data.getBooleanExtra("extra_result_apply", false)) {//完成
                    for (item in selected) {
                        if (activity is AphImagePickerActivity) {
                            ActivityPickerViewController.instance.emitResult(instanceResult(item))
                        } else {
                            publishSubject.onNext(instanceResult(item))
                        }
                    }
                    if (activity is AphImagePickerActivity) closure() else endPickImage()
                } else { //预览界面返回
                    // Returning without apply copies the preview's selection back and redraws the
                    // grid's checks, so edits made in preview stay.
                    mSelectedCollection.overwrite(selected, collectionType)
                    childFragmentManager.findFragmentByTag(AphImageListFragment::class.java.name)?.apply {
                        //重新设置选中图片
                        (this as? AphImageListFragment)?.refreshMediaGrid()
                    }
                    updateBottomToolbar()
                }
            }
        }
    }

    /**
     * When the item has no file path, the path is resolved from its content URI and put as an
     * extra, using an empty string if it cannot be resolved.
     */
    private fun instanceResult(item: Item): Result {
        val builder = ImagePickerExtUtils.toResultBuilder(item)
        if (TextUtils.isEmpty(item.filePath)) {
            activity?.let {
                val path = ImagePickerPathUtils.getPath(it, item.contentUri)
                builder.putStringExtra("EXTRA_OPTIONAL_FILE_PATH", path ?: "").build()
            }
        }
        return builder.build()
    }

    //返回选中结果
    private fun emitSelectUri(list: List<Item>) {
        // Emits each item in list order, then completes and closes; an empty list only completes
        // and closes.
        list.forEach {
            publishSubject.onNext(instanceResult(it))
        }
        endPickImage()
    }

    /**
     * Preview opens the selection preview under REQUEST_CODE_PREVIEW. Apply emits the current
     * selection. Back emits the presets if any exist, otherwise it closes without emitting
     * anything.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_preview -> {
                startActivityForResult(Intent(context, SelectedPreviewActivity::class.java).also {
                    it.putExtra("extra_default_bundle", mSelectedCollection.dataWithBundle)
                }, REQUEST_CODE_PREVIEW)
            }

            R.id.button_apply -> {
                emitSelectUri()
            }

            R.id.button_back -> {
                if (!checkAndEmitDefault()) {
                    closure()
                }
            }
        }
    }

    override fun onAlbumLoad(cursor: Cursor) {
        if (isLoadFinished) return
        // The adapter gets the new cursor at once; choosing the album is posted to the main looper
        // so it runs after this callback returns.
        mAlbumRvAdapter.swapCursor(cursor)

        // select default album.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                val cursorValue = cursor
                // Moves to the saved album index. The "all" album also gets a capture count before
                // it is shown.
                cursorValue.moveToPosition(mAlbumCollection.currentSelection)
                val album = Album.valueOf(cursorValue)
                if (album.isAll) {
                    album.addCaptureCount()
                }
                isLoadFinished = true
                onAlbumSelected(album)
            }
        })
    }

    /**
     * Clearing the flag lets the next cursor choose an album again.
     */
    override fun onAlbumReset() {
        isLoadFinished = false
        mAlbumRvAdapter.swapCursor(null)
    }

    private fun onAlbumSelected(album: Album) {
        activity?.let {
            mAlbumNameTv.text = album.getDisplayName(it)
        }
        // Only an empty "all" album shows the empty view; any other empty album still gets a grid.
        if (album.isAll && album.isEmpty) {
            mContainer.visibility = View.GONE
            mEmptyView.visibility = View.VISIBLE
        } else {
            mContainer.visibility = View.VISIBLE
            mEmptyView.visibility = View.GONE
            instanceGridFragmentAndInject(album)
        }
    }

    /**
     * Closes the list, saves the index for state restore, then reads the album at that index from
     * the adapter's cursor.
     */
    override fun onItemClick(view: View, position: Int) {
        showOrDismissAlbumsList()

        mAlbumCollection.setStateCurrentSelection(position) //更换相册
        val cursor = mAlbumRvAdapter.cursor
        cursor?.moveToPosition(position)
        mAlbumRvAdapter.cursor?.let {
            val album = Album.valueOf(it)
            if (album.isAll) {
                album.addCaptureCount()
            }
            onAlbumSelected(album)    //当前tag选中通知更新
        }

    }

    /**
     * Returns true only when presets were emitted; false tells the caller to handle back itself.
     */
    fun onBackPressed(): Boolean {
        return checkAndEmitDefault()
    }

    /**
     * Called when the grid changes the selection, so the preview and apply buttons stay in step
     * with the count.
     */
    override fun onUpdate() {
        updateBottomToolbar()
    }

    /**
     * Opens the album preview at the tapped item with the current selection; it shares the request
     * code, so its result takes the same path as the selection preview.
     */
    override fun onMediaClick(album: Album?, item: Item, adapterPosition: Int) {
        startActivityForResult(Intent(context, AlbumPreviewActivity::class.java).also {
            it.putExtra("extra_album", album)
            it.putExtra("extra_item", item)
            it.putExtra("extra_default_bundle", mSelectedCollection.dataWithBundle)
        }, REQUEST_CODE_PREVIEW)
    }

    override fun provideSelectedItemCollection(): SelectedItemCollection {
        return mSelectedCollection
    }

    /**
     * 展开或收起相册列表
     */
    private fun showOrDismissAlbumsList() {
        // Chooses open or close by the list's visibility. The opposite set is cancelled first so
        // two sets never animate the same properties at once.
        if (mAlbumRv.visibility != View.VISIBLE) {
            outAnimatorSet.cancel()
            inAnimatorSet.start()
        } else {
            inAnimatorSet.cancel()
            outAnimatorSet.start()
        }
    }

    /**
     * Gives up without permission, but continues if the check throws. A non-null album replaces
     * the grid with a new one under the class-name tag; a null album only re-injects this fragment
     * into the grid already there.
     */
    private fun instanceGridFragmentAndInject(album: Album?) {
        try {
            if (!ApiHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return
            }
        } catch (e: Exception) {
        }
        val gridFragmentName = AphImageListFragment::class.java.name
        album?.let {
            val gridFragment = AphImageListFragment.instance(it)
            gridFragment.injectDependencies(this, this, this) //REMIND 注意副作用
            childFragmentManager.beginTransaction()
                .replace(R.id.container, gridFragment, gridFragmentName)
                .commitAllowingStateLoss()
        } ?: let { //回显，为已有的列表页重新注入依赖
            val gridFragment = childFragmentManager.findFragmentByTag(gridFragmentName)
            (gridFragment as? AphImageListFragment)?.injectDependencies(this, this, this) //REMIND 注意副作用
        }
    }

    //设置确定 可用状态
    private fun updateBottomToolbar() {
        // Three states: nothing selected disables both buttons. One item in single-selection mode
        // enables them with the plain label. Otherwise the label shows the count, for example 3
        // selected gives button_apply formatted with 3.
        val selectedCount = mSelectedCollection.count()
        if (selectedCount == 0) {
            mButtonPreview.isEnabled = false
            mButtonApply.isEnabled = false
            mButtonApply.text = getString(R.string.button_apply_default)
        } else if (selectedCount == 1 && SelectionSpec.instance.singleSelectionModeEnabled()) {
            mButtonPreview.isEnabled = true
            mButtonApply.setText(R.string.button_apply_default)
            mButtonApply.isEnabled = true
        } else {
            mButtonPreview.isEnabled = true
            mButtonApply.isEnabled = true
            mButtonApply.text = getString(R.string.button_apply, selectedCount)
        }
    }

    /**
     * Sends whatever is selected now, in the collection's list order.
     */
    private fun emitSelectUri() = emitSelectUri(mSelectedCollection.asList())


    private companion object {
        // Shared by both preview activities; onActivityResult checks only this code.
        const val REQUEST_CODE_PREVIEW = 23
    }


}
