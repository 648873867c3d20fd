/*
 * Collects a name and ID card number, checks each as it is typed, sends them through
 * RealNameAuthViewModel and, on success, hides the form behind a lazily inflated success layout.
 * initViews calls initView before initListener because the text watchers and the confirm handler
 * both call the view model that initView sets up. Both text watchers end in updateConfirmButton,
 * which rechecks both fields so that the button state reflects the whole form after any edit.
 * Launching the screen with name and card extras skips the form and shows the success layout at
 * once.
 */
package com.valletro.zalrivo.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.shared.main.me.viewmodel.RealNameAuthViewModel
import com.valletro.zalrivo.databinding.ActivityRealNameAuthBinding
import com.valletro.zalrivo.common.base.ToastUtils
import com.xiaomi.gamecenter.sdk.onClick

import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseViewDataActivity

/**
 * Screen that checks a name and ID card as they are typed, sends them on confirm and swaps in an
 * inflated result layout when the view model reports success.
 */
class RealNameAuthActivity : BaseViewDataActivity<ActivityRealNameAuthBinding>() {

  /**
   * Exposes the base class binding so that ViewStubInflater can reach the stubs.
   */
  val mBinding: ActivityRealNameAuthBinding get() = binding

  /**
   * Passes null to the Bundle overload, which ignores its argument.
   */
  override fun getLayoutId(): Int = getLayoutId(null)

  override fun initViews() {
    // Must run first, because it assigns the lateinit realNameAuthViewModel that the listeners set
    // up in initListener call.
    initView(null)
    initListener(null)
  }

  override fun initData() = initData(null)

  /**
   * Inflated on first access only, so the stub is inflated at most once per activity; index 1
   * selects the success stub.
   */
  private val authSuccessLayout: LinearLayout by lazy {
    ViewStubInflater(1, this@RealNameAuthActivity).invoke()
  }

  private val authFailedLayout: LinearLayout by lazy {
    ViewStubInflater(0, this@RealNameAuthActivity).invoke()
  }

  private val authWarnLayout: LinearLayout by lazy {
    ViewStubInflater(2, this@RealNameAuthActivity).invoke()
  }

  /**
   * Holds the result layout last shown, so that showContentLayout knows what to hide.
   */
  var currentLayout: View? = null

  private lateinit var realNameAuthViewModel: RealNameAuthViewModel

  fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_real_name_auth

  fun initView(savedInstanceState: Bundle?) {
    realNameAuthViewModel = ViewModelProvider(this).get(RealNameAuthViewModel::class.java)
    val name = intent.getStringExtra("param_name")
    val card = intent.getStringExtra("param_card")
    // The observer is tied to this activity's lifecycle, so results arrive only while it is
    // active.
    realNameAuthViewModel.resultLiveData().observe(this, Observer {
      if (it.isSucceed) {
        // Shows the trimmed field values, while submit is sent the untrimmed text.
        showSuccessLayout(mBinding.etName.text.toString().trim(), mBinding.etCard.text.toString().trim())
        // Replacing the submit handler with an empty one means later taps on confirm send nothing.
        mBinding.tvConfirm.onClick {
        }
      } else {
        ToastUtils.showToast(it.errorMessage)
      }
    })
    // Opened for a verified user, the screen shows the name and number the server holds.
    if (name != null && card != null) {
      showSuccessLayout(name, card)
    }
  }

  fun initData(savedInstanceState: Bundle?) {
    mBinding.ivReturn.onClick { finish() }
  }

