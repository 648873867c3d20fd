/*
 * Holds the visibility state of one VisibleAware fragment and applies changes to it. It calls the
 * host's onVisible and onInvisible hooks and passes each change down to child fragments that are
 * VisibleAware, not hidden and have a true user-visible hint. The fields are package-private so
 * the fragment's lifecycle callbacks in the same package can set them between calls. Shows
 * requested while the view is destroyed are posted to the main-thread Handler instead of being
 * applied at once.
 */
package com.valletro.zalrivo.common.base.fgvisible;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.xiaomi.gamecenter.sdk.VisibleAware;

import java.util.List;

public class VisibleDelegate {
    Fragment fragment;
    /**
     * When false, the next notifyChildrenVisibility call skips the children and sets this back to
     * true; callers clear it for a change that should affect only this fragment.
     */
    boolean skipDispatch = true;
    boolean viewDestroyed = true;// 判断fragment的view是否销毁了

    Bundle savedState;
    /**
     * True when the fragment was already invisible as it paused, which stops onResume and
     * dispatchVisibleIfReady from showing it.
     */
    boolean invisibleWhenLeave;
    boolean compatReplace = true;
    boolean pendingResume = false;
    /**
     * Non-null only between scheduleVisibleDispatch and the run of the posted task.
     */
    Runnable pendingRunnable;

    /**
     * 是否是可见状态, 默认false
     */
    boolean visible;

    private VisibleAware host;
    private Handler handler;

    public VisibleDelegate(VisibleAware host) {
        this.host = host;
        // The host must be a Fragment, or this cast throws ClassCastException.
        this.fragment = (Fragment) host;
    }

    /**
     * 未隐藏且父Fragment可见时分发可见状态
     */
    void dispatchVisibleIfReady() {
        if (!invisibleWhenLeave && !fragment.isHidden() && fragment.getUserVisibleHint()) {
            // With no parent the fragment may show; with a parent, the parent must be not hidden
            // and have a true user-visible hint.
            if ((fragment.getParentFragment() != null && isFragmentVisible(fragment.getParentFragment()))
                    || fragment.getParentFragment() == null) {
                skipDispatch = false;
                dispatchVisibilityChange(true);
            }
        }
    }

    /**
     * Fragment重新显示时调用, 并通知可见的子Fragment
     */
    void onFragmentShown() {
        invisibleWhenLeave = false;
        notifyChildrenShown();
    }

    private void notifyChildrenShown() {
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                if (child instanceof VisibleAware && !child.isHidden() && child.getUserVisibleHint()) {
                    ((VisibleAware) child).getVisibleDelegate().onFragmentShown();
                }
            }
        }
    }

    /**
     * A hide request while the view is destroyed is dropped, and a show request is posted so it
     * runs after the current main-thread message.
     */
    void dispatchVisibilityChange(boolean visible) {
        if (viewDestroyed) {
            if (visible) {
                scheduleVisibleDispatch();
            }
        } else {
            setVisible(visible);
        }
    }

    /**
     * Each call replaces pendingRunnable, so only the latest posted task can be cancelled through
     * this field.
     */
    void scheduleVisibleDispatch() {
        pendingRunnable = new Runnable() {
            @Override
            public final void run() {
                pendingRunnable = null;
                setVisible(true);
            }
        };
        getHandler().post(pendingRunnable);
    }

    void setVisible(boolean visible) {
        if (visible && isParentInvisible()) {    // 父容器不可见,则直接return,这样下面的Fragment就不会是show状态
            return;
        }
        // A repeated value changes nothing and sets skipDispatch, so the next child notification
        // goes ahead.
        if (this.visible == visible) {
            skipDispatch = true;    // 状态未变化, 不再分发
            return;
        }
        this.visible = visible;
        if (visible) {
            if (deferUntilAdded()) return;

            host.onVisible();
            if (viewDestroyed) {
                viewDestroyed = false;
                // savedState is only set in onCreate from a non-null Bundle, so on a fresh
                // fragment this passes null.
                host.restoreState(savedState);
            }

            notifyChildrenVisibility(true);
        } else {
            // On hide the children are notified before the host's own onInvisible hook, the
            // reverse of the show order.
            notifyChildrenVisibility(false);
            host.onInvisible();
        }
    }

    private void notifyChildrenVisibility(boolean visible) {
        // Returning here uses up a one-time skip that a caller requested by setting skipDispatch
        // to false.
        if (!skipDispatch) {
            skipDispatch = true;
            return;
        }

        if (deferUntilAdded()) return;

        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                if (child instanceof VisibleAware && !child.isHidden() && child.getUserVisibleHint()) {
                    ((VisibleAware) child).getVisibleDelegate().setVisible(visible);
                }
            }
        }
    }

    /**
     * Example: a child asks to show while its VisibleAware parent has visible false; this returns
     * true and setVisible returns before changing anything. A parent that is not VisibleAware is
     * judged by Fragment.isVisible, and no parent counts as visible.
     */
    private boolean isParentInvisible() {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment instanceof VisibleAware) {
            return !((VisibleAware) parentFragment).isVisibleToUser();
        }
        return parentFragment != null && !parentFragment.isVisible();
    }

    private boolean deferUntilAdded() {
        if (!fragment.isAdded()) {  // Fragment未添加时还原可见状态并跳过分发
            // Flips the field back to its old value so the change counts as not applied and can be
            // tried again once the fragment is added.
            visible = !visible;
            return true;
        }
        return false;
    }

    static boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

}
