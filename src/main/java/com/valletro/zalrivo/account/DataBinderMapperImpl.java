/*
 * Turns layout resource ids and root-view tags into this module's generated binding objects.
 * getDataBinder maps an R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to
 * 8. It then checks the root's tag against the one exact tag string for that layout and constructs
 * the matching binding class. Layouts outside the table give null, and collectDependencies lists
 * four further mappers. getLayoutId runs the other way, from tag string to R.layout id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a variable id into its name through
 * InnerBrLookup.
 */
package com.valletro.zalrivo.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.account.databinding.ActivityEditSkillAudioBindingImpl;
import com.valletro.zalrivo.account.databinding.ActivitySignInCnBindingImpl;
import com.valletro.zalrivo.account.databinding.LayoutBindCnOther2BindingImpl;
import com.valletro.zalrivo.account.databinding.LayoutBindCnOtherBindingImpl;
import com.valletro.zalrivo.account.databinding.LayoutFragmentSignInCnPhoneNormalBindingImpl;
import com.valletro.zalrivo.account.databinding.LayoutSignInCnOther2BindingImpl;
import com.valletro.zalrivo.account.databinding.LayoutSignInCnOtherBindingImpl;
import com.valletro.zalrivo.account.databinding.LayoutSignInCnOtherNormalBindingImpl;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * stand for a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITYEDITSKILLAUDIO = 1;

  private static final int LAYOUT_ACTIVITYSIGNINCN = 2;

  private static final int LAYOUT_LAYOUTBINDCNOTHER = 3;

  private static final int LAYOUT_LAYOUTBINDCNOTHER2 = 4;

  private static final int LAYOUT_LAYOUTFRAGMENTSIGNINCNPHONENORMAL = 5;

  private static final int LAYOUT_LAYOUTSIGNINCNOTHER = 6;

  private static final int LAYOUT_LAYOUTSIGNINCNOTHER2 = 7;

  private static final int LAYOUT_LAYOUTSIGNINCNOTHERNORMAL = 8;

  /**
   * Keys are R.layout ids and values are the indices above; it is sized for the eight entries and
   * written only in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_skill_audio, LAYOUT_ACTIVITYEDITSKILLAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_in_cn, LAYOUT_ACTIVITYSIGNINCN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bind_cn_other, LAYOUT_LAYOUTBINDCNOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bind_cn_other2, LAYOUT_LAYOUTBINDCNOTHER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fragment_sign_in_cn_phone_normal, LAYOUT_LAYOUTFRAGMENTSIGNINCNPHONENORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sign_in_cn_other, LAYOUT_LAYOUTSIGNINCNOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sign_in_cn_other2, LAYOUT_LAYOUTSIGNINCNOTHER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sign_in_cn_other_normal, LAYOUT_LAYOUTSIGNINCNOTHERNORMAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: an R.layout id from another module reads back as 0, this block is skipped and null
    // is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched, so this fails at once rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITSKILLAUDIO: {
          // Exact string comparison: any other tag, even another layout's tag from this module,
          // reaches the IllegalArgumentException below.
          if ("layout/activity_edit_skill_audio_0".equals(tag)) {
            return new ActivityEditSkillAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_skill_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNINCN: {
          if ("layout/activity_sign_in_cn_0".equals(tag)) {
            return new ActivitySignInCnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in_cn is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBINDCNOTHER: {
          if ("layout/layout_bind_cn_other_0".equals(tag)) {
            return new LayoutBindCnOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bind_cn_other is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBINDCNOTHER2: {
          if ("layout/layout_bind_cn_other2_0".equals(tag)) {
            return new LayoutBindCnOther2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bind_cn_other2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGMENTSIGNINCNPHONENORMAL: {
          if ("layout/layout_fragment_sign_in_cn_phone_normal_0".equals(tag)) {
            return new LayoutFragmentSignInCnPhoneNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fragment_sign_in_cn_phone_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINCNOTHER: {
          if ("layout/layout_sign_in_cn_other_0".equals(tag)) {
            return new LayoutSignInCnOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_cn_other is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINCNOTHER2: {
          if ("layout/layout_sign_in_cn_other2_0".equals(tag)) {
            return new LayoutSignInCnOther2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_cn_other2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNINCNOTHERNORMAL: {
          if ("layout/layout_sign_in_cn_other_normal_0".equals(tag)) {
            return new LayoutSignInCnOtherNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_in_cn_other_normal is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: none of this module's layouts is built here, so the result is always null;
   * the only other outcome is the exception for a known layout whose first view is untagged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other roots are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_sign_in_cn_0" yields R.layout.activity_sign_in_cn, while an
    // unlisted string gets null from the HashMap, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id not listed in InnerBrLookup, and that null is returned
    // as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new instances of the four mappers, listed in the order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.common.DataBinderMapperImpl());
    result.add(new com.xiaomi.mopermission.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table read by convertBrIdToString; it holds ids 0, 1 and 2 only.
   */
  static final class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0, named "_all", is the same value as BR.ALL.
      sKeys.put(0, "_all");
      sKeys.put(1, "quickLoginFunctionOpenState");
      sKeys.put(2, "checkAgree");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId; its eight keys are the same tag strings getDataBinder
   * accepts, each paired with the R.layout id that getDataBinder maps from.
   */
  static final class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_edit_skill_audio_0", R.layout.activity_edit_skill_audio);
      sKeys.put("layout/activity_sign_in_cn_0", R.layout.activity_sign_in_cn);
      sKeys.put("layout/layout_bind_cn_other_0", R.layout.layout_bind_cn_other);
      sKeys.put("layout/layout_bind_cn_other2_0", R.layout.layout_bind_cn_other2);
      sKeys.put("layout/layout_fragment_sign_in_cn_phone_normal_0", R.layout.layout_fragment_sign_in_cn_phone_normal);
      sKeys.put("layout/layout_sign_in_cn_other_0", R.layout.layout_sign_in_cn_other);
      sKeys.put("layout/layout_sign_in_cn_other2_0", R.layout.layout_sign_in_cn_other2);
      sKeys.put("layout/layout_sign_in_cn_other_normal_0", R.layout.layout_sign_in_cn_other_normal);
    }
  }
}
