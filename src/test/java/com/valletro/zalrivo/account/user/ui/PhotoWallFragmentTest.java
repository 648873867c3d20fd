/*
 * Counts the cells the photo wall's grid shows for a given wall owner and photo count, always with
 * user 4242 signed in. cellsShown adds a fresh PhotoWallFragment to a bare activity, gives it
 * generated photos and returns the adapter's item count. The After method signs out again.
 */
package com.valletro.zalrivo.account.user.ui;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.zalrivo.model.pb.User.UserPhoto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Edit profile's photo wall: the avatar cell, the photos, and an add cell for the wall's owner until it is full. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallFragmentTest {
    private static final long OWNER = 4242L;

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentUser(null);
        ShadowLooper.idleMainLooper();
    }

    private static int cellsShown(long wallUid, int photoCount) {
        User me = new User();
        me.setId(OWNER);
        UserManager.getInstance().setCurrentUser(me);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoWallFragment wall = PhotoWallFragment.newInstance(wallUid);
        // commitNow attaches the fragment synchronously, so getView() is non-null a few lines
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wall).commitNow();
        List<UserPhoto> photos = new ArrayList<>();
        for (int i = 0; i < photoCount; i++) {
            photos.add(UserPhoto.newBuilder().setPhotoUrl("file:///photo" + i).setAddTime(i).build());
        }
        wall.setPhotos(photos);
        RecyclerView grid = wall.getView().findViewById(R.id.rvPhotoRecycler);
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void onlyTheOwnerGetsAnAddCellUntilTheWallIsFull() {
        // The owner with 2 photos gets avatar + 2 + add cell = 4. Another user's wall with 2 has
        // no add cell, so 3. The owner with 5 gets 6, with the add cell gone.
        assertEquals(1 + 2 + 1, cellsShown(OWNER, 2));
        assertEquals(1 + 2, cellsShown(OWNER + 1, 2));
        assertEquals(1 + 5, cellsShown(OWNER, 5));
    }
}
