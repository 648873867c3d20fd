package com.xiaomi.gamecenter.sdk

import android.view.View

/** The extension forms of the single-click listener ([aip]) that Kotlin callers use. */
fun View.onClick(block: (View) -> Unit) = aip.a(this, block)

fun View.clickWithTrigger(block: (View) -> Unit) = aip.a(this, block)

fun View.safeClick(block: (View) -> Unit) = aip.a(this, block)
