/*
 * Lets the user edit the nickname of a User passed in by edit, and hands the accepted text back to
 * the calling activity. On create it fills the field with the trimmed current nickname. A text
 * watcher and updateCount keep the counter and the submit button in step with the field. On submit
 * the trimmed text goes through checkAvailable, and only the available branch sends it through the
 * view model. A successful result sets RESULT_OK with the new text under KEY_TEXT and then
 * finishes.
 */
package com.valletro.zalrivo.account.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.account.user.viewmodel.EditUserInfoViewModel
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.filter.CharactersInputFilter
import com.xiaomi.gamecenter.sdk.checkAvailable
import com.xiaomi.gamecenter.sdk.onClick
import kotlinx.android.synthetic.main.activity_edit_nickname.*

class EditNickNameActivity : BaseMessageActivity() {

    protected lateinit var viewModel: EditUserInfoViewModel

    companion object {
        const val KEY_TEXT = "key_text"

        fun edit(activity: Activity, requestCode: Int, user: User) {
            // The result comes back with the given requestCode, so callers match on that code.
            activity.startActivityForResult(Intent(activity, EditNickNameActivity::class.java).apply {
                putExtra("user", user)
            }, requestCode)
        }
    }

    // Maximum nickname length, used by the LengthFilter and as the counter's denominator, so four
    // characters show as "4/10".
    private val total = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(EditUserInfoViewModel::class.java)
        setContentView(R.layout.activity_edit_nickname)
        val user = intent.getParcelableExtra<User>("user")
        // A missing extra finishes the screen before any view is wired, so everything below can
        // treat user as non-null.
        if (user == null) {
            toast("用户信息未获取")
            finish()
            return
        }
        etContent.addTextChangedListener(object : TextWatcher {
            // Recounts from the whole current text, so typing, deleting and setText all refresh
            // the counter and button; a null editable counts as 0.
            override fun afterTextChanged(editable: Editable?) {
                updateCount(editable?.toString()?.length ?: 0)
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        (user.nickname)?.let { nickName ->
            etContent.setText(nickName.trim().toString())
            // Moves the cursor to the end of the prefilled text, falling back to position 0 when
            // there is no text.
            etContent.setSelection(etContent.text?.length ?: 0)
            updateCount(nickName.trim().toString().length)
        } ?: updateCount(0)
        // The input filters are installed after the prefill, so they apply to later edits.
        etContent.filters = arrayOf(CharactersInputFilter("\r|\n|\\s"), InputFilter.LengthFilter(total))

        btnNext.onClick {
            // Trimming here means surrounding spaces are never validated or sent, and the same
            // trimmed value is returned to the caller.
            val text = etContent.text?.trim().toString()
            text.checkAvailable(
                shortLength = {
                    toast(R.string.content_input_short)
                },
                prefix = {
                    toast(R.string.content_contains_blank_prefix)
                },
                shortLengthForSuffix = {
                    toast(R.string.content_input_short)
                },
                available = {
                    showLoading(false)
                    viewModel.updateUserInfo(user.id, text, null, null, null, null).observe(this, Observer {
                        // The observed value may be null; only a non-null result hides the loading
                        // indicator and acts.
                        if (it != null) {
                            hideLoading()
                            if (it.success) {
                                toastSucceed(R.string.edit_profile_succeed)
                                val newNickName = text
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra(KEY_TEXT, newNickName)
                                })
                                finish()
                            } else {
                                toast(it.message)
                            }
                        }
                    })
                }
            )
        }
    }

    private fun updateCount(num: Int) {
        // An empty field disables submit, so a zero count can never be submitted.
        btnNext.isEnabled = num > 0
        tvEnterCount.text = "$num/$total"
    }
}
