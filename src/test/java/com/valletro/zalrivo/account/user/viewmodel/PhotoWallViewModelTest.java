/*
 * Checks on Robolectric that a photo set saved through PhotoWallViewModel.updatePhoto is what
 * getPhoto returns for that uid, and that another uid reads an empty wall. The helper next clears
 * a LiveData, runs a request, then pumps the main looper until a result lands, so each assertion
 * sees the reply to its own call. wall builds on next to turn a reply into the ordered list of
 * photo URLs.
 */
package com.valletro.zalrivo.account.user.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.User.UserPhoto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The photo wall: the set a user saves is the wall read back for that user, and for no other. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallViewModelTest {

    /**
     * Setting the value to null first is what lets the loop tell a fresh reply from the previous
     * one; without it the stale result would return at once. The loop gives up after 300 rounds of
     * 10 ms, about three seconds, and then returns null.
     */
    private static <T> DataResult<T> next(MutableLiveData<DataResult<T>> data, Runnable send) throws InterruptedException {
        data.setValue(null);
        send.run();
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static List<String> wall(PhotoWallViewModel model, long uid) throws InterruptedException {
        // Passes uid as both arguments of getPhoto.
        DataResult<Account.GetPhotoWallPhotosRsp> result = next(model.getGetPhotoLiveData(), () -> model.getPhoto(uid, uid));
        assertTrue(result.success);
        List<String> urls = new ArrayList<>();
        for (UserPhoto photo : result.data.getPhotosList()) {
            urls.add(photo.getPhotoUrl());
        }
        return urls;
    }

    @Test
    public void theSavedSetIsTheWallOfItsUser() throws Exception {
        BackendStandIn.getInstance().reset();
        PhotoWallViewModel model = new PhotoWallViewModel();
        List<UserPhoto> photos = new ArrayList<>();
        photos.add(UserPhoto.newBuilder().setPhotoUrl("a.jpg").setPhotoStatus(1).build());
        photos.add(UserPhoto.newBuilder().setPhotoUrl("b.jpg").setPhotoStatus(0).build());
        assertTrue(next(model.getUpdatePhotoLiveData(), () -> model.updatePhoto(31L, photos, false)).success);
        assertEquals(List.of("a.jpg", "b.jpg"), wall(model, 31L));

        // Dropping a.jpg and saving again checks that a save replaces the wall rather than adding
        // to it: the read-back shrinks to just b.jpg.
        photos.remove(0);
        assertTrue(next(model.getUpdatePhotoLiveData(), () -> model.updatePhoto(31L, photos, false)).success);
        assertEquals(List.of("b.jpg"), wall(model, 31L));
        // Uid 32 never saved anything, so its wall reads back empty.
        assertEquals(List.of(), wall(model, 32L));
    }
}
