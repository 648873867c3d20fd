/*
 * Looks up a ViewModelStore on each call by asking the wrapped producer for its owner, such as a
 * FragmentOwnerProducer's fragment.
 */
package com.valletro.zalrivo.ui.match

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

/** 通过 ViewModelStoreOwner  获取 ViewModelStore */
class ViewModelStoreProducer(
  private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

  override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
