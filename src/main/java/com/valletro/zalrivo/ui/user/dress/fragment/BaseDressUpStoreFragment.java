package com.valletro.zalrivo.ui.user.dress.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valletro.zalrivo.common.base.BaseViewDataFragment;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Metadata(mv = {1, 1, 16}, d1 = "\0(\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\0*\b\b\0\u0010\u0001*\u00020\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0012\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0014J\b\u0010\u000f\u001a\u00020\fH\u0016R\u001a\u0010\u0005\u001a\u00020\u0006X\u0084.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u0010", d2 = {"Lcom/valletro/zalrivo/ui/user/dress/fragment/BaseDressUpStoreFragment;", "T", "Landroidx/databinding/ViewDataBinding;", "Lcom/valletro/zalrivo/common/base/BaseViewDataFragment;", "()V", "viewModel", "Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpStoreViewModel;", "getViewModel", "()Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpStoreViewModel;", "setViewModel", "(Lcom/valletro/zalrivo/ui/user/dress/fragment/DressUpStoreViewModel;)V", "initEarly", "", "savedInstanceState", "Landroid/os/Bundle;", "onDestroyView", "app_release"})
public abstract class BaseDressUpStoreFragment<T extends ViewDataBinding> extends BaseViewDataFragment<T> {
    private HashMap viewCache;
    protected DressUpStoreViewModel viewModel;

    protected final DressUpStoreViewModel getViewModel() {
        DressUpStoreViewModel dressUpStoreViewModel = this.viewModel;
        if (dressUpStoreViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return dressUpStoreViewModel;
    }

    @Override
    public final void initData(Bundle bundle) {
        super.initData(bundle);
        ViewModel viewModel2 = new ViewModelProvider((ViewModelStoreOwner) this).get(DressUpStoreViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(this).\u2026oreViewModel::class.java)");
        this.viewModel = (DressUpStoreViewModel) viewModel2;
        DressUpStoreViewModel dressUpStoreViewModel = this.viewModel;
        if (dressUpStoreViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
    }

    @Override
    public void onDestroyView() {
        if (this.viewModel != null) {
            this.viewModel.clearDisposables();
        }
        super.onDestroyView();
        // Drop the view references held by the base fragment
        rootView = null;
        binding = null;
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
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
}
