package com.xiaomi.gamecenter.sdk;

/**
 * An observable that also accepts T events as a SubjectOperator.
 */
public abstract class SubjectBase<T, R>
  extends ObservableBase<R>
  implements SubjectOperator<T>
{
  protected SubjectBase(ObservableBase.OnSubscribe<R> onSubscribe)
  {
    super(onSubscribe);
  }
}
