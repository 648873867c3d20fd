package com.valletro.zalrivo.chat.room2.bgm;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = "\u0000\u0010\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0000\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>", "", "it", "Landroid/view/View;", "kotlin.jvm.PlatformType", "onClick"})
final class ItemClickListener implements View.OnClickListener {
    final /* synthetic */ SelectBgmAdapter adapter;
    final /* synthetic */ LottieAnimationView animationView;
    final /* synthetic */ RoomBgmItem item;
    final /* synthetic */ ImageView rightIcon;

    ItemClickListener(SelectBgmAdapter selectBgmAdapter, LottieAnimationView lottieAnimationView, RoomBgmItem roomBgmItem, ImageView imageView) {
        this.adapter = selectBgmAdapter;
        this.animationView = lottieAnimationView;
        this.item = roomBgmItem;
        this.rightIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        this.animationView.cancelAnimation();
        if (this.adapter.selectedItems.contains(this.item)) {
            this.adapter.selectedItems.remove(this.item);
            this.animationView.setSpeed(-Math.abs(this.animationView.getSpeed()));
            this.rightIcon.setVisibility(View.GONE);
        } else {
            this.adapter.selectedItems.add(this.item);
            this.animationView.setSpeed(3.0f);
            this.rightIcon.setVisibility(View.VISIBLE);
        }
        this.animationView.playAnimation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
