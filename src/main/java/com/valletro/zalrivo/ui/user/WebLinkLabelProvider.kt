/*
 * Maps any input string to the same fixed label, ignoring the input.
 */
package com.valletro.zalrivo.ui.user

internal object WebLinkLabelProvider : (String) -> String {
    override fun invoke(it: String): String = "网页链接"
}
