package com.valletro.zalrivo.chat.room2.bgm;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.adapter.CommonAdapter;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmItem;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;

@Metadata(mv = {1, 1, 16}, d1 = "\u0000@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u00032\u0006\u0010\r\u001a\u00020\u0002H\u0014J\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J\"\u0010\u0012\u001a\u00020\u000b2\u001a\u0010\u0013\u001a\u0016\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0014j\n\u0012\u0004\u0012\u00020\u0002\u0018\u0001`\u0015R!\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00020\u0006j\b\u0012\u0004\u0012\u00020\u0002`\u0007\u00a2\u0006\b\n\u0000\u001a\u0004\b\b\u0010\t\u00a8\u0006\u0016", d2 = {"Lcom/valletro/zalrivo/chat/room2/bgm/SelectBgmAdapter;", "Lcom/valletro/zalrivo/common/base/adapter/CommonAdapter;", "Lcom/valletro/zalrivo/room/signal/agora/roombgm/RoomBgmItem;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "()V", "selectedHashSet", "Ljava/util/LinkedHashSet;", "Lkotlin/collections/LinkedHashSet;", "getSelectedHashSet", "()Ljava/util/LinkedHashSet;", "convert", "", "holder", "item", "durationFormat", "", "time", "", "updateSelectedBgm", "list", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "chatmoduler_release"})
public final class SelectBgmAdapter extends CommonAdapter<RoomBgmItem, BaseViewHolder> {

    final LinkedHashSet<RoomBgmItem> selectedItems = new LinkedHashSet<>();

    public SelectBgmAdapter() {
        super(R.layout.select_bgm_item, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, RoomBgmItem roomBgmItem) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(roomBgmItem, "item");
        View view = baseViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Context context = view.getContext();
        TextView nameView = (TextView) baseViewHolder.getView(R.id.tvName);
        TextView authorView = (TextView) baseViewHolder.getView(R.id.tvAuthor);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) baseViewHolder.getView(R.id.ivSelect);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_select_right);
        nameView.setText(roomBgmItem.getName());
        authorView.setText(context.getString(R.string.bgm_author_and_duration, roomBgmItem.getAuthor(), durationFormat(roomBgmItem.getDuration() / ((long) 1000))));
        lottieAnimationView.cancelAnimation();
        boolean contains = this.selectedItems.contains(roomBgmItem);
        float f = 0.0f;
        if (contains) {
            imageView.setVisibility(View.VISIBLE);
            f = 1.0f;
        } else {
            imageView.setVisibility(View.GONE);
        }
        lottieAnimationView.setProgress(f);
        baseViewHolder.itemView.setOnClickListener(new ItemClickListener(this, lottieAnimationView, roomBgmItem, imageView));
    }

    // Formats a duration in seconds as m:ss
    private final String durationFormat(long seconds) {
        long minutes = seconds / ((long) 60);
        long secondsLeft = seconds % ((long) 60);
        if (secondsLeft < ((long) 10)) {
            return String.valueOf(minutes) + ":0" + secondsLeft;
        }
        return String.valueOf(minutes) + ':' + secondsLeft;
    }
}
