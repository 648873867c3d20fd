package com.valletro.zalrivo.ui.user.dress.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrivo.model.pb.Dressup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import java.util.Iterator;

import kotlin.collections.IndexedValue;

@Metadata(mv = {1, 1, 16}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0004\u001a\u00020\u0005H\u0016J\u0018\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0002H\u0014J\u0018\u0010\n\u001a\u00020\u00052\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016\u00a8\u0006\u000f", d2 = {"Lcom/valletro/zalrivo/ui/user/dress/adapter/DressUpMountAdapter;", "Lcom/valletro/zalrivo/ui/user/dress/adapter/BaseDressUpAdapter;", "Lcom/zalrivo/model/pb/Dressup$UserMountInfo;", "()V", "cancelWear", "", "convert", "holder", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "item", "updateWearState", "position", "", "isWear", "", "app_release"})
public final class DressUpMountAdapter extends BaseDressUpAdapter<Dressup.UserMountInfo> {
    public DressUpMountAdapter() {
        super(R.layout.item_dressup_mount);
        addChildClickViewIds(R.id.tv_wear, R.id.rl_border);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Dressup.UserMountInfo item) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        baseViewHolder.setText(R.id.tv_name, (CharSequence) item.getMountName());
        TextView tvWear = (TextView) baseViewHolder.getView(R.id.tv_wear);
        TextView tvOutdate = (TextView) baseViewHolder.getView(R.id.tv_outdate);
        baseViewHolder.getView(R.id.rl_border);
        SimpleDraweeView sdvAvatar = (SimpleDraweeView) baseViewHolder.getView(R.id.sdv_avatar);
        if (item.getPermanent()) {
            tvOutdate.setText(R.string.dress_up_permanent);
        } else {
            tvOutdate.setText((CharSequence) outTimeToString(item.getEndTime()));
        }
        sdvAvatar.setImageURI(item.getMountIconUrl());
        tvWear.setTextColor(ContextCompat.getColor(getContext(), R.color.color_191919));
        if (item.getIsWearing()) {
            tvWear.setBackgroundResource(R.drawable.shape_dressup_wear_yes);
            tvWear.setText(R.string.dress_up_cancel_wear);
        } else {
            tvWear.setBackgroundResource(R.drawable.shape_dressup_wear_no);
            tvWear.setText(R.string.dress_up_click_wear);
        }
        baseViewHolder.setVisible(R.id.tv_select, this.selectIndex == baseViewHolder.getAdapterPosition());
    }

    @Override
    public void updateWearState(int position, boolean isWear) {
        Dressup.UserMountInfo itemOrNull = (Dressup.UserMountInfo) getItemOrNull(position);
        if (itemOrNull != null) {
            Dressup.UserMountInfo.Builder builder = itemOrNull.toBuilder();
            Dressup.UserMountInfo newInstance = builder.setIsWearing(isWear).build();
            Intrinsics.checkExpressionValueIsNotNull(newInstance, "it.toBuilder().setIsWearing(isWear).build()");
            setData(position, newInstance);
        }
    }

    @Override
    public void cancelWear() {
        for (Iterator iterator = CollectionsKt.withIndex((Iterable) getData()).iterator(); iterator.hasNext(); ) {
            IndexedValue indexedValue = (IndexedValue) iterator.next();
            if (((Dressup.UserMountInfo) indexedValue.getValue()).getIsWearing()) {
                Dressup.UserMountInfo.Builder builder = ((Dressup.UserMountInfo) indexedValue.getValue()).toBuilder();
                Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
                builder.setIsWearing(false);
                Dressup.UserMountInfo newInstance = builder.build();
                Intrinsics.checkExpressionValueIsNotNull(newInstance, "builder.build()");
                setData(indexedValue.getIndex(), newInstance);
            }
        }
    }
}
