/*
 * Abstract data-binding holder for a layout with a loading view, a buy text view, a list, a bubble
 * container and two text views. A subclass passes in the inflated views, and the constructor keeps
 * each one in a public final field for direct access.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.chat.widget.RoomMessageBubbleMessageChildLinearLayout;
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;
import com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView;

public abstract class BubbleBinding extends ViewDataBinding {
    public final AudioTrackDetailLoadingView loadingView;
    public final DressUpStoreBuyTextView buyText;
    public final RecyclerView recyclerView;
    public final RoomMessageBubbleMessageChildLinearLayout bubbleLayout;
    public final TextView titleText;
    public final TextView contentText;

    protected BubbleBinding(Object bindingComponent, View root, int localFieldCount, AudioTrackDetailLoadingView loadingView, DressUpStoreBuyTextView buyText, RecyclerView recyclerView, RoomMessageBubbleMessageChildLinearLayout bubbleLayout,
                            TextView titleText, TextView contentText) {
        // The superclass is given 0 for its local field count instead of the localFieldCount
        // argument, which goes unused. Each view reference is then stored once and cannot be
        // reassigned.
        super(bindingComponent, root, 0);
        this.loadingView = loadingView;
        this.buyText = buyText;
        this.recyclerView = recyclerView;
        this.bubbleLayout = bubbleLayout;
        this.titleText = titleText;
        this.contentText = contentText;
    }
}
