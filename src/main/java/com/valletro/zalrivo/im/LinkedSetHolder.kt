/*
 * Factory that returns a new, empty, insertion-ordered LinkedHashSet on every call, typed as Any?.
 */
package com.valletro.zalrivo.im

internal object LinkedSetHolder : () -> Any? {
    override fun invoke(): Any? = LinkedHashSet<Any>()
}
