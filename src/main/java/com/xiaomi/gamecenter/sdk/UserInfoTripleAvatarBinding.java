/*
 * Binds a User.UserInfo and an Integer position to a layout with three SimpleDraweeView avatars
 * (left, center and right) and name and subtitle texts. The constructor fixes all five views, and
 * subclasses implement the two setters.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class UserInfoTripleAvatarBinding extends ViewDataBinding {
  public final SimpleDraweeView avatarLeft;

  public final SimpleDraweeView avatarCenter;

  public final SimpleDraweeView avatarRight;

  public final TextView nameText;

  public final TextView subtitleText;

  /**
   * Both this field and mPosition stay null until subclass code assigns them; nothing in this
   * class writes to either.
   */
  protected User.UserInfo mUserInfo;

  protected Integer mPosition;

  protected UserInfoTripleAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarLeft, SimpleDraweeView avatarCenter, SimpleDraweeView avatarRight,
      TextView nameText, TextView subtitleText) {
    super(_bindingComponent, _root, 0);
    this.avatarLeft = avatarLeft;
    this.avatarCenter = avatarCenter;
    this.avatarRight = avatarRight;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  public abstract void setUserInfo(User.UserInfo userInfo);

  public abstract void setPosition(Integer position);
}
