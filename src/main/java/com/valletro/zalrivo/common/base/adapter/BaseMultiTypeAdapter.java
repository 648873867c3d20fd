package com.valletro.zalrivo.common.base.adapter;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import kotlin.Metadata;
import java.util.List;

@Metadata(mv = {1, 1, 16}, d1 = {"\0,\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\b\u0002\b&\u0018\0*\u0004\b\0\u0010\u00012\u000e\u0012\u0004\u0012\u0002H\u0001\u0012\u0004\u0012\u00020\u00030\u0002B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0016\u0010\u0005\u001a\u00020\u00062\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00028\u00000\bH&J\u001e\u0010\t\u001a\u00020\n2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00028\u00000\f2\u0006\u0010\r\u001a\u00020\nH&\u00a8\u0006\u000e"}, d2 = {"Lcom/valletro/zalrivo/common/base/adapter/BaseMultiTypeAdapter;", "T", "Lcom/chad/library/adapter/base/BaseDelegateMultiAdapter;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "()V", "addItemType", "", "delegate", "Lcom/chad/library/adapter/base/delegate/BaseMultiTypeDelegate;", "getItemType", "", "data", "", "position", "common_release"})
public abstract class BaseMultiTypeAdapter<T> extends BaseDelegateMultiAdapter<T, BaseViewHolder> {

  public BaseMultiTypeAdapter() {
    super();
    setMultiTypeDelegate(new BaseMultiTypeDelegate<T>() {

      @Override
      public int getItemType(List<? extends T> data, int position) {
        return resolveItemType(data, position);
      }
    });
    BaseMultiTypeDelegate<T> multiTypeDelegate = getMultiTypeDelegate();
    if (multiTypeDelegate != null) {
      registerItemTypes(multiTypeDelegate);
    }
  }

  public abstract int resolveItemType(List<? extends T> data, int position);

  public abstract void registerItemTypes(BaseMultiTypeDelegate<T> delegate);
}
