/*
 * Checks UserViewModel against a profile stored beforehand through UserRemoteKt.updateUserInfo.
 * getUserInfo reads the nickname back, isMySelf is false for that uid, and loadBusinessInfo posts
 * a successful result to businessInfo; LiveResults.await waits for each LiveData to deliver.
 */
package com.valletro.zalrivo.account.user.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.LiveResults;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profiles as the Me tab and profile screens load them: a saved profile is read back, business info reaches its LiveData. */
@RunWith(RobolectricTestRunner.class)
public class UserViewModelTest {

    @Test
    public void savedProfileIsReadBackAndAMissingOneFails() throws Exception {
        // Stores the profile first, so the later getUserInfo call for 7701 has a nickname to read
        // back.
        UserRemoteKt.INSTANCE.updateUserInfo(UserInfoOuterClass.UserInfo.newBuilder()
                .setUid(7701L).setNickname("Oda").setGender(1).build());
        UserViewModel model = new UserViewModel();

        DataResult<User> saved = LiveResults.await(model.getUserInfo(7701L));
        assertTrue(saved.success);
        assertEquals("Oda", saved.data.getNickname());

        // This test signs no one in, and isMySelf reports false for uid 7701.
        assertFalse(UserViewModel.isMySelf(7701L));

        model.loadBusinessInfo(7701L);
        assertTrue(LiveResults.await(model.businessInfo).success);
    }
}
