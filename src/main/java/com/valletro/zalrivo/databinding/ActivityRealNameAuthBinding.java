/*
 * Holds typed references to the views of the real-name-auth layout. These include three
 * ViewStubProxy fields whose views exist only once their stubs are inflated. The constructor
 * assigns each field once, so an implementation subclass must pass its views in exactly this
 * argument order.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

/** Binding of activity_real_name_auth (me/activity/RealNameAuthActivity), in the generated style. */
public abstract class ActivityRealNameAuthBinding extends ViewDataBinding {
    public final LinearLayout content;
    public final EditText etCard;
    public final EditText etName;
    public final ImageView ivReturn;
    /**
     * Reach these views through the proxy, because a stub's view is null until the stub is
     * inflated.
     */
    public final ViewStubProxy stubAuthFailed;
    public final ViewStubProxy stubAuthSuccess;
    public final ViewStubProxy stubAuthWarn;
    public final TextView tvConfirm;
    public final TextView tvErrorIdCard;
    public final TextView tvErrorName;

    protected ActivityRealNameAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout content, EditText etCard, EditText etName, ImageView ivReturn, ViewStubProxy stubAuthFailed,
            ViewStubProxy stubAuthSuccess, ViewStubProxy stubAuthWarn, TextView tvConfirm, TextView tvErrorIdCard,
            TextView tvErrorName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.etCard = etCard;
        this.etName = etName;
        this.ivReturn = ivReturn;
        this.stubAuthFailed = stubAuthFailed;
        this.stubAuthSuccess = stubAuthSuccess;
        this.stubAuthWarn = stubAuthWarn;
        this.tvConfirm = tvConfirm;
        this.tvErrorIdCard = tvErrorIdCard;
        this.tvErrorName = tvErrorName;
    }
}
