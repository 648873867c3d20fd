/*
 * Supplies a new, empty, mutable HashSet of strings on each call.
 */
package com.valletro.zalrivo.ui.user

internal object HashSetFactory : () -> HashSet<String> {
    override fun invoke(): HashSet<String> = HashSet()
}
