/*
 * Keeps a listener set and runs one notifier at a time over it, holding the object lock. During a
 * run, adds, removes and new notifiers go into pending collections. They are applied once the run
 * ends, so the set is never changed while it is being iterated. An emptied manager is passed to
 * ObjectRecycler.recycle.
 */
package miuix.animation.listener;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.ObjectRecycler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListenerManager<T> {
    private boolean mIsNotifying;
    protected Set<T> mListeners = new HashSet();
    private List<IListenerNotifier> mPendingNotifiers = new ArrayList();
    private Set<T> mPendingRemoves = new HashSet();
    private Set<T> mPendingAdds = new HashSet();
    private IListenerNotifier mNotifier;

    public final synchronized void add(T t) {
        if (mIsNotifying) {
            mPendingAdds.add(t);
        } else {
            mListeners.add(t);
        }
    }

    /**
     * With no arguments, every listener is removed. The return value is whether the set is empty
     * now; during a run, pending removals have not been applied yet.
     */
    public final synchronized boolean remove(T... tArr) {
        if (mIsNotifying) {
            if (tArr.length > 0) {
                List<T> l = Arrays.asList(tArr);
                mPendingRemoves.addAll(l);
            } else {
                // Removing all during a run also drops queued adds.
                mPendingRemoves.addAll(mListeners);
                mPendingAdds.clear();
            }
        } else if (tArr.length > 0) {
            mListeners.removeAll(Arrays.asList(tArr));
        } else {
            mListeners.clear();
        }
        return mListeners.isEmpty();
    }

    public final synchronized void notifyListeners(IListenerNotifier listenerNotifier) {
        // The lock is reentrant, so a listener calling back in on the same thread arrives here.
        if (mIsNotifying) {
            // Notifiers arriving during a notification run are queued and run afterwards
            if (listenerNotifier != mNotifier && !mPendingNotifiers.contains(listenerNotifier)) {
                mPendingNotifiers.add(listenerNotifier);
            }
            return;
        }
        mIsNotifying = true;
        mNotifier = listenerNotifier;
        for (Object t: mListeners) {
            try {
                listenerNotifier.notifyListener(t);
            } catch (Exception e) {
                Log.w("ListenerManager", "notify failed, %s", e);
            }
        }
        listenerNotifier.notifyComplete();
        mIsNotifying = false;
        mNotifier = null;
        // Adds go in before removes, so a listener both added and removed during a run ends up
        // removed.
        mListeners.addAll(mPendingAdds);
        mPendingAdds.clear();
        mListeners.removeAll(mPendingRemoves);
        mPendingRemoves.clear();
        if (mListeners.isEmpty()) {
            ObjectRecycler.recycle(this);
        }
        if (!mPendingNotifiers.isEmpty()) {
            List<IListenerNotifier> list = new ArrayList(mPendingNotifiers);
            mPendingNotifiers.clear();
            // Queued notifiers run after state is reset; any they queue are handled by their own
            // nested call.
            for (IListenerNotifier next : list) {
                notifyListeners(next);
            }
        }
    }

    public String toString() {
        return "ListenerManager{mListeners=" + Arrays.toString(mListeners.toArray()) + '}';
    }
}
