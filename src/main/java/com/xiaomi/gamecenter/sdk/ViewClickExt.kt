/*
 * Every function here passes its view and block straight to ClickUtils.setOnSingleClickListener
 * and returns whatever that returns, so the names differ but the behaviour does not, and picking
 * one over another changes nothing at run time.
 */
package com.xiaomi.gamecenter.sdk

import android.view.View

/** The extension forms of the single-click listener ([ClickUtils]) that Kotlin callers use. */
fun View.onClick(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.a(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.clickWithTrigger(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.safeClick(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

/**
 * Declared infix, so it can be written as view click { ... } with no dot or parentheses.
 */
infix fun View.click(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.clicks(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.clickWithAntiShake(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.shakeView(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.throttleClick(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.onViewClick(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.setOnClick(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.setOnClickAction(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.setClickListener(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.mockClick(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.setOnSingleClick(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

/**
 * The ClickUtils qualifier sends the call to the utility and not back into this extension of the
 * same name, so it does not recurse.
 */
fun View.setOnSingleClickListener(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

fun View.setDebouncedClickListener(block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(this, block)

/**
 * The only form that is not an extension: it takes the view as an argument, for callers with no
 * View receiver at hand.
 */
fun setViewClickListener(view: View, block: (View) -> Unit) = ClickUtils.setOnSingleClickListener(view, block)
