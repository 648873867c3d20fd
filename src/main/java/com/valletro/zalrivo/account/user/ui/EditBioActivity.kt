/*
 * Shows a screen for editing a user's bio, started by edit() with the User passed under "user",
 * and returns the saved text to the caller. onCreate gets the view model and prefills the field
 * from the user's signature. A text watcher keeps the character counter current. The next button
 * sends only the bio through updateUserInfo and finishes with the text once the update succeeds.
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
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.StringUtils
import com.xiaomi.gamecenter.sdk.ClickUtils
import kotlinx.android.synthetic.main.activity_edit_bio.*

class EditBioActivity : BaseMessageActivity() {

    protected lateinit var viewModel: EditUserInfoViewModel
    // Maximum bio length, used by both the length filter and the counter label.
    private var total = 60

    companion object {
        fun edit(activity: Activity, requestCode: Int, user: User) {
            val intent = Intent(activity, EditBioActivity::class.java)
            intent.putExtra("user", user)
            // the result comes back under the request code the caller passes
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(
            EditUserInfoViewModel::class.java
        )
        setContentView(R.layout.activity_edit_bio)
        val user = intent.getParcelableExtra<User>("user")
        // Without a user there is no id to update, so the screen closes; the return keeps the rest
        // of the setup from running.
        if (user == null) {
            toast("用户信息未获取")
            finish()
            return
        }

        etContent.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the trimmed text, so leading and trailing spaces do not add to the
                // counter, although the length filter still counts them.
                val num = s?.trim().toString().length
                updateCount(num)
            }

        })

        user.signature?.let {
            etContent.setText(it.trim())
            etContent.setSelection(etContent.text?.length ?: 0)
            updateCount(it.trim().length)
        } ?: updateCount(0)
        // Added after the prefill, so the cap applies to later edits.
        etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(total))
        ClickUtils.setOnSingleClickListener(btnNext) {
            val text = StringUtils.trim(etContent.text?.trim().toString(), " ")
            showLoading(false)
            // Only the last argument, the bio, is non-null; the other profile fields are passed as
            // null.
            viewModel.updateUserInfo(
                user.id,
                null,
                null,
                null,
                null,
                text
            ).observe(this, Observer<DataResult<Boolean>> {
                it?.let {
                    hideLoading()
                    if (it.success) {
                        toastSucceed(R.string.edit_profile_succeed)
                        val intent = Intent()
                        // The caller reads the saved text under "key_text" without reloading the
                        // user.
                        intent.putExtra("key_text", text)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // On failure the screen stays open and shows the message from the result.
                        toast(it.message)
                    }
                }
            })
        }
    }

    private fun updateCount(num: Int) {
        btnNext.isEnabled = num >= 0
        // For example, 12 counted characters show "12/60".
        tvEnterCount.text = "$num/$total"
    }
}
