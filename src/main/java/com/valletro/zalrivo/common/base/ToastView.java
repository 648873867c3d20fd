/*
 * Toast subclass that shows the toast_view layout centered vertically. The constructor inflates
 * the layout, keeps its toast_view_tv text view and installs the layout as the toast's view.
 */
package com.valletro.zalrivo.common.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.zalrivo.common.R;

public class ToastView extends Toast {
    private View view;
    private TextView messageView;

    public ToastView(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.toast_view, null, false);
        messageView = view.findViewById(R.id.toast_view_tv);
        setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        setView(view);
    }

    @Override
    public void show() {
        super.show();
    }

}
