package com.valletro.zalrivo.common.data.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.model.User;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.VoiceDynamic;

import java.util.Date;

/**
 * The signed-in user's profile: in memory (and as LiveData) while the app runs, and in the User
 * table between runs.
 */
public class UserManager {
    private volatile User currentUser;
    private final MutableLiveData<User> userIndividual = new MutableLiveData<>();
    private volatile Account.BusinessInfoRsp businessInfo;
    /** The callers only ask whether there are fewer than 3: one page of 20 answers that. */
    private static final int MOMENT_PAGE = 20;
    private volatile long momentCount;
    private final MutableLiveData<Long> coinsLiveData = new MutableLiveData<>(0L);
    private final MutableLiveData<Long> diamondsLiveData = new MutableLiveData<>(0L);
    private final MutableLiveData<Long> allDiamondsLiveData = new MutableLiveData<>(0L);

    private static final class Holder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return Holder.INSTANCE;
    }

    private UserManager() {
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User user) {
        currentUser = user;
        userIndividual.postValue(user);
    }

    /** The signed-in user's id: from the profile, else from the account; -1 when nobody is signed in (callers test -1). */
    public long getCurrentUserId() {
        User user = currentUser;
        if (user != null) {
            return user.getId();
        }
        long uid = AccountManager.getInstance().getUserId();
        return uid > 0 ? uid : -1L;
    }

    /** The current user as LiveData: set whenever the profile changes. */
    public LiveData<User> getUserIndividual() {
        return userIndividual;
    }

    /** The stored profile of the signed-in account, or null. */
    public User getCurrentUserFromDb() {
        long uid = AccountManager.getInstance().getUserId();
        if (uid <= 0) {
            return null;
        }
        return DatabaseManager.getInstance().getAppDatabase().userDao().getUser(uid);
    }

    public void updateCurrentUserForDb(User user) {
        if (user != null) {
            DatabaseManager.getInstance().getAppDatabase().userDao().insert(user);
        }
    }

    public void updateCurrentAndDbUser(User user) {
        setCurrentUser(user);
        updateCurrentUserForDb(user);
    }

    /** Sets the fields the server accepted (null: unchanged) on the signed-in user, in memory and stored. */
    public void updateCurrentAndDbUser(String nickname, String bio, String location, Date birthday, String avatar) {
        User user = currentUser != null ? currentUser : getCurrentUserFromDb();
        if (user == null) {
            return;
        }
        if (nickname != null) {
            user.setNickname(nickname);
        }
        if (bio != null) {
            user.setSignature(bio);
        }
        if (location != null) {
            user.setLocation(location);
        }
        if (birthday != null) {
            user.setBirthday(birthday);
        }
        if (avatar != null) {
            user.setAvatar(avatar);
        }
        updateCurrentAndDbUser(user);
    }

    /** The signed-in user as the protocol's user info, or null when nobody is signed in. */
    public com.zalrivo.model.pb.User.UserInfo getUserInfo() {
        User user = currentUser;
        if (user == null) {
            return null;
        }
        com.zalrivo.model.pb.User.UserInfo.Builder builder = com.zalrivo.model.pb.User.UserInfo.newBuilder()
                .setUid(user.getId())
                .setGender(user.getGender())
                .setStatus(user.getStatus())
                .setLiangNumber((int) user.getLiangNumber())
                .setEnableGifAvatar(user.isEnableGifAvatar());
        if (user.getAvatar() != null) {
            builder.setAvatar(user.getAvatar());
        }
        if (user.getNickname() != null) {
            builder.setNickname(user.getNickname());
        }
        if (user.getSignature() != null) {
            builder.setSignature(user.getSignature());
        }
        if (user.getLocation() != null) {
            builder.setAddress(user.getLocation());
        }
        return builder.build();
    }

    /** The signed-in user's business info (level, nobility, room) as last fetched, or null. */
    public Account.BusinessInfoRsp getBusinessInfo() {
        return businessInfo;
    }

    /** Keeps a fetched business info; a missing answer keeps the one before. */
    public void updateBusinessInfo(Account.BusinessInfoRsp rsp) {
        if (rsp != null) {
            businessInfo = rsp;
        }
    }

    /** The wallet's balances, as LiveData for the screens that show them. */
    public LiveData<Long> getCoinsLiveData() {
        return coinsLiveData;
    }

    /** The room gift panel's balance: it shows it in tenths (LongMemberFormat) and recharges diamonds, so it is all the diamonds. */
    public LiveData<Long> getAllCoinsLiveData() {
        return allDiamondsLiveData;
    }

    public LiveData<Long> getDiamondsLiveData() {
        return diamondsLiveData;
    }

    public LiveData<Long> getAllDiamondsLiveData() {
        return allDiamondsLiveData;
    }

    /** A fetched wallet's balances (posted: it may come from a network thread); all diamonds add the cashback ones while they are enabled, as the wallet screen counts them. */
    public void setWallet(Account.Wallet wallet) {
        coinsLiveData.postValue(wallet.getGoldBalance());
        diamondsLiveData.postValue(wallet.getDiamondBalance());
        allDiamondsLiveData.postValue(wallet.getDiamondBalance() + (wallet.getCashbackDiamondEnabled() ? wallet.getCashbackDiamondBalance() : 0L));
    }

    public long getDiamonds() {
        Long value = diamondsLiveData.getValue();
        return value != null ? value : 0L;
    }

    public long getAllDiamonds() {
        Long value = allDiamondsLiveData.getValue();
        return value != null ? value : 0L;
    }

    /** Forgets the signed-in user (the stored profile stays, keyed by its id). */
    /** How many voice tracks (moments) the signed-in user has published, as last asked. */
    public long getMomentCount() {
        return momentCount;
    }

    /**
     * Asks the user's own track list (`zalrivo.voice.getuservoicetracklistv2`, first page) in the
     * background and keeps its size; a failed request keeps the last count.
     */
    public void refreshMomentCount() {
        AppExecutors.runInBackground(() -> {
            long uid = getCurrentUserId();
            VoiceDynamic.GetUserVoiceTrackListReqV2 req = VoiceDynamic.GetUserVoiceTrackListReqV2.newBuilder()
                    .setUid(uid).setTargetUid(uid).setOffset(0).setLimit(MOMENT_PAGE).build();
            PacketData reply = RequestSender.getInstance().sendRequest("zalrivo.voice.getuservoicetracklistv2", req);
            try {
                VoiceDynamic.GetUserVoiceTrackListRspV2 rsp = reply == null || reply.getData() == null ? null
                        : VoiceDynamic.GetUserVoiceTrackListRspV2.parseFrom(reply.getData());
                if (rsp != null && rsp.getRetCode() == 0) {
                    momentCount = rsp.getVoiceTrackDetailsCount();
                }
            } catch (Exception e) {
                // an unreadable reply keeps the last count
            }
        });
    }

    public void clean() {
        currentUser = null;
        businessInfo = null;
        momentCount = 0;
        userIndividual.postValue(null);
        coinsLiveData.postValue(0L);
        diamondsLiveData.postValue(0L);
        allDiamondsLiveData.postValue(0L);
    }
}
