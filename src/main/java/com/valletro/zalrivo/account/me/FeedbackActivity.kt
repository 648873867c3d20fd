/*
 * Collects a free-text feedback message, checks it, and submits it together with the result of a
 * log upload. Typing updates a character counter and enables the send button only when the field
 * is not empty. On click, checks that fail show a toast. A passing check hides the keyboard, shows
 * loading and asks for the storage write permission. If granted, logs are uploaded through the
 * view model first. In every branch the final text goes to submitFeedback, whose result closes the
 * screen or shows an error.
 */
package com.valletro.zalrivo.account.me

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.ViewUtils
import com.xiaomi.gamecenter.sdk.checkAvailable
import com.xiaomi.gamecenter.sdk.onClick
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseMessageActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    private lateinit var viewModel: FeedbackViewModel

    // Serves both as the input length limit and as the counter's denominator, so both stay in
    // step.
    private var total = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel::class.java)
        // Text past 100 characters, typed or pasted, is cut off, so the counter never goes beyond
        // 100/100.
        etContent.filters = arrayOf(InputFilter.LengthFilter(total))
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, which also disables the send button.
                updateCount(s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        btnNext.onClick {
            etContent.text?.toString()?.let { feedback ->
                checkAvailable(
                    feedback = feedback,
                    noInput = { toast(R.string.content_input_short) },
                    startWithSpace = { toast(R.string.content_contains_blank_prefix) },
                    lengthTooShort = { toast(R.string.content_input_smaller) },
                    success = {
                        ViewUtils.hideSoftInput(etContent)
                        showLoading()
                        MoPermission.requestNecessaryPermission(this, "是否申请内存读写权限", "取消", object : OnRequestNecessaryPermissionListener {
                            override fun success(permissions: List<String>) {
                                // The upload result arrives through an observed stream. On success
                                // its data is appended after a comma, so "slow,<data>" is sent.
                                viewModel.uploadLogs(this@FeedbackActivity).observe(this@FeedbackActivity, Observer {
                                    it?.let {
                                        if (it.success) {
                                            LogInfo.log("upload success ,url is ${it.data}")
                                            uploadFeedBack("$feedback,${it.data}")
                                        } else {
                                            // A failed upload still submits the feedback, with a
                                            // fixed suffix in place of the upload data.
                                            uploadFeedBack("$feedback,上传log失败")
                                        }
                                    }
                                })
                            }

                            override fun fail(permissions: List<String>) {
                                // A denied permission skips the log upload entirely but still
                                // submits the feedback with the failure suffix.
                                uploadFeedBack("$feedback,上传log失败")
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    },
                    maxLength = 10
                )
            }
        }
        // Starts the counter at 0/100 with the button disabled before anything is typed.
        updateCount(0)
    }

    private fun uploadFeedBack(feedback: String) {
        LogInfo.log("feedback text is $feedback")
        // Loading is hidden on both outcomes. Only success closes the screen, so after an error
        // toast the user can send again.
        viewModel.submitFeedback(feedback).observe(this, Observer {
            if (it.success) {
                hideLoading()
                toastSucceed(R.string.feedback_commited_tips)
                finish()
            } else {
                hideLoading()
                toast(it.message)
            }
        })
    }

    private fun updateCount(count: Int) {
        // For example, 37 typed characters shows "37/100".
        tvEnterCount.text = "$count/$total"
        btnNext.isEnabled = count > 0
    }
}
