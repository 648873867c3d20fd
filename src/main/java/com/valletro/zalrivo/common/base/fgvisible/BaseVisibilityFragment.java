/*
 * Tracks whether this fragment is really visible to the user and turns lifecycle, hidden-state and
 * user-visible-hint changes into calls on a lazily created VisibleDelegate. The delegate decides
 * when to fire the onVisible and onInvisible hooks and when to call restoreState. The hooks are
 * empty here for subclasses to fill. The delegate's invisibleWhenLeave and compatReplace flags are
 * written to the saved-state Bundle and read back in onCreate, so a recreated fragment resumes
 * with the same visibility rules.
 */
package com.valletro.zalrivo.common.base.fgvisible;

import android.os.Bundle;

import com.valletro.zalrivo.common.base.BaseFragment;
import com.xiaomi.gamecenter.sdk.VisibleAware;

public class BaseVisibilityFragment extends BaseFragment implements VisibleAware {
    private VisibleDelegate visibleDelegate;

    @Override
    public final boolean isVisibleToUser() {
        return getVisibleDelegate().visible;
    }

    /**
     * Creates the delegate on first use, so any callback may run first and still find one; it is
     * final so every path shares this single instance.
     */
    @Override
    public final VisibleDelegate getVisibleDelegate() {
        if (visibleDelegate == null) {
            visibleDelegate = new VisibleDelegate(this);
        }
        return visibleDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisibleDelegate delegate = getVisibleDelegate();
        // Flags are only restored from a real saved state; on a fresh create compatReplace keeps
        // its default of true and invisibleWhenLeave stays false.
        if (savedInstanceState != null) {
            delegate.savedState = savedInstanceState;
            delegate.invisibleWhenLeave = savedInstanceState.getBoolean("fragmentation_invisible_when_leave");
            delegate.compatReplace = savedInstanceState.getBoolean("fragmentation_compat_replace");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VisibleDelegate delegate = getVisibleDelegate();
        outState.putBoolean("fragmentation_invisible_when_leave", delegate.invisibleWhenLeave);
        outState.putBoolean("fragmentation_compat_replace", delegate.compatReplace);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VisibleDelegate visibleDelegate = getVisibleDelegate();
        // ViewPager中的Fragment(tag以android:switcher:开头)不在这里分发可见状态, compatReplace时除外
        if (!visibleDelegate.compatReplace && visibleDelegate.fragment.getTag() != null
                && visibleDelegate.fragment.getTag().startsWith("android:switcher:")) {
            return;
        }

        // compatReplace is true only for the first onActivityCreated after a fresh create, so
        // after a restore (where false was saved) a pager fragment takes the early return above.
        if (visibleDelegate.compatReplace) {
            visibleDelegate.compatReplace = false;
        }
        visibleDelegate.dispatchVisibleIfReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        VisibleDelegate delegate = getVisibleDelegate();
        // After the view was destroyed, visibility goes through dispatchVisibleIfReady, whose
        // setVisible(true) also clears viewDestroyed and calls restoreState.
        if (delegate.viewDestroyed) {
            if (delegate.pendingResume) {
                delegate.pendingResume = false;
            }
            delegate.dispatchVisibleIfReady();
        } else if (!delegate.visible && !delegate.invisibleWhenLeave) {
            // Setting skipDispatch to false makes this setVisible change only this fragment;
            // notifyChildrenVisibility then resets the flag and leaves the children alone.
            if (VisibleDelegate.isFragmentVisible(delegate.fragment)) {
                delegate.skipDispatch = false;
                delegate.setVisible(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VisibleDelegate delegate = getVisibleDelegate();
        // A show that was posted but has not run yet is cancelled and remembered through
        // pendingResume instead of being turned into a hide.
        if (delegate.pendingRunnable != null) {
            delegate.getHandler().removeCallbacks(delegate.pendingRunnable);
            delegate.pendingResume = true;
        } else if (delegate.visible && VisibleDelegate.isFragmentVisible(delegate.fragment)) {
            delegate.skipDispatch = false;
            delegate.invisibleWhenLeave = false;
            delegate.setVisible(false);
        } else {
            // Records that the fragment was already invisible on leaving, so onResume will not
            // make it visible.
            delegate.invisibleWhenLeave = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VisibleDelegate visibleDelegate = getVisibleDelegate();
        // Shown but not resumed clears the leave flags down the child tree, hidden dispatches
        // invisible at once, and shown while resumed posts the visible change to the main looper.
        if (!hidden && !visibleDelegate.fragment.isResumed()) {
            visibleDelegate.onFragmentShown();
        } else if (hidden) {
            visibleDelegate.dispatchVisibilityChange(false);
        } else {
            visibleDelegate.scheduleVisibleDispatch();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VisibleDelegate delegate = getVisibleDelegate();
        // Only acts when resumed, or when not yet added and becoming visible; in every other case
        // the lifecycle callbacks handle visibility later.
        boolean skipEventBus = delegate.fragment.isResumed() || (!delegate.fragment.isAdded() && isVisibleToUser);
        if (!skipEventBus) return;

        if (!delegate.visible && isVisibleToUser) {
            delegate.dispatchVisibilityChange(true);
        } else if (delegate.visible && !isVisibleToUser) {
            delegate.setVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes the next visible dispatch go through the handler and call restoreState again.
        getVisibleDelegate().viewDestroyed = true;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }
}
