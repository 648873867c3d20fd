/*
 * Inflates a data-binding layout once per view lifetime and runs subclass cleanup at most once per
 * view. onCreate passes saved state to initData, and onCreateView inflates the layout from
 * getLayoutId and keeps its root. onStop (when the activity is finishing), onDestroyView and
 * onDestroy all call release, whose flag lets onRelease run only once until the next onCreateView
 * resets it.
 */
package com.valletro.zalrivo.common.base;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.common.utils.ScreenFitManager;
import com.valletro.zalrivo.event.AppEventTrack;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

/**
 * 需要从数据层来控制view的变化
 */
public abstract class BaseViewDataFragment<T extends ViewDataBinding> extends BaseFragment {
    public T binding;
    protected View rootView;
    /**
     * 是否已执行onRelease
     */
    private boolean released;

    public BaseViewDataFragment() {
        this.released = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContext() != null) {
            ScreenFitManager.getInstance().applyDisplayMetrics(getContext());
        }
        // Resetting the flag here lets onRelease run again for a view recreated after
        // onDestroyView.
        released = false;
        // A cached root is returned as it is, so the binding is not inflated again while the view
        // still exists.
        if (rootView != null) {
            return rootView;
        }
        int layoutId = getLayoutId();
        // With a layout id of 0 or less nothing is inflated, the binding is left untouched and the
        // method returns null.
        if (layoutId > 0) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
            // Lets LiveData bound in the layout follow this fragment's lifecycle.
            binding.setLifecycleOwner(this);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    public void trackClick(String name, String action) {
        Map<String, String> properties = new ArrayMap<>();
        properties.put("element_name", name);

        AppEventTrack.getInstance().trackClick(action, properties);
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        binding = null;
    }

    @Override
    public void onStop() {
        // Releases early only while the fragment is still attached to an activity that is not
        // destroyed but is finishing.
        if (mActivity != null && !mActivity.isDestroyed() && isAdded() && !isDetached()) {
            if (mActivity.isFinishing()) {
                release();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        release();
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * onStop, onDestroyView and onDestroy may all reach here, and the flag keeps onRelease to a
     * single call per view.
     */
    private void release() {
        if (!this.released) {
            this.released = true;
            onRelease();
        }
    }

    /**
     * 子类需要释放的内容获取
     */
    protected void onRelease() {

    }
}
