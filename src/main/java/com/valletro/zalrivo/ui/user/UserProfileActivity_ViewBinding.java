/*
 * Looks up views of a UserProfileActivity's layout by id, assigns them to the activity's fields,
 * and later clears them again. The one-argument constructor picks the window's decor view as the
 * root and hands off to the two-argument constructor, which does every lookup. unbind then nulls
 * the same fields and drops the stored target, so a binding can be cleared only once. Every lookup
 * is required, so the layout must already be in place when a constructor runs.
 */
package com.valletro.zalrivo.ui.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.user.ui.IntroVoiceView;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import com.valletro.zalrivo.im.R;
import com.valletro.zalrivo.ui.widget.ElasticHeadScrollView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here marks the bindings as cleared.
   */
  private UserProfileActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content must
   * already be set or the required lookups below fail.
   */
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws an IllegalStateException naming the field when an id is
   * missing under source or its view is not of the requested class. A layout change that drops or
   * retypes a view therefore fails here, at construction, rather than at first use; the quoted
   * field strings only feed those error messages.
   */
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    // Ids come from two resource classes, the imported im R and com.valletro.zalrivo.R; both sets
    // must resolve within the same inflated hierarchy under source.
    target.tvUserName = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvUserId, "field 'tvUserId'", TextView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvUserAge, "field 'tvUserAge'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    target.tvBio = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvBio, "field 'tvBio'", TextView.class);
    target.flBio = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.flBio, "field 'flBio'", FrameLayout.class);
    target.tvUserOnlineState = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvUserOnlineState, "field 'tvUserOnlineState'", TextView.class);
    // toolbar is requested as a FrameLayout, so the view with this id must be a FrameLayout or a
    // subclass of one.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.ivReturn, "field 'ivReturn'", ImageView.class);
    target.ivAvatarTitle = Utils.findRequiredViewAsType(source, R.id.ivAvatarTitle, "field 'ivAvatarTitle'", SimpleDraweeView.class);
    target.tvNicknameTitle = Utils.findRequiredViewAsType(source, R.id.tvNicknameTitle, "field 'tvNicknameTitle'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.rvReceivedGifts = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.rvReceivedGifts, "field 'rvReceivedGifts'", RecyclerView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", RelativeLayout.class);
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btnChat, "field 'btnChat'", RelativeLayout.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.nsContent = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.nsContent, "field 'nsContent'", ElasticHeadScrollView.class);
    target.btnBottom = Utils.findRequiredViewAsType(source, R.id.btnBottom, "field 'btnBottom'", LinearLayout.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.rankView, "field 'rankView'", LevelTextView.class);
    // The id looked up is user_skill_layout while the field is mUserSkillLayout; only the id
    // matters for lookup. UserSkillLayout has no import, so it resolves from this class's own
    // package.
    target.mUserSkillLayout = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.user_skill_layout, "field 'mUserSkillLayout'", UserSkillLayout.class);
    target.mGiftTitle = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvReceivedGiftTitle, "field 'mGiftTitle'", TextView.class);
    // The room fields use ids that differ from their field names, for example groupRoomState for
    // roomGroup, so renaming a field does not require renaming the layout id.
    target.roomGroup = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.groupRoomState, "field 'roomGroup'", ConstraintLayout.class);
    target.roomIconSdv = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.sdvRoomIcon, "field 'roomIconSdv'", SimpleDraweeView.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvRoomName, "field 'roomNameTv'", TextView.class);
    target.roomEnterTv = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.tvRoomEnter, "field 'roomEnterTv'", TextView.class);
    target.roomStateBgIv = Utils.findRequiredViewAsType(source, com.valletro.zalrivo.R.id.ivRoomStateBg, "field 'roomStateBgIv'", ImageView.class);
    target.introVoiceView = Utils.findRequiredViewAsType(source, R.id.introVoiceView, "field 'introVoiceView'", IntroVoiceView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before the field clears means a second call
    // reaches the null check and throws instead of repeating the work.
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference lets the views be released while the activity object still exists;
    // code that reads these fields after unbind gets null.
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvUserAge = null;
    target.tvLocation = null;
    target.tvConstellation = null;
    target.tvBio = null;
    target.flBio = null;
    target.tvUserOnlineState = null;
    target.toolbar = null;
    target.ivReturn = null;
    target.ivAvatarTitle = null;
    target.tvNicknameTitle = null;
    target.tvEdit = null;
    target.ivMore = null;
    target.rvReceivedGifts = null;
    target.btnFollow = null;
    target.btnChat = null;
    target.ivFollow = null;
    target.tvFollow = null;
    target.nsContent = null;
    target.btnBottom = null;
    target.rankView = null;
    target.mUserSkillLayout = null;
    target.mGiftTitle = null;
    target.roomGroup = null;
    target.roomIconSdv = null;
    target.roomNameTv = null;
    target.roomEnterTv = null;
    target.roomStateBgIv = null;
    // This list mirrors the constructor's assignments one for one, so a newly bound field needs
    // its own null line here or its view stays referenced.
    target.introVoiceView = null;
  }
}
