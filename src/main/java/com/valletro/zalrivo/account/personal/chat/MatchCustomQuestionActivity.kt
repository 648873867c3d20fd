/*
 * Screen for editing a custom match question: it preloads the question passed in the intent, keeps
 * a character counter and the toolbar's right-title colour in step with the text, and saves
 * through PersonalChatViewModel when the right title is tapped. Text under two characters greys
 * the title and blocks saving. A successful save closes the screen; a failure shows a toast.
 */
package com.valletro.zalrivo.account.personal.chat

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.utils.filter.CharactersInputFilter
import com.valletro.zalrivo.common.widget.ToolBar
import kotlinx.android.synthetic.main.activity_edit_customquestion.*

class MatchCustomQuestionActivity : BaseMessageActivity() {

    /**
     * 获取ViewModel
     */
    private val viewModel by lazy { ViewModelProvider(this).get(PersonalChatViewModel::class.java) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_customquestion)
        // Colour from whatever the field holds before the extra is applied; replaced below when
        // the passed question is non-empty.
        toolbar.setRightTitleColor(
            if (et_question.text.length > 0) R.color.color_black else R.color.color_B3B3B3
        )
        // Expects the launching intent to carry the question under the same key as
        // KEY_CUSTOM_QUESTION.
        val question: String = intent.getStringExtra("key_custom_question") as String
        if (question.isNotEmpty()) {
            et_question.setText(question)
            toolbar.setRightTitleColor(
                if (question.length < 2) R.color.color_B3B3B3 else R.color.color_black
            )
            tv_num.text =
                getString(R.string.match_question_input_length, question.length)
        } else {
            tv_num.text = getString(R.string.match_question_input_length, 0)
        }
        toolbar.setOnClickRightListener(object : ToolBar.OnClickRightListener {
            override fun OnClickRight(view: View?) {
                val newQuestion: String = et_question.getText().toString()
                // Input shorter than two characters is ignored, matching the grey title.
                if (newQuestion.length < 2) return
                // Each tap observes the LiveData returned by setQuestion; code 14002 gets a fixed
                // sensitive-content toast, any other failure shows the result's message.
                viewModel.setQuestion(newQuestion).observe(this@MatchCustomQuestionActivity,
                   { result ->
                        if (result.isSuccess) {
                            finish()
                        } else if (result.code == 14002) {
                            ToastUtils.showToast("此文案包含敏感内容不可用！")
                        } else {
                            ToastUtils.showToast(result.message)
                        }
                    })
            }
        })
        // Runs after setText so the cursor lands after the preloaded question.
        et_question.setSelection(et_question.text.length)
        // Filters are installed after the preloaded text is set, so they act on typed input only;
        // LengthFilter caps typing at 25 characters.
        et_question.filters = arrayOf(
            CharactersInputFilter("\r|\n|\\s"),
            InputFilter.LengthFilter(25)
        )
        et_question.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Example: "a" greys the title and shows 1, "ab" turns it black and shows 2; text over
            // 25 characters leaves the counter unchanged.
            override fun afterTextChanged(s: Editable) {
                val text = et_question.getText().toString()
                if (text.length < 2) {
                    toolbar.setRightTitleColor(R.color.color_B3B3B3)
                } else {
                    toolbar.setRightTitleColor(R.color.color_black)
                }
                if (text.length > 25) {
                    return
                }
                tv_num.text = getString(R.string.match_question_input_length, text.length)
            }
        })
    }

    companion object {
        const val KEY_CUSTOM_QUESTION = "key_custom_question"
    }
}
