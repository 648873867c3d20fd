/*
 * Hosts an image picker as a fragment. AlbumCollection loads the albums into an animated drop-down
 * list, and the chosen album is shown by a child AphImageListFragment. That grid shares this
 * fragment's SelectedItemCollection through the SelectionProvider and listener interfaces, and the
 * preview activities receive and return the selection as bundles. Confirmed items become Result
 * objects that are pushed through the PublishSubject returned by pickImage, after which the
 * subject completes and the picker closes. When the host is AphImagePickerActivity, results
 * applied from a preview go through ActivityPickerViewController instead, and closing is delegated
 * to that activity.
 */
package com.valletro.zalrivo.common.imagepicker.ui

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

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.valletro.zalrivo.common.R
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.common.imagepicker.ui.adapter.AphAlbumsAdapter
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils
import com.valletro.zalrivo.imagepickerext.entity.Album
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec
import com.valletro.zalrivo.imagepickerext.model.AlbumCollection
import com.valletro.zalrivo.imagepickerext.model.SelectedItemCollection
import com.valletro.zalrivo.imagepickerext.ui.AlbumPreviewActivity
import com.valletro.zalrivo.imagepickerext.ui.SelectedPreviewActivity
import com.valletro.zalrivo.imagepickerext.ui.adapter.AlbumMediaAdapter
import com.valletro.zalrivo.imagepickerext.utils.queryMediaToItem
import com.valletro.zalrivo.imagepickerext.utils.toFilePathItem
import com.valletro.zalrivo.imagepickerext.utils.toResultBuilder
import com.valletro.zalrivo.imagepickerext.utils.PathUtils
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.ui.ActivityPickerViewController
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration
import com.qingmei2.rximagepicker.ui.gallery.IGalleryCustomPickerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.gamecenter.sdk.setOnClickAction

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Acts as the album-list click target, the loader callback, the grid's selection provider and
 * media listener, and the gallery view used by the picker library.
 */
