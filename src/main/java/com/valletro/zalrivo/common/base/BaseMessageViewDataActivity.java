/*
 * Base activity that builds its content with data binding after the message-handling base has set
 * up. It then calls subclass hooks in a fixed order: onPreInit, layout inflation, initViews,
 * initListeners and onPostInit.
 */
package com.valletro.zalrivo.common.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

public abstract class BaseMessageViewDataActivity<T extends ViewDataBinding> extends BaseMessageActivity{

    public T binding;
    protected boolean initEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEnabled = true;
        //这个逻辑如果返回false return
        if (!initEnabled){
            return;
        }
        onPreInit(savedInstanceState);
        int layout = getLayoutId();
        // A layout id of 0 or less skips setContentView and leaves binding null, so initViews and
        // later hooks must not use it in that case; the lifecycle owner lets LiveData bound in the
        // layout update.
        if (layout > 0) {
            binding = DataBindingUtil.setContentView(this, layout);
            binding.setLifecycleOwner(this);
        }

        shouldInitBinding();

        initViews();
        initListeners();
        onPostInit(savedInstanceState);
    }

    protected void onPreInit(Bundle savedInstanceState){

    }

    protected boolean shouldInitBinding() {
        return true;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    public void onPostInit(Bundle savedInstanceState){

    }
}
