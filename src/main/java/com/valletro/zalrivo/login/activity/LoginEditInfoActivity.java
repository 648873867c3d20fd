/*
 * Hosts the profile form where a newly logged-in user sets avatar, nickname, birthday and gender
 * before saving. initListener sets the nickname filters and fills nickname, gender and a
 * downloaded avatar from the third-party account info. initData attaches a TextWatcher and a
 * ClickListener index to each control. An avatar image comes from the camera or gallery after a
 * permission request, passes through a square UCrop step and returns in onActivityResult. There
 * the crop Uri is stored in the view model and the previous crop file is deleted on an I/O thread.
 * updateSaveButton recomputes whether saving is enabled after each input change.
 */
package com.valletro.zalrivo.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import core.app.common.account.AccountManager;
import core.app.common.util.FileUtils;
import core.app.common.util.NicknameInputFilter;
import core.app.common.util.PathUtils;
import core.app.common.util.ThreadHelper;
import com.valletro.zalrivo.common.base.ToastUtils;
import core.app.main.databinding.LoginEditInfoBinding;
import core.app.main.login.activity.AvatarDownloadCallback;
import core.app.main.login.viewmodel.LoginEditInfoViewModel;
import core.app.main.ui.dialog.AvatarPickerDialog;
import core.app.main.ui.dialog.BirthdayPickerDialog;
import core.ext.kotlin.android.base.helper.ApiHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.imagepickerext.MimeType;
import com.valletro.chat.network.IMDownloadManager;
import com.valletro.common.base.BaseActivity;
import com.valletro.common.imagepicker.AphImagePicker;
import com.valletro.common.model.AccountInfo;
import com.valletro.common.model.Gender;
import com.valletro.common.widgets.AvatarView;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.qingmei2.rximagepicker.entity.Result;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

import support.app.context.AppContextHolder;

import timber.log.Timber;

/**
 * Registered under this ARouter path. The two listener interfaces let the picker dialogs deliver
 * results back to this activity.
 */
