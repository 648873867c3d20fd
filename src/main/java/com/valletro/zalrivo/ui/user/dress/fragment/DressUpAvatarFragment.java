package com.valletro.zalrivo.ui.user.dress.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Dressup;
import com.zalrivo.model.pb.User;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.SvgaUtils;
import com.valletro.zalrivo.ui.user.dress.DressUpViewModel;
import com.valletro.zalrivo.ui.user.dress.adapter.BaseDressUpAdapter;
import com.valletro.zalrivo.ui.user.dress.adapter.DressUpAvatarAdapter;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.zyyoona7.itemdecoration.RecyclerViewDivider;

import java.util.Collection;
import java.util.HashMap;

@Metadata(mv = {1, 1, 16}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00162\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u0016B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\u0016J\u0012\u0010\b\u001a\u00020\u00052\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0014J\b\u0010\u000b\u001a\u00020\u0005H\u0014J&\u0010\f\u001a\u0004\u0018\u00010\n2\u0006\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0016J\u0012\u0010\u0013\u001a\u00020\u00052\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0016\u00a8\u0006\u0017", d2 = {"Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpAvatarFragment;", "Lcom/valletro/zalrivo/ui/user/dress/fragment/BaseDressUpFragment;", "Lcom/zalrivo/model/pb/User$UserImageFrame;", "()V", "changePreviewUi", "", "position", "", "initView", "view", "Landroid/view/View;", "loadData", "onCreateView", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onUserInfoUpdate", "currentUser", "Lcom/valletro/zalrivo/common/data/model/User;", "Companion", "app_release"})
public final class DressUpAvatarFragment extends BaseDressUpFragment<User.UserImageFrame> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_dress_avatar, viewGroup, false);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        setDressUpBaseAdapter(new DressUpAvatarAdapter());
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_list);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_list");
        recyclerView.setLayoutManager(new GridLayoutManager((Context) getActivity(), 3));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rv_list);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_list");
        recyclerView2.setAdapter(getDressUpBaseAdapter());
        ((RecyclerView) _$_findCachedViewById(R.id.rv_list)).addItemDecoration(RecyclerViewDivider.a.b().b(35).a(-1).b());
        getDressUpBaseAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "view");
                User.UserImageFrame userImageFrame = (User.UserImageFrame) getDressUpBaseAdapter().getItemOrNull(i);
                if (userImageFrame != null) {
                    int id = view.getId();
                    if (id != R.id.rl_border) {
                        if (id == R.id.tv_wear) {
                            // The wear button toggles between wearing and taking off the frame
                            if (userImageFrame.getIsWearing()) {
                                doCancelWearDressUp(userImageFrame.getItemId(), i);
                            } else {
                                doWearDressUp(userImageFrame.getItemId(), i);
                            }
                            changeItem(i);
                        }
                    } else {
                        changeItem(i);
                    }
                }
            }
        });
        getDressUpViewModel().getDressUpListLiveData().observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                DataResult result = (DataResult) o;
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (result.success) {
                    Object data = result.data;
                    Intrinsics.checkNotNullExpressionValue(data, "it.data");
                    Collection<User.UserImageFrame> avatarFramesList = ((Dressup.DressupListRsp) data).getAvatarFramesList();
                    if (avatarFramesList == null || avatarFramesList.isEmpty()) {
                        BaseDressUpAdapter<User.UserImageFrame> adapter = getDressUpBaseAdapter();
                        RecyclerView listView = (RecyclerView) _$_findCachedViewById(R.id.rv_list);
                        Intrinsics.checkNotNullExpressionValue(listView, "rv_list");
                        adapter.setEmptyView(getEmptyDataView(listView));
                        return;
                    }
                    ConstraintLayout previewLayout = (ConstraintLayout) _$_findCachedViewById(R.id.rl_preview);
                    Intrinsics.checkNotNullExpressionValue(previewLayout, "rl_preview");
                    previewLayout.setVisibility(View.VISIBLE);
                    getDressUpBaseAdapter().addData(avatarFramesList);
                    changeItem(0);
                }
            }
        });
    }

    @Override
    public final void onUserInfoUpdate(com.valletro.zalrivo.common.data.model.User user) {
        super.onUserInfoUpdate(user);
        if (user != null) {
            AvatarView avatarView = (AvatarView) _$_findCachedViewById(R.id.sdv_avatar);
            String avatar = user.getAvatar();
            Intrinsics.checkNotNullExpressionValue(avatar, "currentUser.avatar");
            avatarView.setImageURI(avatar);
        }
    }

    @Override
    public final void loadData() {
        super.loadData();
        Dressup.DressupItem dressupItem = getDressUpItem();
        if (dressupItem != null) {
            DressUpViewModel dressUpViewModel = getDressUpViewModel();
            long j = getUserId();
            Dressup.DressupItemType type = dressupItem.getType();
            Intrinsics.checkNotNullExpressionValue(type, "it.type");
            dressUpViewModel.loadDressUpList(j, type);
        }
    }

    @Override
    public final void changePreviewUi(int i) {
        super.changeItem(i);
        User.UserImageFrame userImageFrame = (User.UserImageFrame) getDressUpBaseAdapter().getItemOrNull(i);
        if (userImageFrame != null) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_name");
            textView.setText(userImageFrame.getName());
            SvgaUtils.svgaFromUrl((SVGAImageView) _$_findCachedViewById(R.id.avatar_frame), userImageFrame.getDynamicResourceUrl());
        }
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a8\u0006\t", d2 = {"Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpAvatarFragment$Companion;", "", "()V", "newInstance", "Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpAvatarFragment;", "userId", "", "dressUpItem", "Lcom/zalrivo/model/pb/Dressup$DressupItem;", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static DressUpAvatarFragment newInstance(long j, Dressup.DressupItem dressupItem) {
            Intrinsics.checkNotNullParameter(dressupItem, "dressUpItem");
            DressUpAvatarFragment dressUpAvatarFragment = new DressUpAvatarFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("key_user_id", j);
            bundle.putSerializable("key_dressup_item", dressupItem);
            dressUpAvatarFragment.setArguments(bundle);
            return dressUpAvatarFragment;
        }
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
