/*
 * Lets the user edit one piece of text on a screen started for a result, and returns the accepted
 * text to the caller. A caller launches it through the companion start, which packs the title,
 * hint, length cap and initial content into the intent. onCreate reads these back and keeps a live
 * character counter in step with the field. A single click on next passes the text to
 * NicknameCheckKt.checkAvailable, and only its last callback returns the text under "key_text"
 * with RESULT_OK.
 */
package com.valletro.zalrivo.account.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.xiaomi.gamecenter.sdk.NicknameCheckKt
import com.xiaomi.gamecenter.sdk.ClickUtils
import kotlinx.android.synthetic.main.activity_edit_text.*

class EditTextActivity : BaseCompatActivity() {

    // Default cap, replaced in onCreate by the intent's value; both the counter label and the
    // length filter read it.
    private var maxLength = 120

    companion object {

        fun start(activity: Activity, requestCode: Int, title: String,
                  hint: String, maxLength: Int, content: String?) {
            val intent = Intent(activity, EditTextActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("hint", hint)
            intent.putExtra("maxLength", maxLength)
            intent.putExtra("content", content)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private fun updateCountView(count: Int) {
        // Next is disabled for empty text, e.g. a count of 0 shows "0/120" with the button off.
        btnNext.isEnabled = count > 0
        tvEnterCount.text = "${count}/${maxLength}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_text)
        val title = intent.getStringExtra("title")
        val hint = intent.getStringExtra("hint")
        val content = intent.getStringExtra("content")
        // Must be set before the first counter update below, or the label shows the default cap.
        this.maxLength = intent.getIntExtra("maxLength", 120)

        toolbar.setTitle(title)

        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCountView(s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        if (content != null) {
            etContent.setText(content)
            // Puts the cursor after the prefilled text so typing continues from its end.
            etContent.setSelection(etContent.text?.length ?: 0)
            updateCountView(content.length)
        } else {
            updateCountView(0)
        }
        // The filter is set after the prefill, so the initial content is not cut down to
        // maxLength; only later edits are limited.
        etContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        etContent.hint = hint
        ClickUtils.setOnSingleClickListener(btnNext) { _ ->
            val text = etContent.text?.toString()
            // Validates the text: three rejection callbacks, then the callback for valid input
            NicknameCheckKt.checkAvailable(text, {
                // The first and third rejection callbacks show the same message.
                toast(R.string.content_input_short)
            }, {
                toast(R.string.content_contains_blank_prefix)
            }, {
                toast(R.string.content_input_short)
            }, {
                // Only this callback closes the screen with a result; each rejection leaves it
                // open.
                val intent = Intent()
                intent.putExtra("key_text", text)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }, 2)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The screen closes without calling setResult, so the caller gets RESULT_CANCELED.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
