/*
 * Collects a room chat message, a horn broadcast or an emoji pick in a full-width dialog anchored
 * to the bottom of the screen, and passes the result to an EmotionCallback. showInputDialog opens
 * the dialog, then updateUI sets the counts and listeners, then showPanel picks the keyboard panel
 * or the emoji panel. show() must come first, since the layout is only set in onCreate. hornType
 * is the shared mode: the three mode rows set it, updateHornStyle picks the icon and length limit
 * from it, and the send button routes text by it. toggleTrumpet animates the llTrumpet mode menu,
 * and dismissing resets that menu to hidden.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Horn
import com.zalrivo.model.pb.System
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.chat.emoji.room.EmojiFrom
import com.valletro.zalrivo.chat.emoji.room.RoomEmojiView
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.model.room.EmojiBean
import com.valletro.zalrivo.common.utils.InputManagerUtils
import com.xiaomi.gamecenter.sdk.ClickUtils

class InputDialog(context: Context) : Dialog(context) {
    /**
     * Parallel lists of mentioned user ids and names, handed to sendMessage as they are. Both are
     * cleared on every showInputDialog call and whenever a horn mode is chosen, because
     * sendTrumpet takes no mentions.
     */
    var atUid: MutableList<Long> = ArrayList()
    var atName: MutableList<String> = ArrayList()

    /**
     * The running menu animation, kept so a new toggle can cancel it before starting another.
     */
    private var trumpetAnimation: AnimatorSet? = null

    var callback: EmotionCallback? = null

    /**
     * Must be set before opening in emoji mode; while it is null, showPanel only shows a toast.
     */
    var emojiRsp: System.GetUserPictureListRsp? = null

    /**
     * Source of both horn counters; when it is null, updateUI shows 0 for each.
     */
    var userHornInfo: Horn.UserHornInfo? = null

    // -1 = room message, otherwise the horn type number
    var hornType = -1

    /**
     * Clearing the decor background and padding lets the layout span the full width of the screen
     * at the bottom.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.emotion_dialog)
        val win = window
        win?.decorView?.setBackgroundResource(R.color.transparent)
        win?.decorView?.setPadding(0, 0, 0, 0)
        val lp = win!!.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM
        }
        setCancelable(true)
    }

    /**
     * Resets the send button to the same disabled look that afterTextChanged uses for empty text.
     */
    fun clearInput() {
        findViewById<EditText>(R.id.room_et).setText("")
        findViewById<TextView>(R.id.room_send_btn)
            .setBackgroundResource(R.drawable.shape_corner_42_solid_ffe77d_stroke_black_6)
        findViewById<TextView>(R.id.room_send_btn).setTextColor(context.resources.getColor(R.color.color_black_p40))
        findViewById<TextView>(R.id.room_send_btn).isClickable = false
    }

    /**
     * Works as a toggle: calling it while the dialog is showing closes the dialog. The mention
     * lists are cleared on both paths.
     */
    fun showInputDialog(isEmoji: Boolean, showSpeak: Boolean) {
        atUid.clear()
        atName.clear()
        if (!isShowing) {
            show()
            updateUI()
            showPanel(isEmoji, showSpeak)
        } else {
            dismiss()
        }
    }

    /**
     * Runs on every open. The click listeners set here replace earlier ones, while the counts are
     * refreshed from userHornInfo.
     */
    fun updateUI() {
        val regionCount = userHornInfo?.regionHorn ?: 0
        val allCount = userHornInfo?.superHorn ?: 0
        findViewById<TextView>(R.id.tvHornRegion).text =
            context.getString(R.string.trumpet_region, regionCount)
        findViewById<TextView>(R.id.tvHornAll).text =
            context.getString(R.string.trumpet_all, allCount)

        findViewById<RoomEmojiView>(R.id.emotion_view).setCallback(object :
            RoomEmojiView.EmojiClickListener {
            // The dialog closes only when a callback is set; without one, a tap leaves the dialog
            // open.
            override fun emojiClick(bean: EmojiBean?) {
                callback?.let {
                    it.sendEmoji(bean)
                    dismiss()
                }
            }
        })
        updateHornStyle()
        ClickUtils.setOnSingleClickListener(findViewById<TextView>(R.id.room_send_btn)) {
            // trim { it <= ' ' } strips spaces and control characters at both ends, so "  hi\n"
            // becomes "hi". Whitespace-only text does nothing and leaves the dialog open.
            if (findViewById<EditText>(R.id.room_et).text.toString().trim { it <= ' ' }.isNotEmpty()) {
                if (callback != null) {
                    // Any hornType of 0 or more is sent as a horn through the HornType enum
                    // lookup; -1 sends a normal room message with the mention lists.
                    if (hornType >= 0)
                        this@InputDialog.callback!!.sendTrumpet(
                            findViewById<EditText>(R.id.room_et).text.toString().trim { it <= ' ' },
                            Constant.HornType.valueOf(hornType)
                        )
                    else
                        this@InputDialog.callback!!.sendMessage(
                            findViewById<EditText>(R.id.room_et).text.toString().trim { it <= ' ' },
                            atUid,
                            atName
                        )
                }
                // Closes the dialog after any non-empty send, even when no callback was set.
                dismiss()
            }
        }
        ClickUtils.setOnSingleClickListener(findViewById<LinearLayout>(R.id.bottom_close_layout)) {
            dismiss()
        }
        ClickUtils.setOnSingleClickListener(findViewById<FrameLayout>(R.id.rlSpace)) {
            dismiss()
        }
        // The horn icon and the arrow both open or close the mode menu.
        findViewById<ImageView>(R.id.ivTrumpet).setOnClickListener {
            toggleTrumpet()
        }
        findViewById<ImageView>(R.id.ivTrumpetShow).setOnClickListener {
            toggleTrumpet()
        }
        ClickUtils.setOnSingleClickListener(findViewById<LinearLayout>(R.id.llAll)) {
            // Selecting a horn mode sets the type, applies the 25-character limit, closes the menu
            // and removes every '@' from the draft. For example, "@Amy hi" becomes "Amy hi". The
            // cursor then moves to the end, and the mention lists are dropped.
            hornType = 0
            updateHornStyle()
            toggleTrumpet()
            findViewById<EditText>(R.id.room_et).setText(findViewById<EditText>(R.id.room_et).text.toString()
                .replace("@", ""))
            findViewById<EditText>(R.id.room_et).setSelection(findViewById<EditText>(R.id.room_et).text.length)
            atUid.clear()
            atName.clear()
        }
        ClickUtils.setOnSingleClickListener(findViewById<LinearLayout>(R.id.llRegion)) {
            hornType = 1
            updateHornStyle()
            toggleTrumpet()
            findViewById<EditText>(R.id.room_et).setText(findViewById<EditText>(R.id.room_et).text.toString()
                .replace("@", ""))
            findViewById<EditText>(R.id.room_et).setSelection(findViewById<EditText>(R.id.room_et).text.length)
            atUid.clear()
            atName.clear()
        }
        // Returning to room mode keeps the current text and mentions; only the icon and the
        // 140-character limit change.
        ClickUtils.setOnSingleClickListener(findViewById<LinearLayout>(R.id.llRoom)) {
            hornType = -1
            updateHornStyle()
            toggleTrumpet()
        }
        findViewById<EditText>(R.id.room_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Reads the trimmed text back from the view and switches the send button between its
            // disabled look and its enabled yellow look.
            override fun afterTextChanged(s: Editable) {
                val content = findViewById<EditText>(R.id.room_et).text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(content)) {
                    findViewById<TextView>(R.id.room_send_btn)
                        .setBackgroundResource(R.drawable.shape_corner_42_solid_ffe77d_stroke_black_6)
                    findViewById<TextView>(R.id.room_send_btn).setTextColor(context.resources.getColor(R.color.color_black_p40))
                    findViewById<TextView>(R.id.room_send_btn).isClickable = false
                } else {
                    findViewById<TextView>(R.id.room_send_btn).setBackgroundResource(R.drawable.room_yellow_button_bg)
                    findViewById<TextView>(R.id.room_send_btn).setTextColor(context.resources.getColor(R.color.black))
                    findViewById<TextView>(R.id.room_send_btn).isClickable = true
                }
            }
        })
    }

    /**
     * isEmoji picks the emoji panel; otherwise the text panel opens and the keyboard is raised.
     */
    fun showPanel(isEmoji: Boolean, showSpeak: Boolean) {
        if (!isEmoji) {
            showInputPanel()
        } else {
            if (emojiRsp == null) {
                // The dialog is already shown at this point, so it stays open with whichever panel
                // was last visible.
                ToastUtils.showToast("表情加载失败，请重试")
                return
            }
            // Emojis load into the view only while it reports itself unloaded.
            // filterEmojis(showSpeak) still runs on every open.
            if (!findViewById<RoomEmojiView>(R.id.emotion_view).loaded) {
                findViewById<RoomEmojiView>(R.id.emotion_view).loadEmojis(EmojiFrom.ROOM, emojiRsp!!)
            }
            findViewById<RoomEmojiView>(R.id.emotion_view).filterEmojis(showSpeak)
            showEmotionPanel()
        }
    }

    /**
     * Puts the mode menu back in its closed state (hidden, transparent, arrow unrotated), so the
     * next toggle fades it in from zero.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (findViewById<LinearLayout>(R.id.llTrumpet).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llTrumpet).alpha = 0f
            findViewById<ImageView>(R.id.ivTrumpetShow).rotation = 0f
            findViewById<LinearLayout>(R.id.llTrumpet).visibility = View.GONE
        }
    }

    /**
     * Performs the same closed-state reset as onDetachedFromWindow, because a dismissed dialog can
     * be shown again later.
     */
    override fun dismiss() {
        super.dismiss()
        if (findViewById<LinearLayout>(R.id.llTrumpet).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llTrumpet).alpha = 0f
            findViewById<ImageView>(R.id.ivTrumpetShow).rotation = 0f
            findViewById<LinearLayout>(R.id.llTrumpet).visibility = View.GONE
        }
    }

    /**
     * Hides the mode menu without animation, replaces the input bar with the close bar, and hides
     * the keyboard after a 100 ms delay.
     */
    private fun showEmotionPanel() {
        if (findViewById<LinearLayout>(R.id.llTrumpet).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llTrumpet).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.bottom_close_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.bottom_input_layout).visibility = View.GONE
        findViewById<RoomEmojiView>(R.id.emotion_view).visibility = View.VISIBLE
        findViewById<EditText>(R.id.room_et).postDelayed({
            InputManagerUtils.hideKeyboard(findViewById<EditText>(R.id.room_et))
        }, 100)
    }

    /**
     * Swaps the close bar for the input bar and raises the keyboard on the text field after 100
     * ms.
     */
    private fun showInputPanel() {
        findViewById<LinearLayout>(R.id.bottom_close_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bottom_input_layout).visibility = View.VISIBLE
        findViewById<RoomEmojiView>(R.id.emotion_view).visibility = View.GONE
        findViewById<EditText>(R.id.room_et).postDelayed({
            InputManagerUtils.showKeyboard(findViewById<EditText>(R.id.room_et))
        }, 100)
    }

    /**
     * Modes 0 and 1 are horns limited to 25 characters; any other value, including -1, is room
     * mode limited to 140.
     */
    fun updateHornStyle() {
        when (hornType) {
            0 -> {
                findViewById<ImageView>(R.id.ivTrumpet)
                    .setImageResource(R.drawable.room_trumpet_all)
                findViewById<EditText>(R.id.room_et).filters = arrayOf(InputFilter.LengthFilter(25))
            }
            1 -> {
                findViewById<ImageView>(R.id.ivTrumpet)
                    .setImageResource(R.drawable.room_trumpet_region)
                findViewById<EditText>(R.id.room_et).filters = arrayOf(InputFilter.LengthFilter(25))
            }
            else -> {
                findViewById<ImageView>(R.id.ivTrumpet)
                    .setImageResource(R.drawable.room_trumpet_room)
                findViewById<EditText>(R.id.room_et).filters = arrayOf(InputFilter.LengthFilter(140))
            }
        }
        // Setting the text again runs it through the new LengthFilter. Switching from room mode to
        // a horn therefore cuts a 30-character draft to its first 25 characters.
        findViewById<EditText>(R.id.room_et).setText(findViewById<EditText>(R.id.room_et).text)
        // The EditText's text is a Spannable, so the cursor is moved to the end of it here.
        val charSequence: CharSequence = findViewById<EditText>(R.id.room_et).text
        if (charSequence is Spannable) {
            Selection.setSelection(charSequence, charSequence.length)
        }
    }

    /**
     * The menu counts as open only when it is VISIBLE. Both animators start from the current
     * rotation and alpha, so a toggle made halfway through a fade continues from there. For
     * example, cancelling at alpha 0.5 and reopening runs from 0.5 to 1.
     */
    private fun toggleTrumpet() {
        // Cancelling a running close fires its end listener, which makes the menu INVISIBLE, so
        // this call then reopens it.
        trumpetAnimation?.cancel()
        var objAnimator1: ObjectAnimator
        var objAnimator2: ObjectAnimator
        trumpetAnimation = AnimatorSet()
        if (findViewById<LinearLayout>(R.id.llTrumpet).visibility == View.VISIBLE) {
            objAnimator1 = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.ivTrumpetShow),
                "rotation",
                findViewById<ImageView>(R.id.ivTrumpetShow).rotation,
                0f
            )
            objAnimator2 = ObjectAnimator.ofFloat(
                findViewById<LinearLayout>(R.id.llTrumpet),
                "alpha",
                findViewById<LinearLayout>(R.id.llTrumpet).alpha,
                0f
            )
            objAnimator2.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // After the fade-out, the menu is made INVISIBLE rather than GONE, so it keeps
                    // its space in the layout.
                    findViewById<LinearLayout>(R.id.llTrumpet).visibility = View.INVISIBLE
                }
            })
        } else {
            // The menu must be visible before the fade-in starts, or the alpha change would not
            // show.
            findViewById<LinearLayout>(R.id.llTrumpet).visibility = View.VISIBLE
            trumpetAnimation = AnimatorSet()
            objAnimator1 = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.ivTrumpetShow),
                "rotation",
                findViewById<ImageView>(R.id.ivTrumpetShow).rotation,
                180f
            )
            objAnimator2 = ObjectAnimator.ofFloat(
                findViewById<LinearLayout>(R.id.llTrumpet),
                "alpha",
                findViewById<LinearLayout>(R.id.llTrumpet).alpha,
                1f
            )
        }
        trumpetAnimation?.playTogether(objAnimator1, objAnimator2)
        // The 200 ms duration applies to both the arrow rotation and the fade, which run together.
        trumpetAnimation?.duration = 200
        trumpetAnimation?.start()
    }

    /**
     * Receives what the dialog produces: a picked emoji, a trimmed room message with its mention
     * lists, or trimmed horn text with its type.
     */
    interface EmotionCallback {
        fun sendEmoji(bean: EmojiBean?)
        fun sendMessage(
            str: String,
            atUid: MutableList<Long>?,
            atName: MutableList<String>?
        )

        fun sendTrumpet(str: String?, type: Constant.HornType?)
    }
}
