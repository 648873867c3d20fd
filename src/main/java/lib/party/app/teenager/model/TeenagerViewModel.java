package lib.party.app.teenager.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The teenager screen's state, shared by the activity and its pages: whether the mode is on, and the
 * password set when it was turned on (no command for the mode or its password is named in the tree,
 * so both live here for the screen's time).
 */
public class TeenagerViewModel extends ViewModel {
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    /** The first entry on the lock page, then the password the confirm page accepted. */
    public String password;
}
