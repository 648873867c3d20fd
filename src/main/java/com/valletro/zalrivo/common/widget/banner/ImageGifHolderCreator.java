package com.valletro.zalrivo.common.widget.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.zalrivo.model.pb.Activity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.FrescoUtils;

public class ImageGifHolderCreator implements HolderCreator<Activity.ActivityInfo> {
    @Override
    public View createView(Context context, int position, Activity.ActivityInfo data) {
        View view =  View.inflate(context,R.layout.item_gif_image,null);
        SimpleDraweeView imageView = view.findViewById(com.valletro.zalrivo.common.R.id.home_banner_sdv);
        // Takes the text after the last dot. With no dot, lastIndexOf is -1 and the whole string
        // is used. Any query or fragment is dropped first, and the match ignores case, so both
        // "GIF" and "a.gif?x=1" are loaded as animated images.
        String path = data.getIcon().split("[?#]", 2)[0];
        String suffix = path.substring(path.lastIndexOf(".") + 1);
        if (suffix.equalsIgnoreCase("gif")) {
            FrescoUtils.loadGif(imageView, Uri.parse(data.getIcon()));
        } else {
            // Non-GIF images are decoded at 210x210.
            FrescoUtils.loadResizedImage(imageView, Uri.parse(data.getIcon()), 210, 210);
        }
        return view;
    }
}
