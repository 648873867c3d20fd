/*
 * Shows GIF results in a recycler list. Each row uses the item_gif layout. onBindItem casts the
 * row's object to a Result, reads the "GIF_TINY" entry of its first MediaCollection and passes
 * that string with the row's ImageView to GifLoader.
 */
package com.valletro.zalrivo.account.personal.chat.gifview.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.base.adapter.BaseRecyclerAdapter;
import com.tenor.android.core.constant.StringConstant;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;
import com.tenor.android.core.loader.gif.GifLoader;
import com.tenor.android.core.model.impl.MediaCollection;
import com.tenor.android.core.model.impl.Result;
import com.xiaomi.gamecenter.sdk.SparseViewHolder;

public class GifAdapter extends BaseRecyclerAdapter {

    public GifAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemLayout() {
        return R.layout.item_gif;
    }

    @Override
    public final void onBindItem(SparseViewHolder vh, Object data, int position) {
        // The cast assumes every item given to this adapter is a Result; any other type throws
        // ClassCastException during binding.
        final Result item = (Result) data;

        final ImageView ivGif = (ImageView) vh.getView(R.id.iv_gif);

        final Context context = ivGif.getContext();
        // get(0) fails on a result with no media collections.
        final String urlGif = StringConstant.a(((MediaCollection) item.a().get(0)).a("GIF_TINY").a);

        final GlideTaskParams glideTaskParams = new GlideTaskParams<>(ivGif, urlGif);
        // The listener is an empty anonymous subclass, so this code adds no load handling of its
        // own.
        glideTaskParams.d = new WeakRefContentLoaderTaskListener<Context, ImageView>(context) {
        };
        GifLoader.a(context, glideTaskParams);
    }
}
