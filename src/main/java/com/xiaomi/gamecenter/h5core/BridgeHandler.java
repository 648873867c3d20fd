/*
 * Dispatches JavaScript bridge traffic on the handler's thread. A FETCH_MESSAGE schedules a
 * FETCH_MESSAGE_DELAY 50 ms later, and that message makes the page run JsBridge._fetchQueue(). A
 * PROCESS_MESSGE carries a Base64 JSON array under the "url" data key, and each entry in it is
 * routed to JsBridgeManager by its func name. The client is held weakly, and every message is
 * dropped once the client has been collected. cancelEvent stops further fetches.
 */
package com.xiaomi.gamecenter.h5core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BridgeHandler extends Handler {

    private static final String TAG = "BridgeHandler";
    /**
     * Message codes: FETCH_MESSAGE (256) schedules a fetch, FETCH_MESSAGE_DELAY (259) performs it,
     * and PROCESS_MESSGE (257) handles a fetched batch.
     */
    public final static int PROCESS_MESSGE = 257;
    public static final int FETCH_MESSAGE = 256;
    public static final int FETCH_MESSAGE_DELAY = 259;
    /**
     * Only cancelEvent sets this, and only the delayed fetch checks it; nothing resets it.
     */
    private boolean mIsDestroy = false;
    /**
     * A weak reference does not keep the client alive through queued messages.
     */
    private WeakReference<H5CoreWebViewClient> mRefClient;

    /**
     * Keys read from each bridge entry. An entry lacking either key throws JSONException, which
     * ends the whole batch.
     */
    private static final String FUNC = "func";
    private static final String PARAMS = "params";

    /**
     * H5CoreWebViewClient consumes any URL starting with this. JS_MESSAGE_PREFIX extends it, and
     * the text after that longer prefix carries the message batch.
     */
    public static final String JS_SET_RESULT = "migamecenter://private/setresult/";
    protected static final String JS_MESSAGE_PREFIX = "migamecenter://private/setresult/SCENE_FETCHQUEUE&";

    public BridgeHandler(H5CoreWebViewClient client) {
        mRefClient = new WeakReference<H5CoreWebViewClient>(client);
    }

    public void cancelEvent() {
        mIsDestroy = true;
        // Removes a fetch that is already scheduled, so the page is not asked again after
        // cancellation.
        removeMessages(FETCH_MESSAGE_DELAY);
        removeCallbacks(null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Checked before anything else: once the client is collected, every message type is
        // ignored, including pending fetches.
        if (null == mRefClient.get()) {
            return;
        }
        if (null == msg) {
            return;
        }
        switch (msg.what) {
            case FETCH_MESSAGE_DELAY:
                if (!mIsDestroy) {
                    // msg.obj carries the view; when it is null, nothing is loaded.
                    H5CoreWebView webView = (H5CoreWebView) msg.obj;
                    String url = "javascript:JsBridge._fetchQueue();";
                    if (null != webView) {
                        Log.e(TAG, "load:" + url);
                        if (webView != null) {
                            try {
                                webView.loadUrl(url);
                            } catch (Exception e) {
                                Log.w("", e);
                            } catch (NoClassDefFoundError ncdfe) {
                                Log.e("", "", ncdfe);
                            }
                        }
                    }
                }
                break;
            case PROCESS_MESSGE:
                H5CoreWebView webView = (H5CoreWebView) msg.obj;
                // The text after JS_MESSAGE_PREFIX, which H5CoreWebViewClient stored in the
                // message data.
                String jsonList = msg.getData().getString("url");
                try {
                    // Base64 解码
                    String result = new String(
                            H5CoreBase64.decode(jsonList));
                    // The decoded text must be a JSON array of objects. A parse failure or a bad
                    // entry jumps to the JSONException catch and skips the remaining entries.
                    JSONArray messageList = new JSONArray(result);
                    Log.e(TAG, messageList.toString());

                    for (int i = 0, size = messageList.length(); i < size; i++) {
                        JSONObject data = messageList.getJSONObject(i);
                        Log.e(TAG, data.toString());

                        // optString yields "" when the type is missing. Such an entry matches
                        // neither branch below, but its func and params are still read first.
                        String type = data.optString(H5Constant.MSG_TYPE);
                        Log.e(TAG, type);

                        // 普通call调用
                        String methodName = data.getString(FUNC);
                        JSONObject params = data.getJSONObject(PARAMS);
                        // A "call" entry passes its callback id. An "mWebViewEvent" entry passes
                        // its event id in the same argument slot. Both go to the default
                        // registration with the callback message type.
                        if ("call".equalsIgnoreCase(type)) {
                            String callbackId = data
                                    .optString(H5Constant.CALLBACK_ID);
                            Log.e(TAG, "callbackId:" + callbackId);
                            // Anything thrown by the call is logged per entry, so one failing
                            // method does not stop the rest of the batch.
                            try {
                                JsBridgeManager
                                        .getInstance()
                                        .call(H5Constant.DEFAULT_JS_REGISTER_NAME,
                                                methodName,
                                                webView,
                                                H5Constant.MSG_TYPE_CALLBACK,
                                                callbackId, params);
                            } catch (Throwable t) {
                                Log.w("", t);
                            }
                        } else if ("mWebViewEvent".equalsIgnoreCase(type)) {
                            String eventId = data
                                    .optString(H5Constant.EVENT_ID);
                            Log.e(TAG, "eventId:" + eventId);
                            try {
                                JsBridgeManager
                                        .getInstance()
                                        .call(H5Constant.DEFAULT_JS_REGISTER_NAME,
                                                methodName, webView,
                                                H5Constant.MSG_TYPE_CALLBACK,
                                                eventId, params);
                            } catch (Throwable t) {
                                Log.w("", t);
                            }
                        }

                    }
                } catch (JSONException e) {
                    Log.w("", e);
                }
                break;
            case FETCH_MESSAGE:
                webView = (H5CoreWebView) msg.obj;
                if (null != webView) {
                    // Instead of fetching now, the fetch is re-posted 50 ms later so cancelEvent
                    // can still remove it. For example, a FETCH_MESSAGE at time t runs the script
                    // at t+50 ms unless cancelEvent runs first.
                    Message fm = obtainMessage(FETCH_MESSAGE_DELAY, webView);
                    sendMessageDelayed(fm, 50);
                }
                break;
        }
    }
}
