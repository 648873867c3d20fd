/*
 * On the unlock page, a finished code equal to the kept password turns the mode off through the
 * view model. This listener does not navigate: the observer of the enabled value pops back to the
 * entry page once it turns false.
 */
package lib.party.app.teenager;

import com.valletro.common.widgets.CodeEditText;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.teenager.TeenagerUnLockFragment;

/** The password set turns the mode off; any other entry is refused and asked again. */
public class UnlockInputListener implements CodeEditText.OnInputFinishListener {
    private final TeenagerUnLockFragment fragment;

    public UnlockInputListener(TeenagerUnLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputFinish(String inputText, int maxLength) {
        if (inputText.equals(fragment.viewModel.password)) {
            fragment.viewModel.setEnabled(false);
        } else {
            ToastUtils.showToastText(fragment.getString(R.string.teenager_pwd_wrong));
            // Clearing the field lets the user type a fresh code without first deleting the wrong
            // one.
            fragment.binding.pwdInput.setText("");
        }
    }
}
