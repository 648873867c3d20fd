/*
 * Returns the same fixed, read-only set of five integer codes each call.
 */
package com.valletro.zalrivo.ui.user

internal object IntStatusCodesSupplier : () -> Set<Int> {
    override fun invoke(): Set<Int> = setOf<Int>(-1, 1, 2, 3, 4)
}
