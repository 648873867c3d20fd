/*
 * Binds one RoomSense.DatingSeatMatching value to a layout with two AvatarView fields, maleAvatar
 * and femaleAvatar, which the constructor fixes. Subclasses implement setDatingSeatMatching to
 * take the value.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrivo.model.pb.RoomSense;
import com.valletro.zalrivo.common.widget.AvatarView;

public abstract class DatingSeatMatchingBinding extends ViewDataBinding {
  public final AvatarView maleAvatar;

  public final AvatarView femaleAvatar;

  /**
   * Nothing in this class assigns this field, so it stays null until subclass code stores a value
   * in it.
   */
  protected RoomSense.DatingSeatMatching mDatingSeatMatching;

  protected DatingSeatMatchingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView maleAvatar, AvatarView femaleAvatar) {
    super(_bindingComponent, _root, 0);
    this.maleAvatar = maleAvatar;
    this.femaleAvatar = femaleAvatar;
  }

  public abstract void setDatingSeatMatching(RoomSense.DatingSeatMatching datingSeatMatching);
}
