/*
 * Feeds bridge calls straight into a BaseWebView's WebViewClient and records the JsBridgeEvent
 * codes the bridge posts on the default EventBus. The test object subscribes itself before each
 * test and unsubscribes after, so codes holds only that test's events. pageSends wraps one method
 * name in a one-message call queue, passes it as the fetch-queue address and idles the main looper
 * so posted events arrive. "close" gives code 0 and "recharge" gives code 2. "unknown" is still
 * taken by the client but posts nothing.
 */
package com.xiaomi.gamecenter.h5core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valletro.zalrivo.webview.base.BaseWebView;
import com.valletro.zalrivo.webview.event.JsBridgeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page's bridge call (the message queue the page hands over as a bridge address) reaches the
 * app's bridge: "close" and "recharge" become the events the hosting screens act on.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeHandlerTest {
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onBridgeEvent(JsBridgeEvent event) {
        codes.add(event.code);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    private static boolean pageSends(WebView web, WebViewClient client, String method) {
        String queue = "[{\"__msg_type\":\"call\",\"func\":\"client_method_execute\",\"__callback_id\":\"1\","
                + "\"params\":{\"method\":\"" + method + "\"}}]";
        // The return value tells whether the client took over the address instead of letting the
        // WebView load it.
        boolean handled = client.shouldOverrideUrlLoading(web,
                "migamecenter://private/setresult/SCENE_FETCHQUEUE&" + H5CoreBase64.encode(queue.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void pageCallsReachTheAppsBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebView container = new BaseWebView(activity, null);
        // The WebView is reached through the container's mWebView wrapper, whose view is the one
        // the client is set on.
        WebView web = (WebView) container.mWebView.getView();
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(pageSends(web, client, "close"));
        assertTrue(pageSends(web, client, "recharge"));
        assertTrue(pageSends(web, client, "unknown"));
        assertEquals(List.of(0, 2), codes);
    }
}
