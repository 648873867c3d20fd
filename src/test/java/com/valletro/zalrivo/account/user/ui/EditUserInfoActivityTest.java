/*
 * Runs edit profile on a user record seeded through UserRemoteKt. It checks that a nickname edited
 * on the nickname screen reaches both the screen and that record, and how the photo wall reacts to
 * crop results. The nickname round trip is driven by hand: the intent the profile started is used
 * to build the editor, whose result is then handed back with receiveResult. Crop results are
 * injected by crop, which marks the shared PhotoWallViewModel with the operation and calls
 * onActivityResult directly.
 */
package com.valletro.zalrivo.account.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.theartofdev.edmodo.cropper.CropImage;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.user.viewmodel.PhotoWallViewModel;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Edit profile: a new nickname is saved (user.setuserinfo) and shown; a cropped photo is added to the wall; a photo
 * replaced at a place the wall does not hold is refused with the upload failure.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    /**
     * Each test uses its own uid (the second uses UID + 1), so one test's saved info and photos do
     * not show in the other.
     */
    private static final long UID = 515151L;

    /**
     * Each round runs main-looper tasks due within the next 100 ms of the looper clock and sleeps
     * 10 ms for other threads. After 300 rounds it returns without failing, leaving the following
     * assertion to report.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void nicknameIsSavedAndAPhotoJoinsTheWall() throws Exception {
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder()
                .setUid(UID).setNickname("Mirelle").setGender(2).build());
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class,
                new Intent().putExtra(EditUserInfoActivity.KEY_USER_ID, UID)).setup().get();
        TextView nickname = activity.findViewById(R.id.tvNickname);
        PhotoWallFragment wall = (PhotoWallFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layoutAvatar);
        // Both the nickname and the wall's photo list load asynchronously; getPhotos() is null
        // until the wall has its list.
        waitUntil(() -> "Mirelle".contentEquals(nickname.getText()) && wall.getPhotos() != null);
        assertEquals("Mirelle", nickname.getText().toString());

        activity.findViewById(R.id.layoutNickname).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        EditNickNameActivity editor = Robolectric.buildActivity(EditNickNameActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.etContent)).setText("Ondine");
        editor.findViewById(R.id.btnNext).performClick();
        waitUntil(editor::isFinishing);
        // Hands the editor's result intent back to edit profile as the result of the request it
        // started.
        shadow.receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Ondine", nickname.getText().toString());
        assertEquals("Ondine", UserRemoteKt.INSTANCE.getUserRemote2(UID).getUserInfo().getNickname());

        crop(activity, PhotoWallViewModel.OperationType.UPLOAD, "cropped.jpg");
        waitUntil(() -> wall.getPhotos().size() == 1);
        assertEquals(1, wall.getPhotos().size());
        // A fresh upload is expected with photo status 0.
        assertEquals(0, wall.getPhotos().get(0).getPhotoStatus());
    }

    @Test
    public void aPhotoReplacedOutsideTheWallShowsTheUploadFailure() throws Exception {
        long uid = UID + 1;
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder()
                .setUid(uid).setNickname("Sorel").setGender(1).build());
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class,
                new Intent().putExtra(EditUserInfoActivity.KEY_USER_ID, uid)).setup().get();
        PhotoWallFragment wall = (PhotoWallFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layoutAvatar);
        waitUntil(() -> wall.getPhotos() != null);
        crop(activity, PhotoWallViewModel.OperationType.UPLOAD, "first.jpg");
        waitUntil(() -> wall.getPhotos().size() == 1);
        // Keeps the first photo's URL to prove that the refused replace left it in place.
        String first = wall.getPhotos().get(0).getPhotoUrl();

        // The edited place (operationIndex, -1 as it starts) holds no photo: the upload is refused, the wall kept.
        crop(activity, PhotoWallViewModel.OperationType.REPLACE, "second.jpg");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传照片失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, wall.getPhotos().size());
        assertEquals(first, wall.getPhotos().get(0).getPhotoUrl());
    }

    private static void crop(EditUserInfoActivity activity, PhotoWallViewModel.OperationType type, String name) throws Exception {
        File photo = new File(activity.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // ViewModelProvider on the activity returns the activity-scoped instance, so the type set
        // here is the one the activity reads when the result arrives.
        new ViewModelProvider(activity).get(PhotoWallViewModel.class).setOperationType(type);
        // Calls the result handler directly with the cropper's request code and the file URI under
        // "crop_result", skipping the crop screen.
        activity.onActivityResult(CropImage.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("crop_result", Uri.fromFile(photo)));
    }
}