  fun initListener(savedInstanceState: Bundle?) {
    mBinding.tvConfirm.onClick {
      realNameAuthViewModel.submit(mBinding.etName.text.toString(), mBinding.etCard.text.toString())
    }
    mBinding.etName.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(recentText: Editable?) {
        // An empty name hides the error even though it fails validation, so clearing the field
        // clears the message.
        if (!realNameAuthViewModel.validateName(recentText.toString()) && recentText.toString().isNotEmpty()) {
          mBinding.tvErrorName.visibility = View.VISIBLE
          mBinding.tvErrorName.text = realNameAuthViewModel.nameErrorMessage
          updateConfirmButton(recentText.toString().length)
        } else {
          mBinding.tvErrorName.visibility = View.INVISIBLE
          updateConfirmButton(recentText.toString().length)
        }
      }

      override fun beforeTextChanged(
          text: CharSequence?,
          p1: Int,
          p2: Int,
          p3: Int
      ) {

      }

      override fun onTextChanged(
          text: CharSequence?,
          p1: Int,
          p2: Int,
          p3: Int
      ) {

      }
    })

    mBinding.etCard.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(recentText: Editable?) {
        // The card error appears only once at least 18 characters are typed; for example, 10
        // invalid characters show no message, but the button stays disabled.
        if (!realNameAuthViewModel.validateIdCard(recentText.toString()) && recentText.toString().length >= 18) {
          mBinding.tvErrorIdCard.visibility = View.VISIBLE
          mBinding.tvErrorIdCard.text = realNameAuthViewModel.idCardErrorMessage
          updateConfirmButton(recentText.toString().length)
        } else {
          mBinding.tvErrorIdCard.visibility = View.INVISIBLE
          updateConfirmButton(recentText.toString().length)
        }
      }

      override fun beforeTextChanged(
          text: CharSequence?,
          p1: Int,
          p2: Int,
          p3: Int
      ) {

      }

      override fun onTextChanged(
          text: CharSequence?,
          p1: Int,
          p2: Int,
          p3: Int
      ) {

      }
    })
  }

  /**
   * textLength is the length of the field just edited, while both fields are revalidated; for
   * example, a valid name and a 17-character card leave the button disabled with the cancel
   * colours.
   */
  private fun updateConfirmButton(
      textLength: Int
  ) {
    if (realNameAuthViewModel.validateName(mBinding.etName.text.toString()) && realNameAuthViewModel.validateIdCard(
            mBinding.etCard.text.toString()
        ) && textLength > 0
    ) {
      mBinding.tvConfirm.isEnabled = true
      mBinding.tvConfirm.setTextColor(resources.getColor(R.color.white))
      mBinding.tvConfirm.setBackgroundResource(R.drawable.bg_dialog_confirm_btn)
    } else {
      mBinding.tvConfirm.isEnabled = false
      mBinding.tvConfirm.setTextColor(resources.getColor(R.color.color_dialog_cancel_btn_text))
      mBinding.tvConfirm.setBackgroundResource(R.drawable.bg_dialog_cancel_btn)
    }
  }

  private fun showSuccessLayout(
      name: String,
      card: String
  ) {
    // The first access here inflates the success stub.
    authSuccessLayout.visibility = View.VISIBLE
    currentLayout = authSuccessLayout
    // GONE removes the form from layout, so the result layout takes its space.
    mBinding.content.visibility = View.GONE
    val nameView = authSuccessLayout.findViewById<TextView>(R.id.tv_name)
    val cardView = authSuccessLayout.findViewById<TextView>(R.id.tv_card)
    val backButton = authSuccessLayout.findViewById<TextView>(R.id.tv_back)
    nameView.text = name
    cardView.text = card
    // From the success layout, the only way onward is to close the screen.
    backButton.onClick {
      finish()
    }
  }

  private fun showContentLayout() {
    mBinding.content.visibility = View.VISIBLE
    // If no result layout has been shown yet, currentLayout is null and nothing is hidden.
    currentLayout?.visibility = View.GONE
  }

  companion object {
    const val DEFAULT_MODE = 0

    @JvmStatic
    fun start(context: Context, mode: Int) {
      val intent = Intent(context, RealNameAuthActivity::class.java)
      intent.putExtra("param_mode", mode)
      context.startActivity(intent)
    }

    @JvmStatic
    fun startWithNameAndCard(context: Context, name: String, card: String, mode: Int) {
      val intent = Intent(context, RealNameAuthActivity::class.java)
      intent.putExtra("param_name", name)
      intent.putExtra("param_card", card)
      intent.putExtra("param_mode", mode)
      context.startActivity(intent)
    }
  }
}
