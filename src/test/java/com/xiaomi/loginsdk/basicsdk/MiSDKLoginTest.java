/*
 * Initialises MiSDK with a WeChat app id, asks it for a WeChat login, and follows the login to the
 * LoginActivity it starts. Under Robolectric no WeChat app is installed, so the callback should
 * get the not-installed error and the screen should close. The callback writes into one-element
 * arrays that the test polls.
 */
package com.xiaomi.loginsdk.basicsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.loginsdk.basicsdk.callback.MiCallback;
import com.xiaomi.loginsdk.basicsdk.login.LoginActivity;
import com.xiaomi.loginsdk.basicsdk.model.MiAuthInfo;
import com.xiaomi.loginsdk.sdk.account.AccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The WeChat button of the sign-in screen goes through MiSDK; without WeChat it must fail back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MiSDKLoginTest {

    @Test
    public void weChatLoginWithoutWeChatReportsNotInstalled() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppInfo appInfo = new AppInfo();
        appInfo.setWxAppId("wx-test");
        MiSDK.init(app, appInfo, null);

        // One-element arrays let the anonymous callback set values that the test method reads; a
        // failCode of 0 means no failure yet.
        int[] failCode = {0};
        String[] failReason = {null};
        boolean[] succeeded = {false};
        MiSDK.login(app, AccountType.AccountType_WX, new MiCallback<MiAuthInfo>() {
            @Override
            public void onSuccess(MiAuthInfo result) {
                succeeded[0] = true;
            }

            @Override
            public void onFail(int errCode, String errReason) {
                failCode[0] = errCode;
                failReason[0] = errReason;
            }
        });
        // login does not answer at once: it starts LoginActivity, whose intent is taken from the
        // application's started activities.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // The screen is run through setup with the intent that login produced.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // Up to 100 rounds of 20 ms, about 2 seconds, idling the main looper so a failure posted
        // there is delivered.
        for (int i = 0; i < 100 && failCode[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(ErrorCode.CODE_LOGIN_FAIL_WX_NOT_INSTALLED, failCode[0]);
        // The reason must be the text ErrorCode gives for that same code.
        assertEquals(ErrorCode.getErrInfo(ErrorCode.CODE_LOGIN_FAIL_WX_NOT_INSTALLED), failReason[0]);
        assertFalse(succeeded[0]);
        assertTrue(activity.isFinishing());
    }
}
