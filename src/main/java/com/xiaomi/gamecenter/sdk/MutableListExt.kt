package com.xiaomi.gamecenter.sdk

/** Moves the item at [from] to [to], as a drag in a list does; the items between shift by one. */
fun <T> MutableList<T>.moveList(from: Int, to: Int) {
    add(to, removeAt(from))
}