class AphImagePickerFragment : BaseFragment(), View.OnClickListener,
    AphImageListFragment.SelectionProvider, AphAlbumsAdapter.OnItemClickListener,
    AlbumCollection.AlbumCallbacks, AlbumMediaAdapter.CheckStateListener, AlbumMediaAdapter.OnMediaClickListener,
    IGalleryCustomPickerView {

    private lateinit var mContainer: View // 专辑里的图片列表
    private lateinit var mEmptyView: View // 空的View
    private lateinit var mButtonPreview: TextView // 预览按钮
    private lateinit var mButtonApply: TextView // 应用按钮
    private lateinit var mAlbumNameTv: TextView // 专辑名
    private lateinit var mAlbumRv: RecyclerView // 专辑选择列表
    private lateinit var mAlbumArrowIv: ImageView // 专辑选择列表箭头
    private lateinit var mAlbumDimView: View // 专辑选择列表模糊遮罩
    private lateinit var mAlbumRvAdapter: AphAlbumsAdapter // 专辑选择的适配器
    private lateinit var mAlbumContainer: LinearLayout // 专辑选择跟布局
    private lateinit var mSelectedCollection: SelectedItemCollection // 选择的数据
    /**
     * Height is set to StatusBarUtils.status_height in onViewCreated so that content starts below
     * the status bar.
     */
    private lateinit var mStatusBar: View
    private val mAlbumCollection = AlbumCollection() // 专辑数据管理

    private var isLoadFinished: Boolean = false // 是否已经加载了专辑的图片进入默认的界面

    /**
     * Replaced on every pickImage call. A PublishSubject does not replay, so anything emitted
     * before a subscriber attaches is lost to it.
     */
    private var publishSubject = PublishSubject.create<Result>()

    /**
     * Inflates with a clone of the inflater themed by SelectionSpec.themeId. The !! throws if
     * SelectionSpec has no instance yet.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = activity
        val themeId = SelectionSpec.instance!!.themeId
        val themedContext = ContextThemeWrapper(context, themeId)
        val cloneInContext = inflater.cloneInContext(themedContext)
        return cloneInContext.inflate(R.layout.fragment_aph_image_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must exist before updateBottomToolbar and before any grid fragment is injected, since
        // both read it.
        mSelectedCollection = SelectedItemCollection(mActivity)
        mStatusBar = view.findViewById(R.id.statusBar)
        mButtonPreview = view.findViewById(R.id.button_preview)
        mButtonApply = view.findViewById(R.id.button_apply)
        mButtonPreview.setOnClickListener(this)
        mButtonApply.setOnClickListener(this)
        mContainer = view.findViewById(R.id.container)
        mEmptyView = view.findViewById(R.id.empty_view)
        initAlbumList(view) // 专辑列表的数据
        view.findViewById<ImageView>(R.id.button_back).setOnClickListener(this)
        // Restores the saved selection first, so the toolbar update below already shows the
        // restored count.
        mSelectedCollection.onCreate(savedInstanceState)
        // After recreation the FragmentManager restores the grid fragment but not the references
        // injected into it. Calling with no album re-injects this fragment into the existing grid
        // instead of replacing it.
        if (savedInstanceState != null) {
            instanceGridFragmentAndInject()
        }
        updateBottomToolbar()
        mStatusBar.layoutParams = mStatusBar.layoutParams?.apply {
            height = StatusBarUtils.status_height
        }
        // The saved state is restored before loadAlbums, so currentSelection points at the
        // previously chosen album when onAlbumLoad runs.
        mAlbumCollection.onCreate(mActivity, this@AphImagePickerFragment)
        mAlbumCollection.onRestoreInstanceState(savedInstanceState)
        mAlbumCollection.loadAlbums()
        // Lets the next onAlbumLoad pick and show an album.
        isLoadFinished = false
        val defaultSelectedItems = SelectionSpec.instance.defaultSelectedItems
        if (defaultSelectedItems != null) {
            val newList = mutableListOf<Item>()
            defaultSelectedItems.forEach {
                // Items with id -1 are known only by content URI and file path. They are looked up
                // via queryMediaToItem and their file path is carried over. A lookup that returns
                // null drops that item from the selection.
                if (it.id == -1L) {
                    val item =
                        queryMediaToItem(activity, it.contentUri, it.isVideo)
                    item?.let { value ->
                        val filePathItem = toFilePathItem(value, it.filePath)
                        newList.add(filePathItem)
                    }
                } else {
                    newList.add(it)
                }
            }
            mSelectedCollection.defaultSelection = newList
            updateBottomToolbar()
        }
    }

    /**
     * Both the album header and the dim overlay toggle the drop-down.
     */
    private fun initAlbumList(view: View) {
        mAlbumDimView = view.findViewById(R.id.dim_layout)
        mAlbumArrowIv = view.findViewById(R.id.ivFolder)
        mAlbumContainer = view.findViewById(R.id.ll_folder)
        mAlbumContainer.setOnClickAction { showOrDismissAlbumsList() }
        mAlbumDimView.setOnClickAction { showOrDismissAlbumsList() }
        mAlbumRv = view.findViewById(R.id.listview_floder)
        // Starts the list one full list height above its resting place, which matches the start
        // value of the opening animation.
        mAlbumRv.translationY = -mAlbumListHeight
        mAlbumNameTv = view.findViewById(R.id.selected_album)
        mAlbumRvAdapter = AphAlbumsAdapter(mActivity)
        mAlbumRvAdapter.setOnItemClickListener(this)
        mAlbumRv.adapter = mAlbumRvAdapter
        initAnimators()
    }

    private val inAnimatorSet by lazy { AnimatorSet() }
    private val outAnimatorSet by lazy { AnimatorSet() }
    /**
     * Lazy because resources are only available once the fragment is attached. It is first read in
     * initAlbumList.
     */
    private val mAlbumListHeight: Float by lazy {
        resources.getDimension(R.dimen.view_dimen_840)
    }

    /**
     * Opening slides the list from -height to 0, fades the dim view from 0 to 0.6 alpha and turns
     * the arrow 0→180°. Closing reverses all three, and each set runs for 200 ms. Views become
     * VISIBLE when opening starts and GONE only when closing ends.
     */
    private fun initAnimators() {
        val rotateAnimIn = ObjectAnimator.ofFloat(mAlbumArrowIv, "rotation", 0.0f, 180f)
        val rotateAnimOut = ObjectAnimator.ofFloat(mAlbumArrowIv, "rotation", 180f, 0.0f)
        val dimAnimIn = ObjectAnimator.ofFloat(mAlbumDimView, "alpha", 0.0f, 0.6f)
        val dimAnimOut = ObjectAnimator.ofFloat(mAlbumDimView, "alpha", 0.6f, 0.0f)
        val upAnimIn = ObjectAnimator.ofFloat(mAlbumRv, "translationY", -mAlbumListHeight, 0f)
        val downAnimOut = ObjectAnimator.ofFloat(mAlbumRv, "translationY", 0f, -mAlbumListHeight)
        inAnimatorSet.play(upAnimIn).with(dimAnimIn).with(rotateAnimIn)
        inAnimatorSet.duration = 200
        inAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                mAlbumDimView.visibility = View.VISIBLE
                mAlbumRv.visibility = View.VISIBLE
            }
        })
        inAnimatorSet.interpolator = DecelerateInterpolator()

        outAnimatorSet.play(downAnimOut).with(dimAnimOut).with(rotateAnimOut)
        outAnimatorSet.duration = 200
        outAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                mAlbumDimView.visibility = View.GONE
                mAlbumRv.visibility = View.GONE
            }
        })
        outAnimatorSet.interpolator = DecelerateInterpolator()
    }

    /**
     * Decides by the list's visibility. Because the list stays VISIBLE until the closing animation
     * ends, a tap while it is closing restarts the closing animation. Cancelling the opposite set
     * first keeps two sets from animating the same properties at once.
     */
    private fun showOrDismissAlbumsList() {
        if (mAlbumRv.visibility == View.VISIBLE) {
            inAnimatorSet.cancel()
            outAnimatorSet.start()
        } else {
            outAnimatorSet.cancel()
            inAnimatorSet.start()
        }
    }

    /**
     * Both collections write into the bundle before super, so their keys travel with the fragment
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mSelectedCollection.onSaveInstanceState(outState)
        mAlbumCollection.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    /**
     * Delegates to AphImagePickerActivity when that is the host. Otherwise it removes this
     * fragment itself, and the !! throws if the fragment is no longer attached to a manager.
     * SelectionSpec.onFinished runs in both cases.
     */
    private fun closure() {
        if (activity is AphImagePickerActivity) {
            (activity as AphImagePickerActivity).closure()
        } else {
            val beginTransaction = fragmentManager!!.beginTransaction()
            beginTransaction.remove(this@AphImagePickerFragment)
            beginTransaction.commit()
        }
        SelectionSpec.instance.onFinished()
    }

    /**
     * Once an album has been shown, later cursor deliveries are ignored so the user's choice is
     * not reset. The first delivery fills the drop-down, then a posted main-thread task moves to
     * the saved position and shows that album.
     */
    override fun onAlbumLoad(cursor: Cursor) {
        if (isLoadFinished) {
            return
        }
        mAlbumRvAdapter.swapCursor(cursor)
        Handler(Looper.getMainLooper()).post {
            cursor.apply {
                moveToPosition(mAlbumCollection.currentSelection)
                val album = Album.valueOf(this)
                if (album.isAll) {
                    album.addCaptureCount()
                }
                // Set before onAlbumSelected, so any further load callback returns early.
                isLoadFinished = true
                onAlbumSelected(album)
            }
        }
    }

    /**
     * Clears the adapter cursor and the flag, so the next load selects an album again.
     */
    override fun onAlbumReset() {
        isLoadFinished = false
        mAlbumRvAdapter.swapCursor(null)
    }

    /**
     * Closes the drop-down and stores the position in AlbumCollection, so a saved state reopens
     * this album. It then reads that row from the adapter cursor and shows it.
     */
    override fun onItemClick(view: View, position: Int) {
        showOrDismissAlbumsList()
        mAlbumCollection.setStateCurrentSelection(position)
        mAlbumRvAdapter.cursor?.moveToPosition(position)
        mAlbumRvAdapter.cursor?.apply {
            val album = Album.valueOf(this)
            if (album.isAll) {
                album.addCaptureCount()
            }
            onAlbumSelected(album)
        }
    }

    /**
     * Reflects the selection count. With 0 items, both buttons are disabled and the label has no
     * count. With 1 item in single-selection mode, the default label is used. In any other case
     * the label is formatted with the count, so 3 items gives button_apply formatted with 3.
     */
    private fun updateBottomToolbar() {
        val selectedCount = mSelectedCollection.count()
        when (selectedCount) {
            0 -> {
                mButtonPreview.isEnabled = false
                mButtonApply.isEnabled = false
                mButtonApply.text = getString(R.string.button_apply_default)
            }
            1 -> {
                if (SelectionSpec.instance.singleSelectionModeEnabled()) {
                    mButtonPreview.isEnabled = true
                    mButtonApply.setText(R.string.button_apply_default)
                    mButtonApply.isEnabled = true
                } else {
                    mButtonPreview.isEnabled = true
                    mButtonApply.isEnabled = true
                    mButtonApply.text = getString(R.string.button_apply, selectedCount)
                }
            }
            else -> {
                mButtonPreview.isEnabled = true
                mButtonApply.isEnabled = true
                mButtonApply.text = getString(R.string.button_apply, selectedCount)
            }
        }
    }

    private fun onAlbumSelected(album: Album) {
        mAlbumNameTv.text = album.getDisplayName(mActivity)
        // Only an empty all-media album shows the empty view. Other empty albums still get a grid.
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
     * Given an album, it puts a new grid, tagged with the class name, into the container.
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved.
     * Given null, it only re-injects into a grid already found by that tag, and does nothing if
     * there is none.
     */
    private fun instanceGridFragmentAndInject(album: Album? = null) {
        val tag = AphImageListFragment::class.java.name
        album?.also {
            val mediaSelectionFragment = AphImageListFragment.instance(it)
            mediaSelectionFragment.injectDependencies(this, this, this)
            childFragmentManager
                .beginTransaction()
                .replace(R.id.container, mediaSelectionFragment, tag)
                .commitAllowingStateLoss()
        } ?: (childFragmentManager.findFragmentByTag(tag) as? AphImageListFragment)?.apply {
            injectDependencies(this@AphImagePickerFragment, this@AphImagePickerFragment, this@AphImagePickerFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the album loading started in onViewCreated.
        mAlbumCollection.onDestroy()
    }

    /**
     * Opens the album preview at the tapped item together with the current selection. Request code
     * 23 is handled in onActivityResult.
     */
    override fun onMediaClick(album: Album?, item: Item, adapterPosition: Int) {
        val intent = Intent(context, AlbumPreviewActivity::class.java)
        intent.putExtra("extra_album", album)
        intent.putExtra("extra_item", item)
        intent.putExtra(
            "extra_default_bundle",
            mSelectedCollection.dataWithBundle
        )
        startActivityForResult(intent, 23)
    }

    /**
     * Called by the grid when an item's check state changes.
     */
    override fun onUpdate() {
        updateBottomToolbar()
    }

    /**
     * The grid reads and changes the selection through this shared instance.
     */
    override fun provideSelectedItemCollection(): SelectedItemCollection {
        return mSelectedCollection
    }

    private fun emitSelectUri() {
        emitSelectUri(mSelectedCollection.asList())
    }

    /**
     * Completes the subject, so subscribers see the end of the results, and then closes the
     * picker.
     */
    private fun endPickImage() {
        publishSubject.onComplete()
        closure()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_preview -> {
                val intent = Intent(context, SelectedPreviewActivity::class.java)
                intent.putExtra("extra_default_bundle", mSelectedCollection.dataWithBundle)
                startActivityForResult(intent, 23)
            }
            R.id.button_apply -> {
                emitSelectUri()
            }
            R.id.button_back -> {
                // When default items exist, they are emitted, which also closes the picker.
                // Otherwise the picker closes with no result.
                if (!checkAndEmitDefault()) closure()
            }
        }
        // Reports the click to the analytics helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Emits one Result per item, in list order, then completes.
     */
    private fun emitSelectUri(list: List<Item>) {
        list.forEach {
            publishSubject.onNext(instanceResult(it))
        }
        endPickImage()
    }

    /**
     * Only RESULT_OK replies to request 23 are handled. The !! on data and on the selection throws
     * if the preview returns without them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 23) {
            val bundle = data!!.getBundleExtra("extra_result_bundle")
            val selected = bundle.getParcelableArrayList<Item>("state_selection")
            val collectionType = bundle.getInt(
                "state_collection_type",
                0
            )
            // When the preview applied, each returned item is emitted and the picker closes. Under
            // AphImagePickerActivity, results go through the controller and the local subject is
            // left open.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                selected?.forEach {
                    if (activity is AphImagePickerActivity) {
                        ActivityPickerViewController.instance.emitResult(instanceResult(it))
                    } else {
                        publishSubject.onNext(instanceResult(it))
                    }
                }
                if (activity is AphImagePickerActivity) closure() else endPickImage()
            } else {
                // When the preview did not apply, its edits replace the local selection and the
                // grid and toolbar are refreshed to match.
                mSelectedCollection.overwrite(selected!!, collectionType)
                val fragment =
                    childFragmentManager.findFragmentByTag(AphImageListFragment::class.java.name)
                if (fragment is AphImageListFragment) {
                    fragment.refreshMediaGrid()
                }
                updateBottomToolbar()
            }
        }
    }

    /**
     * Builds a Result from the item. When the item has no file path, a path is resolved from its
     * content URI and stored as EXTRA_OPTIONAL_FILE_PATH on the same builder, falling back to an
     * empty string if none is found.
     */
    private fun instanceResult(it: Item): Result {
        val resultBuilder = toResultBuilder(it)
        if (TextUtils.isEmpty(it.filePath)) {
            val path = PathUtils.getPath(mActivity, it.contentUri)
            resultBuilder.putStringExtra("EXTRA_OPTIONAL_FILE_PATH", path ?: "").build()
        }
        return resultBuilder.build()
    }

    /**
     * Adds this fragment to viewContainer only if no fragment with this class-name tag is present.
     * A container id of 0 is rejected with IllegalArgumentException.
     */
    override fun display(
        fragmentActivity: FragmentActivity,
        viewContainer: Int,
        configuration: ICustomPickerConfiguration?
    ) {
        val supportFragmentManager: FragmentManager = fragmentActivity.supportFragmentManager
        val fragmentTag = AphImagePickerFragment::class.java.name
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            if (viewContainer == 0) {
                throw IllegalArgumentException("the viewContainer == 0, please configrate the containerViewId in the @Gallery annotation.")
            } else {
                supportFragmentManager.beginTransaction()
                    .add(viewContainer, this, fragmentTag)
                    .commit()
            }
        }
    }

    /**
     * A new subject on each call means subscribers of an earlier call stop receiving results.
     */
    override fun pickImage(): Observable<Result> {
        publishSubject = PublishSubject.create()
        return publishSubject
    }

    /**
     * Returns true when default items were emitted and the picker closed, and false to let the
     * caller handle back itself.
     */
    fun onBackPressed(): Boolean {
        return checkAndEmitDefault()
    }

    /**
     * Emits the raw defaultSelectedItems from SelectionSpec, not the resolved list built in
     * onViewCreated. A null or empty list emits nothing and returns false.
     */
    private fun checkAndEmitDefault(): Boolean {
        val defaultSelectedItems = SelectionSpec.instance.defaultSelectedItems
        if (defaultSelectedItems != null && defaultSelectedItems.size > 0) {
            emitSelectUri(defaultSelectedItems)
            return true
        }
        return false
    }

}
