package com.valletro.zalrivo.common.widget.autolink

/** What an AutoLinkTextView turns into links (ModeKt.toPattern gives each one's pattern). */
sealed class Mode

object ModeHashTag : Mode()

object ModeMention : Mode()

object ModePhone : Mode()

object ModeEmail : Mode()

object ModeUrl : Mode()

class ModeCustom(val regex: String) : Mode()

/** A link found in the text: where it stands, what it said, what is shown, and its mode. */
data class AutoLinkItem(
    val startPoint: Int,
    val endPoint: Int,
    val originalText: String,
    val transformedText: String,
    val mode: Mode
)
