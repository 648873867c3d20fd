package com.valletro.zalrivo.ui.match

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.xiaomi.gamecenter.sdk.axd

/** 通过 ViewModelStoreOwner  获取 ViewModelStore */
class ViewModelStoreProducer(
  private val ownerProducer: axd<ViewModelStoreOwner>
) : axd<ViewModelStore> {

  /**
   * Looks up the owner on every call instead of at construction, so the store is read from the
   * owner only when this is invoked.
   */
  override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
