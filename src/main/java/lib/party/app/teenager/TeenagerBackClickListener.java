package lib.party.app.teenager;

import android.view.View;

import com.valletro.zalrivo.teenager.TeenagerFragment;

/** The entry page's back button goes through the activity's back, which holds while the mode is on. */
public class TeenagerBackClickListener implements View.OnClickListener {
    private final TeenagerFragment fragment;

    public TeenagerBackClickListener(TeenagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hostActivity.onBackPressed();
    }
}
