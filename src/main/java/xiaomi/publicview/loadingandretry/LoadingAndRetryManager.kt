/*
 * Wraps a content view in a LoadingAndRetryLayout and takes over the content's slot in its parent,
 * with the same index and layout params. The content is then nested inside at full size. The
 * listener supplies the loading, retry and empty layout ids and wires up the inflated retry and
 * empty views. The show methods delegate to the layout, and the three factory functions build the
 * same manager.
 */
package xiaomi.publicview.loadingandretry

import android.view.View
import android.view.ViewGroup

/**
 * Puts a LoadingAndRetryLayout in the place of a content view, holding that view and the loading,
 * retry and empty views the listener names, and switches between them. It starts on the loading view.
 */
class LoadingAndRetryManager(content: View, listener: OnLoadingAndRetryListener) {

    @JvmField
    val loadingAndRetryLayout = LoadingAndRetryLayout(content.context, null, 0)

    @JvmField
    val layout = loadingAndRetryLayout

    init {
        // A view with no parent is only wrapped, and the caller attaches layout wherever it needs
        // it.
        val parent = content.parent as ViewGroup?
        if (parent != null) {
            // Index and params are read before the removal, so the wrapper takes the content's
            // exact position and sizing.
            val index = parent.indexOfChild(content)
            val params = content.layoutParams
            parent.removeView(content)
            parent.addView(loadingAndRetryLayout, index, params)
        }
        loadingAndRetryLayout.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        // The layout keeps the content so that showContent can switch back to it.
        loadingAndRetryLayout.mContentView = content
        loadingAndRetryLayout.setLoadingView(listener.generateLoadingLayoutId())
        // setRetryView returns the inflated view, which the listener then wires; with the default
        // listener, a click on it calls onRetry.
        listener.setRetryEvent(loadingAndRetryLayout.setRetryView(listener.generateRetryLayoutId()))
        listener.setEmptyEvent(loadingAndRetryLayout.setEmptyView(listener.generateEmptyLayoutId()))
        // Each new manager starts in the loading state, before any caller has asked for content.
        loadingAndRetryLayout.showLoading()
    }

    fun showLoading() = loadingAndRetryLayout.showLoading()

    fun showContent() = loadingAndRetryLayout.showContent()

    fun showEmpty() = loadingAndRetryLayout.showEmpty()

    /**
     * Same as showEmpty, while showError maps to the retry view.
     */
    fun showDataNull() = loadingAndRetryLayout.showEmpty()

    fun showError() = loadingAndRetryLayout.showRetry()

    companion object {
        @JvmStatic
        fun create(content: View, listener: OnLoadingAndRetryListener) = LoadingAndRetryManager(content, listener)

        @JvmStatic
        fun generate(content: View, listener: OnLoadingAndRetryListener) = create(content, listener)

        @JvmStatic
        fun bindRecyclerView(content: View, listener: OnLoadingAndRetryListener) = create(content, listener)
    }
}
