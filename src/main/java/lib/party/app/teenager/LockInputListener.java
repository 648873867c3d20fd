/*
 * On the lock page, a finished code is stored unchecked in the shared view model, and the confirm
 * page opens to compare a second entry against it.
 */
package lib.party.app.teenager;

import androidx.navigation.fragment.NavHostFragment;

import com.valletro.common.widgets.CodeEditText;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.teenager.TeenagerLockFragment;

/** The first entry is kept and the confirm page asks for it again. */
public class LockInputListener implements CodeEditText.OnInputFinishListener {
    private final TeenagerLockFragment fragment;

    public LockInputListener(TeenagerLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputFinish(String inputText, int maxLength) {
        // This only holds the code in memory; it is persisted only when the confirm page calls
        // setEnabled(true).
        fragment.viewModel.password = inputText;
        NavHostFragment.findNavController(fragment).navigate(R.id.teenagerLockConfirmFragment);
    }
}
