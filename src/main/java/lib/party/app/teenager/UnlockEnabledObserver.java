package lib.party.app.teenager;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.teenager.TeenagerUnLockFragment;

/** Once the mode is off, the unlock page gives way to the entry page. */
public class UnlockEnabledObserver implements Observer<Boolean> {
    private final TeenagerUnLockFragment fragment;

    public UnlockEnabledObserver(TeenagerUnLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean enabled) {
        if (Boolean.FALSE.equals(enabled)) {
            NavHostFragment.findNavController(fragment).popBackStack(R.id.teenagerFragment, false);
        }
    }
}
