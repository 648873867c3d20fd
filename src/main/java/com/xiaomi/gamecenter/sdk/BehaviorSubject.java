/*
 * Subject that keeps the latest value it was given in a shared SubjectSubscriptionManager and
 * hands it to each new subscriber. onNext stores the wrapped value and passes it to current
 * observers. The subscribe action built in create reads that stored value, and the manager serves
 * as both the OnSubscribe and the state.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.ArrayList;
import java.util.List;

import rx.internal.operators.NotificationLite;
import rx.subjects.SubjectSubscriptionManager;

public final class BehaviorSubject<T> extends SubjectBase<T, T> {

    private static final Object[] EMPTY_ARRAY = new Object[0];

    private final SubjectSubscriptionManager<T> subjectManager;

    private BehaviorSubject(ObservableBase.OnSubscribe<T> onSubscribe,
			SubjectSubscriptionManager<T> subjectManager) {
		super(onSubscribe);
		this.subjectManager = subjectManager;
	}
    @Override
    public final void onCompleted() {
        // Events go out only while the manager's a is still null or its b flag is set; once a
        // first onNext stores a value, later events need b.
        if (subjectManager.a == null || subjectManager.b) {
            final Object n = NotificationLite.a();
            SubjectSubscriptionManager<T> state = subjectManager;
            for (SubjectSubscriptionManager.SubjectObserver<T> bo : state.a(n)) {
                bo.a(n);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (subjectManager.a == null || subjectManager.b) {
            final Object n = NotificationLite.a(e);
            SubjectSubscriptionManager<T> state = subjectManager;
            List<Throwable> errors = null;
            for (SubjectSubscriptionManager.SubjectObserver<T> bo : state.a(n)) {
                try {
                    bo.a(n);
                } catch (Throwable e1) {
                    // Failures are collected instead of thrown so the remaining observers still
                    // get the error; the list stays null when none fail and goes to
                    // CompositeExceptions.throwIfAny after the loop.
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(e1);
                }
            }
            CompositeExceptions.throwIfAny(errors);
        }
    }

    @Override
    public final void onNext(T v) {
    	
        if (subjectManager.a == null || subjectManager.b) {
            final Object n = NotificationLite.a(v);
            // Stored before delivery so an observer subscribing later is handed this value by the
            // create action.
            subjectManager.a = n;
            
            SubjectSubscriptionManager.SubjectObserver<?>[] as = subjectManager.get().b;
            for (SubjectSubscriptionManager.SubjectObserver<?> bo : as) {
                bo.a(n);
            }
        }
    }
    public static <T> BehaviorSubject<T> create() {
        final SubjectSubscriptionManager<T> state = new SubjectSubscriptionManager<T>();
        state.d = new ObserverAction<Object>() {
            @Override
            public final void call(Object object) {
            	SubjectSubscriptionManager.SubjectObserver<?> o = (SubjectSubscriptionManager.SubjectObserver<?>)object;
            	final Object current = state.a;
            	boolean hasValue = current != null;
                // Checking and clearing o.b under the observer's lock lets only one caller pass
                // for a given observer; delivery happens after the lock is released.
                synchronized (o) {
                    if (o.b && !o.c) {
                    	o.b = false;
                    	o.c = hasValue;
                    } else {
                        return;
                    }
                }
                if (hasValue) {
                	o.a(null, current);
                }
            }
        };
        state.e = state.d;
        return new BehaviorSubject<T>(state, state);
    }
}
