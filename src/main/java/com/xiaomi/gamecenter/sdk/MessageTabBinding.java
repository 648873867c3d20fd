/*
 * Binds a MessageTabView and a badge TextView from one layout as public final fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.ui.message.MessageTabView;

public abstract class MessageTabBinding extends ViewDataBinding {
    public final TextView badgeText;

    public final MessageTabView tabView;

    /**
     * Takes the tab view first, which is the reverse of the field declaration order.
     */
    protected MessageTabBinding(Object obj, View view, int i, MessageTabView messageTabView, TextView textView) {
        super(obj, view, 0);
        this.tabView = messageTabView;
        this.badgeText = textView;
    }
}
