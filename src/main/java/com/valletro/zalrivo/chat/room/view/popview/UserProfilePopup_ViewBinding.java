/*
 * Butter Knife binder for UserProfilePopup. It looks up each named view inside the popup's source
 * view and assigns it to the matching field on the popup. Later it nulls those fields so the popup
 * no longer holds the views. The popup's fields stay usable from construction until unbind is
 * called, and unbind may be called only once.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.TextViewDrawable;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;

public class UserProfilePopup_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private UserProfilePopup target;

  /**
   * Every lookup is required: if an id is absent from source, Butter Knife throws, and the quoted
   * field name in the description appears in that error.
   */
  public UserProfilePopup_ViewBinding(UserProfilePopup target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.layoutContent, "field 'content'");
    target.btnReward = Utils.findRequiredView(source, R.id.reward_tv, "field 'btnReward'");
    target.btnIm = Utils.findRequiredView(source, R.id.im_tv, "field 'btnIm'");
    target.btnAttention = Utils.findRequiredView(source, R.id.btnAttention, "field 'btnAttention'");
    // The AsType variant also casts the found view to the given class, failing if the view is of
    // another type.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'tvUserId'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.blank = Utils.findRequiredView(source, R.id.layoutBlank, "field 'blank'");
    target.btnLockSeat = Utils.findRequiredView(source, R.id.layoutLockSeat, "field 'btnLockSeat'");
    target.btnLeaveSeat = Utils.findRequiredView(source, R.id.layoutLeaveSeat, "field 'btnLeaveSeat'");
    target.btnRaisedRoom = Utils.findRequiredView(source, R.id.layoutRaisedRoom, "field 'btnRaisedRoom'");
    target.btnConfig = Utils.findRequiredView(source, R.id.btnConfig, "field 'btnConfig'");
    target.btnBanMic = Utils.findRequiredView(source, R.id.layoutBanWheat, "field 'btnBanMic'");
    target.tvBanWheat = Utils.findRequiredViewAsType(source, R.id.tvBanWheat, "field 'tvBanWheat'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_iv, "field 'mAgeTv'", TextView.class);
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.rankView, "field 'levelTextView'", LevelTextView.class);
    target.mRaiseTv = Utils.findRequiredViewAsType(source, R.id.raise_tv, "field 'mRaiseTv'", TextView.class);
    target.mLockTv = Utils.findRequiredViewAsType(source, R.id.lock_tv, "field 'mLockTv'", TextView.class);
    target.mLeaveSeatTv = Utils.findRequiredViewAsType(source, R.id.leave_seat_tv, "field 'mLeaveSeatTv'", TextView.class);
    target.mHostTv = Utils.findRequiredViewAsType(source, R.id.host_settings_tv, "field 'mHostTv'", TextView.class);
    target.hostSettingsLayout = Utils.findRequiredViewAsType(source, R.id.host_settings_layout, "field 'hostSettingsLayout'", LinearLayout.class);
    target.mIvMarkVip = Utils.findRequiredViewAsType(source, R.id.mark_vip_iv, "field 'mIvMarkVip'", ImageView.class);
    target.mTvMarkVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_mark_vip_title, "field 'mTvMarkVipTitle'", TextView.class);
    // TextViewDrawable is the app's widget class, so the layout's view with this id must be that
    // type.
    target.mRoomOrderTv = Utils.findRequiredViewAsType(source, R.id.room_order_tv, "field 'mRoomOrderTv'", TextViewDrawable.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the field can be cleared before the popup's fields are reset.
    UserProfilePopup target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the popup's references to the views; the list must mirror the one
    // assigned in the constructor.
    target.content = null;
    target.btnReward = null;
    target.btnIm = null;
    target.btnAttention = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.ivAvatar = null;
    target.blank = null;
    target.btnLockSeat = null;
    target.btnLeaveSeat = null;
    target.btnRaisedRoom = null;
    target.btnConfig = null;
    target.btnBanMic = null;
    target.tvBanWheat = null;
    target.mAgeTv = null;
    target.levelTextView = null;
    target.mRaiseTv = null;
    target.mLockTv = null;
    target.mLeaveSeatTv = null;
    target.mHostTv = null;
    target.hostSettingsLayout = null;
    target.mIvMarkVip = null;
    target.mTvMarkVipTitle = null;
    target.mRoomOrderTv = null;
  }
}
