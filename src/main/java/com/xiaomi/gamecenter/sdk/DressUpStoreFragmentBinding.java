/*
 * Exposes the views of one data-bound layout as public final fields, so callers use them directly
 * instead of looking them up. The views are a buy text view, a loading view, a container, a list,
 * an avatar image and two text views, each assigned once in the constructor.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;
import com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView;

public abstract class DressUpStoreFragmentBinding extends ViewDataBinding {
    public final DressUpStoreBuyTextView buyTextView;

    public final AudioTrackDetailLoadingView loadingView;

    public final FrameLayout container;

    public final RecyclerView recyclerView;

    public final SimpleDraweeView avatarImage;

    public final TextView titleText;

    public final TextView subtitleText;

    // The layout id argument is not forwarded; the binding is always created with 0 local field count.
    protected DressUpStoreFragmentBinding(Object obj, View view, int i, AudioTrackDetailLoadingView loadingView, DressUpStoreBuyTextView buyTextView, FrameLayout container, RecyclerView recyclerView, SimpleDraweeView avatarImage, TextView titleText, TextView subtitleText) {
        super(obj, view, 0);
        // The class is abstract, so a concrete subclass supplies every view here; the parameters
        // arrive as loadingView, buyTextView, container and so on, which differs from the field
        // declaration order, so match arguments by name.
        this.loadingView = loadingView;
        this.buyTextView = buyTextView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
