package lib.party.app.teenager;

import android.view.View;

import com.valletro.zalrivo.teenager.TeenagerForgetFragment;

/**
 * Back on the forgotten-password page returns to the password entry.
 * Like the lock page's back, it goes up from the view's own page.
 */
public class ForgetClickListener implements View.OnClickListener {

    public ForgetClickListener(TeenagerForgetFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        LockClickListener.INSTANCE.onClick(v);
    }
}
