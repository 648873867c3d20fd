package lib.party.app.teenager;

import android.view.View;

import com.valletro.zalrivo.teenager.TeenagerLockConfirmFragment;

/**
 * Back on the confirm page returns to the first entry.
 * Like the lock page's back, it goes up from the view's own page.
 */
public class LockConfirmClickListener implements View.OnClickListener {

    public LockConfirmClickListener(TeenagerLockConfirmFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        LockClickListener.INSTANCE.onClick(v);
    }
}