@Route(path = "/app/logineditinfo")
public final class LoginEditInfoActivity extends BaseActivity<LoginEditInfoBinding> 
        implements BirthdayPickerDialog.Listener, AvatarPickerDialog.Listener {
    
    /**
     * ClickListener index for the avatar click.
     */
    public static final int DEFAULT_ZERO = 0;

    /**
     * Created on the first getValue call, through the factory and store producers passed to
     * ViewModelLazy below.
     */
    public final Lazy<LoginEditInfoViewModel> viewModel;

    public LoginEditInfoActivity() {
        ViewModelFactoryProvider viewModelFactoryProvider =
                new ViewModelFactoryProvider(this);
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LoginEditInfoViewModel.class),
                                           new ViewModelStoreProvider(this),
                                           viewModelFactoryProvider);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login_edit_info;
    }

    /**
     * Left empty; view setup happens in initData and initListener.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getBinding().etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the nickname has at least one character.
                int nicknameLength = getBinding().etNickname.getText() == null ? 0 : getBinding().etNickname.getText().length();
                ImageView ivNicknameClear = getBinding().ivNicknameClear;
                ivNicknameClear.setVisibility(nicknameLength > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the prefilled nickname and clearing, so the
                // save button always matches the field.
                updateSaveButton();
            }
        });
        // 选择头像
        AvatarView avatarViewSelectAvatar = getBinding().avatarView;
        // These indexes must match ClickListener's switch; a mismatch would give a control the
        // wrong action.
        ApiHelper.setSafeClickListener(avatarViewSelectAvatar, new ClickListener(DEFAULT_ZERO,this));
        // 清除昵称内容
        ImageView ivNicknameClear = getBinding().ivNicknameClear;
        ApiHelper.setSafeClickListener(ivNicknameClear, new ClickListener(1,this));
        // 生日
        TextView tvBirthdayBirthday = getBinding().tvBirthday;
        ApiHelper.setSafeClickListener(tvBirthdayBirthday, new ClickListener(2,this));
        // 男
        RadioButton rbBoyBoy = getBinding().rbBoy;
        ApiHelper.setSafeClickListener(rbBoyBoy, new ClickListener(3,this));
        // 女
        RadioButton rbGirlGirl = getBinding().rbGirl;
        ApiHelper.setSafeClickListener(rbGirlGirl, new ClickListener(4,this));
        //保存信息
        TextView tvSaveSave = getBinding().tvSave;
        ApiHelper.setSafeClickListener(tvSaveSave, new ClickListener(5,this));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        //过滤空格和回车键 : "\r|\n|\\s"
        EditText etNicknameNickname = getBinding().etNickname;
        // Strips carriage returns, line feeds and whitespace, and caps input at 10 characters.
        // Together with ClickListener's minimum of 2, an accepted nickname is 2 to 10 characters.
        etNicknameNickname.setFilters(new InputFilter[]{new NicknameInputFilter("\r|\n|\\s"),
                new InputFilter.LengthFilter(10)});

        // 初始化默认头像
        getBinding().avatarView.setPlaceholderImage(R.drawable.placeholder);
        // 填第三方昵称
        AccountManager accountManager = AccountManager.Holder.INSTANCE;
        AccountInfo accountInfo = accountManager.getAccountInfo();
        String thirdPartyAvatarUrl = "";
        if (accountInfo != null) {
            // Setting the prefilled nickname triggers the TextWatcher and so updates the clear
            // icon and the save button.
            getBinding().etNickname.setText(accountInfo.getThirdPartyNickName());
            getBinding().avatarView.setImageURI("");
            // Third-party sex codes other than the FEMALE and MALE codes leave both buttons
            // unchecked, so the user must choose one.
            if (accountInfo.getThirdPartySex() == Gender.FEMALE.getCode()) {
                getBinding().rbGirl.setChecked(true);
            } else if (accountInfo.getThirdPartySex() == Gender.MALE.getCode()) {
                getBinding().rbBoy.setChecked(true);
            }
        }

        // The avatar URL stays "" when account info is null or has no third-party avatar, and then
        // no download happens.
        AccountInfo avatarAccountInfo = accountManager.getAccountInfo();
        if (avatarAccountInfo != null) {
            String thirdPartyAvatar = avatarAccountInfo.getThirdPartyAvatar();
            if (thirdPartyAvatar != null) {
                thirdPartyAvatarUrl = thirdPartyAvatar;
            }
        }
        if (!TextUtils.isEmpty(thirdPartyAvatarUrl)) {

            // Uses one fixed file name in the cache directory, so each download overwrites the
            // previous one.
            String thirdPartyAvatarPath =
                    PathUtils.getDirPath(AppContextHolder.getContext().getCacheDir()) + "/third_party_avatar.png";

            // Downloads asynchronously; AvatarDownloadCallback gets this activity to act on the
            // result.
            IMDownloadManager.download(thirdPartyAvatarUrl, thirdPartyAvatarPath,
                    new AvatarDownloadCallback(this));

        }

        // Sets the initial button state after all prefilling.
        updateSaveButton();

    }

    public final LoginEditInfoViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    /**
     * Creates the crop directory, then writes the crop to a file named "editInfoCrop" plus the
     * current millisecond time plus ".png", so each crop gets a new file. The aspect ratio is
     * locked to 1:1, and the result returns to onActivityResult with UCrop.REQUEST_CROP.
     */
    public static final void startCrop(LoginEditInfoActivity context, Uri sourceUri) {
        FileUtils.ensureDir(PathUtils.getBasePath() + "/crop");
        Uri destinationUri =
                Uri.fromFile(new File(PathUtils.getBasePath() + "/crop", "editInfoCrop" + System.currentTimeMillis() + ".png"));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri).withAspectRatio(1f, 1f);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        // Bottom controls are hidden, and the status bar is white during cropping.
        options.setStatusBarColor(Color.WHITE);
        uCrop.withOptions(options).start(context);
    }

    @Override
    public void takePhoto() {
        // The camera needs both the storage and camera permissions; the gallery path below asks
        // only for storage.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        HashSet<String> normalPermissions = new HashSet<>(permissionList);
        HashSet<String> permissionsWontRequest = new HashSet<>();
        boolean requireBackgroundLocation;
        // 后台定位权限按系统版本单独处理
        if (normalPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int sdkInt = Build.VERSION.SDK_INT;
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                requireBackgroundLocation = true;
            } else {
                if (sdkInt < 29) {
                    normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    permissionsWontRequest.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
                requireBackgroundLocation = false;
            }
        } else {
            requireBackgroundLocation = false;
        }
        // Passes the permission sets and the background-location flag to PermissionX, with null
        // for the fragment argument.
        PermissionBuilder permissionRequest = new PermissionBuilder(this, null, normalPermissions,
                requireBackgroundLocation, permissionsWontRequest);

        // 解释弹窗
        permissionRequest.onExplainRequestReason((ExplainReasonCallback)((scope, deniedList) -> {
            // Shows a dialog explaining why the denied permissions are needed.
            ApiHelper.showExplainReason(this, scope, deniedList);
        }));

        // 去设置界面
        permissionRequest.onForwardToSettings((ForwardToSettingsCallback)((scope, deniedList) -> {
            // Sends the user to the settings screen for permissions that can no longer be
            // requested in-app.
            ApiHelper.showForwardToSettings(this, scope, deniedList);
        }));

        // 授权回调
        permissionRequest.request((boolean result, List<String> grantedList, List<String> deniedList) -> {


            // PermissionX reports true only when every requested permission was granted; otherwise
            // nothing opens.
            if (result) {
                // 权限申请完毕后的业务处理
                CompositeDisposable disposables = compositeDisposable;
                // When the inherited compositeDisposable is null, the camera is not opened at all.
                if (disposables != null) {
                    disposables.add(AphImagePicker.openCamera(this)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result12 -> {
                                Uri uri = ((Result) result12).getUri();
                                startCrop(this, uri);
                            }, ErrorLogConsumer.INSTANCE));
                }
            }
        });
    }

    @Override
    public void pickFromGallery() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        HashSet<String> normalPermissions = new HashSet<>(permissionList);
        HashSet<String> permissionsWontRequest = new HashSet<>();
        boolean requireBackgroundLocation;
        // 后台定位权限按系统版本单独处理
        if (normalPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int sdkInt = Build.VERSION.SDK_INT;
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                requireBackgroundLocation = true;
            } else {
                if (sdkInt < 29) {
                    normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    permissionsWontRequest.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
                requireBackgroundLocation = false;
            }
        } else {
            requireBackgroundLocation = false;
        }
        PermissionBuilder permissionRequest = new PermissionBuilder(this, null, normalPermissions,
                requireBackgroundLocation, permissionsWontRequest);

        // 解释弹窗
        permissionRequest.onExplainRequestReason((ExplainReasonCallback)((scope, deniedList) -> {
            ApiHelper.showExplainReason(this, scope, deniedList);
        }));

        // 去设置界面
        permissionRequest.onForwardToSettings((ForwardToSettingsCallback)((scope, deniedList) -> {
            ApiHelper.showForwardToSettings(this, scope, deniedList);
        }));

        // 授权回调
        permissionRequest.request((boolean result, List<String> grantedList, List<String> deniedList) -> {


            // The gallery subscription logs errors, like the camera path.
            if (result) {
                // 权限申请完毕后的业务处理
                CompositeDisposable disposables = compositeDisposable;
                if (disposables != null) {
                    // Opens the gallery limited to image MIME types. The picked Uri goes through
                    // the same crop step as the camera path.
                    disposables.add(AphImagePicker.openGallerySingle(this, MimeType.INSTANCE.ofImages(), false)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result1 -> {
                                Uri uri = ((Result) result1).getUri();
                                startCrop(this, uri);
                            }, ErrorLogConsumer.INSTANCE));
                }
            }
        });
    }

    @Override
    public void onDateSelected(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Both the view model birthday and the tvBirthday text must be set, because
        // updateSaveButton and the save click check both.
        getViewModel().setBirthday(date);
        this.getBinding().tvBirthday.setText(ApiHelper.formatDate(date, "yyyy-MM-dd"));
        this.updateSaveButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks a "userinfo_show" event on every resume, including returns from the crop and
        // picker screens. Tracking errors are dropped.
        JSONObject properties = new JSONObject();
        String event = "userinfo_show";
        if (!TextUtils.isEmpty(event)) {
            try {
                //神策打点
                SensorsDataAPI.sharedInstance().track(event, properties);
                Timber.w("神策打点：tips:%s,properties:%s", event, properties);
            } catch (Exception ignored) {
            }
        }
    }

    // 更新 保存按钮 状态
    public final void updateSaveButton() {
        // 检查输入状态
        int isNicknameEmpty = (getBinding().etNickname.getText() == null ? 0 : getBinding().etNickname.getText().length()) == 0 ? 1 : 0;
        int isBirthdayEmpty = TextUtils.isEmpty(getBinding().tvBirthday.getText())
                || getViewModel().getBirthday() == null ?
                1 : 0;
        RadioGroup rgSex = getBinding().rgSex;
        int isSexCheckEmpty = rgSex.getCheckedRadioButtonId() == -1 ? 1 : 0;
        if (isNicknameEmpty != 0 || isBirthdayEmpty != 0 || isSexCheckEmpty != 0) {
            TextView tvSave = getBinding().tvSave;
            tvSave.setEnabled(false);
            tvSave.setAlpha(0.6F);
        } else {
            TextView tvSave = getBinding().tvSave;
            tvSave.setEnabled(true);
            tvSave.setAlpha(1.0F);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only crop results that carry data; other request codes and a null data Intent
        // are ignored.
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // Deletes the previous crop file on the I/O executor before storing the new Uri,
                // so repeated crops do not leave older files behind.
                Uri previousUri = getViewModel().getCropAvatarUri();
                if (previousUri != null) {
                    ThreadHelper.getIoExecutor().execute(new DeleteCropFileTask(previousUri));
                }
                final Uri cropUri = UCrop.getOutput(data);
                getBinding().avatarView.setImageURI(cropUri);
                getViewModel().setCropAvatarUri(cropUri);

                updateSaveButton();
            } else {
                // String.valueOf turns a missing error into the text "null", so the log call
                // always gets a string.
                String error = String.valueOf(UCrop.getError(data));
                Timber.e("裁剪图片失败：error:%s", error);
                ToastUtils.showToast(R.string.choose_image_fail);
            }
        }
    }

}
