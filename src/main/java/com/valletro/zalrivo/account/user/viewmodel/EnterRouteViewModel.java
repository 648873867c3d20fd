package com.valletro.zalrivo.account.user.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.data.model.User;
import io.reactivex.functions.Consumer;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.UserUtils2;


import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fH\u0007J\u001c\u0010\u000e\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\u000f0\f2\u0006\u0010\u0005\u001a\u00020\u0004H\u0007J\u000e\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00100\fH\u0007R*\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004@BX\u0086\u000e\u00a2\u0006\u0010\n\u0002\u0010\n\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\t\u00a8\u0006\u0012", d2 = {"Lcom/valletro/zalrivo/account/user/viewmodel/EnterRouteViewModel;", "Lcom/valletro/zalrivo/common/base/viewmodel/BaseTaskViewModel;", "()V", "value", "", "userId", "getUserId", "()Ljava/lang/Long;", "setUserId", "(Ljava/lang/Long;)V", "Ljava/lang/Long;", "getCurrentState", "Landroidx/lifecycle/LiveData;", "", "isNeedSetInfo", "Lcom/valletro/zalrivo/common/base/viewmodel/DataResult;", "", "isNeedSignIn", "account_release"})
public final class EnterRouteViewModel extends BaseTaskViewModel {
    public Long userId;

    public static final String errorMessage(EnterRouteViewModel model, int code) {
        return model.getMessage2(-1);
    }

    public final LiveData<Integer> getCurrentState() {
        final MutableLiveData mutableLiveData = new MutableLiveData();
        requestDataAsync(new DataTask<Integer>() {
            @Override
            public final DataResult<Integer> execute() {
                AccountManager accountManager = AccountManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(accountManager, "AccountManager.getInstance()");
                Account currentAccountFromDb = accountManager.getCurrentAccountFromDb();
                Long accountUserId = currentAccountFromDb != null ? currentAccountFromDb.getUserId() : null;
                // 1: no signed-in account, 2: user info still has to be set, 0: ready
                if (accountUserId == null) {
                    return DataResult.success(1);
                }
                EnterRouteViewModel.setUserId(EnterRouteViewModel.this, accountUserId);
                UserManager userManager = UserManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(userManager, "UserManager.getInstance()");
                User currentUserFromDb = userManager.getCurrentUserFromDb();
                if (currentUserFromDb == null) {
                    User userRemote = UserRemoteKt.getUserRemote(accountUserId.longValue());
                    if (userRemote != null) {
                        Timber.d("LoginUser getCurrentState ... user:%s", userRemote);
                        UserManager.getInstance().updateCurrentUserForDb(userRemote);
                        currentUserFromDb = userRemote;
                    } else {
                        currentUserFromDb = null;
                    }
                }
                if (currentUserFromDb != null) {
                    UserManager currentUserManager = UserManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(currentUserManager, "UserManager.getInstance()");
                    currentUserManager.setCurrentUser(currentUserFromDb);
                }
                AccountManager currentAccountManager = AccountManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(currentAccountManager, "AccountManager.getInstance()");
                currentAccountManager.setCurrentAccount(currentAccountFromDb);
                return DataResult.success(Integer.valueOf(currentUserFromDb == null || UserUtils2.isNeedSetInfo(currentUserFromDb) ? 2 : 0));
            }
        }).subscribe((Consumer<DataResult<Integer>>) r -> {
            Intrinsics.checkNotNullExpressionValue(r, "r");
            mutableLiveData.postValue(r.data);
        });
        return mutableLiveData;
    }

    public final LiveData<DataResult<Boolean>> isNeedSetInfo(final long userId) {
        final MutableLiveData mutableLiveData = new MutableLiveData();
        Timber.d("LoginUser isNeedSetInfo ... execute~~~");
        requestData(new DataTask<Boolean>() {
            @Override
            public final DataResult<Boolean> execute() {
                DataResult<User> result = UserRemoteKt.findUserAny(userId);
                if (result.success) {
                    User user = result.data;
                    if (user != null) {
                        UserManager.getInstance().updateCurrentAndDbUser(user);
                    }
                    return DataResult.success(Boolean.valueOf(UserUtils2.isNeedSetInfo(result.data)));
                }
                return DataResult.failure(EnterRouteViewModel.errorMessage(EnterRouteViewModel.this, -1));
            }
        }).subscribe((Consumer<DataResult<Boolean>>) r -> mutableLiveData.postValue(r));
        return mutableLiveData;
    }

    public static final void setUserId(EnterRouteViewModel model, Long userId) {
        model.userId = userId;
    }
}
