/*
 * Customizes an image viewer. process must run first: it stores the activity, fetches that
 * activity's ImageViewerActionViewModel, observes the activity's lifecycle, and installs this
 * object as the builder's customizer and callback. initialize then adds click handlers to the
 * photo or subsampling views that call the ViewModel's a(). onRelease stops observing and drops
 * the activity.
 */
package com.valletro.zalrivo.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.ViewerCallback
import com.valletro.zalrivo.R

/**
 * 'Modifier dynamique' pour le composant imageviewer.
 *
 * Réagit en fonction des interactions de l'utilisateur et appelle les méthodes adéquates.
 */
class AudioTrackImageViewerCustomizer : LifecycleObserver, VHCustomizer, ViewerCallback {
    /**
     * Null until process runs. The click lambdas read it only when tapped, and ?. skips the call
     * while it is null.
     */
    private var viewerActions: ImageViewerActionViewModel? = null
    /**
     * Kept only so onRelease can remove the lifecycle observer, then cleared.
     */
    private var activity: FragmentActivity? = null

    fun process(activity: FragmentActivity, builder: ImageViewerBuilder) {
        this.activity = activity
        // Scoped to the activity, so anything else asking this activity for the ViewModel gets the
        // same instance.
        this.viewerActions = ViewModelProvider(activity).get(ImageViewerActionViewModel::class.java)
        activity.lifecycle.addObserver(this)

        builder.vhCustomizer = this
        builder.viewerCallback = this
    }

    override fun initialize(type: Int, viewHolder: RecyclerView.ViewHolder) {
        // Types 1 and 2 choose which view id gets the click handler. Any other type gets none.
        when (type) {
            // Vue photo
            1 -> {
                val view: View? = find(viewHolder, R.id.photoView)
                // A holder without that view is left with no click handler.
                if (view != null) {
                    setOnClickCallback(view) { viewerActions?.a() }
                }
            }

            // Vue sous-échantillonnée
            2 -> {
                val view: View? = find(viewHolder, R.id.subsamplingView)
                if (view != null) {
                    setOnClickCallback(view) { viewerActions?.a() }
                }
            }
        }
    }

    override fun onInit(viewHolder: RecyclerView.ViewHolder) {}

    override fun bind(position: Int, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        super.bind(position, data, viewHolder)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int, viewHolder: RecyclerView.ViewHolder) {}

    override fun onDrag(viewHolder: RecyclerView.ViewHolder, view: View, scale: Float) {
        super.onDrag(viewHolder, view, scale)
    }

    override fun onRestore(viewHolder: RecyclerView.ViewHolder, view: View, scale: Float) {
        super.onRestore(viewHolder, view, scale)
    }

    override fun onRelease(viewHolder: RecyclerView.ViewHolder, view: View) {
        super.onRelease(viewHolder, view)
        // Once activity is null, the ?. calls make any later onRelease do nothing.
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }
}
