package com.valletro.zalrivo.common.widget.autolink

import android.util.Patterns
import java.util.regex.Pattern

/** A topic, written "#name#" (the closing mark may be left out). */
val HASH_TAG_PATTERN: Pattern = Pattern.compile("#[^#\\s]+#?")

val MENTION_PATTERN: Pattern = Pattern.compile("@[\\w.\\-]+")

val PHONE_PATTERN: Pattern = Patterns.PHONE

val EMAIL_PATTERN: Pattern = Patterns.EMAIL_ADDRESS

val URL_PATTERN: Pattern = Patterns.WEB_URL
