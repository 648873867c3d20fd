package lib.party.app.teenager;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.teenager.TeenagerUnLockFragment;

/** "Forgot the password" opens the page that says how to have it reset. */
public class UnlockActionClickListener implements View.OnClickListener {
    private final TeenagerUnLockFragment fragment;

    public UnlockActionClickListener(TeenagerUnLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NavHostFragment.findNavController(fragment).navigate(R.id.teenagerForgetFragment);
    }
}
