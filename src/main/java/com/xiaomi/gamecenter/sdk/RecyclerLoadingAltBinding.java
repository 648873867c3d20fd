/*
 * Data-binding base for a list screen with an image, a BindDateLoadingView, a RecyclerView, and
 * empty and title texts held in final fields. It also declares two bindable variables, pageId and
 * loaded, whose setters are left to subclasses.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.common.widget.BindDateLoadingView;

public abstract class RecyclerLoadingAltBinding extends ViewDataBinding {
    public abstract void setPageId(Long pageId);

    /**
     * Returns the protected field, which the constructor never sets, so it is null until something
     * assigns it.
     */
    public final Boolean getLoaded() {
        return loaded;
    }

    public abstract void setLoaded(Boolean loaded);

    public final ImageView imageView;
    public final BindDateLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final TextView titleText;
    protected Long pageId;
    protected Boolean loaded;

    protected RecyclerLoadingAltBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView imageView, BindDateLoadingView loadingView,
                                        RecyclerView recyclerView, TextView emptyText, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.titleText = titleText;
    }
}
