/*
 * Binds a User.UserInfo and an Integer position to a layout with a DraweeTextView name, an
 * AvatarView, a Space and title and subtitle texts. The constructor stores each view in a public
 * final field, and subclasses implement the two setters.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.draweetext.DraweeTextView;

public abstract class UserInfoNameBinding extends ViewDataBinding {
  public final DraweeTextView nameText;

  public final AvatarView avatarView;

  public final Space spaceView;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * This field and mPosition start null, since the constructor leaves them unset; only subclass
   * code can fill them.
   */
  protected User.UserInfo mUserInfo;

  protected Integer mPosition;

  protected UserInfoNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DraweeTextView nameText, AvatarView avatarView, Space spaceView, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, 0);
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.spaceView = spaceView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setUserInfo(User.UserInfo userInfo);

  public abstract void setPosition(Integer position);
}
