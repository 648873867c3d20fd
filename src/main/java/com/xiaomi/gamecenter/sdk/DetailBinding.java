/*
 * Abstract data-binding holder for a detail layout: avatar, matcher edit text, close button,
 * several text views, two switch buttons, a constraint Group, a divider, a frame and two lists.
 * The constructor copies each passed view into a public final field. Code using the binding
 * reaches the views through these fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.valletro.zalrivo.common.widget.textmatcher.widget.MatcherEditText;

public abstract class DetailBinding extends ViewDataBinding {
    public final SimpleDraweeView avatarView;
    public final MatcherEditText editText;
    public final ImageView closeButton;
    public final TextView nameText;
    public final TextView descText;
    public final TextView timeText;
    public final SwitchButton switchOne;
    public final SwitchButton switchTwo;
    /**
     * A ConstraintLayout Group controls visibility for all the views it references together.
     * Changing this one view's visibility shows or hides that whole set.
     */
    public final Group group;
    public final View divider;
    public final FrameLayout frameLayout;
    public final RecyclerView listOne;
    public final RecyclerView listTwo;
    public final TextView labelText;
    public final TextView hintText;

    protected DetailBinding(Object bindingComponent, View root, int localFieldCount, SimpleDraweeView avatarView, MatcherEditText editText, ImageView closeButton, TextView nameText, TextView descText, TextView timeText, SwitchButton switchOne,
                            SwitchButton switchTwo, Group group, View divider, FrameLayout frameLayout, RecyclerView listOne, RecyclerView listTwo, TextView labelText, TextView hintText) {
        // The superclass receives 0 instead of localFieldCount. Fields are assigned in parameter
        // order, so swapping two same-typed arguments, such as the two lists or the two switches,
        // would silently cross them.
        super(bindingComponent, root, 0);
        this.avatarView = avatarView;
        this.editText = editText;
        this.closeButton = closeButton;
        this.nameText = nameText;
        this.descText = descText;
        this.timeText = timeText;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.group = group;
        this.divider = divider;
        this.frameLayout = frameLayout;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.labelText = labelText;
        this.hintText = hintText;
    }
}
