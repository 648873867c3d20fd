/*
 * Resolves inflated layout roots in this chat module into their binding classes for Android data
 * binding. A layout resource id is first turned into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that local id then checks the root view's tag string and
 * constructs the matching binding with the given component and view or views. getLayoutId runs the
 * other way, from a tag string to a resource id, and convertBrIdToString turns a binding property
 * id into its name; both read static tables held in the two nested classes. collectDependencies
 * returns the mappers of other modules and libraries, so layouts unknown to this class can be
 * resolved by one of them.
 */
package com.valletro.zalrivo.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.databinding.ActivityBgmlistBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogBinddateDialogRequestlistworkBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogBinddateRequestlistBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogBroadcastDialogRequestlistworkBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogBroadcastRequestlistBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogNewmicpkresultBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogOrderDialogRequestlistworkBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogOrderRequestlistBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogRedpackageInfoBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogRedpackageNoteBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogRedpackageSendBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogSocialDialogRequestlistworkBindingImpl;
import com.valletro.zalrivo.chat.databinding.DialogSocialRequestlistBindingImpl;
import com.valletro.zalrivo.chat.databinding.FragmentForBaseRoomBindingImpl;
import com.valletro.zalrivo.chat.databinding.ItemRedpackageSendGiftBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutBgmlistEmptyBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutBinddateSeatlayoutBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutBinddateSeatlayoutItemBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutBroadcastSeatlayoutBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutBroadcastSeatlayoutItem2BindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutBroadcastSeatlayoutItemBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutItemBinddateDialogRequestBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutItemBinddateDialogRequestlistworkBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutItemBinddatenotifyresultBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutItemSocialDialogRequestlistworkBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutNewmicSeatlayoutBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutNewmicSeatlayoutItemBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutOrderSeatlayoutBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutOrderSeatlayoutItemBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutSocialSeatlayoutBindingImpl;
import com.valletro.zalrivo.chat.databinding.LayoutSocialSeatlayoutItemBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomActivityBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomAdsLayoutBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomFragmentBlindDateBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomFragmentFmBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomFragmentNewmicBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomFragmentOrderBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomFragmentSocialBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomInfoLayoutBindingImpl;
import com.valletro.zalrivo.chat.databinding.RoomLoadingLayoutBindingImpl;
import com.valletro.zalrivo.chat.databinding.ViewDialogReceiveRedpackageBindingImpl;
import com.valletro.zalrivo.chat.databinding.ViewDialogSendRedpackageBindingImpl;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 42 without gaps, one per layout this module binds. Zero is never used:
   * SparseIntArray.get returns 0 for a key it lacks, so in both getDataBinder overloads a local id
   * of 0 means the layout is not handled here. A new layout needs four things: a fresh positive id
   * here, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch and a tag entry in
   * InnerLayoutIdLookup. A layout left out of the lookup or the switch gets null back from
   * getDataBinder, and one left out of InnerLayoutIdLookup gets 0 from getLayoutId.
   */
  private static final int LAYOUT_ACTIVITYBGMLIST = 1;

  private static final int LAYOUT_DIALOGBINDDATEDIALOGREQUESTLISTWORK = 2;

  private static final int LAYOUT_DIALOGBINDDATEREQUESTLIST = 3;

  private static final int LAYOUT_DIALOGBROADCASTDIALOGREQUESTLISTWORK = 4;

  private static final int LAYOUT_DIALOGBROADCASTREQUESTLIST = 5;

  private static final int LAYOUT_DIALOGNEWMICPKRESULT = 6;

  private static final int LAYOUT_DIALOGORDERDIALOGREQUESTLISTWORK = 7;

  private static final int LAYOUT_DIALOGORDERREQUESTLIST = 8;

  private static final int LAYOUT_DIALOGREDPACKAGEINFO = 9;

  private static final int LAYOUT_DIALOGREDPACKAGENOTE = 10;

  private static final int LAYOUT_DIALOGREDPACKAGESEND = 11;

  private static final int LAYOUT_DIALOGSOCIALDIALOGREQUESTLISTWORK = 12;

  private static final int LAYOUT_DIALOGSOCIALREQUESTLIST = 13;

  private static final int LAYOUT_FRAGMENTFORBASEROOM = 14;

  private static final int LAYOUT_ITEMREDPACKAGESENDGIFT = 15;

  private static final int LAYOUT_LAYOUTBGMLISTEMPTY = 16;

  private static final int LAYOUT_LAYOUTBINDDATESEATLAYOUT = 17;

  private static final int LAYOUT_LAYOUTBINDDATESEATLAYOUTITEM = 18;

  private static final int LAYOUT_LAYOUTBROADCASTSEATLAYOUT = 19;

  private static final int LAYOUT_LAYOUTBROADCASTSEATLAYOUTITEM = 20;

  /**
   * LAYOUT_LAYOUTBROADCASTSEATLAYOUTITEM2 is a separate layout with its own tag and binding class,
   * not a variant of id 20; the two share no branch in getDataBinder.
   */
  private static final int LAYOUT_LAYOUTBROADCASTSEATLAYOUTITEM2 = 21;

  private static final int LAYOUT_LAYOUTITEMBINDDATEDIALOGREQUEST = 22;

  private static final int LAYOUT_LAYOUTITEMBINDDATEDIALOGREQUESTLISTWORK = 23;

  private static final int LAYOUT_LAYOUTITEMBINDDATENOTIFYRESULT = 24;

  private static final int LAYOUT_LAYOUTITEMSOCIALDIALOGREQUESTLISTWORK = 25;

  private static final int LAYOUT_LAYOUTNEWMICSEATLAYOUT = 26;

  private static final int LAYOUT_LAYOUTNEWMICSEATLAYOUTITEM = 27;

  private static final int LAYOUT_LAYOUTORDERSEATLAYOUT = 28;

  private static final int LAYOUT_LAYOUTORDERSEATLAYOUTITEM = 29;

  private static final int LAYOUT_LAYOUTSOCIALSEATLAYOUT = 30;

  private static final int LAYOUT_LAYOUTSOCIALSEATLAYOUTITEM = 31;

  private static final int LAYOUT_ROOMACTIVITY = 32;

  private static final int LAYOUT_ROOMADSLAYOUT = 33;

  private static final int LAYOUT_ROOMFRAGMENTBLINDDATE = 34;

  private static final int LAYOUT_ROOMFRAGMENTFM = 35;

  private static final int LAYOUT_ROOMFRAGMENTNEWMIC = 36;

  private static final int LAYOUT_ROOMFRAGMENTORDER = 37;

  private static final int LAYOUT_ROOMFRAGMENTSOCIAL = 38;

  private static final int LAYOUT_ROOMINFOLAYOUT = 39;

  private static final int LAYOUT_ROOMLOADINGLAYOUT = 40;

  private static final int LAYOUT_VIEWDIALOGRECEIVEREDPACKAGE = 41;

  /**
   * 42 is both the highest id and the number of layouts, and it is also the initial capacity given
   * to INTERNAL_LAYOUT_ID_LOOKUP and to the HashMap in InnerLayoutIdLookup; those capacities only
   * size the tables up front and do not cap them.
   */
  private static final int LAYOUT_VIEWDIALOGSENDREDPACKAGE = 42;

  // Maps resource layout ids to the local ids used in the switches below.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Keys are R.layout resource ids, which are large values rather than small indexes, so they go
    // into a sparse map; values are the dense local ids above. Each resource id appears once, so
    // no put replaces an earlier entry. Example: R.layout.dialog_redpackage_note maps to 10, which
    // selects the dialog_redpackage_note case below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bgmlist, LAYOUT_ACTIVITYBGMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_binddate_dialog_requestlistwork, LAYOUT_DIALOGBINDDATEDIALOGREQUESTLISTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_binddate_requestlist, LAYOUT_DIALOGBINDDATEREQUESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_broadcast_dialog_requestlistwork, LAYOUT_DIALOGBROADCASTDIALOGREQUESTLISTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_broadcast_requestlist, LAYOUT_DIALOGBROADCASTREQUESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_newmicpkresult, LAYOUT_DIALOGNEWMICPKRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_dialog_requestlistwork, LAYOUT_DIALOGORDERDIALOGREQUESTLISTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_requestlist, LAYOUT_DIALOGORDERREQUESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redpackage_info, LAYOUT_DIALOGREDPACKAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redpackage_note, LAYOUT_DIALOGREDPACKAGENOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redpackage_send, LAYOUT_DIALOGREDPACKAGESEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_social_dialog_requestlistwork, LAYOUT_DIALOGSOCIALDIALOGREQUESTLISTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_social_requestlist, LAYOUT_DIALOGSOCIALREQUESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_for_base_room, LAYOUT_FRAGMENTFORBASEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_redpackage_send_gift, LAYOUT_ITEMREDPACKAGESENDGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bgmlist_empty, LAYOUT_LAYOUTBGMLISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_binddate_seatlayout, LAYOUT_LAYOUTBINDDATESEATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_binddate_seatlayout_item, LAYOUT_LAYOUTBINDDATESEATLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_broadcast_seatlayout, LAYOUT_LAYOUTBROADCASTSEATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_broadcast_seatlayout_item, LAYOUT_LAYOUTBROADCASTSEATLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_broadcast_seatlayout_item2, LAYOUT_LAYOUTBROADCASTSEATLAYOUTITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_binddate_dialog_request, LAYOUT_LAYOUTITEMBINDDATEDIALOGREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_binddate_dialog_requestlistwork, LAYOUT_LAYOUTITEMBINDDATEDIALOGREQUESTLISTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_binddatenotifyresult, LAYOUT_LAYOUTITEMBINDDATENOTIFYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_social_dialog_requestlistwork, LAYOUT_LAYOUTITEMSOCIALDIALOGREQUESTLISTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_newmic_seatlayout, LAYOUT_LAYOUTNEWMICSEATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_newmic_seatlayout_item, LAYOUT_LAYOUTNEWMICSEATLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_seatlayout, LAYOUT_LAYOUTORDERSEATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_seatlayout_item, LAYOUT_LAYOUTORDERSEATLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_social_seatlayout, LAYOUT_LAYOUTSOCIALSEATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_social_seatlayout_item, LAYOUT_LAYOUTSOCIALSEATLAYOUTITEM);
    // room_activity and the room fragment layouts take ids 32 to 38; the order of these puts
    // follows the numbering, but the lookup itself does not depend on order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_activity, LAYOUT_ROOMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_ads_layout, LAYOUT_ROOMADSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_fragment_blind_date, LAYOUT_ROOMFRAGMENTBLINDDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_fragment_fm, LAYOUT_ROOMFRAGMENTFM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_fragment_newmic, LAYOUT_ROOMFRAGMENTNEWMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_fragment_order, LAYOUT_ROOMFRAGMENTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_fragment_social, LAYOUT_ROOMFRAGMENTSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_info_layout, LAYOUT_ROOMINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_loading_layout, LAYOUT_ROOMLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_receive_redpackage, LAYOUT_VIEWDIALOGRECEIVEREDPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_send_redpackage, LAYOUT_VIEWDIALOGSENDREDPACKAGE);
  }

  /**
   * Builds the binding for a single inflated root view by going from resource id to local id, then
   * to the tag check, then to the constructor. It returns null only when the layout id is not in
   * this module's table, and it throws when the view's tag is missing or names a different layout.
   * Five layouts (local ids 18, 26, 28, 30 and 39) have bindings built from a View array; for
   * those, the single view is wrapped in a one-element array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId, including one that belongs to another module's layout, yields the
    // SparseIntArray default of 0. Example: R.layout.room_activity gives 32, while a layout from
    // elsewhere gives 0, and the method goes straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The positive check turns "not handled here" into a null result rather than an exception, so
    // a caller holding several mappers can try the next one.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so this method never
      // requires a tag on views from other modules' layouts.
      final Object tag = view.getTag();
      // Without this check, a null tag would fail every equals below and end in an
      // IllegalArgumentException reading "Received: null". Here it fails at once with its own
      // RuntimeException message instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows one pattern: compare the tag with "layout/<name>_0", construct that
      // layout's binding on a match, and otherwise throw IllegalArgumentException naming the
      // layout and the tag received. The string literal is on the left of equals, so a tag of any
      // type compares without a cast and simply fails to match if it is not that string.
      switch(localizedLayoutId) {
        // Example trace: layoutId R.layout.activity_bgmlist gives local id 1. A root tagged
        // "layout/activity_bgmlist_0" returns a new ActivityBgmlistBindingImpl, while a root
        // tagged "layout/room_activity_0" throws, because one layout's tag never satisfies another
        // layout's case even though both layouts are known here.
        case  LAYOUT_ACTIVITYBGMLIST: {
          if ("layout/activity_bgmlist_0".equals(tag)) {
            return new ActivityBgmlistBindingImpl(bindingComponent, view);
          }
          // The message quotes the tag actually found, which points to the layout the view's tag
          // names when a layout id and a view have been mismatched.
          throw new IllegalArgumentException("The tag for activity_bgmlist is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBINDDATEDIALOGREQUESTLISTWORK: {
          if ("layout/dialog_binddate_dialog_requestlistwork_0".equals(tag)) {
            return new DialogBinddateDialogRequestlistworkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_binddate_dialog_requestlistwork is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBINDDATEREQUESTLIST: {
          if ("layout/dialog_binddate_requestlist_0".equals(tag)) {
            return new DialogBinddateRequestlistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_binddate_requestlist is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBROADCASTDIALOGREQUESTLISTWORK: {
          if ("layout/dialog_broadcast_dialog_requestlistwork_0".equals(tag)) {
            return new DialogBroadcastDialogRequestlistworkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_broadcast_dialog_requestlistwork is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBROADCASTREQUESTLIST: {
          if ("layout/dialog_broadcast_requestlist_0".equals(tag)) {
            return new DialogBroadcastRequestlistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_broadcast_requestlist is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWMICPKRESULT: {
          if ("layout/dialog_newmicpkresult_0".equals(tag)) {
            return new DialogNewmicpkresultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_newmicpkresult is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORDERDIALOGREQUESTLISTWORK: {
          if ("layout/dialog_order_dialog_requestlistwork_0".equals(tag)) {
            return new DialogOrderDialogRequestlistworkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_dialog_requestlistwork is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORDERREQUESTLIST: {
          if ("layout/dialog_order_requestlist_0".equals(tag)) {
            return new DialogOrderRequestlistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_requestlist is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDPACKAGEINFO: {
          if ("layout/dialog_redpackage_info_0".equals(tag)) {
            return new DialogRedpackageInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redpackage_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDPACKAGENOTE: {
          if ("layout/dialog_redpackage_note_0".equals(tag)) {
            return new DialogRedpackageNoteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redpackage_note is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDPACKAGESEND: {
          if ("layout/dialog_redpackage_send_0".equals(tag)) {
            return new DialogRedpackageSendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redpackage_send is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSOCIALDIALOGREQUESTLISTWORK: {
          if ("layout/dialog_social_dialog_requestlistwork_0".equals(tag)) {
            return new DialogSocialDialogRequestlistworkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_social_dialog_requestlistwork is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSOCIALREQUESTLIST: {
          if ("layout/dialog_social_requestlist_0".equals(tag)) {
            return new DialogSocialRequestlistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_social_requestlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORBASEROOM: {
          if ("layout/fragment_for_base_room_0".equals(tag)) {
            return new FragmentForBaseRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_for_base_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREDPACKAGESENDGIFT: {
          if ("layout/item_redpackage_send_gift_0".equals(tag)) {
            return new ItemRedpackageSendGiftBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_redpackage_send_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBGMLISTEMPTY: {
          if ("layout/layout_bgmlist_empty_0".equals(tag)) {
            return new LayoutBgmlistEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_bgmlist_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBINDDATESEATLAYOUT: {
          if ("layout/layout_binddate_seatlayout_0".equals(tag)) {
            return new LayoutBinddateSeatlayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_binddate_seatlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBINDDATESEATLAYOUTITEM: {
          if ("layout/layout_binddate_seatlayout_item_0".equals(tag)) {
            // The single root is wrapped in new View[]{view} because this binding is built from a
            // view array; the same binding is also reachable through the View[] overload below
            // with the caller's own array.
            return new LayoutBinddateSeatlayoutItemBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_binddate_seatlayout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBROADCASTSEATLAYOUT: {
          if ("layout/layout_broadcast_seatlayout_0".equals(tag)) {
            return new LayoutBroadcastSeatlayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_broadcast_seatlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBROADCASTSEATLAYOUTITEM: {
          if ("layout/layout_broadcast_seatlayout_item_0".equals(tag)) {
            return new LayoutBroadcastSeatlayoutItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_broadcast_seatlayout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBROADCASTSEATLAYOUTITEM2: {
          if ("layout/layout_broadcast_seatlayout_item2_0".equals(tag)) {
            // This is the only case whose tag carries a digit before the "_0" suffix; the full
            // string, digit included, must match the entry in InnerLayoutIdLookup.
            return new LayoutBroadcastSeatlayoutItem2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_broadcast_seatlayout_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMBINDDATEDIALOGREQUEST: {
          if ("layout/layout_item_binddate_dialog_request_0".equals(tag)) {
            return new LayoutItemBinddateDialogRequestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_binddate_dialog_request is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMBINDDATEDIALOGREQUESTLISTWORK: {
          if ("layout/layout_item_binddate_dialog_requestlistwork_0".equals(tag)) {
            return new LayoutItemBinddateDialogRequestlistworkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_binddate_dialog_requestlistwork is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMBINDDATENOTIFYRESULT: {
          if ("layout/layout_item_binddatenotifyresult_0".equals(tag)) {
            return new LayoutItemBinddatenotifyresultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_binddatenotifyresult is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMSOCIALDIALOGREQUESTLISTWORK: {
          if ("layout/layout_item_social_dialog_requestlistwork_0".equals(tag)) {
            return new LayoutItemSocialDialogRequestlistworkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_social_dialog_requestlistwork is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEWMICSEATLAYOUT: {
          if ("layout/layout_newmic_seatlayout_0".equals(tag)) {
            // Like id 18, this layout is one of the five also listed in the View[] overload, so a
            // change to how its binding is constructed has to be made in both switches.
            return new LayoutNewmicSeatlayoutBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_newmic_seatlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEWMICSEATLAYOUTITEM: {
          if ("layout/layout_newmic_seatlayout_item_0".equals(tag)) {
            return new LayoutNewmicSeatlayoutItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_newmic_seatlayout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERSEATLAYOUT: {
          if ("layout/layout_order_seatlayout_0".equals(tag)) {
            return new LayoutOrderSeatlayoutBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_order_seatlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERSEATLAYOUTITEM: {
          if ("layout/layout_order_seatlayout_item_0".equals(tag)) {
            return new LayoutOrderSeatlayoutItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_seatlayout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSOCIALSEATLAYOUT: {
          if ("layout/layout_social_seatlayout_0".equals(tag)) {
            return new LayoutSocialSeatlayoutBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_social_seatlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSOCIALSEATLAYOUTITEM: {
          if ("layout/layout_social_seatlayout_item_0".equals(tag)) {
            return new LayoutSocialSeatlayoutItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_social_seatlayout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMACTIVITY: {
          if ("layout/room_activity_0".equals(tag)) {
            return new RoomActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for room_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMADSLAYOUT: {
          if ("layout/room_ads_layout_0".equals(tag)) {
            return new RoomAdsLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for room_ads_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMFRAGMENTBLINDDATE: {
          if ("layout/room_fragment_blind_date_0".equals(tag)) {
            return new RoomFragmentBlindDateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for room_fragment_blind_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMFRAGMENTFM: {
          if ("layout/room_fragment_fm_0".equals(tag)) {
            return new RoomFragmentFmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for room_fragment_fm is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMFRAGMENTNEWMIC: {
          if ("layout/room_fragment_newmic_0".equals(tag)) {
            return new RoomFragmentNewmicBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for room_fragment_newmic is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMFRAGMENTORDER: {
          if ("layout/room_fragment_order_0".equals(tag)) {
            return new RoomFragmentOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for room_fragment_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMFRAGMENTSOCIAL: {
          if ("layout/room_fragment_social_0".equals(tag)) {
            return new RoomFragmentSocialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for room_fragment_social is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMINFOLAYOUT: {
          if ("layout/room_info_layout_0".equals(tag)) {
            // This is the last of the five array-built bindings; room_info_layout appears again
            // under the same local id 39 in the View[] overload.
            return new RoomInfoLayoutBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for room_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMLOADINGLAYOUT: {
          if ("layout/room_loading_layout_0".equals(tag)) {
            return new RoomLoadingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for room_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGRECEIVEREDPACKAGE: {
          if ("layout/view_dialog_receive_redpackage_0".equals(tag)) {
            return new ViewDialogReceiveRedpackageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_receive_redpackage is invalid. Received: " + tag);
        }
        // Case 42 closes the switch, which has no default branch. Because ids 1 to 42 each have a
        // case here that returns or throws, only a local id of 0 reaches the return null below.
        case  LAYOUT_VIEWDIALOGSENDREDPACKAGE: {
          if ("layout/view_dialog_send_redpackage_0".equals(tag)) {
            return new ViewDialogSendRedpackageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_send_redpackage is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this module does not know, leaving them to other mappers.
    return null;
  }

  /**
   * Builds a binding for a layout whose root is given as an array of views, and handles only the
   * five layouts whose bindings take an array. It returns null for a null or empty array, for a
   * layout not in this module, and for any of the other 37 known layouts, whose local ids match no
   * case and fall out of the switch. It throws on a missing or mismatched tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This check runs before views[0] is read below, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same rule that 0 means unknown as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other entries in the array are not inspected here
      // and go to the binding constructor as given.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.room_info_layout gives 39, and views[0] tagged
      // "layout/room_info_layout_0" returns a RoomInfoLayoutBindingImpl over the whole array.
      // Layout R.layout.room_activity gives 32, which has no case here, so null is returned even
      // with a correctly spelled tag. A null tag still throws first, because the tag check above
      // runs before the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTBINDDATESEATLAYOUTITEM: {
          if ("layout/layout_binddate_seatlayout_item_0".equals(tag)) {
            return new LayoutBinddateSeatlayoutItemBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_binddate_seatlayout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEWMICSEATLAYOUT: {
          if ("layout/layout_newmic_seatlayout_0".equals(tag)) {
            return new LayoutNewmicSeatlayoutBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_newmic_seatlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERSEATLAYOUT: {
          if ("layout/layout_order_seatlayout_0".equals(tag)) {
            return new LayoutOrderSeatlayoutBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_order_seatlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSOCIALSEATLAYOUT: {
          if ("layout/layout_social_seatlayout_0".equals(tag)) {
            return new LayoutSocialSeatlayoutBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_social_seatlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMINFOLAYOUT: {
          if ("layout/room_info_layout_0".equals(tag)) {
            return new RoomInfoLayoutBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for room_info_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached both when the layout is unknown here and when it is known but bound from a single
    // view.
    return null;
  }

  /**
   * The inverse of the tag strings checked in getDataBinder: given a root view's tag, it returns
   * the layout resource id that tag names. It returns 0 for a null tag or one not in the table;
   * since Android resource ids are never 0, callers can read 0 as "not found". Example:
   * "layout/room_fragment_fm_0" gives R.layout.room_fragment_fm, while "layout/room_fragment_fm"
   * without the _0 suffix gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup is an exact, case-sensitive match on the whole tag string, suffix included.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when present; a missing tag gives a null Integer, which would
    // throw NullPointerException if it were unboxed directly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding property id into the property name stored in InnerBrLookup. Example: 6
   * gives "seatStatus" and 0 gives "_all". An id with no entry, such as 21 or any negative value,
   * gives null, because SparseArray.get returns null for missing keys, so the result may be null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first use of InnerBrLookup runs its static initializer, so the table is filled before
    // this get reads it; until then the nested class stays uninitialized.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the data-binding mappers of the libraries and modules this module depends on, so
   * layouts missing from this class's tables can be resolved by one of them. Each call builds a
   * new list with new mapper instances, and the six entries fill the list's initial capacity
   * exactly. The order is fixed, starting with the androidx base-adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The remaining entries are each a DataBinderMapperImpl from another package. They are written
    // with fully qualified names because an import of the same simple name would clash with this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.account.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.common.DataBinderMapperImpl());
    result.add(new com.valletro.zalrivo.pay.DataBinderMapperImpl());
    result.add(new com.xiaomi.mopermission.DataBinderMapperImpl());
    return result;
  }

  // Binding adapter ids and the property names they stand for.
  static final class InnerBrLookup {
    /**
     * Property ids are the keys 0 to 20 below; the constructor argument is only an initial
     * capacity and does not limit which ids can be stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Id 0, "_all", stands for every property at once rather than for one named property.
      sKeys.put(0, "_all");
      sKeys.put(1, "quickLoginFunctionOpenState");
      sKeys.put(2, "checkAgree");
      sKeys.put(3, "changeNum");
      sKeys.put(4, "diamondBalance");
      sKeys.put(5, "choicePositionId");
      sKeys.put(6, "seatStatus");
      sKeys.put(7, "select");
      sKeys.put(8, "data");
      sKeys.put(9, "hasPublishMatchedUser");
      sKeys.put(10, "hasRequest");
      sKeys.put(11, "choiceState");
      sKeys.put(12, "loopMode");
      sKeys.put(13, "gameStep");
      sKeys.put(14, "playState");
      sKeys.put(15, "isMe");
      sKeys.put(16, "isOnHost");
      sKeys.put(17, "isBoss");
      sKeys.put(18, "position");
      sKeys.put(19, "gameStepSense");
      // Keys run contiguously from 0 to 20 with no duplicates, so every id in that range resolves
      // to a name and any id outside it returns null from convertBrIdToString.
      sKeys.put(20, "isBoy");
    }
  }

  // Layout view tags and the layout resources they belong to.
  static final class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings checked in getDataBinder, each formed as "layout/" plus the
     * layout name plus "_0". Values are the same R.layout ids used as keys in
     * INTERNAL_LAYOUT_ID_LOOKUP. A tag must be spelled the same in both places, or getLayoutId and
     * getDataBinder disagree about a view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // The fully qualified R here is the same class as the unqualified R used above, because this
      // class sits in that package; the qualification does not change which resource ids are
      // stored.
      sKeys.put("layout/activity_bgmlist_0", com.valletro.zalrivo.chat.R.layout.activity_bgmlist);
      sKeys.put("layout/dialog_binddate_dialog_requestlistwork_0", com.valletro.zalrivo.chat.R.layout.dialog_binddate_dialog_requestlistwork);
      sKeys.put("layout/dialog_binddate_requestlist_0", com.valletro.zalrivo.chat.R.layout.dialog_binddate_requestlist);
      sKeys.put("layout/dialog_broadcast_dialog_requestlistwork_0", com.valletro.zalrivo.chat.R.layout.dialog_broadcast_dialog_requestlistwork);
      sKeys.put("layout/dialog_broadcast_requestlist_0", com.valletro.zalrivo.chat.R.layout.dialog_broadcast_requestlist);
      sKeys.put("layout/dialog_newmicpkresult_0", com.valletro.zalrivo.chat.R.layout.dialog_newmicpkresult);
      sKeys.put("layout/dialog_order_dialog_requestlistwork_0", com.valletro.zalrivo.chat.R.layout.dialog_order_dialog_requestlistwork);
      sKeys.put("layout/dialog_order_requestlist_0", com.valletro.zalrivo.chat.R.layout.dialog_order_requestlist);
      sKeys.put("layout/dialog_redpackage_info_0", com.valletro.zalrivo.chat.R.layout.dialog_redpackage_info);
      sKeys.put("layout/dialog_redpackage_note_0", com.valletro.zalrivo.chat.R.layout.dialog_redpackage_note);
      sKeys.put("layout/dialog_redpackage_send_0", com.valletro.zalrivo.chat.R.layout.dialog_redpackage_send);
      sKeys.put("layout/dialog_social_dialog_requestlistwork_0", com.valletro.zalrivo.chat.R.layout.dialog_social_dialog_requestlistwork);
      sKeys.put("layout/dialog_social_requestlist_0", com.valletro.zalrivo.chat.R.layout.dialog_social_requestlist);
      sKeys.put("layout/fragment_for_base_room_0", com.valletro.zalrivo.chat.R.layout.fragment_for_base_room);
      sKeys.put("layout/item_redpackage_send_gift_0", com.valletro.zalrivo.chat.R.layout.item_redpackage_send_gift);
      sKeys.put("layout/layout_bgmlist_empty_0", com.valletro.zalrivo.chat.R.layout.layout_bgmlist_empty);
      sKeys.put("layout/layout_binddate_seatlayout_0", com.valletro.zalrivo.chat.R.layout.layout_binddate_seatlayout);
      sKeys.put("layout/layout_binddate_seatlayout_item_0", com.valletro.zalrivo.chat.R.layout.layout_binddate_seatlayout_item);
      sKeys.put("layout/layout_broadcast_seatlayout_0", com.valletro.zalrivo.chat.R.layout.layout_broadcast_seatlayout);
      sKeys.put("layout/layout_broadcast_seatlayout_item_0", com.valletro.zalrivo.chat.R.layout.layout_broadcast_seatlayout_item);
      sKeys.put("layout/layout_broadcast_seatlayout_item2_0", com.valletro.zalrivo.chat.R.layout.layout_broadcast_seatlayout_item2);
      sKeys.put("layout/layout_item_binddate_dialog_request_0", com.valletro.zalrivo.chat.R.layout.layout_item_binddate_dialog_request);
      sKeys.put("layout/layout_item_binddate_dialog_requestlistwork_0", com.valletro.zalrivo.chat.R.layout.layout_item_binddate_dialog_requestlistwork);
      sKeys.put("layout/layout_item_binddatenotifyresult_0", com.valletro.zalrivo.chat.R.layout.layout_item_binddatenotifyresult);
      sKeys.put("layout/layout_item_social_dialog_requestlistwork_0", com.valletro.zalrivo.chat.R.layout.layout_item_social_dialog_requestlistwork);
      sKeys.put("layout/layout_newmic_seatlayout_0", com.valletro.zalrivo.chat.R.layout.layout_newmic_seatlayout);
      sKeys.put("layout/layout_newmic_seatlayout_item_0", com.valletro.zalrivo.chat.R.layout.layout_newmic_seatlayout_item);
      sKeys.put("layout/layout_order_seatlayout_0", com.valletro.zalrivo.chat.R.layout.layout_order_seatlayout);
      sKeys.put("layout/layout_order_seatlayout_item_0", com.valletro.zalrivo.chat.R.layout.layout_order_seatlayout_item);
      sKeys.put("layout/layout_social_seatlayout_0", com.valletro.zalrivo.chat.R.layout.layout_social_seatlayout);
      sKeys.put("layout/layout_social_seatlayout_item_0", com.valletro.zalrivo.chat.R.layout.layout_social_seatlayout_item);
      sKeys.put("layout/room_activity_0", com.valletro.zalrivo.chat.R.layout.room_activity);
      sKeys.put("layout/room_ads_layout_0", com.valletro.zalrivo.chat.R.layout.room_ads_layout);
      sKeys.put("layout/room_fragment_blind_date_0", com.valletro.zalrivo.chat.R.layout.room_fragment_blind_date);
      sKeys.put("layout/room_fragment_fm_0", com.valletro.zalrivo.chat.R.layout.room_fragment_fm);
      sKeys.put("layout/room_fragment_newmic_0", com.valletro.zalrivo.chat.R.layout.room_fragment_newmic);
      sKeys.put("layout/room_fragment_order_0", com.valletro.zalrivo.chat.R.layout.room_fragment_order);
      sKeys.put("layout/room_fragment_social_0", com.valletro.zalrivo.chat.R.layout.room_fragment_social);
      sKeys.put("layout/room_info_layout_0", com.valletro.zalrivo.chat.R.layout.room_info_layout);
      sKeys.put("layout/room_loading_layout_0", com.valletro.zalrivo.chat.R.layout.room_loading_layout);
      sKeys.put("layout/view_dialog_receive_redpackage_0", com.valletro.zalrivo.chat.R.layout.view_dialog_receive_redpackage);
      // The 42 entries here match the 42 local ids one for one. A layout present in one table but
      // missing from the other can be resolved in only one direction.
      sKeys.put("layout/view_dialog_send_redpackage_0", com.valletro.zalrivo.chat.R.layout.view_dialog_send_redpackage);
    }
  }
}
