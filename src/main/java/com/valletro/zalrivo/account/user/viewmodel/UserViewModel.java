package com.valletro.zalrivo.account.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.ResultObserver;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

/**
 * A user's profile data for the Me tab, Settings and the profile screens: the signed-in user
 * (kept by UserManager), a user fetched by id, the business info (level, voice intro, room), the
 * skill-apply entry, the online state and the room the user is in. Requests run on the task thread
 * (UserRemoteKt) and post their result; a missing answer is the -2 failure, a refusal its retCode's
 * message.
 */
public class UserViewModel extends BaseTaskViewModel {

    public final MutableLiveData<DataResult<Account.BusinessInfoRsp>> businessInfo = new MutableLiveData<>();

    private final MutableLiveData<User> userData = new MutableLiveData<>();

    public static boolean isMySelf(long userId) {
        return userId == UserManager.getInstance().getCurrentUserId();
    }

    /** The signed-in user, as it changes. */
    public LiveData<User> getCurrentUser() {
        return UserManager.getInstance().getUserIndividual();
    }

    /** Keeps a newer profile of the signed-in user, in memory and stored. */
    public static void updateCurrentUser(User user) {
        UserManager.getInstance().updateCurrentAndDbUser(user);
    }

    public LiveData<User> getUserData() {
        return userData;
    }

    /** Fetches the user into getUserData(); nothing is posted when no profile comes back. */
    public void loadUserInfo(long userId) {
        requestData(() -> {
            User user = UserRemoteKt.getUserRemote(userId);
            return user == null ? null : DataResult.success(user);
        }).subscribe(result -> {
            if (result.success) {
                userData.postValue(result.data);
            }
        });
    }

    public LiveData<DataResult<User>> getUserInfo(long userId) {
        MutableLiveData<DataResult<User>> data = new MutableLiveData<>();
        requestData(() -> {
            User user = UserRemoteKt.getUserRemote(userId);
            return user == null ? null : DataResult.success(user);
        }).subscribe(data::postValue);
        return data;
    }

    /** Sets whether the user enters rooms unseen (the Settings switch). */
    public static LiveData<DataResult<Void>> updateRoomInvisible(long uid, boolean invisible) {
        MutableLiveData<DataResult<Void>> data = new MutableLiveData<>();
        Account.UpdateRoomInvisibleReq req = Account.UpdateRoomInvisibleReq.newBuilder().setUid(uid).setInvisible(invisible).build();
        ResultObserver.send(req, "zalrivo.user.updateroominvisible", Account.UpdateRoomInvisibleRsp.PARSER,
                Account.UpdateRoomInvisibleRsp::getRetCode, rsp -> (Void) null, data, null);
        return data;
    }

    /** The signed-in user's view of targetUid's business info, posted to businessInfo. */
    public void loadBusinessInfo(long targetUid) {
        long uid = UserManager.getInstance().getCurrentUserId();
        requestData(() -> {
            Account.BusinessInfoRsp rsp = UserRemoteKt.getBussinessInfo(uid, targetUid);
            if (rsp == null) {
                return null;
            }
            return rsp.getRetCode() == 0 ? DataResult.success(rsp) : DataResult.<Account.BusinessInfoRsp>failure(getMessageByCode(rsp.getRetCode()));
        }).subscribe(businessInfo::postValue);
    }

    /** Whether the "apply for a skill" entry shows for uid. */
    public LiveData<DataResult<Skill.DisplaySkillApplyRsp>> getSkillApplyDisplay(long uid) {
        MutableLiveData<DataResult<Skill.DisplaySkillApplyRsp>> data = new MutableLiveData<>();
        requestData(() -> {
            Skill.DisplaySkillApplyRsp rsp = UserRemoteKt.getIsDisplaySkill(uid);
            if (rsp == null) {
                return null;
            }
            return rsp.getRetCode() == 0 ? DataResult.success(rsp) : DataResult.<Skill.DisplaySkillApplyRsp>failure(getMessageByCode(rsp.getRetCode()));
        }).subscribe(data::postValue);
        return data;
    }

    /** The user's online state. */
    public LiveData<DataResult<UserInfoOuterClass.State>> getOnlineState(long userId) {
        MutableLiveData<DataResult<UserInfoOuterClass.State>> data = new MutableLiveData<>();
        requestData(() -> {
            UserInfoOuterClass.State state = UserRemoteKt.getUserState(userId);
            return state == null ? null : DataResult.success(state);
        }).subscribe(data::postValue);
        return data;
    }

    /** The room the user is in, if any. */
    public LiveData<DataResult<AppUser.GetInRoomRsp>> getInRoom(long userId) {
        MutableLiveData<DataResult<AppUser.GetInRoomRsp>> data = new MutableLiveData<>();
        requestData(() -> {
            AppUser.GetInRoomRsp rsp = UserRemoteKt.getInRoomState(userId);
            return rsp == null ? null : DataResult.success(rsp);
        }).subscribe(data::postValue);
        return data;
    }
}
