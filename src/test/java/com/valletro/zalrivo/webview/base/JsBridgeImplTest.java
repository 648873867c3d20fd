/*
 * Drives one "refreshToken" bridge call from a real web page screen and checks the result on the
 * signed-in account and on the event bus. refresh sets up the account, registers the event
 * recorder and opens the screen through Router. It then hands the call to the WebView's client as
 * an encoded message queue and polls until an event arrives. A user from AccountRepository's login
 * gets event code 1 and a new token, while an unknown uid gets code 0 and keeps the old one. The
 * account and the subscription live in shared singletons, so tearDown clears both after every
 * test.
 */
package com.valletro.zalrivo.webview.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.webview.event.JsBridgeEvent;
import com.xiaomi.gamecenter.h5core.H5CoreBase64;
import com.xiaomi.gamecenter.sdk.AccountRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The JS bridge: a web page's "refreshToken" call: a signed-in user's page gets a fresh H5 token (account.refreshh5token). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeImplTest {

    /**
     * EventBus finds subscriber methods by reflection, so the recorder and its method are public.
     * It keeps event codes in arrival order.
     */
    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(JsBridgeEvent event) {
            codes.add(event.getCode());
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        AccountManager.getInstance().setCurrentAccount(null);
    }

    /**
     * The token is seeded as "old" so that a refresh shows up as a change of value.
     */
    private Account refresh(long uid, String passToken) throws Exception {
        Account account = new Account();
        account.setUserId(uid);
        account.setPassToken(passToken);
        account.setH5serviceToken("old");
        AccountManager.getInstance().setCurrentAccount(account);
        EventBus.getDefault().register(events);
        // The page's bridge call, as the page's script hands it to the web page screen's client.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.route(caller, "http://127.0.0.1/help", "Help", null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = WebViewActivityTest.findWebView(page.getWindow().getDecorView());
        // A queue of one call message, shaped as the page script sends it. The fetch-queue address
        // carries the JSON array base64-encoded after its '&'.
        String calls = new JSONArray().put(new JSONObject().put("__msg_type", "call").put("func", "client_method_execute")
                .put("__callback_id", "1").put("params", new JSONObject().put("method", "refreshToken"))).toString();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "migamecenter://private/setresult/SCENE_FETCHQUEUE&" + H5CoreBase64.encode(calls.getBytes()));
        // Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each round so
        // work posted back to it runs. The loop ends at the first recorded event, so only that
        // first event is sure to be in the list.
        for (int i = 0; i < 500 && events.codes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The account is read back from AccountManager, not taken from the local variable, so the
        // test sees whatever account the refresh left current.
        return AccountManager.getInstance().getCurrentAccount();
    }

    @Test
    public void aSignedInUserGetsAFreshToken() throws Exception {
        // A real login gives a uid and pass token that the account service knows.
        com.zalrivo.model.pb.account.Account.LoginRsp login =
                AccountRepository.loginByAccount(1, "code-h5", "open-h5", "token", 1);
        Account account = refresh(login.getUid(), login.getPassToken());
        assertEquals(List.of(1), events.codes);
        assertFalse(TextUtils.isEmpty(account.getH5serviceToken()));
        assertNotEquals("old", account.getH5serviceToken());
    }

    @Test
    public void anUnknownUserGetsNoTokenAndThePageCloses() throws Exception {
        Account account = refresh(987654321L, "none");
        // Code 0 is also what a page's "close" call produces in BridgeHandlerTest.
        assertEquals(List.of(0), events.codes);
        assertEquals("old", account.getH5serviceToken());
    }
}
