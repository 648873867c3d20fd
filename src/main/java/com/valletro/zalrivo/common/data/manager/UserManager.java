package com.valletro.zalrivo.common.data.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.model.User;

/**
 * The signed-in user's profile: in memory (and as LiveData) while the app runs, and in the User
 * table between runs.
 */
public class UserManager {
    private volatile User currentUser;
    private final MutableLiveData<User> userIndividual = new MutableLiveData<>();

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

    /** The signed-in user's id: from the profile, else from the account; 0 when nobody is signed in. */
    public long getCurrentUserId() {
        User user = currentUser;
        if (user != null) {
            return user.getId();
        }
        return AccountManager.getInstance().getUserId();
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

    /** Forgets the signed-in user (the stored profile stays, keyed by its id). */
    public void clean() {
        currentUser = null;
        userIndividual.postValue(null);
    }
}
