package com.xiaomi.gamecenter.sdk;

import rx.Observable;
import rx.Observer;

/**
 * An observable that also accepts T events as an Observer.
 */
public abstract class SubjectBase<T, R>
  extends Observable<R>
  implements Observer<T>
{
  protected SubjectBase(Observable.OnSubscribe<R> onSubscribe)
  {
    super(onSubscribe);
  }
}
