/*
 * Abstract activity base that runs a fixed setup sequence in onCreate and a teardown when the
 * activity finishes or is destroyed. An isInitAllowed check can stop onCreate early. Otherwise
 * onCreate replaces the disposables holder, sets the content view, registers a global-layout
 * listener that later calls onReady, then calls initView, initListener, initData and
 * observeLinkedState. release is reached from onPause and onStop while finishing and again from
 * onDestroy, so it can run more than once, with _released guarding the steps that must run only
 * once.
 */
package com.valletro.common.base;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jeremyliao.liveeventbus.LiveEventBus;

import l.e;
import l.w.c.j;
import lib.base.common.core.BaseHandler;
import lib.base.common.core.LinkedStateObserver;
import lib.base.common.util.WindowUtils;
import lib.base.common.widget.dialog.BaseDialog;
import lib.base.common.widget.dialog.LoadingDialog;
import lib.util.lang.functions.LazyHelper;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    public static final class ActivityHandler extends BaseHandler<BaseActivity<?>> {

        public ActivityHandler(BaseActivity<?> activity) {
            super(activity);
        }

        @Override
        public void onMessage(@NonNull Message msg) {

        }
    }

    /**
     * Built through LazyHelper.lazy with a factory that binds a new ActivityHandler to this
     * activity; getHandler casts its getValue() result.
     */
    public final e handler = LazyHelper.lazy(new l.w.b.a<ActivityHandler>() {
        @Override
        public ActivityHandler invoke() {
            return new ActivityHandler(BaseActivity.this);
        }
    });

    /**
     * Set only in onCreate when layoutId > 0 and useDataBinding() is true; otherwise it stays null
     * and getBinding does not return.
     */
    public T binding;

    public LoadingDialog loadingDialog;
    /**
     * Holds the isInitAllowed result; when false, onCreate stops early and release skips its whole
     * body.
     */
    public boolean initAllowed = true;
    /**
     * Guards the once-only part of release; reset to false at each onCreate that passes the
     * isInitAllowed check.
     */
    public boolean _released;

    public x.a.p.a disposables;

    /**
     * Never returns null: a null binding leads to j.k and then throw null.
     */
    public final T getBinding() {
        final T binding = this.binding;
        if (binding == null) {
            j.k("mBinding");
            throw null;
        }
        return binding;
    }

    /**
     * Clearing the field makes the next showLoading build a new dialog.
     */
    public void dismissLoading() {
        if (this.loadingDialog != null) {
            BaseDialog fragment = this.loadingDialog;
            j.c(fragment);
            fragment.dismissDialog();
            this.loadingDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false result skips everything below, including the layout listener, so neither the
        // init hooks nor onReady run for this instance.
        initAllowed = isInitAllowed(savedInstanceState);
        if (!initAllowed) {
            return;
        }
        // Calls f() on any holder left from an earlier onCreate before making a new one.
        if (disposables != null) {
            disposables.f();
        }
        disposables = new x.a.p.a();

        _released = false;
        this.onBeforeInit(savedInstanceState);
        
        int layoutId = getLayoutId(savedInstanceState);
        // A layoutId of 0 or less sets no content view and leaves binding null, but the hooks
        // below still run.
        if (layoutId > 0) {
            if (useDataBinding()) {
                binding = DataBindingUtil.setContentView(this, layoutId);
                // Lets LiveData bound in the layout follow this activity's lifecycle.
                binding.setLifecycleOwner(this);
            } else {
                setContentView(layoutId);
            }
        }

        WindowUtils.setupWindow(getWindow());
        // onReady fires from this listener on a later layout pass, after all the hooks below have
        // returned.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The hooks run in this fixed order: views, then listeners, then data, then the
        // linked-state observer.
        this.initView(savedInstanceState);
        this.initListener(savedInstanceState);
        this.initData(savedInstanceState);
        this.observeLinkedState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // release may already have run from onPause or onStop; its _released guard keeps
        // onReleased to a single call.
        this.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // While finishing, teardown starts here instead of waiting for onDestroy.
        if (isFinishing()) {
            this.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        if (isFinishing()) {
            this.release();
        }
        super.onStop();
    }

    public final void release() {
        if (initAllowed) {
            if (disposables != null) {
                disposables.f();
                disposables = null;
            }
            // Runs on every call to release, not only the first.
            getHandler().removeCallbacksAndMessages(null);
            // Example: a finishing activity calls release from onPause, onStop and onDestroy, and
            // only the first of these removes the listener and calls onReleased.
            if (!_released) {
                _released = true;

                // Removing the listener here covers the case where the first layout pass never
                // happened, so onReady cannot fire after release.
                this.getWindow().getDecorView().getViewTreeObserver()
                        .removeOnGlobalLayoutListener(layoutListener);

                this.onReleased();
            }
        }
    }

    public final ActivityHandler getHandler() {
        return (ActivityHandler) handler.getValue();
    }

    /**
     * 是否允许初始化
     */
    public boolean isInitAllowed(Bundle savedInstanceState) {
        return true;
    }

    public boolean useDataBinding() {
        return true;
    }

    public void onBeforeInit(Bundle savedInstanceState) {

    }

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public void onReady() {
    }

    public void onReleased() {
        // Called once when the page is released
    }

    /**
     * Removes itself on the first layout pass and then calls onReady()
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    BaseActivity.this.getWindow().getDecorView()
                            .getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onReady();
                }
            };

    public void showLoading(boolean cancelable) {
        // dismissLoading always leaves loadingDialog null, so the check below always passes and
        // each call builds a new dialog; e.g. showLoading(false) over a cancelable dialog replaces
        // it with a non-cancelable one.
        this.dismissLoading();
        if (this.loadingDialog == null) {
            final Bundle args = new Bundle();
            LoadingDialog dialogFragment = new LoadingDialog();
            dialogFragment.setArguments(args);
            dialogFragment.setCancelable(cancelable);
            // Cancelability is set both through setCancelable and on the dialog's own cancelable
            // field.
            dialogFragment.cancelable = cancelable;

            this.loadingDialog = dialogFragment;
        }
        // Shown through the support fragment manager, so the dialog lives as a fragment of this
        // activity.
        this.loadingDialog.show(this.getSupportFragmentManager());
    }

    /**
     * Subscribes with observeSticky to the MILINK_LINKED_STATE event with int values, so a value
     * posted before this call is delivered as well; the observation follows this activity's
     * lifecycle, and the observer is given the activity.
     */
    public void observeLinkedState(Bundle savedInstanceState) {
        //微连接状态监听
        LiveEventBus.get("MILINK_LINKED_STATE", int.class).observeSticky(BaseActivity.this,
                new LinkedStateObserver<>(BaseActivity.this));
    }

}
