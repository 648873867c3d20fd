/*
 * Supplies the same Fragment on every call, so callers needing an owner producer get that
 * fragment.
 */
package com.valletro.zalrivo.ui.match

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

/** 返回作为 ViewModelStoreOwner 使用的 Fragment */
class FragmentOwnerProducer(private val fragment: Fragment) :
  Function0<Fragment> {

  override fun invoke(): Fragment {
    return fragment
  }
}
