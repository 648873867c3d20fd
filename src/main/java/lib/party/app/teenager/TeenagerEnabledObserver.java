package lib.party.app.teenager;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.teenager.TeenagerFragment;

/** The entry page's button offers to turn the mode off while it is on, and on while it is off. */
public class TeenagerEnabledObserver implements Observer<Boolean> {
    private final TeenagerFragment fragment;

    public TeenagerEnabledObserver(TeenagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean enabled) {
        fragment.binding.actionButton.setText(Boolean.TRUE.equals(enabled) ? R.string.teenager_close : R.string.teenager_open);
    }
}
