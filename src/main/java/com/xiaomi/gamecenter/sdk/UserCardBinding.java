/*
 * Abstract data-binding holder for a user-card layout: loading view, SVGA animation view, buy text
 * view, list, avatar and name text. The constructor keeps each view in a public final field.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;
import com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView;

public abstract class UserCardBinding extends ViewDataBinding {
    public final AudioTrackDetailLoadingView loadingView;
    public final SVGAImageView animationView;
    public final DressUpStoreBuyTextView buyText;
    public final RecyclerView recyclerView;
    public final AvatarView avatarView;
    public final TextView nameText;

    protected UserCardBinding(Object bindingComponent, View root, int localFieldCount, AudioTrackDetailLoadingView loadingView, SVGAImageView animationView, DressUpStoreBuyTextView buyText, RecyclerView recyclerView, AvatarView avatarView, TextView nameText) {
        // The superclass is passed 0 rather than localFieldCount. Views are assigned in parameter
        // order, so a subclass must supply them in that exact sequence.
        super(bindingComponent, root, 0);
        this.loadingView = loadingView;
        this.animationView = animationView;
        this.buyText = buyText;
        this.recyclerView = recyclerView;
        this.avatarView = avatarView;
        this.nameText = nameText;
    }
}
