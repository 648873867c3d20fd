/*
 * Handles every click on the profile edit screen through one Function1 object whose index picks
 * the action. The actions are opening the avatar or birthday picker dialog, clearing the nickname,
 * refreshing the save button after a gender tap, and checking and submitting the profile.
 * LoginEditInfoActivity creates six instances, indexes 0 to 5, and passes itself as target. Each
 * branch casts target back to that activity to reach its binding and view model. The submit branch
 * checks avatar, nickname length, birthday and gender in that order and shows a toast for the
 * first failure. Otherwise it starts an upload-then-update chain whose result reaches the activity
 * through a LiveData.
 */
package com.valletro.zalrivo.login.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.MutableLiveData;

import core.app.common.account.AccountManager;
import core.app.common.util.KeyboardUtils;
import com.valletro.zalrivo.common.base.ToastUtils;
import core.app.main.login.activity.LoginResultObserver;
import core.app.main.login.viewmodel.LoginEditInfoViewModel;
import core.app.main.login.viewmodel.PrepareUploadFunction;
import core.app.main.login.viewmodel.SaveInfoConsumer;
import core.app.main.login.viewmodel.UpdateInfoFunction;
import core.app.main.ui.dialog.AvatarPickerDialog;
import core.app.main.ui.dialog.BirthdayPickerDialog;
import core.ext.kotlin.android.base.helper.ApiHelper;

import com.valletro.zalrivo.R;
import com.valletro.common.model.Gender;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Date;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import timber.log.Timber;

import x.a.s.e.c.h;
import x.a.s.e.c.i;

public final class ClickListener extends Lambda implements Function1<View, Unit> {
    
    /**
     * Chooses the switch branch. The activity passes 0 for the avatar, 1 for clearing the
     * nickname, 2 for the birthday, 3 and 4 for the gender buttons and 5 for save.
     */
    public final int index;
    /**
     * Typed as Object, but every branch casts it to LoginEditInfoActivity, so any other object
     * fails with ClassCastException on the first click.
     */
    public final Object target;
    
    public ClickListener(int i, Object target) {
        super(1);
        this.index = i;
        this.target = target;
    }

