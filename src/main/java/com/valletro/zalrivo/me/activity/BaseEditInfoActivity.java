/*
 * Abstract base for screens that edit a user's profile; subclasses give the user id, render the
 * loaded user and picked birth date, and handle a received avatar URL. initView shows loading and
 * fetches the user with a zalrivo.user.getuserinfo request, observed through UserInfoObserver. As
 * DatePickDialog's listener it keeps the picked birthDate. As PhotoPickDialog's listener it runs
 * the camera or storage permission flow, and startCrop crops a chosen image square with UCrop.
 */
package com.valletro.zalrivo.me.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.common.config.AppConfig;
import app.core.common.util.FileUtils;
import app.core.common.util.StorageUtils;
import app.core.main.databinding.ActivityEditInfoBinding;
import app.core.main.me.callback.CameraExplainCallback;
import app.core.main.me.callback.CameraForwardCallback;
import app.core.main.me.callback.CameraRequestCallback;
import app.core.main.me.callback.StorageExplainCallback;
import app.core.main.me.callback.StorageForwardCallback;
import app.core.main.me.callback.StorageRequestCallback;
import app.core.main.me.callback.UserInfoObserver;
import app.core.main.me.viewmodel.UserInfoCallback;
import app.core.main.me.viewmodel.UserInfoViewModel;
import app.core.main.picker.dialog.DatePickDialog;
import app.core.main.picker.dialog.PhotoPickDialog;
import app.kit.base.net.ext.util.Extensions;
import app.permission.request.builder.PermissionRequest;

import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.valletro.common.base.BaseActivity;
import com.valletro.zalrivo.common.data.model.User;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

public abstract class BaseEditInfoActivity extends BaseActivity<ActivityEditInfoBinding> implements DatePickDialog.OnDateChangedListener, PhotoPickDialog.OnPhotoPickListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Obtained in initView through ViewModelProvider; the user-info fetch there does not go
     * through it.
     */
    public UserInfoViewModel editUserInfoViewModel;

    public abstract long getUserId();

    public abstract void onAvatarUrlReceived(String str);

    /**
     * Holds the last picked date; onDateChanged writes it before subclasses render it.
     */
    public Date birthDate;

    public abstract void showBirthDate(Date date);

    public abstract void showUserInfo(User userInfo);

    /**
     * Crops a picked image to a square and writes it to editInfoCrop.png in the crop folder under
     * the storage root, so each crop replaces the previous file. The folder is created first so
     * UCrop has somewhere to write. UCrop.start launches its crop screen for result, so the
     * cropped image comes back through editInfoActivity's activity result.
     */
    public static void startCrop(BaseEditInfoActivity editInfoActivity, Uri uri) {
        FileUtils.createDir(StorageUtils.getRootPath() + "/crop");
        Uri fromFile = Uri.fromFile(new File(StorageUtils.getRootPath() + "/crop", "editInfoCrop.png"));
        UCrop withAspectRatio = UCrop.of(uri, fromFile).withAspectRatio(1.0f, 1.0f);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setHideBottomControls(true);
        options.setStatusBarColor(-1);
        withAspectRatio.withOptions(options).start(editInfoActivity);
    }

    @Override
    public void requestCameraPermissions() {
        String[] permissionArray = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"
        };
        ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissionArray));
        // Copying into a HashSet drops duplicates before the request is built.
        HashSet<String> permissionSet = new HashSet<>(permissionList);
        HashSet<String> skippedPermissions = new HashSet<>();
        boolean requireBackgroundLocation;
        // Background location is split off from the other permissions depending on the SDK levels
        if (permissionSet.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            // On API 30 with target 30, the background permission leaves the set and
            // requireBackgroundLocation asks for it separately. On API 28 it is removed and listed
            // in skippedPermissions, since levels below 29 have no separate background permission.
            // On API 29, or on API 30 with a lower target, it stays in the set.
            int sdkInt = Build.VERSION.SDK_INT;
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                requireBackgroundLocation = true;
            } else {
                if (sdkInt < 29) {
                    permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    skippedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
                requireBackgroundLocation = false;
            }
        } else {
            requireBackgroundLocation = false;
        }
        // Both callbacks are attached before request, which starts the flow and reports the
        // outcome to CameraRequestCallback.
        PermissionRequest permissionRequest = new PermissionRequest(this, null, permissionSet, requireBackgroundLocation, skippedPermissions);
        permissionRequest.explainReasonCallback = new CameraExplainCallback(this);
        permissionRequest.forwardToSettingsCallback = new CameraForwardCallback(this);
        permissionRequest.request(new CameraRequestCallback(this));
    }

    @Override
    public void requestStoragePermission() {
        String[] permissionArray = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissionArray));
        HashSet<String> permissionSet = new HashSet<>(permissionList);
        HashSet<String> skippedPermissions = new HashSet<>();
        boolean requireBackgroundLocation;
        // Background location is split off from the other permissions depending on the SDK levels
        if (permissionSet.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int sdkInt = Build.VERSION.SDK_INT;
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                requireBackgroundLocation = true;
            } else {
                if (sdkInt < 29) {
                    permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    skippedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
                requireBackgroundLocation = false;
            }
        } else {
            requireBackgroundLocation = false;
        }
        // Same flow as requestCameraPermissions, for the storage permission alone, with the
        // storage explain, settings and result callbacks.
        PermissionRequest permissionRequest = new PermissionRequest(this, null, permissionSet, requireBackgroundLocation, skippedPermissions);
        permissionRequest.explainReasonCallback = new StorageExplainCallback(this);
        permissionRequest.forwardToSettingsCallback = new StorageForwardCallback(this);
        permissionRequest.request(new StorageRequestCallback(this));
    }

    /**
     * Stores the date first so birthDate already holds it while the subclass renders it.
     */
    @Override
    public void onDateChanged(Date date) {
        birthDate = date;
        showBirthDate(date);
    }

    /**
     * Loading is shown before the request goes out. The request carries AppConfig's app id and the
     * subclass's user id. UserInfoCallback receives a LiveData local to this call, which
     * UserInfoObserver watches with this activity's lifecycle, so the fetch bypasses
     * editUserInfoViewModel.
     */
    @Override
    public void initView(Bundle bundle) {
        ViewModel viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        editUserInfoViewModel = (UserInfoViewModel) viewModel;
        showLoading(true);
        long userId = getUserId();

        MutableLiveData fetchUserInfoLiveData = new MutableLiveData<>();

        Extensions.enqueue(Extensions.createRequest(UserInfoOuterClass.GetUserInfoReq.newBuilder().setAppid(AppConfig.getAppId()).setUid(userId).build(), "zalrivo.user.getuserinfo", UserInfoOuterClass.GetUserInfoRsp.PARSER), new UserInfoCallback(fetchUserInfoLiveData));
        fetchUserInfoLiveData.observe(this, new UserInfoObserver<>(this));
    }

    /**
     * Returns null until initView has run.
     */
    public final UserInfoViewModel getEditUserInfoViewModel() {
        UserInfoViewModel editUserInfoViewModel = this.editUserInfoViewModel;
        return editUserInfoViewModel;
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131492902;
    }
}
