/*
 * A FrameLayout that shows one of five states (content, loading, empty, error, network error) at a
 * time. Each state's view is resolved on demand in this order: a view object set for this
 * instance, else a layout res set for this instance, else a layout id shared through the
 * companion; the view is inflated, added centred, and has its refresh buttons wired the first time
 * it is attached. Each showX call resolves its view and hands it to showView, which moves the old
 * current view into lastView and shows the new one. The optional in and out animators are
 * retargeted on each switch, and the old view is hidden when its out animation ends, or at once if
 * there is none.
 */
package com.valletro.zalrivo.common.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class StatefulLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 内容视图
     */
    private var contentView: View? = null

    /**
     * DEFAULT_RES (-1) means no layout res is set. A res is used only while contentView is null,
     * because getViewByState prefers an existing view object.
     */
    private var contentViewRes = DEFAULT_RES

    /**
     * 内容为空视图
     */
    private var emptyView: View? = null

    private var emptyViewRes = DEFAULT_RES

    /**
     * 加载中视图
     */
    private var loadingView: View? = null

    private var loadingViewRes = DEFAULT_RES

    /**
     * 错误视图(用于展示其余未知异常的视图)
     */
    private var errorView: View? = null

    private var errorViewRes = DEFAULT_RES

    /**
     * 网络错误视图(用于展示网络问题的视图)
     */
    private var netErrorView: View? = null

    private var netErrorViewRes = DEFAULT_RES

    /**
     * 刷新按钮的监听回调
     */
    private var onStatefulRefreshListener: OnStatefulRefreshListener? = null

    /**
     * 当前显示的视图
     */
    private var currentView: View? = null

    /**
     * 上一个显示的视图
     */
    private var lastView: View? = null

    /**
     * 当前显示的视图的状态
     */
    private var currentState = STATE_CONTENT

    /**
     * 进入动画
     */
    var inAnimator: Animator? = null

    /**
     * 退出动画
     */
    var outAnimator: Animator? = null

    /**
     * Inflation always uses this layout's context, so state layouts pick up its theme.
     */
    private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * 空视图的刷新按钮
     */
    private val emptyClickViewIds: LinkedHashSet<Int> by lazy { LinkedHashSet<Int>() }

    /**
     * 错误视图的刷新按钮
     */
    private val errorClickViewIds: LinkedHashSet<Int> by lazy { LinkedHashSet<Int>() }

    /**
     * 无网视图的刷新按钮
     */
    private val netErrorClickViewIds: LinkedHashSet<Int> by lazy { LinkedHashSet<Int>() }

    /**
     * Only the first XML child becomes the content view. With no children, contentView stays null
     * and showContent throws until a content view or res is set.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            contentView = getChildAt(0)
            currentView = contentView
            currentState = STATE_CONTENT
        }
    }

    /**
     * Throws IllegalArgumentException with a message such as "emptyView not found." when the state
     * has no view, no local res and no global res. An inflated view is not stored here; each
     * getXxxView caller saves it in its field so later calls reuse it instead of inflating again.
     */
    private fun getViewByState(state: Int): View {
        require(
            !(getStateView(state) == null && getStateViewRes(state) == DEFAULT_RES && getGlobalStateViewRes(
                state
            ) == DEFAULT_RES)
        ) {
            "${getStateViewErrorTitle(state)} not found."
        }
        var stateView = getStateView(state)
        if (stateView == null) {
            val stateViewRes = getStateViewRes(state)
            val globalStateViewRes = getGlobalStateViewRes(state)
            if (stateViewRes != DEFAULT_RES) {
                stateView = layoutInflater.inflate(stateViewRes, this, false)
            } else if (globalStateViewRes != DEFAULT_RES) {
                stateView = layoutInflater.inflate(globalStateViewRes, this, false)
            }
        }
        addViewToCenter(stateView!!, state)
        return stateView
    }

    private fun getStateView(state: Int): View? = when (state) {
        STATE_CONTENT -> contentView
        STATE_LOADING -> loadingView
        STATE_EMPTY -> emptyView
        STATE_ERROR -> errorView
        STATE_NET_ERROR -> netErrorView
        else -> null
    }

    private fun getStateViewRes(state: Int): Int = when (state) {
        STATE_CONTENT -> contentViewRes
        STATE_LOADING -> loadingViewRes
        STATE_EMPTY -> emptyViewRes
        STATE_ERROR -> errorViewRes
        STATE_NET_ERROR -> netErrorViewRes
        else -> DEFAULT_RES
    }

    /**
     * Content has no global fallback, so content must come from XML or a setContentView call.
     */
    private fun getGlobalStateViewRes(state: Int): Int = when (state) {
        STATE_LOADING -> loadingViewLayoutId
        STATE_EMPTY -> emptyViewLayoutId
        STATE_ERROR -> errorViewLayoutId
        STATE_NET_ERROR -> netErrorViewLayoutId
        else -> DEFAULT_RES
    }

    /**
     * Views that already have a parent are left alone, so the content view from XML is never
     * re-added or wired for clicks.
     */
    private fun addViewToCenter(view: View, state: Int) {
        if (view.parent == null) {
            addView(view)
            // The cast holds because addView converts the child's params to FrameLayout params, so
            // gravity must be set after addView.
            view.layoutParams = (view.layoutParams as LayoutParams).apply { gravity = Gravity.CENTER }
            //绑定所有刷新按钮的点击事件
            bindViewClickListener(view, state)
        }
    }

    /**
     * 为目标视图绑定上刷新按钮的点击事件
     *
     */
    private fun bindViewClickListener(view: View, state: Int) {
        // Loading and content have no click id sets, so only empty, error and net-error views get
        // refresh listeners.
        val clickViewIds = when (state) {
            STATE_EMPTY -> emptyClickViewIds
            STATE_ERROR -> errorClickViewIds
            STATE_NET_ERROR -> netErrorClickViewIds
            else -> null
        }

        // Ids are bound only now, at first attach, so ids added later are not wired. Ids missing
        // from the view are skipped. The listener reports currentState at click time, not the
        // state the view was bound for.
        clickViewIds?.forEach { id ->
            view.findViewById<View?>(id)?.setOnClickListener { refreshView ->
                onStatefulRefreshListener?.onRefresh(this, refreshView, currentState)
                SensorsDataAutoTrackHelper.trackViewOnClick(refreshView)
            }
        }
    }

    /**
     * Only removes the old view; the new one is attached later by getViewByState.
     */
    private fun updateView(oldView: View?, newView: View): View {
        //如果旧视图不为空，则需要移除旧视图
        if (oldView != null) {
            removeView(oldView)
        }
        return newView
    }

    private fun updateViewRes(oldView: View?, layoutRes: Int): Int {
        if (oldView != null) removeView(oldView)
        return layoutRes
    }

    /**
     * Example: loading is shown and showEmpty() is called. The state becomes STATE_EMPTY, lastView
     * becomes the loading view, the empty view is made visible and fades in, and the loading view
     * fades out and then goes GONE.
     */
    private fun showView(currentView: View, currentState: Int) {
        // Asking for the state already shown does nothing: no animation runs and visibility is not
        // reset. After hideAllView no view is current, so the same state is shown again.
        if (this.currentState == currentState && this.currentView != null) return
        // Before any swap, an unfinished out animation is cancelled and the view it was hiding is
        // set GONE, and a running in animation jumps to its end values. This stops two transitions
        // from overlapping on stale targets.
        this.currentState = currentState
        //取消正在视图的退出视图效果
        cancelOutAnimator()
        //直接结束正在运行的进入动画
        endInAnimator()

        lastView = this.currentView
        this.currentView = currentView
        currentView.visibility = View.VISIBLE

        startInAnimator(currentView)
        startOutAnimator()
    }

    /**
     * One Animator instance is shared by every state, and it is retargeted to the incoming view on
     * each switch.
     */
    private fun startInAnimator(newView: View) {
        //开始进入动画效果
        inAnimator?.let {
            it.setTarget(newView)
            it.start()
        }
    }

    /**
     * On the first show there is no lastView, so nothing is hidden.
     */
    private fun startOutAnimator() {
        val lastView = this.lastView ?: return
        outAnimator?.let {
            if (it.isRunning) {
                it.cancel()
                this.lastView?.visibility = View.GONE
            }
            it.setTarget(this.lastView)
            // Old listeners are removed so that each switch has exactly one end listener. That
            // listener hides whatever lastView holds when the animation ends.
            it.removeAllListeners()
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@StatefulLayout.lastView?.visibility = View.GONE
                }
            })
            it.start()
        } ?: run { lastView.visibility = View.GONE }
    }

    private fun endInAnimator() {
        inAnimator?.let { if (it.isRunning) it.end()}
    }

    /**
     * With no out animator, lastView is hidden at once, because nothing else would hide it.
     */
    private fun cancelOutAnimator() {
        outAnimator?.let {
            if (it.isRunning) {
                it.cancel()
                this.lastView?.visibility = View.GONE
            }
        } ?: run { this.lastView?.visibility = View.GONE }
    }

    fun getContentView(): View {
        contentView = getViewByState(STATE_CONTENT)
        return contentView!!
    }

    /**
     * The new view is attached through getViewByState. If content is already current, currentView
     * is updated and showContent returns early, so the view appears without animation.
     */
    fun setContentView(contentView: View) {
        this.contentView = updateView(this.contentView, contentView)
        contentViewRes = DEFAULT_RES
        this.contentView = getViewByState(STATE_CONTENT)
        if (currentState == STATE_CONTENT) currentView = this.contentView
        showContent()
    }

    fun setContentView(layoutRes: Int) {
        contentViewRes = updateViewRes(this.contentView, layoutRes)
        // The old view is cleared so that getViewByState inflates the new res instead of returning
        // the removed view.
        this.contentView = null
        this.contentView = getViewByState(STATE_CONTENT)
        if (currentState == STATE_CONTENT) currentView = this.contentView
        showContent()
    }

    fun getEmptyView(): View {
        emptyView = getViewByState(STATE_EMPTY)
        return emptyView!!
    }

    /**
     * Registered click ids are cleared on every replacement, so they must be added again after
     * this call and before the view is first shown. The new view is attached only when it is next
     * shown.
     */
    fun setEmptyView(emptyView: View) {
        emptyClickViewIds.clear()
        this.emptyView = updateView(this.emptyView, emptyView)
        emptyViewRes = DEFAULT_RES
    }

    fun setEmptyView(layoutRes: Int) {
        emptyClickViewIds.clear()
        emptyViewRes = updateViewRes(emptyView, layoutRes)
        emptyView = null
    }

    fun getLoadingView(): View {
        loadingView = getViewByState(STATE_LOADING)
        return loadingView!!
    }

    /**
     * Loading views have no click ids, so there is nothing to clear here.
     */
    fun setLoadingView(loadingView: View) {
        this.loadingView = updateView(this.loadingView, loadingView)
        loadingViewRes = DEFAULT_RES
    }

    fun setLoadingView(layoutRes: Int) {
        loadingViewRes = updateViewRes(loadingView, layoutRes)
        loadingView = null
    }

    fun getErrorView(): View {
        errorView = getViewByState(STATE_ERROR)
        return errorView!!
    }

    fun setErrorView(errorView: View) {
        errorClickViewIds.clear()
        this.errorView = updateView(this.errorView, errorView)
        errorViewRes = DEFAULT_RES
    }

    fun setErrorView(layoutRes: Int) {
        errorClickViewIds.clear()
        errorViewRes = updateViewRes(errorView, layoutRes)
        errorView = null
    }

    fun getNetErrorView(): View {
        netErrorView = getViewByState(STATE_NET_ERROR)
        return netErrorView!!
    }

    fun setNetErrorView(netErrorView: View) {
        netErrorClickViewIds.clear()
        this.netErrorView = updateView(this.netErrorView, netErrorView)
        netErrorViewRes = DEFAULT_RES
    }

    fun setNetErrorView(layoutRes: Int) {
        netErrorClickViewIds.clear()
        netErrorViewRes = updateViewRes(netErrorView, layoutRes)
        netErrorView = null
    }

    fun showContent() {
        showView(getContentView(), STATE_CONTENT)
    }

    fun showEmpty() {
        showView(getEmptyView(), STATE_EMPTY)
    }

    fun showLoading() {
        showView(getLoadingView(), STATE_LOADING)
    }

    fun showError() {
        showView(getErrorView(), STATE_ERROR)
    }

    fun showNetError() {
        showView(getNetErrorView(), STATE_NET_ERROR)
    }

    /**
     * currentState is not reset, but with no current view a show for the same state shows it again.
     */
    fun hideAllView() {
        // Views never resolved are null and are skipped.
        contentView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        netErrorView?.visibility = View.GONE
        currentView = null
    }

    fun setOnStatefulRefreshListener(listener: OnStatefulRefreshListener?) {
        onStatefulRefreshListener = listener
    }

    /**
     * LinkedHashSet drops duplicate ids and keeps the order they were added. The ids take effect
     * only for an empty view attached after this call.
     */
    fun addEmptyClickViewId(vararg id: Int) {
        emptyClickViewIds.addAll(id.toList())
    }

    fun addErrorClickViewId(vararg id: Int) {
        errorClickViewIds.addAll(id.toList())
    }

    fun addNetErrorClickViewId(vararg id: Int) {
        netErrorClickViewIds.addAll(id.toList())
    }

    /**
     * Both animators are created on this layout's alpha, but the show logic retargets them to the
     * incoming and outgoing child views. The effect is that children cross-fade from 0 to 1 and
     * from 1 to 0.
     */
    fun useDefaultAnimator() {
        inAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0F, 1.0F)
        outAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0F, 0.0F)
    }

    /**
     * Used only to build the error message in getViewByState.
     */
    private fun getStateViewErrorTitle(state: Int): String = when (state) {
        STATE_CONTENT -> "contentView"
        STATE_LOADING -> "loadingView"
        STATE_EMPTY -> "emptyView"
        STATE_ERROR -> "errorView"
        STATE_NET_ERROR -> "netErrorView"
        else -> "View"
    }

    /**
     * DEFAULT_RES (-1) marks an unset layout in both the instance fields and the shared ids below.
     */
    companion object {
        const val STATE_CONTENT = 1
        const val STATE_LOADING = 2
        const val STATE_EMPTY = 3
        const val STATE_ERROR = 4
        const val STATE_NET_ERROR = 5

        const val DEFAULT_RES = -1

        /**
         * Shared by every StatefulLayout. A shared id is read only when a state view is first
         * resolved, so changing it later does not affect views that are already inflated.
         */
        @JvmStatic
        var emptyViewLayoutId = -1

        @JvmStatic
        var loadingViewLayoutId = -1

        @JvmStatic
        var errorViewLayoutId = -1

        @JvmStatic
        var netErrorViewLayoutId = -1
    }
}
