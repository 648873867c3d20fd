/*
 * Lets the user pick one match question, either from a recommended list or their own custom
 * question, and save it from the toolbar's right button. onCreate wires the views and starts
 * observing the view model's question data, and onResume asks for the questions again each time
 * the screen shows. That includes coming back from the custom-question page reached through
 * navigationToCustomPage. QuestionsObserver fills the list and restores the saved choice, and
 * QuestionItemClickListener and the custom-question row switch the choice between them. Both write
 * the shared fields selectQuestion and myQuestion.
 */
package com.valletro.zalrivo.account.personal.chat

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivo.model.pb.VoiceQuestion
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.account.personal.chat.adapter.RecommendQuestionAdapter
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.widget.ToolBar
import com.valletro.zalrivo.common.widget.rank.CenterImageSpan
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlinx.android.synthetic.main.activity_matchanswer_list.*

class MatchQuestionListActivity : BaseMessageActivity() {

    // The delegate is kept as a field so the view model is created on first access, after the
    // activity exists.
    private val viewModelDelegate = lazy { ViewModelProvider(this).get(PersonalChatViewModel::class.java) }
    private val viewModel: PersonalChatViewModel by viewModelDelegate

    private lateinit var recommendQuestionAdapter: RecommendQuestionAdapter

    // True only while a custom question not in the recommended list is shown. It decides whether
    // tapping the custom row selects it or opens the editor.
    var hasCustomQuestion = false
    var myQuestion = ""
    // Stays empty until the user or the loaded data picks a question. While empty, the save button
    // does nothing.
    var selectQuestion = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matchanswer_list)

        toolbar.setLeftImage(R.drawable.ic_black_close)
        toolbar.setOnClickRightListener(object : ToolBar.OnClickRightListener {
            override fun OnClickRight(view: View?) {
                if (selectQuestion.isEmpty()) {
                    return
                }
                // Saves the choice and closes the screen on success; on failure the server message
                // is shown and the screen stays open.
                viewModel.setQuestion(selectQuestion).observe(this@MatchQuestionListActivity, Observer {
                    if (it.isSuccess) {
                        finish()
                    } else {
                        ToastUtils.showToast(it.message)
                    }
                })
            }
        })
        toolbar.getmRight().paint.isFakeBoldText = true
        // Only the title colour changes here; the right button starts grey until a question is
        // chosen.
        setRightEnable(false)
        ClickUtils.setOnSingleClickListener(rl_container) {
            if (hasCustomQuestion) {
                iv_select.visibility = View.VISIBLE
                setRightEnable(true)
                // Passing -1 moves the highlight off the list so that only the custom row shows as
                // selected.
                recommendQuestionAdapter.setSelectPosition(-1)
                selectQuestion = myQuestion
            } else {
                navigationToCustomPage()
            }
        }
        tv_create_question.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                navigationToCustomPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Without this movement method the ClickableSpan built in createCustomQuestion would not
        // react to taps.
        tv_edit_question.movementMethod = LinkMovementMethod.getInstance()
        recommendQuestionAdapter = RecommendQuestionAdapter()
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = recommendQuestionAdapter
        recyclerview.addItemDecoration(RecyclerViewDivider.a().b(20).a(Color.WHITE).c())
        recommendQuestionAdapter.setOnItemClickListener(QuestionItemClickListener(this))
        viewModel.matchQuestionData.observe(this, QuestionsObserver(this))
        // Starts in the "create" state until QuestionsObserver reports a saved custom question.
        initCustomQuestionView("")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so an edit made on the custom-question page appears when the user
        // returns.
        viewModel.getQuestions()
    }

    private fun setRightEnable(isEnable: Boolean) {
        toolbar.setRightTitleColor(if (isEnable) R.color.color_black else R.color.color_B3B3B3)
    }

    // An empty string shows the create button and clears hasCustomQuestion. Any other text is
    // stored in myQuestion and shown with the edit link.
    private fun initCustomQuestionView(myQuestion: String) {
        if (myQuestion.isNotEmpty()) {
            tv_create_question.visibility = View.INVISIBLE
            tv_edit_question.visibility = View.VISIBLE
            this.myQuestion = myQuestion
            val ss = createCustomQuestion(myQuestion)
            tv_edit_question.text = ss
            hasCustomQuestion = true
        } else {
            tv_create_question.visibility = View.VISIBLE
            tv_edit_question.visibility = View.INVISIBLE
            hasCustomQuestion = false
        }
    }

    // Builds the text as an icon, the edit label, then the question text.
    private fun createCustomQuestion(content: String): SpannableStringBuilder {
        val ss = SpannableStringBuilder()
        ss.append("[icon]")
        // The image span covers the whole placeholder "[icon]", so the icon replaces those six
        // characters on screen.
        ss.setSpan(CenterImageSpan(AppContextProvider.getContext(), R.drawable.ic_match_question_edit_new), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.append("编辑 ")
        // Colour and click spans cover only what exists so far. For example, six icon characters
        // plus three label characters give 0..9, and the question appended later stays unstyled
        // and not clickable.
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_562C90)), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigationToCustomPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            // Leaving this empty keeps the span's own colour and avoids an underline.
            override fun updateDrawState(ds: TextPaint) {
                // Skips the default link color and underline
            }
        }
                , 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.append(content)
        return ss
    }

    // The current custom question is passed along so the page can start from it. It is empty when
    // none exists.
    private fun navigationToCustomPage() {
        ARouter.getInstance().build("/personalchat/customquestion")
                .withString("key_custom_question", myQuestion)
                .navigation()
    }

    private class QuestionItemClickListener(private val activity: MatchQuestionListActivity) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // If the item lookup returns null, selectQuestion keeps its old value, though the
            // highlight still moves.
            val question = activity.recommendQuestionAdapter.getItemOrNull(position)
            if (question != null) {
                activity.selectQuestion = question
            }
            activity.recommendQuestionAdapter.setSelectPosition(position)
            activity.iv_select.visibility = View.INVISIBLE
            activity.setRightEnable(true)
        }
    }

    private class QuestionsObserver(private val activity: MatchQuestionListActivity) : Observer<DataResult<VoiceQuestion.GetQuestionsRsp>> {
        override fun onChanged(it: DataResult<VoiceQuestion.GetQuestionsRsp>) {
            if (it.isSuccess) {
                // A successful result is assumed to carry data; a null here throws.
                val response = it.data!!
                activity.recommendQuestionAdapter.setNewInstance(response.defaultQuestionsList);
                if (!TextUtils.isEmpty(response.myQuestion)) {
                    // A saved question that matches a recommended one is highlighted in the list.
                    // For example, with ["A","B","C"] and a saved "B", position 1 is selected and
                    // the custom row stays in the create state.
                    if (response.defaultQuestionsList.contains(response.myQuestion)) {
                        val position = response.defaultQuestionsList.indexOf(response.myQuestion)
                        activity.recommendQuestionAdapter.setSelectPosition(position)
                        activity.initCustomQuestionView("")
                    } else {
                        val myQuestion = response.myQuestion
                        activity.initCustomQuestionView(myQuestion)
                        activity.iv_select.visibility = View.VISIBLE
                        activity.setRightEnable(true)
                        // Reads the field that initCustomQuestionView has just set, so this call
                        // must come after it.
                        activity.selectQuestion = activity.myQuestion
                        activity.recommendQuestionAdapter.setSelectPosition(-1)
                    }
                }
            }
        }
    }
}
