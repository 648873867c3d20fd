package com.valletro.zalrivo.ui.user.dress.fragment;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.ui.user.dress.DressUpViewModel;
import com.valletro.zalrivo.ui.user.dress.adapter.BaseDressUpAdapter;
import com.valletro.zalrivo.ui.user.dress.adapter.DressUpBubbleAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.zyyoona7.itemdecoration.RecyclerViewDivider;

import java.util.Collection;
import java.util.HashMap;

@Metadata(mv = {1, 1, 16}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00162\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u0016B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\u0016J\u0012\u0010\b\u001a\u00020\u00052\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0014J\b\u0010\u000b\u001a\u00020\u0005H\u0014J&\u0010\f\u001a\u0004\u0018\u00010\n2\u0006\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0016J\u0012\u0010\u0013\u001a\u00020\u00052\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0016\u00a8\u0006\u0017", d2 = {"Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpBubbleFragment;", "Lcom/valletro/zalrivo/ui/user/dress/fragment/BaseDressUpFragment;", "Lcom/zalrivo/model/pb/User$UserChatBubbleInfo;", "()V", "changePreviewUi", "", "position", "", "initView", "view", "Landroid/view/View;", "loadData", "onCreateView", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onUserInfoUpdate", "currentUser", "Lcom/valletro/zalrivo/common/data/model/User;", "Companion", "app_release"})
public final class DressUpBubbleFragment extends BaseDressUpFragment<User.UserChatBubbleInfo> {
    private HashMap _$_findViewCache;
    public static final Companion Companion = new Companion(null);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_dress_bubble, viewGroup, false);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        setDressUpBaseAdapter(new DressUpBubbleAdapter());
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_list");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rv_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rv_list");
        recyclerView2.setAdapter(getDressUpBaseAdapter());
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rv_list);
        RecyclerViewDivider.Companion companion = RecyclerViewDivider.a;
        recyclerView3.addItemDecoration(RecyclerViewDivider.Companion.b().b(35).a(-1).b());
        getDressUpBaseAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                User.UserChatBubbleInfo userChatBubbleInfo = (User.UserChatBubbleInfo) DressUpBubbleFragment.this.getDressUpBaseAdapter().getItemOrNull(i);
                if (userChatBubbleInfo != null) {
                    switch (view.getId()) {
                        case R.id.rl_border:
                            DressUpBubbleFragment.this.changeItem(i);
                            return;
                        case R.id.tv_wear:
                            if (userChatBubbleInfo.getIsWearing()) {
                                DressUpBubbleFragment.this.doCancelWearDressUp(userChatBubbleInfo.getItemId(), i);
                            } else {
                                DressUpBubbleFragment.this.doWearDressUp(userChatBubbleInfo.getItemId(), i);
                            }
                            DressUpBubbleFragment.this.changeItem(i);
                            return;
                        default:
                            return;
                    }
                }
            }
        });
        getDressUpViewModel().getDressUpListLiveData().observe(this, new Observer<DataResult<? extends Dressup.DressupListRsp>>() {

            @Override
            public final void onChanged(DataResult<? extends Dressup.DressupListRsp> dataResult) {
                DataResult<? extends Dressup.DressupListRsp> dataResult2 = dataResult;
                Intrinsics.checkExpressionValueIsNotNull(dataResult2, "it");
                if (dataResult2.success) {
                    Intrinsics.checkExpressionValueIsNotNull(dataResult2.data, "it.data");
                    Collection<User.UserChatBubbleInfo> userChatBubbleInfoList = ((Dressup.DressupListRsp) dataResult2.data).getUserChatBubbleInfoList();
                    if (((userChatBubbleInfoList == null || userChatBubbleInfoList.isEmpty()) ? 1 : 0) != 0) {
                        BaseDressUpAdapter<User.UserChatBubbleInfo> dressUpBaseAdapter = DressUpBubbleFragment.this.getDressUpBaseAdapter();
                        DressUpBubbleFragment dressUpBubbleFragment = DressUpBubbleFragment.this;
                        RecyclerView recyclerView = (RecyclerView) DressUpBubbleFragment.this._$_findCachedViewById(R.id.rv_list);
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_list");
                        dressUpBaseAdapter.setEmptyView(dressUpBubbleFragment.getEmptyDataView(recyclerView));
                        return;
                    }
                    ConstraintLayout constraintLayout = (ConstraintLayout) DressUpBubbleFragment.this._$_findCachedViewById(R.id.rl_preview);
                    Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "rl_preview");
                    constraintLayout.setVisibility(View.VISIBLE);
                    DressUpBubbleFragment.this.getDressUpBaseAdapter().addData(userChatBubbleInfoList);
                    DressUpBubbleFragment.this.changeItem(0);
                }
            }
        });
    }

    @Override
    public final void onUserInfoUpdate(com.valletro.zalrivo.common.data.model.User user) {
        super.onUserInfoUpdate(user);
        if (user != null) {
            ((SimpleDraweeView) _$_findCachedViewById(R.id.sdv_avatar)).setImageURI(user.getAvatar());
        }
    }

    @Override
    public final void loadData() {
        super.loadData();
        Dressup.DressupItem dressUpItem = getDressUpItem();
        if (dressUpItem != null) {
            DressUpViewModel dressUpViewModel = getDressUpViewModel();
            long userId = getUserId();
            Dressup.DressupItemType type = dressUpItem.getType();
            Intrinsics.checkExpressionValueIsNotNull(type, "it.type");
            dressUpViewModel.loadDressUpList(userId, type);
        }
    }

    @Override
    public final void changePreviewUi(int i) {
        super.changeItem(i);
        User.UserChatBubbleInfo userChatBubbleInfo = (User.UserChatBubbleInfo) getDressUpBaseAdapter().getItemOrNull(i);
        if (userChatBubbleInfo != null) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_name");
            textView.setText(userChatBubbleInfo.getBubbleName());
            ((SimpleDraweeView) _$_findCachedViewById(R.id.sdv_avatar)).setImageURI(userChatBubbleInfo.getPic());
        }
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up views by id once and keeps them for later calls
    @Override
    public final View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a8\u0006\t", d2 = {"Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpBubbleFragment$Companion;", "", "()V", "newInstance", "Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpBubbleFragment;", "userId", "", "dressUpItem", "Lcom/zalrivo/model/pb/Dressup$DressupItem;", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static DressUpBubbleFragment newInstance(long j, Dressup.DressupItem dressupItem) {
            Intrinsics.checkParameterIsNotNull(dressupItem, "dressUpItem");
            DressUpBubbleFragment dressUpBubbleFragment = new DressUpBubbleFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("key_user_id", j);
            bundle.putSerializable("key_dressup_item", dressupItem);
            dressUpBubbleFragment.setArguments(bundle);
            return dressUpBubbleFragment;
        }
    }
}
