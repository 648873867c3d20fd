/*
 * Edits the match filter: two age pickers and a same-city switch, started from the stored match
 * preferences, with the age and city rows shown only as the factory's flags allow. Turning the
 * switch on asks LocationManager for a location and observes the answer through a LocationObserver
 * bound to this dialog's view lifecycle. Nothing is stored until confirm, which writes all three
 * values, tells the host's dialog click listener and closes.
 */
package com.valletro.zalrivo.ui.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import com.kyleduo.switchbutton.SwitchButton
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.data.share.PreferencesManager
import com.valletro.zalrivo.common.location.LocationManager
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

/**
 * The match page's filter (missing from the tree; written from MatchAllFragment, which shows it with the page's
 * switches, and LocationObserver): the age range and, where the switches allow them, the same-city match, kept
 * in the stored match preferences; turning same-city on asks for the location and uploads it. Confirming tells
 * the host through its dialog click listener, with the request id it was given.
 */
class FilterDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The flags travel in the arguments because onViewCreated reads them with
         * requireArguments, which throws on an instance made without this factory.
         */
        fun newInstance(showAgeLimit: Boolean, showCityMatch: Boolean) = FilterDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("show_age_limit", showAgeLimit)
                putBoolean("show_city_match", showCityMatch)
            }
        }
    }

    val lifecycleHost: LifecycleOwner
        get() = viewLifecycleOwner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_match_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferences = PreferencesManager.getInstance()
        // The range is set before the stored value, so the value is applied against the 18 to 60
        // bounds.
        val minAge = view.findViewById<NumberPicker>(R.id.npMinAge).apply {
            minValue = 18; maxValue = 60; value = preferences.matchMinAge
        }
        val maxAge = view.findViewById<NumberPicker>(R.id.npMaxAge).apply {
            minValue = 18; maxValue = 60; value = preferences.matchMaxAge
        }
        view.findViewById<View>(R.id.llAge).visibility =
                if (requireArguments().getBoolean("show_age_limit")) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.llCity).visibility =
                if (requireArguments().getBoolean("show_city_match")) View.VISIBLE else View.GONE
        val switchCity = view.findViewById<SwitchButton>(R.id.switchCity)
        switchCity.isChecked = preferences.isIntraCity
        // Only turning the switch on does anything here; turning it off takes effect only when
        // confirm stores the switch state.
        switchCity.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                LocationManager.Companion.getInstance().requestLocation(requireContext())
                        .observe(viewLifecycleOwner, LocationObserver(this))
            }
        }
        ClickUtils.setOnSingleClickListener(view.findViewById<View>(R.id.tvConfirm)) {
            // The pickers can cross, so the smaller value becomes the minimum: min 40 with max 25
            // stores 25 to 40.
            preferences.setMatchMinAge(minOf(minAge.value, maxAge.value))
            preferences.setMatchMaxAge(maxOf(minAge.value, maxAge.value))
            preferences.isIntraCity = switchCity.isChecked
            dialogClickListener?.onClick(this, 0, requestId)
            dismissAllowingStateLoss()
        }
    }

    /**
     * These helpers go through view, so after the view is destroyed they find nothing and do
     * nothing.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun showProgressBar() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }
}
