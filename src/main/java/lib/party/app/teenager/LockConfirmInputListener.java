/*
 * Handles a finished code on the confirm page. The code is compared with the first entry held in
 * the shared view model. On a match it turns the mode on and pops back to the entry page;
 * otherwise it shows a toast and clears the field.
 */
package lib.party.app.teenager;

import androidx.navigation.fragment.NavHostFragment;

import com.valletro.common.widgets.CodeEditText;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.teenager.TeenagerLockConfirmFragment;

/** The same password twice turns the mode on and goes back to the entry page; else it is asked again. */
public class LockConfirmInputListener implements CodeEditText.OnInputFinishListener {
    private final TeenagerLockConfirmFragment fragment;

    public LockConfirmInputListener(TeenagerLockConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputFinish(String inputText, int maxLength) {
        // A code that differs in any character, or in length, takes the retry branch.
        if (inputText.equals(fragment.viewModel.password)) {
            fragment.viewModel.setEnabled(true);
            // false keeps the entry page on the stack and removes the lock and confirm pages above
            // it.
            NavHostFragment.findNavController(fragment).popBackStack(R.id.teenagerFragment, false);
        } else {
            ToastUtils.showToastText(fragment.getString(R.string.teenager_pwd_not_same));
            fragment.binding.pwdInput.setText("");
        }
    }
}
