/*
 * Base activity that inflates a data-binding layout and then runs initViews, initData and
 * onPostInit, with two subclass gates. canInit returning false stops before any layout is set, and
 * canInitViews returning false keeps the binding but skips the remaining hooks.
 */
package com.valletro.zalrivo.common.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

public abstract class BaseViewDataActivity<T extends ViewDataBinding> extends BaseMessageActivity {

    public T binding;
    protected boolean initEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEnabled = true;
        //这个逻辑如果返回false return
        if (!initEnabled) {
            return;
        }

        if (!canInit(savedInstanceState)){
            return;
        }

        int layout = getLayoutId();
        // Layout ids of 0 or less skip inflation and leave binding null; when a binding is set, it
        // observes LiveData with this activity as owner.
        if (layout > 0) {
            binding = DataBindingUtil.setContentView(this, layout);
            binding.setLifecycleOwner(this);
        }

        if (!canInitViews(savedInstanceState)){
            return;
        }

        initViews();
        initData();
        onPostInit(savedInstanceState);
    }

    /** The binding, under the name the star-mate zone reads. */
    public T getMBinding() {
        return binding;
    }

    protected boolean canInit(Bundle savedInstanceState) {
        return true;
    }

    protected boolean canInitViews(Bundle savedInstanceState) {
        return true;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    public void onPostInit(Bundle savedInstanceState) {

    }
}
