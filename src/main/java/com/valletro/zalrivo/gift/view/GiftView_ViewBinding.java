/*
 * A ButterKnife binder that fills GiftView's five child-view fields from a source view and later
 * clears them. Binding fails when a required id is missing or belongs to a view of another type,
 * and unbind may run only once.
 */
package com.valletro.zalrivo.gift.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.gift.R;

public class GiftView_ViewBinding implements Unbinder {
    private GiftView target;

    @UiThread
    public GiftView_ViewBinding(GiftView target) {
        // With no separate source, the target itself is searched for the child views.
        this(target, target);
    }

    @UiThread
    public GiftView_ViewBinding(GiftView target, View source) {
        this.target = target;

        // Each lookup names its field in the message used when the view is missing or has another
        // type.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'",
            SimpleDraweeView.class);
        target.ivGift =
            Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", SimpleDraweeView.class);
        target.tvSenderName =
            Utils.findRequiredViewAsType(source, R.id.tvSenderName, "field 'tvSenderName'", TextView.class);
        target.tvGiftName =
            Utils.findRequiredViewAsType(source, R.id.tvGiftName, "field 'tvGiftName'", TextView.class);
        target.tvGiftAmount = Utils.findRequiredViewAsType(source, R.id.tvGiftAmount,
            "field 'tvGiftAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind sees null and throws.
        GiftView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.ivGift = null;
        target.tvSenderName = null;
        target.tvGiftName = null;
        target.tvGiftAmount = null;
    }
}
