/*
 * Builds one banner page from a carousel item by inflating an image layout, loading the item's
 * picture URL into it, and attaching a click handler that records analytics events and then opens
 * the item's link with its title.
 */
package com.valletro.zalrivo.common.widget.banner;

import android.content.Context;
import android.view.View;

import com.zalrivo.model.pb.Feed;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;

/**
 * Creates image banner pages
 */
public class ImageBannerHolderCreator implements HolderCreator<Feed.CarouselItem> {


    @Override
    public View createView(final Context context, final int position, final Feed.CarouselItem carouselItem) {
        View view = View.inflate(context, R.layout.item_banner_image, null);
        SimpleDraweeView sdv = view.findViewById(R.id.home_banner_sdv);
        sdv.setImageURI(carouselItem.getPictureUrl());

        Folme.a(new View[]{sdv}).a().a(sdv,new AnimConfig[0]);

        // The listener captures this call's context and carouselItem, so each page reports and
        // opens its own item; the position argument is not used.
        sdv.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("banner_name", carouselItem.getTitle());
            AppEventTrack.getSharedInstance().trackClick("5.1.1.1.21", map);
            SensorsEvent.eventBuilder("roomtab_click").put("Type", "1").send();
            // Navigation runs after both tracking calls, so the events are recorded before the
            // link opens.
            Router.openLink(context, carouselItem.getLinkUrl(), carouselItem.getTitle());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }

}
