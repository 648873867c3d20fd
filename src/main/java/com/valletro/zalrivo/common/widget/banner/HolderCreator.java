package com.valletro.zalrivo.common.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * Creates the view for a banner page
 */
public interface HolderCreator<T> {

    /**
     * Returns a new view for one banner page, built from carouselItem.
     */
    View createView(Context context, int position, T carouselItem);

}
