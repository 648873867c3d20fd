/*
 * Shows the image at the URL that newInstance puts in the arguments, and dismisses itself on any
 * tap on its root view.
 */
package com.valletro.zalrivo.pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.pay.R
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

/** 贵族专属客服：显示客服微信的图片，点一下关闭。 */
class NobilityWxDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nobility_wx, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SimpleDraweeView>(R.id.sdWx).setImageURI(arguments?.getString(KEY_URL))
        // Dismissing with state loss allowed lets a tap close the dialog even after the host has
        // saved its state.
        view.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        private const val KEY_URL = "key_wx_url"

        fun newInstance(url: String): NobilityWxDialog {
            val dialog = NobilityWxDialog()
            // The URL travels in the arguments, so a recreated dialog still finds it.
            dialog.arguments = Bundle().apply { putString(KEY_URL, url) }
            return dialog
        }
    }
}