    @Override
    public final Unit invoke(View it) {
        // Rejects a null view with the Kotlin intrinsic's exception before any branch runs.
        Intrinsics.checkNotNullParameter(it, "it");
        switch (index) {
            case 0: {
                //选择头像
                Bundle bundle = new Bundle();
                final AvatarPickerDialog avatarPickerDialog = new AvatarPickerDialog();
                // The avatar dialog gets an empty argument bundle, so it starts with no
                // preselected image.
                avatarPickerDialog.setArguments(bundle);
                avatarPickerDialog.show(((LoginEditInfoActivity) target).getSupportFragmentManager());

                return Unit.INSTANCE;
            }
            case 1: {
                //清除昵称内容
                ((LoginEditInfoActivity) target).getBinding().etNickname.setText("");
                return Unit.INSTANCE;
            }
            case 2: {
                //移除昵称输入焦点
                KeyboardUtils.hideSoftInput(((LoginEditInfoActivity) target).getBinding().etNickname);
                //选择生日
                final Date oldDate = ((LoginEditInfoActivity) target).getViewModel().getBirthday();
                final Bundle bundle = new Bundle();
                // Passes the current view model birthday under "selectedDate" so the dialog can
                // preselect it. It is null until a date has been picked, and the picked date comes
                // back through onDateSelected.
                bundle.putSerializable("selectedDate", oldDate);

                final BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog();
                birthdayPickerDialog.setArguments(bundle);
                birthdayPickerDialog.show(((LoginEditInfoActivity) target).getSupportFragmentManager());
                return Unit.INSTANCE;
            }
            case 3: {
                //选择男
                ((LoginEditInfoActivity) target).updateSaveButton();
                return Unit.INSTANCE;
            }
            case 4: {
                //选择女
                ((LoginEditInfoActivity) target).updateSaveButton();
                return Unit.INSTANCE;
            }
            case 5: {
                JSONObject properties = new JSONObject();
                //神策打点
                String event = "userinfo_click";
                // The event name is a non-empty constant, so tracking always runs. Any exception
                // from the analytics call is caught and dropped, so the checks below still run.
                if (!TextUtils.isEmpty(event)) {
                    try {
                        SensorsDataAPI.sharedInstance().track(event, properties);
                        Timber.w("神策打点：tips:%s,properties:%s", event, properties);
                    } catch (Exception ignored) {
                    }
                }

                // 如果选了头像
                if (((LoginEditInfoActivity) target).getViewModel().getCropAvatarUri() != null
                        && !TextUtils.isEmpty(Objects.requireNonNull(((LoginEditInfoActivity) target).getViewModel().getCropAvatarUri()).getPath())) {

                    //判断昵称长度 小于2不能保存
                    int nicknameLength = ((LoginEditInfoActivity) target).getBinding().etNickname.getText() == null ? 0 : Objects.requireNonNull(((LoginEditInfoActivity) target).getBinding().etNickname.getText()).length();
                    // The length is counted after the activity's input filters, which cap it at
                    // 10. For example "A" (length 1) shows the toast and "Ab" (length 2)
                    // continues.
                    if (nicknameLength < 2) {
                        ToastUtils.showToast(R.string.nickname_less_three);
                    } else {
                        // 选择了生日
                        if (!TextUtils.isEmpty(((LoginEditInfoActivity) target).getBinding().tvBirthday.getText()) && ((LoginEditInfoActivity) target).getViewModel().getBirthday() != null) {
                            // 选择了性别
                            RadioGroup rgSex = ((LoginEditInfoActivity) target).getBinding().rgSex;
                            // -1 is what RadioGroup returns when no button is checked.
                            int isSexCheckEmpty = rgSex.getCheckedRadioButtonId() == -1 ? 1 : 0;
                            if (isSexCheckEmpty != 0) {
                                ToastUtils.showToast(R.string.login_please_choose_your_gender);
                            } else {
                                final LoginEditInfoActivity activity = ((LoginEditInfoActivity) target);

                                String nickname = activity.getBinding().etNickname.getText() == null ? "" : activity.getBinding().etNickname.getText().toString();
                                // Any checked id other than rbBoy maps to FEMALE; the group only
                                // has the two buttons wired here.
                                Gender gender = activity.getBinding().rgSex.getCheckedRadioButtonId() == R.id.rbBoy ?
                                        Gender.MALE : Gender.FEMALE;
                                Date birthday = activity.getViewModel().getBirthday();
                                Uri cropUri = activity.getViewModel().getCropAvatarUri();
                                // A null Uri or an empty path becomes "", though the avatar check
                                // above has already required a non-empty path.
                                final String cropAvatarPath = cropUri == null || TextUtils.isEmpty(cropUri.getPath()) ? "" : Objects.requireNonNull(cropUri.getPath());
                                // Shows the loading state before the asynchronous chain starts.
                                activity.showLoading(false);
                                long userId = AccountManager.Holder.INSTANCE.getUserId();

                                final LoginEditInfoViewModel viewModel = activity.getViewModel();
                                MutableLiveData mutableLiveData = new MutableLiveData<>();
                                // Records the avatar path in the view model before the chain
                                // starts, so the chain's functions, which also get the view model,
                                // can read it.
                                viewModel.getPendingAvatarPath().getAndSet(cropAvatarPath);


                                // Builds a chain seeded with cropAvatarPath that runs
                                // PrepareUploadFunction with the user id and then
                                // UpdateInfoFunction with the entered profile values. It is
                                // subscribed through ApiHelper.subscribeSafely with a
                                // SaveInfoConsumer that holds the same values and the LiveData.
                                h justSource = new h(cropAvatarPath);
                                PrepareUploadFunction prepareUploadFunction = new PrepareUploadFunction(viewModel, userId);
                                ApiHelper.subscribeSafely(new i(justSource, prepareUploadFunction)
                                                .d(new UpdateInfoFunction(viewModel, userId, nickname, birthday, gender)),
                                        new SaveInfoConsumer(viewModel, nickname, birthday, gender, mutableLiveData));

                                // Each click creates a new LiveData observed for the activity's
                                // lifecycle. A value set before this observe call still reaches
                                // the observer, because LiveData hands its latest value to an
                                // observer when that observer becomes active.
                                mutableLiveData.observe(activity, new LoginResultObserver<>(activity));

                            }
                        } else {
                            ToastUtils.showToast(R.string.login_please_choose_your_birthday);
                        }
                    }

                } else {
                    ToastUtils.showToast(R.string.login_please_choose_your_avatar);
                }

                return Unit.INSTANCE;
            }
            default: {
                // An index outside 0 to 5 ends here and throws NullPointerException.
                throw null;
            }
        }
    }
}
