package lib.party.app.teenager;

import android.view.View;

import com.valletro.zalrivo.teenager.TeenagerUnLockFragment;

/**
 * Back on the unlock page returns to the entry page, the mode still on.
 * Like the lock page's back, it goes up from the view's own page.
 */
public class UnlockBackClickListener implements View.OnClickListener {

    public UnlockBackClickListener(TeenagerUnLockFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        LockClickListener.INSTANCE.onClick(v);
    }
}
