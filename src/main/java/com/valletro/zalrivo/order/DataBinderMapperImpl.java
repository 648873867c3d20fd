/*
 * Maps three layout resource ids of this module to their binding classes. getDataBinder turns a
 * resource id into a local code from 1 to 3 through layoutIds. It then builds the binding only if
 * the root view's tag equals the matching "layout/<name>_0" string. getLayoutId does the reverse
 * lookup, from tag string to resource id. Inputs this mapper does not recognise give null or 0,
 * and collectDependencies returns the mappers of six other modules.
 */
package com.valletro.zalrivo.order;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.order.databinding.ActivityRefundAppealBindingImpl;
import com.valletro.zalrivo.order.databinding.ActivityRefundBindingImpl;
import com.valletro.zalrivo.order.databinding.ActivityRefundRefuseBindingImpl;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a resource id to a local code. SparseIntArray.get returns 0 for an absent key, and the >
   * 0 checks below read 0 as a layout this mapper does not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(com.valletro.zalrivo.order.R.layout.activity_refund, 1);
    layoutIds.put(com.valletro.zalrivo.order.R.layout.activity_refund_appeal, 2);
    layoutIds.put(com.valletro.zalrivo.order.R.layout.activity_refund_refuse, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag cannot be checked against its tag string, so this
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // For example, the activity_refund resource id gives code 1, and its view must carry
          // exactly the tag "layout/activity_refund_0"; any other tag throws below.
          if("layout/activity_refund_0".equals(tag)) {
            return new ActivityRefundBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_refund is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_refund_appeal_0".equals(tag)) {
            return new ActivityRefundAppealBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_refund_appeal is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_refund_refuse_0".equals(tag)) {
            return new ActivityRefundRefuseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_refund_refuse is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from layoutIds, since every known code either returns a binding
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] read below always has
    // an index to read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // None of the three layouts gets a binding here. A known id with a tagged first view still
    // falls through to null, and an untagged first view throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 4, because SparseArray.get returns null for an absent
    // key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.account.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.common.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.pay.DataBinderMapperImpl());
    result.add(new com.xiaomi.mopermission.DataBinderMapperImpl());
    return result;
  }

  static final class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "quickLoginFunctionOpenState");
      sKeys.put(2, "checkAgree");
      sKeys.put(3, "changeNum");
      sKeys.put(4, "diamondBalance");
    }
  }

  static final class InnerLayoutIdLookup {
    /**
     * Maps a tag string to a layout resource id. The keys must match the strings checked in
     * getDataBinder character for character, or getLayoutId returns 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_refund_0", com.valletro.zalrivo.order.R.layout.activity_refund);
      sKeys.put("layout/activity_refund_appeal_0", com.valletro.zalrivo.order.R.layout.activity_refund_appeal);
      sKeys.put("layout/activity_refund_refuse_0", com.valletro.zalrivo.order.R.layout.activity_refund_refuse);
    }
  }
}
