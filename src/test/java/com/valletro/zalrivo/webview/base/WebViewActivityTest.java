/*
 * Checks the web page screen reached through Router. The screen loads the routed address and
 * injects the bridge script only into the app's own pages. It sets the user's web token as a
 * cookie only for those pages, and it closes when started without an address. bridgeGiven opens an
 * address as a tapped link does, builds the screen only up to start, fires the page-finished
 * callback by hand and reads the WebView's last load. findWebView, which JsBridgeImplTest also
 * uses, digs the WebView out of the screen's view tree, and signOut clears the shared account
 * after each test.
 */
package com.valletro.zalrivo.webview.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Web pages: a web address the app routes opens in the web page screen, which loads it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void signOut() {
        AccountManager.getInstance().setCurrentAccount(null);
    }

    @Test
    public void aRoutedWebAddressIsLoadedInTheWebPageScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // route returns true when it starts a screen for the address. The started intent is
        // captured, not launched.
        assertTrue(Router.route(caller, "http://127.0.0.1/help", "Help", null));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Read before resume: on resume the page's bridge is sent its resume event as the last load.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).create().start().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.1/help", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheBridge() {
        // The first address counts as one of the app's own pages and the second does not. The test
        // passes only if the script goes into the first and not the second.
        assertTrue(bridgeGiven("http://127.0.0.1/help"));
        // A web address a voice post's text links to.
        assertFalse(bridgeGiven("https://elsewhere.example/post"));
    }

    @Test
    public void theUsersWebTokenGoesOnlyToTheAppsOwnPages() {
        Account account = new Account();
        account.setUserId(5150);
        account.setH5serviceToken("h5-5150");
        AccountManager.getInstance().setCurrentAccount(account);
        // Both pages open while the same account is current, so the cookie store then shows which
        // hosts got the token.
        bridgeGiven("http://127.0.0.1/help");
        bridgeGiven("https://elsewhere.example/post");
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1/help").contains("h5-5150"));
        // getCookie returns null when no cookie is stored for an address, so the outside host got
        // no token cookie at all.
        assertNull(CookieManager.getInstance().getCookie("https://elsewhere.example/post"));
    }

    /** Opens the address as a tapped link does, lets its page finish, and tells whether the bridge script went in. */
    private static boolean bridgeGiven(String address) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.open(caller, address);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity())
                .create().start().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        // The shadow WebView does not run pages, so the callback the screen reacts to is called
        // directly with the page's address.
        shadowOf(web).getWebViewClient().onPageFinished(web, address);
        // A script is injected by loading it, so it shows up as the WebView's last loaded URL.
        return shadowOf(web).getLastLoadedUrl().contains("jsBridge-mix.js");
    }

    @Test
    public void withoutAnAddressTheScreenCloses() {
        Intent intent = new Intent().putExtra("title", "Help");
        // Only a title is given, and the screen finishes itself during setup when the address
        // extra is missing.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Searches depth-first in child order. It returns the view itself if it is a WebView,
     * otherwise the first WebView found below it, and null when the tree holds none.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
