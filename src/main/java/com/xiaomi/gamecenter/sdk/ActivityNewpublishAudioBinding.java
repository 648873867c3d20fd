/*
 * Holds the screen's views as final fields, each set once by the constructor from the argument in
 * the same position. The binding component, root and local field count are passed up to
 * ViewDataBinding unchanged.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.common.widget.textmatcher.widget.MatcherEditText;
import com.valletro.zalrivo.ui.user.NewPublishEditView;
import com.valletro.zalrivo.ui.widget.AudioTrackAvatarView;

/**
 * Generated-style binding base of the voice-post publish screen (activity_newpublish_audio): its
 * views in the order the implementation hands them up, under the names NewPublishAudioActivity
 * reads.
 */
public abstract class ActivityNewpublishAudioBinding extends ViewDataBinding {
    /**
     * Final, so a view is fixed once the constructor has run and cannot be swapped later.
     */
    public final AudioTrackAvatarView avatarPair;
    public final MatcherEditText editText;
    public final ImageView locationSwitch;
    public final ImageView backButton;
    public final ImageView squareSwitch;
    public final LinearLayout searchContainer;
    public final NewPublishEditView editView;
    public final RecyclerView recommendList;
    public final RecyclerView searchList;
    /**
     * locationIcon is a TextView, not an ImageView, so it takes text calls rather than image
     * calls.
     */
    public final TextView locationText;
    public final TextView locationIcon;
    public final TextView publishButton;
    public final TextView defaultAvatar;
    public final TextView hashtagButton;

    /**
     * Arguments are positional, and several share a type: two RecyclerViews, three ImageViews and
     * five TextViews. A caller that swaps two of the same type still compiles but binds the wrong
     * view to the field.
     */
    protected ActivityNewpublishAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AudioTrackAvatarView avatarPair, MatcherEditText editText, ImageView locationSwitch
        , ImageView backButton, ImageView squareSwitch, LinearLayout searchContainer
        , NewPublishEditView editView, RecyclerView recommendList, RecyclerView searchList
        , TextView locationText, TextView locationIcon, TextView publishButton, TextView defaultAvatar
        , TextView hashtagButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarPair = avatarPair;
        this.editText = editText;
        this.locationSwitch = locationSwitch;
        this.backButton = backButton;
        this.squareSwitch = squareSwitch;
        this.searchContainer = searchContainer;
        this.editView = editView;
        this.recommendList = recommendList;
        this.searchList = searchList;
        this.locationText = locationText;
        this.locationIcon = locationIcon;
        this.publishButton = publishButton;
        this.defaultAvatar = defaultAvatar;
        this.hashtagButton = hashtagButton;
    }
}
