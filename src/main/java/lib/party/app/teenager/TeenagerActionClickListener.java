package lib.party.app.teenager;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.teenager.TeenagerFragment;

/** The entry page's button: turning the mode off asks for the password, turning it on sets one. */
public class TeenagerActionClickListener implements View.OnClickListener {
    private final TeenagerFragment fragment;

    public TeenagerActionClickListener(TeenagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean enabled = Boolean.TRUE.equals(fragment.viewModel.enabled.getValue());
        NavHostFragment.findNavController(fragment)
                .navigate(enabled ? R.id.teenagerUnLockFragment : R.id.teenagerLockFragment);
    }
}
