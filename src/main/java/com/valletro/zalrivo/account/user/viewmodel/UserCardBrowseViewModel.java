package com.valletro.zalrivo.account.user.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import com.zalrivo.model.pb.AppUser;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.data.manager.UserManager;
import kotlin.Metadata;
@Metadata(mv = {1, 1, 16}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006J\u000e\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\b", d2 = {"Lcom/valletro/zalrivo/account/user/viewmodel/UserCardBrowseViewModel;", "Lcom/valletro/zalrivo/common/base/viewmodel/BaseViewModel;", "()V", "enterUserHomePage", "", "targetUid", "", "leaveUserHomePage", "account_release"})
public final class UserCardBrowseViewModel extends BaseViewModel {
    public static void enterUserHomePage(long targetUid) {
        AppUser.EnterUserHomePageReq.Builder builder = AppUser.EnterUserHomePageReq.newBuilder().setTargetUid(targetUid);
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(userManager, "UserManager.getInstance()");
        RxUtil.subscribeDefault(NetObservable.create(builder.setUid(userManager.getCurrentUserId()).build(), "zalrivo.appuser.enteruserhomepage", AppUser.EnterUserHomePageRsp.PARSER));
    }

    public static void leaveUserHomePage(long targetUid) {
        AppUser.LeaveUserHomePageReq.Builder builder = AppUser.LeaveUserHomePageReq.newBuilder().setTargetUid(targetUid);
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(userManager, "UserManager.getInstance()");
        RxUtil.subscribeDefault(NetObservable.create(builder.setUid(userManager.getCurrentUserId()).build(), "zalrivo.appuser.leaveuserhomepage", AppUser.LeaveUserHomePageRsp.PARSER));
    }
}
