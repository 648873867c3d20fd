package com.valletro.zalrivo.account.user.ui

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.Gender
import kotlinx.android.synthetic.main.activity_set_user_info.*

/*
 * The listeners SetUserInfoActivity wires in onCreate; each reaches the screen's state through the
 * activity's companion accessors.
 */

/** Opens the birthday dialog on the date chosen so far. */
class BirthdayClickHandler(private val activity: SetUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.showBirthdayPicker(SetUserInfoActivity.getBirthday(activity))
    }
}

/** Loads the hometown list and shows it to pick from. */
class LocationClickHandler(private val activity: SetUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.loadLocations()
    }
}

/** Recomputes the Next button whenever the nickname changes. */
class NicknameTextWatcher(private val activity: SetUserInfoActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        SetUserInfoActivity.refreshNextButton(activity)
    }
}

/** Recomputes the Next button whenever the birthday label changes. */
class BirthdayTextWatcher(private val activity: SetUserInfoActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        SetUserInfoActivity.refreshNextButton(activity)
    }
}

/** Empties the nickname field. */
class NicknameClearHandler(private val activity: SetUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.etNickname.setText("")
    }
}

/** Keeps the chosen gender and recomputes the Next button. */
class GenderChangeHandler(private val activity: SetUserInfoActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SetUserInfoActivity.setGender(activity, if (checkedId == R.id.rbMale) Gender.MALE else Gender.FEMALE)
        SetUserInfoActivity.refreshNextButton(activity)
    }
}

/**
 * Saves the profile (user.setuserinfo) once every required field is set; on success the screen
 * closes with RESULT_OK, which the caller waits for to go on to the home screen.
 */
class NextButtonHandler(private val activity: SetUserInfoActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!SetUserInfoActivity.checkUpdateAvailable(activity)) {
            return
        }
        activity.showLoading()
        activity.viewModel.setUserInfo(
            SetUserInfoActivity.getUserId(activity),
            activity.etNickname.text.toString(),
            SetUserInfoActivity.getGender(activity)!!,
            SetUserInfoActivity.getBirthday(activity)!!,
            SetUserInfoActivity.getAvatar(activity)!!,
            SetUserInfoActivity.getLocationName(activity)
        ).observe(activity, Observer {
            activity.hideLoading()
            if (it.success) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                activity.toast(it.message)
            }
        })
    }
}

/** Asks the server for a random nickname. */
class RandomNameHandler(private val activity: SetUserInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        SetUserInfoActivity.randomUserName(activity)
    }
}

/** Puts the suggested nickname into the field, or shows why none came. */
class RandomUserNameObserver(private val activity: SetUserInfoActivity) : Observer<DataResult<String>> {
    override fun onChanged(result: DataResult<String>?) {
        if (result == null) {
            return
        }
        if (result.success) {
            activity.etNickname.setText(result.data)
        } else {
            activity.toast(result.message)
        }
    }
}
