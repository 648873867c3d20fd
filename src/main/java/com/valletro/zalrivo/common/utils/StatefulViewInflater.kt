package com.valletro.zalrivo.common.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valletro.zalrivo.common.R

/**
 * The loading, empty and error views that lists show in place of their items (an adapter's empty
 * view), inflated for the list they stand in. The empty and error views' refresh_btn loads again.
 */
object StatefulViewInflater {

    /** The given layout, or the error view, laid out for the list. */
    @JvmStatic
    @JvmOverloads
    fun create(parent: ViewGroup, layoutRes: Int = R.layout.layout_stateful_error): View = inflate(parent, layoutRes)

    @JvmStatic
    fun inflate(parent: ViewGroup, layoutRes: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

    @JvmStatic
    fun inflateLoadingView(parent: ViewGroup): View = inflate(parent, R.layout.layout_stateful_loading)

    @JvmStatic
    fun inflateLoading(parent: ViewGroup): View = inflateLoadingView(parent)

    /** The empty view with the given tip and picture (-1: none). */
    @JvmStatic
    fun inflateEmptyView(parent: ViewGroup, tipRes: Int, imageRes: Int, retry: View.OnClickListener?): View {
        val view = inflate(parent, R.layout.layout_stateful_empty)
        if (tipRes != -1) {
            view.findViewById<TextView>(R.id.data_null_tip).setText(tipRes)
        }
        if (imageRes != -1) {
            view.findViewById<ImageView>(R.id.data_null_iv).apply {
                setImageResource(imageRes)
                visibility = View.VISIBLE
            }
        }
        view.findViewById<View>(R.id.refresh_btn).setOnClickListener(retry)
        return view
    }

    @JvmStatic
    fun inflateEmpty(parent: ViewGroup, tipRes: Int, imageRes: Int, retry: View.OnClickListener?): View =
        inflateEmptyView(parent, tipRes, imageRes, retry)

    @JvmStatic
    fun inflateErrorView(parent: ViewGroup, retry: View.OnClickListener?): View {
        val view = inflate(parent, R.layout.layout_stateful_error)
        view.findViewById<View>(R.id.refresh_btn).setOnClickListener(retry)
        return view
    }

    @JvmStatic
    fun inflateError(parent: ViewGroup, retry: View.OnClickListener?): View = inflateErrorView(parent, retry)
}
