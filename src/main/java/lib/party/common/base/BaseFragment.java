/*
 * Base for binding-backed fragments. onAttach caches the host activity. onCreateView inflates the
 * layout the subclass names and keeps its binding. onViewCreated then calls the three init hooks
 * in a fixed order, so listeners are set after views are ready and data loads after listeners. A
 * lazily created main-thread handler carries delayed work and is emptied when the view is
 * destroyed.
 */
package lib.party.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Binding fragment base of the teenager pages: inflates the page's layout through data binding,
 * then runs initView, initListener and initData once the view is made; onVisible runs on each resume.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Set in onCreateView, so it is null before the view exists.
     */
    public T binding;
    /**
     * Set in onAttach, so subclasses can use it from the init hooks onward.
     */
    public FragmentActivity hostActivity;
    /**
     * Created on the first getHandler call, bound to the main looper whatever thread asks.
     */
    private Handler handler;

    /**
     * The value is unboxed when passed to inflate, so it must not be null.
     */
    public abstract Integer getLayoutId(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public void onVisible() {
    }

    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(savedInstanceState), container, false);
        // Lets LiveData used in layout expressions update the views while this fragment is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onVisible runs on every resume, including the first one after creation, so it suits
        // refreshes that should repeat when the page returns.
        onVisible();
    }

    @Override
    public void onDestroyView() {
        // Drops every pending callback and message, so delayed work posted through getHandler does
        // not run against a view that is gone.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
