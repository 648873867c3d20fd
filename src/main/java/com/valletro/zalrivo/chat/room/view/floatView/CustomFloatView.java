/*
 * Base for floating room widgets that inflate a layout into a RelativeLayout, hold a single typed
 * data value, and let subclasses bind their views in initView.
 */
package com.valletro.zalrivo.chat.room.view.floatView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class CustomFloatView<T> extends RelativeLayout {

    protected T data;

    public CustomFloatView(Context context) {
        this(context, null);
    }

    public CustomFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * initView runs inside this constructor, so subclass field initializers would run afterwards
     * and overwrite anything it assigned.
     */
    public CustomFloatView(Context context, int layoutRes) {
        this(context);
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        initView();
    }

    public abstract void initView();

    /**
     * Only stores the value. Subclasses override it to bind views after calling it.
     */
    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
