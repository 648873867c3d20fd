/*
 * Connects RoomActivity to its layout. The constructor looks up each required view under a source
 * view, stores it in the activity's fields, and attaches click handlers that forward to activity
 * methods. unbind reverses this by nulling those fields and removing the handlers, and it may run
 * only once per binding. Views that carry only a click handler are kept in private fields here so
 * unbind can reach them later.
 */
package com.valletro.zalrivo.chat.room.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.emoji.EmotionLayout;

public class RoomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private RoomActivity target;

  /**
   * Each saved view below holds a click listener that references the activity, and is kept only so
   * unbind can remove that listener.
   */
  private View viewSpeakSomething;

  private View viewSeatHead;

  private View viewSeatNoGuest;

  private View viewInvite;

  private View viewAudioTest;

  private View viewWheat;

  private View viewRoomHot;

  public RoomActivity_ViewBinding(RoomActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // window. The window's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the quoted field when the id is missing or
    // the view has the wrong type. A layout change therefore fails here rather than showing up
    // later as a null.
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mUserNameTV'", TextView.class);
    target.mOnlineTv = Utils.findRequiredViewAsType(source, R.id.online_number_tv, "field 'mOnlineTv'", TextView.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    target.mSeatView = Utils.findRequiredViewAsType(source, R.id.room_seats_rv, "field 'mSeatView'", RecyclerView.class);
    target.mRoomNotice = Utils.findRequiredViewAsType(source, R.id.room_notice_btn, "field 'mRoomNotice'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.room_root_layout, "field 'mRootView'", RoomLinearLayout.class);
    target.mSendGiftBtn = Utils.findRequiredViewAsType(source, R.id.room_gift_btn, "field 'mSendGiftBtn'", ImageView.class);
    target.mSpeakBtn = Utils.findRequiredViewAsType(source, R.id.room_speak_btn, "field 'mSpeakBtn'", ImageView.class);
    target.mToolBtn = Utils.findRequiredViewAsType(source, R.id.room_tool_btn, "field 'mToolBtn'", ImageView.class);
    target.mMsgRv = Utils.findRequiredViewAsType(source, R.id.room_message_rv, "field 'mMsgRv'", RecyclerView.class);
    target.mMoreMessageBtn = Utils.findRequiredViewAsType(source, R.id.room_more_message, "field 'mMoreMessageBtn'", Button.class);
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.emotion_view, "field 'mElEmotion'", EmotionLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.room_content_layout, "field 'mLlContent'", RelativeLayout.class);
    target.mFlEmotionView = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'mFlEmotionView'", FrameLayout.class);
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.mSpaceView = Utils.findRequiredView(source, R.id.room_space_tv, "field 'mSpaceView'");
    target.mRoomIdTv = Utils.findRequiredViewAsType(source, R.id.room_id_tv, "field 'mRoomIdTv'", TextView.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.bottom_input_layout, "field 'mInputLayout'", LinearLayout.class);
    target.mBottomTvLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tv_layout, "field 'mBottomTvLayout'", RelativeLayout.class);
    // This id feeds both a field and a handler, so it is looked up once and then cast. The
    // description names both, for the error message.
    view = Utils.findRequiredView(source, R.id.speak_something_tv, "field 'mSpeakSomethingTv' and method 'speakSomethingTv'");
    target.mSpeakSomethingTv = Utils.castView(view, R.id.speak_something_tv, "field 'mSpeakSomethingTv'", TextView.class);
    viewSpeakSomething = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a quick double tap calls the activity method once; every handler below uses the same
    // listener type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speakSomethingTv();
      }
    });
    target.mRoomEditTv = Utils.findRequiredViewAsType(source, R.id.room_et, "field 'mRoomEditTv'", EditText.class);
    target.mFaceInputIv = Utils.findRequiredViewAsType(source, R.id.room_face_iv, "field 'mFaceInputIv'", ImageView.class);
    target.mSendMessageBtn = Utils.findRequiredViewAsType(source, R.id.room_send_btn, "field 'mSendMessageBtn'", Button.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.room_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mBtns = Utils.findRequiredViewAsType(source, R.id.room_message_send_layout, "field 'mBtns'", RoomBottomBtns.class);
    // The host seat is bound here; the seat_head_view and seat_no_guest_btn lookups after it use
    // ids that HostSeatLayout also inflates.
    target.mHostSeat = Utils.findRequiredViewAsType(source, R.id.host_seat_layout, "field 'mHostSeat'", HostSeatLayout.class);
    target.mRoomLayout = Utils.findRequiredViewAsType(source, R.id.online_layout, "field 'mRoomLayout'", RelativeLayout.class);
    // The seat avatar and the empty-seat button both forward to hostSeatClick, so either part of
    // the host seat triggers the same action.
    view = Utils.findRequiredView(source, R.id.seat_head_view, "method 'hostSeatClick'");
    viewSeatHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hostSeatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seat_no_guest_btn, "method 'hostSeatClick'");
    viewSeatNoGuest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hostSeatClick();
      }
    });
    // HostSeatLayout hides invite_tv when it is created, and a GONE view receives no clicks, so
    // this handler fires only once that text has been made visible.
    view = Utils.findRequiredView(source, R.id.invite_tv, "method 'inviteListClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_audio_test_btn, "method 'voiceTest'");
    viewAudioTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_wheat_btn, "method 'requestWheat'");
    viewWheat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestWheat();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_hot_tv, "method 'roomHotClick'");
    viewRoomHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomHotClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the null check so the activity's fields can still be cleared after
    // this.target is reset.
    RoomActivity target = this.target;
    // A second call to unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the views.
    target.mUserNameTV = null;
    target.mOnlineTv = null;
    target.mCloseBtn = null;
    target.mSeatView = null;
    target.mRoomNotice = null;
    target.mRootView = null;
    target.mSendGiftBtn = null;
    target.mSpeakBtn = null;
    target.mToolBtn = null;
    target.mMsgRv = null;
    target.mMoreMessageBtn = null;
    target.mElEmotion = null;
    target.mLlContent = null;
    target.mFlEmotionView = null;
    target.mSpaceView = null;
    target.mRoomIdTv = null;
    target.mInputLayout = null;
    target.mBottomTvLayout = null;
    target.mSpeakSomethingTv = null;
    target.mRoomEditTv = null;
    target.mFaceInputIv = null;
    target.mSendMessageBtn = null;
    target.mBottomLayout = null;
    target.mBtns = null;
    target.mHostSeat = null;
    target.mRoomLayout = null;

    // Listeners are removed before the saved views are dropped, since each listener refers to the
    // activity and would otherwise keep it reachable from the view tree.
    viewSpeakSomething.setOnClickListener(null);
    viewSpeakSomething = null;
    viewSeatHead.setOnClickListener(null);
    viewSeatHead = null;
    viewSeatNoGuest.setOnClickListener(null);
    viewSeatNoGuest = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewAudioTest.setOnClickListener(null);
    viewAudioTest = null;
    viewWheat.setOnClickListener(null);
    viewWheat = null;
    viewRoomHot.setOnClickListener(null);
    viewRoomHot = null;
  }
}
