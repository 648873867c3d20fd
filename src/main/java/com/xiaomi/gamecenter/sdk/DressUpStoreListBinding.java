/*
 * Exposes a second data-bound layout's views as public final fields filled once by the
 * constructor: a loading view, a list, a buy text view, an SVGA animation view and a label.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;
import com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView;

public abstract class DressUpStoreListBinding extends ViewDataBinding {
    public final AudioTrackDetailLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final DressUpStoreBuyTextView textView;
    public final SVGAImageView svgaImage;
    public final TextView labelText;

    protected DressUpStoreListBinding(Object obj, View view, int i, AudioTrackDetailLoadingView loadingView, DressUpStoreBuyTextView textView, RecyclerView recyclerView, SVGAImageView svgaImage, TextView labelText) {
        // The parameters arrive as loadingView, textView, recyclerView, svgaImage, labelText,
        // unlike the field order, so match arguments by name rather than by position.
        super(obj, view, 0);
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.svgaImage = svgaImage;
        this.labelText = labelText;
        this.textView = textView;
    }
}
