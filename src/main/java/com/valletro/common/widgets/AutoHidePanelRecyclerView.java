/*
 * A RecyclerView that, when built, gets a LinearLayoutManager (vertical by default) and a
 * PanelHideTouchListener that wraps this view, so item touches pass through that listener. A
 * helper object can be stored through the setter or the public field.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.widgets.PanelHideTouchListener;

/**
 * 配合面板切换辅助类使用的RecyclerView，触摸事件交由监听器处理以自动隐藏面板
 */
public class AutoHidePanelRecyclerView extends RecyclerView {

    public c.i.a.a.a panelSwitchHelper;

    public AutoHidePanelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setLayoutManager(new LinearLayoutManager(context));
        this.addOnItemTouchListener(new PanelHideTouchListener(this));
    }

    public void setPanelSwitchHelper(c.i.a.a.a panelSwitchHelper) {
        this.panelSwitchHelper = panelSwitchHelper;
    }
}
