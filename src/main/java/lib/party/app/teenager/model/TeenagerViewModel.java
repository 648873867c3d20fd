package lib.party.app.teenager.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valletro.zalrivo.chat.room.callback.TeenagerPushListener;
import com.valletro.zalrivo.common.data.share.PreferencesManager;

/**
 * The teenager screen's state, shared by the activity and its pages: whether the mode is on, and the
 * password set when it was turned on. No command for the mode is named in the tree, so the mode is kept
 * as the app's other settings are (PreferencesManager): its password is kept while it is on, and a new
 * start still has it. The server's TEENAGE_CLOSE push turns it off.
 */
public class TeenagerViewModel extends ViewModel {
    private static final String SP_NAME = "teenager";
    private static final String KEY_PASSWORD = "password";

    /** Registered for PushType.TEENAGE_CLOSE once the link starts (MilinkTask). */
    public static final TeenagerPushListener CLOSE_PUSH = new TeenagerPushListener() {
        @Override
        public void onReceivedPush(String command) {
            keep("");
        }
    };

    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    /** The first entry on the lock page, then the password the confirm page accepted (the kept one while on). */
    public String password = kept();

    public static boolean isOn() {
        return !kept().isEmpty();
    }

    /** Turns the mode on with the password set, or off, and keeps that past the screen. */
    public void setEnabled(boolean on) {
        keep(on ? password : "");
        enabled.setValue(on);
    }

    private static String kept() {
        return (String) PreferencesManager.getInstance().get(SP_NAME, KEY_PASSWORD, "");
    }

    private static void keep(String password) {
        PreferencesManager.getInstance().put(SP_NAME, KEY_PASSWORD, password);
    }
}
