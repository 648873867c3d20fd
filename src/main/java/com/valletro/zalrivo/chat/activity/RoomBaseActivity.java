/*
 * Base activity whose onCreate sets the layout from getLayoutId and then calls initViews, so
 * subclasses can find their views inside initViews.
 */
package com.valletro.zalrivo.chat.activity;

import android.os.Bundle;

import com.valletro.zalrivo.common.base.BaseCompatActivity;

public abstract class RoomBaseActivity extends BaseCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
