/*
 * getDataBinder turns a layout resource id into a small internal index through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag against that layout's expected tag, and builds
 * the matching binding. getLayoutId runs the other way, from tag to resource id, through
 * InnerLayoutIdLookup, so the two tables must name the same six layouts. Variable names come from
 * InnerBrLookup, and the base-adapters mapper is the one dependency.
 */
package lib.party.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.party.app.databinding.ActivityTeenagerBindingImpl;
import lib.party.app.databinding.FragmentTeenagerBindingImpl;
import lib.party.app.databinding.FragmentTeenagerForgetBindingImpl;
import lib.party.app.databinding.FragmentTeenagerLockBindingImpl;
import lib.party.app.databinding.FragmentTeenagerLockConfirmBindingImpl;
import lib.party.app.databinding.FragmentTeenagerUnlockBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The teenager module's mapper: turns its layouts (in the app's resources) into their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks
   * a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYTEENAGER = 1;

  private static final int LAYOUT_FRAGMENTTEENAGER = 2;

  private static final int LAYOUT_FRAGMENTTEENAGERFORGET = 3;

  private static final int LAYOUT_FRAGMENTTEENAGERLOCK = 4;

  private static final int LAYOUT_FRAGMENTTEENAGERLOCKCONFIRM = 5;

  private static final int LAYOUT_FRAGMENTTEENAGERUNLOCK = 6;

  /**
   * Sized for the six layouts, keyed by resource id and valued by internal index.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valletro.zalrivo.R.layout.activity_teenager, LAYOUT_ACTIVITYTEENAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valletro.zalrivo.R.layout.fragment_teenager, LAYOUT_FRAGMENTTEENAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valletro.zalrivo.R.layout.fragment_teenager_forget, LAYOUT_FRAGMENTTEENAGERFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valletro.zalrivo.R.layout.fragment_teenager_lock, LAYOUT_FRAGMENTTEENAGERLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valletro.zalrivo.R.layout.fragment_teenager_lock_confirm, LAYOUT_FRAGMENTTEENAGERLOCKCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valletro.zalrivo.R.layout.fragment_teenager_unlock, LAYOUT_FRAGMENTTEENAGERUNLOCK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_teenager_lock gives 4 and reaches that case; a layout id from
    // elsewhere gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The case below is picked by comparing the tag with a fixed string, so an untagged view
      // stops here with an exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its layout's "_0" tag; any other tag raises
      // IllegalArgumentException naming what was received, so a matching resource id alone is not
      // enough.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTEENAGER: {
          if ("layout/activity_teenager_0".equals(tag)) {
            return new ActivityTeenagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_teenager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEENAGER: {
          if ("layout/fragment_teenager_0".equals(tag)) {
            return new FragmentTeenagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teenager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEENAGERFORGET: {
          if ("layout/fragment_teenager_forget_0".equals(tag)) {
            return new FragmentTeenagerForgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teenager_forget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEENAGERLOCK: {
          if ("layout/fragment_teenager_lock_0".equals(tag)) {
            return new FragmentTeenagerLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teenager_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEENAGERLOCKCONFIRM: {
          if ("layout/fragment_teenager_lock_confirm_0".equals(tag)) {
            return new FragmentTeenagerLockConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teenager_lock_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEENAGERUNLOCK: {
          if ("layout/fragment_teenager_unlock_0".equals(tag)) {
            return new FragmentTeenagerUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teenager_unlock is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No binding is made from several root views for any layout; every call returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_teenager_unlock_0" gives R.layout.fragment_teenager_unlock.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to "_all"; any other id finds no entry and gets null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base-adapters mapper is built on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in nested classes so each table is built on the first access to that class, not when the
   * mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_teenager_0", com.valletro.zalrivo.R.layout.activity_teenager);
      sKeys.put("layout/fragment_teenager_0", com.valletro.zalrivo.R.layout.fragment_teenager);
      sKeys.put("layout/fragment_teenager_forget_0", com.valletro.zalrivo.R.layout.fragment_teenager_forget);
      sKeys.put("layout/fragment_teenager_lock_0", com.valletro.zalrivo.R.layout.fragment_teenager_lock);
      sKeys.put("layout/fragment_teenager_lock_confirm_0", com.valletro.zalrivo.R.layout.fragment_teenager_lock_confirm);
      sKeys.put("layout/fragment_teenager_unlock_0", com.valletro.zalrivo.R.layout.fragment_teenager_unlock);
    }
  }
}
