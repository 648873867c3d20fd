/*
 * Binds a User.UserInfo and an Integer position to a layout with a background SimpleDraweeView, an
 * avatar SimpleDraweeView, an AvatarView and name and subtitle texts. The constructor fixes the
 * five views. Subclasses implement both setters to store and apply the data.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.widget.AvatarView;

public abstract class UserInfoAvatarBinding extends ViewDataBinding {
  public final SimpleDraweeView backgroundDrawee;

  public final SimpleDraweeView avatarDrawee;

  public final AvatarView avatarView;

  public final TextView nameText;

  public final TextView subtitleText;

  /**
   * Neither this field nor mPosition is assigned here; both remain null until subclass code sets
   * them, and a null mPosition cannot be unboxed to int.
   */
  protected User.UserInfo mUserInfo;

  protected Integer mPosition;

  protected UserInfoAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView backgroundDrawee, SimpleDraweeView avatarDrawee, AvatarView avatarView,
      TextView nameText, TextView subtitleText) {
    super(_bindingComponent, _root, 0);
    this.backgroundDrawee = backgroundDrawee;
    this.avatarDrawee = avatarDrawee;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  public abstract void setUserInfo(User.UserInfo userInfo);

  public abstract void setPosition(Integer position);
}
