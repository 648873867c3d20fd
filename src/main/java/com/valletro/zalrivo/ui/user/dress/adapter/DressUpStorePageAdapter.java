package com.valletro.zalrivo.ui.user.dress.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalrivo.model.pb.Dressup;
import com.valletro.zalrivo.ui.user.dress.fragment.BaseDressUpStoreFragment;
import com.valletro.zalrivo.ui.user.dress.fragment.DressUpStoreAvatarFragment;
import com.valletro.zalrivo.ui.user.dress.fragment.DressUpStoreBubbleFragment;
import com.valletro.zalrivo.ui.user.dress.fragment.DressUpStoreEnterEffectFragment;
import com.valletro.zalrivo.ui.user.dress.fragment.DressUpStoreMountFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Metadata(mv = {1, 1, 16}, d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010%\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\0\n\0\n\u0002\u0010\r\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\r\u001a\u00020\u000eH\u0016J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u000eH\u0016J\u0010\u0010\u0012\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0011\u001a\u00020\u000eJ\u0010\u0010\u0013\u001a\u00020\u000e2\u0006\u0010\u0014\u001a\u00020\u0015H\u0016J\u0012\u0010\u0016\u001a\u0004\u0018\u00010\u00172\u0006\u0010\u0011\u001a\u00020\u000eH\u0016J\u0006\u0010\u0018\u001a\u00020\u0019J\u0016\u0010\u001a\u001a\u00020\u00192\u000e\u0010\u001b\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u001cR\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R$\u0010\b\u001a\u0018\u0012\u0004\u0012\u00020\n\u0012\u000e\u0012\f\u0012\b\u0012\u0006\u0012\u0002\b\u00030\f0\u000b0\tX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d", d2 = {"Lcom/valletro/zalrivo/ui/user/dress/adapter/DressUpStorePageAdapter;", "Landroidx/fragment/app/FragmentPagerAdapter;", "fm", "Landroidx/fragment/app/FragmentManager;", "(Landroidx/fragment/app/FragmentManager;)V", "dressupItems", "", "Lcom/zalrivo/model/pb/Dressup$DressupItem;", "fragments", "", "Lcom/zalrivo/model/pb/Dressup$DressupItemType;", "Ljava/lang/ref/WeakReference;", "Lcom/valletro/zalrivo/ui/user/dress/fragment/BaseDressUpStoreFragment;", "getCount", "", "getItem", "Landroidx/fragment/app/Fragment;", "position", "getItemData", "getItemPosition", "object", "", "getPageTitle", "", "release", "", "updateDatas", "datas", "", "app_release"})
public final class DressUpStorePageAdapter extends FragmentPagerAdapter {
    public final List<Dressup.DressupItem> dressupItems = new ArrayList();
    public final Map<Dressup.DressupItemType, WeakReference<BaseDressUpStoreFragment<?>>> fragments = new LinkedHashMap();

    public DressUpStorePageAdapter(FragmentManager fm) {
        // 1: only the current page is resumed
        super(fm, 1);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkParameterIsNotNull(object, "object");
        // POSITION_NONE, so pages are rebuilt whenever the data changes
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < 0 || this.dressupItems.size() <= position) {
            return null;
        }
        return this.dressupItems.get(position).getName();
    }

    @Override
    public int getCount() {
        return this.dressupItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position < 0 || this.dressupItems.size() <= position) {
            return new DressUpStoreAvatarFragment();
        }
        Dressup.DressupItem item = this.dressupItems.get(position);
        BaseDressUpStoreFragment result = null;
        // Reuse the cached fragment of this type while it is still alive
        if (this.fragments.containsKey(item.getType())) {
            WeakReference<BaseDressUpStoreFragment<?>> weakReference = this.fragments.get(item.getType());
            if ((weakReference != null ? (BaseDressUpStoreFragment) weakReference.get() : null) != null) {
                WeakReference<BaseDressUpStoreFragment<?>> weakReference2 = this.fragments.get(item.getType());
                if (weakReference2 != null) {
                    result = (BaseDressUpStoreFragment) weakReference2.get();
                }
                return result != null ? (Fragment) result : new DressUpStoreAvatarFragment();
            }
        }
        Dressup.DressupItemType itemType = item.getType();
        if (itemType != null) {
            switch (itemType) {
                case DIT_AVATAR_FRAME:
                    result = new DressUpStoreAvatarFragment();
                    break;
                case DIT_CHAT_BUBBLE:
                    result = new DressUpStoreBubbleFragment();
                    break;
                case DIT_ENTRY_ANIMATION:
                    result = new DressUpStoreEnterEffectFragment();
                    break;
                case DIT_MOUNT:
                    result = new DressUpStoreMountFragment();
                    break;
                default:
                    break;
            }
        }
        if (result == null) {
            result = new DressUpStoreAvatarFragment();
        }
        Map<Dressup.DressupItemType, WeakReference<BaseDressUpStoreFragment<?>>> map = this.fragments;
        Dressup.DressupItemType type = item.getType();
        Intrinsics.checkExpressionValueIsNotNull(type, "it.type");
        map.put(type, new WeakReference<>(result));
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getName());
        result.setArguments(bundle);
        return (Fragment) result;
    }
}
