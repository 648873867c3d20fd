/*
 * Base for room popups: subclasses supply a layout id and set up their views in initView. The
 * constructor inflates that layout with the application's inflater, makes the window wrap its
 * content, transparent, focusable and closable by outside touches, then calls initView last so
 * contentView is ready.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valletro.zalrivo.common.utils.ConfigUtil;

public abstract class RoomBasePop extends PopupWindow {

    protected View contentView;


    /**
     * getLayoutId and initView run inside this constructor, before the subclass's own field
     * initializers and constructor body, so they must not rely on subclass fields.
     */
    public RoomBasePop() {
        contentView = ((LayoutInflater) ConfigUtil.application.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
