/*
 * Maps Android layout resource ids and root view tags to binding classes for twenty-one layouts,
 * and lists the other mappers this module depends on. getDataBinder turns a resource id into a
 * small local key through INTERNAL_LAYOUT_ID_LOOKUP, switches on that key, checks the root view's
 * tag against the expected "layout/<name>_0" string and builds the matching binding. getLayoutId
 * goes the other way, from tag to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a bindable property id into its name through InnerBrLookup. All three
 * tables are static, are filled once when their class initializes, and must be kept in step when a
 * layout is added or removed.
 */
package com.valletro.zalrivo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.databinding.ActivityAccountSecurityBindingImpl;
import com.valletro.zalrivo.databinding.ActivityAudiotrackcommentBindingImpl;
import com.valletro.zalrivo.databinding.ActivityAudiotrackdetailBindingImpl;
import com.valletro.zalrivo.databinding.ActivityBlackListBindingImpl;
import com.valletro.zalrivo.databinding.ActivityAccountVerifyBindingImpl;
import com.valletro.zalrivo.databinding.ActivityRealNameAuthBindingImpl;
import com.valletro.zalrivo.databinding.ActivityDressupStoreBindingImpl;
import com.valletro.zalrivo.databinding.ActivityNewpublishAudioBindingImpl;
import com.valletro.zalrivo.databinding.ActivityNewpublishAudiorecordBindingImpl;
import com.valletro.zalrivo.databinding.ActivityOrderCenterBindingImpl;
import com.valletro.zalrivo.databinding.ActivityPublishAudioTrackBindingImpl;
import com.valletro.zalrivo.databinding.ActivityPublishaudiotrackpreviewBindingImpl;
import com.valletro.zalrivo.databinding.ActivityStarMateZoneBindingImpl;
import com.valletro.zalrivo.databinding.ActivityVoicematchResultBindingImpl;
import com.valletro.zalrivo.databinding.DialogDressupstorePayBindingImpl;
import com.valletro.zalrivo.databinding.FragmentDressupStoreAvatarBindingImpl;
import com.valletro.zalrivo.databinding.FragmentDressupStoreBubbleBindingImpl;
import com.valletro.zalrivo.databinding.FragmentDressupStoreEntereffectBindingImpl;
import com.valletro.zalrivo.databinding.FragmentDressupStoreMountBindingImpl;
import com.valletro.zalrivo.databinding.MatchGuideLayoutBindingImpl;
import com.valletro.zalrivo.databinding.MessageTitleLayoutBindingImpl;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout keys run from 1 upward and each must stay positive and unique, because
   * getDataBinder treats a lookup result of 0 as an unknown layout and switches on the value.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSECURITY = 1;

  private static final int LAYOUT_ACTIVITYAUDIOTRACKCOMMENT = 2;

  private static final int LAYOUT_ACTIVITYAUDIOTRACKDETAIL = 3;

  private static final int LAYOUT_ACTIVITYBLACKLIST = 4;

  private static final int LAYOUT_ACTIVITYDRESSUPSTORE = 5;

  private static final int LAYOUT_ACTIVITYNEWPUBLISHAUDIO = 6;

  private static final int LAYOUT_ACTIVITYNEWPUBLISHAUDIORECORD = 7;

  private static final int LAYOUT_ACTIVITYORDERCENTER = 8;

  private static final int LAYOUT_ACTIVITYPUBLISHAUDIOTRACK = 9;

  private static final int LAYOUT_ACTIVITYPUBLISHAUDIOTRACKPREVIEW = 10;

  private static final int LAYOUT_ACTIVITYSTARMATEZONE = 11;

  private static final int LAYOUT_ACTIVITYVOICEMATCHRESULT = 12;

  private static final int LAYOUT_DIALOGDRESSUPSTOREPAY = 13;

  private static final int LAYOUT_FRAGMENTDRESSUPSTOREAVATAR = 14;

  private static final int LAYOUT_FRAGMENTDRESSUPSTOREBUBBLE = 15;

  private static final int LAYOUT_FRAGMENTDRESSUPSTOREENTEREFFECT = 16;

  private static final int LAYOUT_FRAGMENTDRESSUPSTOREMOUNT = 17;

  private static final int LAYOUT_MATCHGUIDELAYOUT = 18;

  private static final int LAYOUT_MESSAGETITLELAYOUT = 19;

  /**
   * Keys 20 and 21 come after 19 here but their cases appear earlier in the switch; case order has
   * no effect there, since every case either returns or throws.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTVERIFY = 20;

  private static final int LAYOUT_ACTIVITYREALNAMEAUTH = 21;

  /**
   * Translates an R.layout resource id into one of the local keys above; SparseIntArray.get
   * returns 0 for an id never put here, which is how layouts outside this table are rejected. The
   * 19 is only an initial size, and the array grows to hold all twenty-one entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each resource id is paired with its local key; a layout left out here makes getDataBinder
    // return null for it even if a case for its key exists in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_security, LAYOUT_ACTIVITYACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audiotrackcomment, LAYOUT_ACTIVITYAUDIOTRACKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audiotrackdetail, LAYOUT_ACTIVITYAUDIOTRACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_black_list, LAYOUT_ACTIVITYBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dressup_store, LAYOUT_ACTIVITYDRESSUPSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_newpublish_audio, LAYOUT_ACTIVITYNEWPUBLISHAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_newpublish_audiorecord, LAYOUT_ACTIVITYNEWPUBLISHAUDIORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_center, LAYOUT_ACTIVITYORDERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_audio_track, LAYOUT_ACTIVITYPUBLISHAUDIOTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publishaudiotrackpreview, LAYOUT_ACTIVITYPUBLISHAUDIOTRACKPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_star_mate_zone, LAYOUT_ACTIVITYSTARMATEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voicematch_result, LAYOUT_ACTIVITYVOICEMATCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dressupstore_pay, LAYOUT_DIALOGDRESSUPSTOREPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dressup_store_avatar, LAYOUT_FRAGMENTDRESSUPSTOREAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dressup_store_bubble, LAYOUT_FRAGMENTDRESSUPSTOREBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dressup_store_entereffect, LAYOUT_FRAGMENTDRESSUPSTOREENTEREFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dressup_store_mount, LAYOUT_FRAGMENTDRESSUPSTOREMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.match_guide_layout, LAYOUT_MATCHGUIDELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_title_layout, LAYOUT_MESSAGETITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_verify, LAYOUT_ACTIVITYACCOUNTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_real_name_auth, LAYOUT_ACTIVITYREALNAMEAUTH);
  }

  /**
   * Builds the binding for a single root view in three steps: resource id to local key, tag check,
   * then construction. For example, R.layout.activity_black_list maps to key 4, so a view tagged
   * "layout/activity_black_list_0" yields an ActivityBlackListBindingImpl, while any other
   * non-null tag throws IllegalArgumentException naming the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A key of 0 means the layout is not in this table, and the method then returns null instead
    // of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails with a plain RuntimeException, before any
      // per-layout comparison is made.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every key put in the lookup table has a case below, so reaching the switch always ends in
      // a returned binding or an exception.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYACCOUNTSECURITY: {
          // The match is on the exact string, "_0" suffix included, and the literal is the
          // receiver of equals, so a tag that is not a String simply fails the match instead of
          // being cast.
          if("layout/activity_account_security_0".equals(tag)) {
            return new ActivityAccountSecurityBindingImpl(bindingComponent, view);
          }
          // A tag from a different layout or with another suffix ends up here; the message gives
          // the expected layout name and echoes the tag actually found.
          throw new IllegalArgumentException("The tag for activity_account_security is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYAUDIOTRACKCOMMENT: {
          if("layout/activity_audiotrackcomment_0".equals(tag)) {
            return new ActivityAudiotrackcommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_audiotrackcomment is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYAUDIOTRACKDETAIL: {
          if("layout/activity_audiotrackdetail_0".equals(tag)) {
            return new ActivityAudiotrackdetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_audiotrackdetail is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYBLACKLIST: {
          if("layout/activity_black_list_0".equals(tag)) {
            return new ActivityBlackListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_black_list is invalid. Received: " + tag);
        }
        // This and the next case handle keys 20 and 21; the tag rule is the same as for every
        // other layout.
        case LAYOUT_ACTIVITYACCOUNTVERIFY: {
          if("layout/activity_account_verify_0".equals(tag)) {
            return new ActivityAccountVerifyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_verify is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYREALNAMEAUTH: {
          if("layout/activity_real_name_auth_0".equals(tag)) {
            return new ActivityRealNameAuthBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_real_name_auth is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYDRESSUPSTORE: {
          if("layout/activity_dressup_store_0".equals(tag)) {
            return new ActivityDressupStoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dressup_store is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYNEWPUBLISHAUDIO: {
          if("layout/activity_newpublish_audio_0".equals(tag)) {
            return new ActivityNewpublishAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_newpublish_audio is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYNEWPUBLISHAUDIORECORD: {
          if("layout/activity_newpublish_audiorecord_0".equals(tag)) {
            return new ActivityNewpublishAudiorecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_newpublish_audiorecord is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYORDERCENTER: {
          if("layout/activity_order_center_0".equals(tag)) {
            return new ActivityOrderCenterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_center is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPUBLISHAUDIOTRACK: {
          if("layout/activity_publish_audio_track_0".equals(tag)) {
            return new ActivityPublishAudioTrackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish_audio_track is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPUBLISHAUDIOTRACKPREVIEW: {
          if("layout/activity_publishaudiotrackpreview_0".equals(tag)) {
            return new ActivityPublishaudiotrackpreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_publishaudiotrackpreview is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSTARMATEZONE: {
          if("layout/activity_star_mate_zone_0".equals(tag)) {
            return new ActivityStarMateZoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_star_mate_zone is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYVOICEMATCHRESULT: {
          if("layout/activity_voicematch_result_0".equals(tag)) {
            return new ActivityVoicematchResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_voicematch_result is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGDRESSUPSTOREPAY: {
          if("layout/dialog_dressupstore_pay_0".equals(tag)) {
            return new DialogDressupstorePayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dressupstore_pay is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTDRESSUPSTOREAVATAR: {
          if("layout/fragment_dressup_store_avatar_0".equals(tag)) {
            return new FragmentDressupStoreAvatarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dressup_store_avatar is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTDRESSUPSTOREBUBBLE: {
          if("layout/fragment_dressup_store_bubble_0".equals(tag)) {
            return new FragmentDressupStoreBubbleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dressup_store_bubble is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTDRESSUPSTOREENTEREFFECT: {
          if("layout/fragment_dressup_store_entereffect_0".equals(tag)) {
            return new FragmentDressupStoreEntereffectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dressup_store_entereffect is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTDRESSUPSTOREMOUNT: {
          if("layout/fragment_dressup_store_mount_0".equals(tag)) {
            return new FragmentDressupStoreMountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dressup_store_mount is invalid. Received: " + tag);
        }
        case LAYOUT_MATCHGUIDELAYOUT: {
          if("layout/match_guide_layout_0".equals(tag)) {
            return new MatchGuideLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for match_guide_layout is invalid. Received: " + tag);
        }
        case LAYOUT_MESSAGETITLELAYOUT: {
          if("layout/message_title_layout_0".equals(tag)) {
            return new MessageTitleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_title_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id has no entry in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for a binding given several root views. A null or empty array returns null; for a
   * known layout it only requires the first view to carry a tag, and no binding is built on either
   * path, so it returns null whenever it does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked first, so the views[0] access below never runs on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 means the layout is not in this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its R.layout id. A null tag returns 0 without touching
   * the map, and an unknown tag also returns 0, since the map's null result is replaced before any
   * unboxing could fail.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Keys are whole tags such as "layout/activity_order_center_0", so a bare layout name without
    // prefix and suffix returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a bindable id, for example 20 gives "diamondBalance"; an id with
   * no entry yields null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Gathers the eight other mappers, for libraries and sibling modules, that cover layouts this
   * class does not; each call creates a new list and new mapper instances, sized exactly for eight
   * entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.account.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.chat.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.common.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.order.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.pay.DataBinderMapperImpl());
    result.add(new com.xiaomi.mopermission.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from bindable property ids to names, read only by convertBrIdToString.
   */
  static final class InnerBrLookup {
    /**
     * Initial size only; the SparseArray grows to hold all twenty-three entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // Ids 0 to 22 are dense, with one name each; id 0 is "_all", the data binding library's id
      // for every property at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "choicePositionId");
      sKeys.put(2, "seatStatus");
      sKeys.put(3, "select");
      sKeys.put(4, "data");
      sKeys.put(5, "hasPublishMatchedUser");
      sKeys.put(6, "hasRequest");
      sKeys.put(7, "choiceState");
      sKeys.put(8, "loopMode");
      sKeys.put(9, "gameStep");
      sKeys.put(10, "playState");
      sKeys.put(11, "isMe");
      sKeys.put(12, "isOnHost");
      sKeys.put(13, "isBoss");
      sKeys.put(14, "position");
      sKeys.put(15, "gameStepSense");
      sKeys.put(16, "isBoy");
      sKeys.put(17, "quickLoginFunctionOpenState");
      sKeys.put(18, "checkAgree");
      sKeys.put(19, "changeNum");
      sKeys.put(20, "diamondBalance");
      sKeys.put(21, "showPoint");
      sKeys.put(22, "showEmoji");
    }
  }

  /**
   * Tag-to-resource-id table read by getLayoutId; its keys must equal the literals compared in
   * getDataBinder, or a layout could be bound yet not be found from its tag.
   */
  static final class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each key is the same literal that the matching case in getDataBinder compares against.
      sKeys.put("layout/activity_account_security_0", R.layout.activity_account_security);
      sKeys.put("layout/activity_audiotrackcomment_0", R.layout.activity_audiotrackcomment);
      sKeys.put("layout/activity_audiotrackdetail_0", R.layout.activity_audiotrackdetail);
      sKeys.put("layout/activity_black_list_0", R.layout.activity_black_list);
      sKeys.put("layout/activity_account_verify_0", R.layout.activity_account_verify);
      sKeys.put("layout/activity_real_name_auth_0", R.layout.activity_real_name_auth);
      sKeys.put("layout/activity_dressup_store_0", R.layout.activity_dressup_store);
      sKeys.put("layout/activity_newpublish_audio_0", R.layout.activity_newpublish_audio);
      sKeys.put("layout/activity_newpublish_audiorecord_0", R.layout.activity_newpublish_audiorecord);
      sKeys.put("layout/activity_order_center_0", R.layout.activity_order_center);
      sKeys.put("layout/activity_publish_audio_track_0", R.layout.activity_publish_audio_track);
      sKeys.put("layout/activity_publishaudiotrackpreview_0", R.layout.activity_publishaudiotrackpreview);
      sKeys.put("layout/activity_star_mate_zone_0", R.layout.activity_star_mate_zone);
      sKeys.put("layout/activity_voicematch_result_0", R.layout.activity_voicematch_result);
      sKeys.put("layout/dialog_dressupstore_pay_0", R.layout.dialog_dressupstore_pay);
      sKeys.put("layout/fragment_dressup_store_avatar_0", R.layout.fragment_dressup_store_avatar);
      sKeys.put("layout/fragment_dressup_store_bubble_0", R.layout.fragment_dressup_store_bubble);
      sKeys.put("layout/fragment_dressup_store_entereffect_0", R.layout.fragment_dressup_store_entereffect);
      sKeys.put("layout/fragment_dressup_store_mount_0", R.layout.fragment_dressup_store_mount);
      sKeys.put("layout/match_guide_layout_0", R.layout.match_guide_layout);
      sKeys.put("layout/message_title_layout_0", R.layout.message_title_layout);
    }
  }
}
