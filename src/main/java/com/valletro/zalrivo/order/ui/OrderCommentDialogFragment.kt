/*
 * Bottom dialog that first loads the existing comment for one order, then shows either the
 * read-only commented card or the no-comment card with a rating bar. The first time the user
 * touches the rating bar, the input card appears. Submitting sends the grade and text through
 * OrderViewModel and disables the button until an answer comes back. Load and submit results go to
 * CommentLoadObserver and SubmitResultObserver; both are given this fragment and can call its
 * public show and failure methods. Every card change goes through show, which animates the switch
 * and hides the loading view.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zalrivo.model.pb.OrderComment
import com.zalrivo.model.pb.User
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.widget.CircleLoadingView
import com.valletro.zalrivo.order.OrderViewModel
import com.valletro.zalrivo.order.R
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

/** 订单评价弹窗：加载订单的评价，未评价时打分并填写评价后提交。 */
class OrderCommentDialogFragment : BaseDialogFragment() {

    /** The order the dialog comments on and its provider, from the arguments. */
    class Binding(val orderInfo: Long, val providerUserInfo: User.UserInfo?)

    /**
     * Built on first access from the arguments set by newInstance; requireArguments throws if
     * there are none. The provider may be null, which leaves the title empty.
     */
    val binding by lazy {
        Binding(requireArguments().getLong(KEY_ORDER_ID), requireArguments().getSerializable(KEY_PROVIDER) as User.UserInfo?)
    }
    /**
     * Scoped to this fragment, so the view model lives as long as the dialog does.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(OrderViewModel::class.java) }

    /**
     * Public and assigned in onViewCreated; reading either of them before then throws.
     */
    lateinit var loadingView: CircleLoadingView
    lateinit var commentEditText: EditText
    private lateinit var root: ViewGroup
    private lateinit var noCommentCard: View
    private lateinit var commentCard: View
    private lateinit var commentedCard: View
    private lateinit var gradeBar: RatingBar
    private lateinit var submitTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMatchWidth()
        setWrapHeight()
        setBottomGravity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_order_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view as ViewGroup
        loadingView = view.findViewById(R.id.order_comment_loading_view)
        commentEditText = view.findViewById(R.id.order_comment_et)
        noCommentCard = view.findViewById(R.id.order_no_comment_card)
        commentCard = view.findViewById(R.id.order_comment_card)
        commentedCard = view.findViewById(R.id.order_commented_card)
        gradeBar = view.findViewById(R.id.order_comment_grade_rb)
        submitTv = view.findViewById(R.id.order_comment_submit_tv)
        view.findViewById<TextView>(R.id.order_comment_title_tv).text = binding.providerUserInfo?.nickname
        gradeBar.setOnRatingBarChangeListener { _, _, fromUser ->
            if (fromUser && commentCard.visibility != View.VISIBLE) {
                show(commentCard, ShowCommentTransitionListener(this))
            }
        }
        submitTv.setOnClickListener { submit(it) }

        // The loading view stays on screen until show swaps in a card.
        loadingView.startLoading()
        // Observed with viewLifecycleOwner, so results stop arriving once the dialog's view is
        // destroyed.
        viewModel.getOrderComment(UserManager.getInstance().currentUserId, binding.orderInfo)
            .observe(viewLifecycleOwner, CommentLoadObserver<Any>(this))
    }

    fun hostContext(): Context = requireContext()

    /**
     * Exposes the base class's getDialogListener to callers outside this class.
     */
    fun <T> findListener(type: Class<T>): T? = getDialogListener(type)

    private fun submit(view: View) {
        // The click listener is told before the request starts.
        findListener(OnCommitCommentClickListener::class.java)
            ?.onCommitCommentClick(view, binding.orderInfo, binding.providerUserInfo)
        // Stays disabled until showSensitiveWords or onSubmitFailed re-enables it, so a pending
        // request cannot be sent twice.
        submitTv.isEnabled = false
        // The rating is truncated: 3.5 stars is sent as 3.
        viewModel.commentOrder(UserManager.getInstance().currentUserId, binding.orderInfo, gradeBar.rating.toInt(),
            commentEditText.text.toString()).observe(viewLifecycleOwner, SubmitResultObserver<Any>(this))
    }

    private fun show(card: View, listener: Transition.TransitionListener) {
        // The delayed transition must begin before the visibility changes so that they animate
        // together.
        TransitionManager.beginDelayedTransition(root, AutoTransition().addListener(listener))
        loadingView.visibility = View.GONE
        card.visibility = View.VISIBLE
    }

    fun showComment(comment: OrderComment.CommentItem) {
        commentedCard.findViewById<RatingBar>(R.id.order_commented_grade_rb).rating = comment.grade.toFloat()
        commentedCard.findViewById<TextView>(R.id.order_commented_content_tv).text = comment.content
        show(commentedCard, ShowCommentedTransitionListener(this))
    }

    fun showNoComment() {
        show(noCommentCard, ShowNoCommentTransitionListener(this))
    }

    fun showCommented() {
        // Builds the shown comment from the local input instead of reloading it, using the same
        // truncated grade that was sent.
        noCommentCard.visibility = View.GONE
        showComment(OrderComment.CommentItem.newBuilder().setGrade(gradeBar.rating.toInt())
            .setContent(commentEditText.text.toString()).build())
    }

    fun showSensitiveWords(words: List<String>) {
        submitTv.isEnabled = true
        // The words are joined with "、"; for example, [a, b] shows as a、b in the field's error.
        commentEditText.error = words.joinToString("、")
    }

    fun onSubmitFailed() {
        submitTv.isEnabled = true
    }

    interface OnCommentSuccessListener {
        fun onCommentSuccess(orderId: Long)
    }

    interface OnCommitCommentClickListener {
        fun onCommitCommentClick(view: View, orderId: Long, providerUserInfo: User.UserInfo?)
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_PROVIDER = "provider_user_info"

        @JvmStatic
        fun newInstance(orderId: Long, providerUserInfo: User.UserInfo?): OrderCommentDialogFragment {
            val fragment = OrderCommentDialogFragment()
            fragment.arguments = Bundle().apply {
                putLong(KEY_ORDER_ID, orderId)
                putSerializable(KEY_PROVIDER, providerUserInfo)
            }
            return fragment
        }
    }
}
