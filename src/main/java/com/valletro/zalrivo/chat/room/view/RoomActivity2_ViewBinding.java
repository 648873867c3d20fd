/*
 * Connects a RoomActivity2 to its layout through ButterKnife. The constructor looks up each view
 * by id under a root view, stores it in the activity's fields, and attaches debouncing click
 * listeners that call the activity's handler methods. Views with a click handler are also kept in
 * this object's own fields so that unbind can detach their listeners. unbind undoes the
 * constructor and may be called only once. It clears every activity field set here and removes
 * each listener.
 */
package com.valletro.zalrivo.chat.room.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.message.RoomMessageLayout;
import com.valletro.zalrivo.chat.room.view.seate.SeatManager;

public class RoomActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already released.
   */
  private RoomActivity2 target;

  /**
   * These views are kept only so that unbind can clear their click listeners; the constructor sets
   * each one.
   */
  private View roomNoticeView;
  private View wheatButtonView;
  private View speakButtonView;
  private View hotLayoutView;
  private View closeButtonView;
  private View onlineLayoutView;
  private View giftButtonView;
  private View toolButtonView;
  private View emojiButtonView;
  private View speakSomethingView;

  /**
   * Uses the window's decor view as the search root, so the activity's content layout must already
   * be set when this runs or the lookups throw.
   */
  public RoomActivity2_ViewBinding(RoomActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomActivity2_ViewBinding(final RoomActivity2 target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view before it is cast into its field and
    // saved for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that error.
    target.mRoomNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mRoomNameTv'", TextView.class);
    target.mRoomIdTv = Utils.findRequiredViewAsType(source, R.id.room_id_tv, "field 'mRoomIdTv'", TextView.class);
    target.mOnlineTv = Utils.findRequiredViewAsType(source, R.id.online_number_tv, "field 'mOnlineTv'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", SimpleDraweeView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.room_root_layout, "field 'mRootLayout'", RoomLinearLayout.class);
    // Views that have both a field and a click method are first found untyped, so one lookup
    // serves both the field cast and the listener registration.
    view = Utils.findRequiredView(source, R.id.room_notice_btn, "field 'mRoomNotice' and method 'roomNoticeBtn'");
    target.mRoomNotice = Utils.castView(view, R.id.room_notice_btn, "field 'mRoomNotice'", TextView.class);
    roomNoticeView = view;
    // DebouncingOnClickListener drops a click that arrives before the reset posted by the previous
    // accepted click has run on the main thread, so a fast double tap calls roomNoticeBtn once.
    // That suppression is shared by all such listeners, so a near-simultaneous tap on another
    // bound button is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomNoticeBtn();
      }
    });
    target.mSeatManager = Utils.findRequiredViewAsType(source, R.id.seat_layout, "field 'mSeatManager'", SeatManager.class);
    target.mBtns = Utils.findRequiredViewAsType(source, R.id.room_message_send_layout, "field 'mBtns'", RoomBottomBtns.class);
    view = Utils.findRequiredView(source, R.id.room_wheat_btn, "field 'mWheatBtn' and method 'requestWheat'");
    target.mWheatBtn = Utils.castView(view, R.id.room_wheat_btn, "field 'mWheatBtn'", TextView.class);
    wheatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestWheat();
      }
    });
    target.mRoomMessageLayout = Utils.findRequiredViewAsType(source, R.id.room_message_layout, "field 'mRoomMessageLayout'", RoomMessageLayout.class);
    view = Utils.findRequiredView(source, R.id.room_speak_btn, "field 'mSpeakBtn' and method 'updateLocalSpeakStatus'");
    target.mSpeakBtn = Utils.castView(view, R.id.room_speak_btn, "field 'mSpeakBtn'", ImageView.class);
    speakButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLocalSpeakStatus();
      }
    });
    // Both ViewStub fields are bound as stubs only; nothing here inflates them.
    target.mDiscoveryViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub_discovery, "field 'mDiscoveryViewStub'", ViewStub.class);
    target.mCommonViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub_common, "field 'mCommonViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.room_hot_layout, "field 'mHotLayout' and method 'roomHotClick'");
    target.mHotLayout = Utils.castView(view, R.id.room_hot_layout, "field 'mHotLayout'", RoomHotLayout.class);
    hotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomHotClick();
      }
    });
    // The close, online, gift, tool, emoji and speak-something views only get a click method and
    // are not written into any activity field.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'roomCloseBtn'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomCloseBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_layout, "method 'onLineLayout'");
    onlineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_gift_btn, "method 'showGift'");
    giftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_tool_btn, "method 'roomToolClick'");
    toolButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomToolClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speak_emoji_iv, "method 'speakEmojiClick'");
    emojiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speakEmojiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speak_something_tv, "method 'speakSomethingClick'");
    speakSomethingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speakSomethingClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoomActivity2 target = this.target;
    // A second call finds target null and throws, so the owner must release the binding exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first marks the binding as released before any field is touched.
    this.target = null;

    // Nulls every view field the constructor set, so the activity keeps no view references after
    // unbinding.
    target.mRoomNameTv = null;
    target.mRoomIdTv = null;
    target.mOnlineTv = null;
    target.ivHot = null;
    target.mRootLayout = null;
    target.mRoomNotice = null;
    target.mSeatManager = null;
    target.mBtns = null;
    target.mWheatBtn = null;
    target.mRoomMessageLayout = null;
    target.mSpeakBtn = null;
    target.mDiscoveryViewStub = null;
    target.mCommonViewStub = null;
    target.mHotLayout = null;

    // Each saved view is non-null here, because the constructor either set them all or threw.
    // Removing a listener drops the anonymous listener that holds the activity.
    roomNoticeView.setOnClickListener(null);
    roomNoticeView = null;
    wheatButtonView.setOnClickListener(null);
    wheatButtonView = null;
    speakButtonView.setOnClickListener(null);
    speakButtonView = null;
    hotLayoutView.setOnClickListener(null);
    hotLayoutView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    onlineLayoutView.setOnClickListener(null);
    onlineLayoutView = null;
    giftButtonView.setOnClickListener(null);
    giftButtonView = null;
    toolButtonView.setOnClickListener(null);
    toolButtonView = null;
    emojiButtonView.setOnClickListener(null);
    emojiButtonView = null;
    speakSomethingView.setOnClickListener(null);
    speakSomethingView = null;
  }
}
