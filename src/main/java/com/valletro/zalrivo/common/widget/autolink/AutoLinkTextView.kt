package com.valletro.zalrivo.common.widget.autolink

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.valletro.zalrivo.common.widget.span.LinkTouchMovementMethod
import com.valletro.zalrivo.common.widget.span.TouchableSpan

/**
 * A TextView that turns topics, mentions, phone numbers, e-mail and web addresses (the modes
 * added) into links in the link colour; a tapped link goes to [onAutoLinkClickListener]. A URL
 * processor may change how an address is shown.
 */
open class AutoLinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "AutoLinkTextView"
    }

    var onAutoLinkClickListener: ((AutoLinkItem) -> Unit)? = null

    /** The same listener, for Java callers' void lambdas (the track detail head). */
    fun setOnAutoLinkClickListener(listener: java.util.function.Consumer<AutoLinkItem>) {
        onAutoLinkClickListener = { listener.accept(it) }
    }

    // Nullable and without initializers: TextView's constructor sets the text before they run.
    private var modes: MutableSet<Mode>? = null
    private var urlProcessor: ((String) -> String)? = null
    private var bufferType: BufferType? = null

    val currentBufferType: BufferType
        get() = bufferType ?: BufferType.NORMAL

    fun addAutoLinkMode(vararg modes: Mode) {
        (this.modes ?: LinkedHashSet<Mode>().also { this.modes = it }).addAll(modes)
        movementMethod = LinkTouchMovementMethod()
    }

    fun attachUrlProcessor(processor: (String) -> String) {
        urlProcessor = processor
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        superSetText(if (text == null) null else makeSpannableString(text), type)
    }

    /** Sets the text as it is, without looking for links again. */
    fun superSetText(text: CharSequence?, type: BufferType?) {
        bufferType = type
        super.setText(text, type)
    }

    fun makeSpannableString(text: CharSequence): SpannableString {
        val items = ArrayList<AutoLinkItem>()
        modes?.forEach { mode ->
            val matcher = ModeKt.toPattern(mode).matcher(text)
            while (matcher.find()) {
                val original = matcher.group()
                val shown = if (mode == ModeUrl) urlProcessor?.invoke(original) ?: original else original
                items.add(AutoLinkItem(matcher.start(), matcher.end(), original, shown, mode))
            }
        }
        val builder = SpannableStringBuilder(text)
        // from the end, so replacing a link's text does not move the links before it; a link
        // overlapping one after it is left as text
        var limit = Int.MAX_VALUE
        items.sortedByDescending { it.startPoint }.forEach { item ->
            if (item.endPoint > limit) {
                return@forEach
            }
            limit = item.startPoint
            builder.replace(item.startPoint, item.endPoint, item.transformedText)
            val span = object : TouchableSpan(linkTextColors.defaultColor, 0x20000000) {
                override fun onClick(widget: View) {
                    onAutoLinkClickListener?.invoke(item)
                }
            }
            builder.setSpan(span, item.startPoint, item.startPoint + item.transformedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return SpannableString(builder)
    }
}
