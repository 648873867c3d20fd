/*
 * Maps an index to one of the activity's result stubs (0 failed, 1 success, 2 warning), inflates
 * it and returns its root as a LinearLayout; any other index throws.
 */
package com.valletro.zalrivo.me.activity

import android.widget.LinearLayout

class ViewStubInflater(
    private val index: Int,
    private val activity: RealNameAuthActivity
): () -> LinearLayout {
  override fun invoke(): LinearLayout {
    val viewStub = when (index) {
      0 -> activity.mBinding.stubAuthFailed
      1 -> activity.mBinding.stubAuthSuccess
      2 -> activity.mBinding.stubAuthWarn
      else -> throw NullPointerException()
    }.viewStub?.inflate() as LinearLayout
    return viewStub
  }

}
