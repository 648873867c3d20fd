/*
 * Reacts to the result of a block or unblock request on a profile screen by showing a success or
 * error toast, then asking the host UserProfileActivity to reload its block and follow state.
 */
package com.valletro.zalrivo.me.activity;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.base.ToastUtils;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.model.DataResult;

public final class ActionResultObserver<T> implements Observer {

  public static final int BLOCK = 0;

  public static final int UNBLOCK = 1;

  /**
   * Selects the branch in onChanged; BLOCK and UNBLOCK are the handled values.
   */
  public final int action;

  public final Object host;

  public ActionResultObserver(int action, Object host) {
    this.action = action;
    this.host = host;
  }

  @Override
  public final void onChanged(Object value) {
    switch (action) {
      case BLOCK:
        // The value must be a DataResult of Boolean and the host a UserProfileActivity, or the
        // casts fail; block and follow state are reloaded whether or not the request succeeded.
        DataResult<Boolean> it = (DataResult<Boolean>) value;
        if (it.isSucceed()) {
          ToastUtils.showToastRes(R.string.black_list_add_success);
        } else {
          ToastUtils.showToast(it.getErrorMessage());
        }
        ((UserProfileActivity) host).loadBlockState();
        ((UserProfileActivity) host).loadFollowState();
        break;
      case UNBLOCK:
        DataResult<Boolean> the = (DataResult<Boolean>) value;
        if (the.isSucceed()) {
          ToastUtils.showToastRes(R.string.black_list_remove_success);
        } else {
          ToastUtils.showToast(the.getErrorMessage());
        }
        ((UserProfileActivity) host).loadBlockState();
        ((UserProfileActivity) host).loadFollowState();
        break;
      default:
        throw null;
    }
  }
}
