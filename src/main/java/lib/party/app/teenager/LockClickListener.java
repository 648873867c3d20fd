package lib.party.app.teenager;

import android.view.View;

import androidx.navigation.Navigation;

/** Back on the lock page: one stateless listener, it goes up from the view's own page. */
public enum LockClickListener implements View.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(View v) {
        Navigation.findNavController(v).navigateUp();
    }
}
