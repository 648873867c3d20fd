/*
 * Checks two ways out of the about screen. The settings row starts AboutActivity, whose terms row
 * starts WebViewActivity with the user agreement URL in its url extra. Taps on the about icon are
 * counted: after nine quick taps there is no toast, and the tenth shows the environment toast.
 * Each activity is built from the intent Robolectric captured, so every step starts from what the
 * previous screen actually launched.
 */
package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.MmkvUtils;
import com.valletro.zalrivo.ui.setting.SettingActivity;
import com.valletro.zalrivo.webview.base.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About (the settings' about row): the terms open as a web page; ten quick taps on the icon open the environment switch. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void settingsOpensAboutWhoseTermsOpenTheUserAgreementPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layoutAbout).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        about.findViewById(R.id.layoutTerms).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MmkvUtils.getUserAgreementUrl(), intent.getStringExtra("url"));
    }

    @Test
    public void theTenthQuickTapOnTheIconOpensTheEnvironmentSwitch() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View icon = about.findViewById(R.id.about_icon);
        // Nine taps with no time passing stay under the count, so no toast has been shown and the
        // latest toast text is null.
        for (int i = 0; i < 9; i++) {
            icon.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The tenth tap reaches the count; the toast's text is read from the message TextView in
        // its view, and only the prefix is compared.
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message);
        assertTrue(toast.getText().toString().startsWith("可以开启其他环境了"));
    }
}
