/*
 * Turns routes into activity starts by class name. start looks a path up in ROUTES, checks with
 * PackageManager that the class resolves in the app, and adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity, which startActivity needs then. Most public shortcuts differ only in
 * how they fill the extras before calling start. A few open fixed class names directly, without
 * the route table or the resolve check. route parses URLs: web schemes open the web screen,
 * "zalrivo" URLs map through URL_NAMES, other URLs use their own path, and query parameters become
 * string extras.
 */
package com.valletro.zalrivo.common.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valletro.zalrivo.App;
import com.xiaomi.gamecenter.sdk.UriRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Opens the app's screens by route path ("/app/userProfile"), by route URL (a path with a query,
 * "zalrivo://enter_im?userId=1" from RouterHelper, or a web address) or by one of the shortcuts
 * below. The route table (AppRouterRegister) names each route's screen by its class; a route
 * without a screen only logs.
 */
public final class Router {

    /** Route path to the activity that shows it (AppRouterRegister fills it at the start). */
    static final Map<String, String> ROUTES = new HashMap<>();

    /** RouterHelper's route URLs: "zalrivo://" + name, with the query as extras. */
    static final Map<String, String> URL_NAMES = new HashMap<>();

    static {
        // Two names lead to the same chat route.
        URL_NAMES.put("enter_im", "/im/enterIm");
        URL_NAMES.put("enter_session", "/im/enterIm");
        URL_NAMES.put("enter_user_profile", "/app/userProfile");
    }

    /**
     * Screens opened directly by class name, outside ROUTES and without the resolve check that
     * start makes.
     */
    private static final String WEB = "com.valletro.zalrivo.webview.base.WebViewActivity";
    private static final String ORDER_CENTER = "com.valletro.zalrivo.ui.message.OrderCenterActivity";
    private static final String ORDER_DETAILS = "com.valletro.zalrivo.order.ui.OrderDetailsActivity";
    private static final String CREATE_ORDER = "com.valletro.zalrivo.order.ui.CreateOrderActivity";
    private static final String STAR_MATE = "com.valletro.zalrivo.ui.starmate.StarMateZoneActivity";
    private static final String CREATE_ROOM = "com.valletro.zalrivo.chat.activity.CreateRoomActivity";

    /**
     * Set by init and used whenever a caller passes a null context.
     */
    private static Context appContext;

    private Router() {
    }

    public static void init(Application application, boolean debug) {
        appContext = application;
        // After this, UriRouter passes "zalrivo" URIs to route through RouteUriHandler.
        UriRouter.getInstance().register(new RouteUriHandler());
    }

    /** Registers the screen (an activity's class name) that a route path opens. */
    public static void register(String path, String activityClass) {
        // Registering the same path again replaces the earlier screen.
        ROUTES.put(path, activityClass);
    }

    private static Context context(Context context) {
        if (context != null) {
            return context;
        }
        // A null context falls back to the application from init, or to App.getInstance() if init
        // has not run.
        return appContext != null ? appContext : App.getInstance();
    }

    /** Starts the activity of a route; false when the route or its screen is missing. */
    static boolean start(Context context, String path, Bundle extras) {
        String target = ROUTES.get(path);
        if (target == null) {
            Timber.w("no route for %s", path);
            return false;
        }
        Context ctx = context(context);
        Intent intent = new Intent().setClassName(ctx, target);
        // A class that doesn't resolve is logged and gives false, instead of making startActivity
        // throw.
        if (ctx.getPackageManager().resolveActivity(intent, 0) == null) {
            Timber.w("route %s: %s is not in the app", path, target);
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A non-Activity context, such as the application, has no task to start into, so NEW_TASK
        // is required.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return true;
    }

    private static Bundle uidExtras(long uid) {
        Bundle extras = new Bundle();
        // The same id goes under both keys, so a screen that reads either key gets it.
        extras.putLong("user_id", uid);
        extras.putLong("uid", uid);
        return extras;
    }

    // ---------------------------------------------------------------- by path

    /** Opens a route; param, when given, goes along as the "param" extra. */
    public static void navigate(String path, String param) {
        Bundle extras = new Bundle();
        if (param != null) {
            extras.putString("param", param);
        }
        // The bundle is never null; without a param it is simply empty.
        start(null, path, extras);
    }

    public static void routeTo(String path, String param) {
        navigate(path, param);
    }

    /** Opens a route about one user (profile, chat) by the user's id. */
    public static void navigate(String path, long uid, Context context) {
        start(context, path, uidExtras(uid));
    }

    public static void navigateWithUid(String path, long uid, Context context) {
        navigate(path, uid, context);
    }

    public static void navigateWithUid(String path, long uid, Context context, boolean fromList) {
        navigate(path, uid, context);
    }

    public static void navigateWithId(String path, long uid, Context context) {
        navigate(path, uid, context);
    }

    public static void openWithUid(String path, long uid, Context context) {
        navigate(path, uid, context);
    }

    public static void openWithUid(String path, long uid, Context context, boolean fromList) {
        navigate(path, uid, context);
    }

    public static void startWithUid(String path, long uid, Context context) {
        navigate(path, uid, context);
    }

    public static void openPageWithUid(String path, long uid, Context context) {
        navigate(path, uid, context);
    }

    public static void openUserPage(String path, long uid, Context context) {
        navigate(path, uid, context);
    }

    public static void openUserProfile(String path, long uid, Context context) {
        navigate(path, uid, context);
    }

    public static void open(String path, long uid, Context context) {
        navigate(path, uid, context);
    }

    public static void openUserPage(long uid) {
        navigate("/app/userProfile", uid, null);
    }

    public static void navigateWithSession(String path, long sessionId, Context context) {
        Bundle extras = new Bundle();
        extras.putLong("session_id", sessionId);
        start(context, path, extras);
    }

    // ---------------------------------------------------------------- rooms

    /**
     * Enters a room: RoomActivity reads the room id, the cached messages and their sequence
     * numbers, and where the room was entered from.
     */
    public static void enterRoom(String path, long roomId, Serializable roomInfo, List<?> messages,
                                 long messageSeq, long giftSeq, EnterRoomSource source) {
        Bundle extras = new Bundle();
        extras.putLong("roomId", roomId);
        if (roomInfo != null) {
            extras.putSerializable("room_info", roomInfo);
        }
        if (messages != null) {
            // Copied into an ArrayList, which is Serializable, because the caller's List type may
            // not be.
            extras.putSerializable("room_message_list", new ArrayList<>(messages));
        }
        extras.putLong("room_message_seq", messageSeq);
        extras.putLong("room_gift_seq", giftSeq);
        // A null source is sent as OTHERS (0).
        extras.putInt("room_source", (source != null ? source : EnterRoomSource.OTHERS).getValue());
        start(null, path, extras);
    }

    public static void navigateToRoom(String path, long roomId, Serializable roomInfo, List<?> messages,
                                      long messageSeq, long giftSeq, EnterRoomSource source) {
        enterRoom(path, roomId, roomInfo, messages, messageSeq, giftSeq, source);
    }

    public static void openRoom(String path, long roomId, Serializable roomInfo, List<?> messages,
                                long messageSeq, long giftSeq, EnterRoomSource source) {
        enterRoom(path, roomId, roomInfo, messages, messageSeq, giftSeq, source);
    }

    public static void enterRoom(String roomId, EnterRoomSource source) {
        // Long.parseLong throws NumberFormatException on a non-numeric id. These shortcuts send no
        // room info or messages, a message seq of 0 and a gift seq of -1.
        enterRoom("/chatmoduler/enterRoom", Long.parseLong(roomId), null, null, 0L, -1L, source);
    }

    public static void enterRoom(long roomId, Context context) {
        enterRoom("/chatmoduler/enterRoom", roomId, null, null, 0L, -1L, EnterRoomSource.OTHERS);
    }

    public static void enterRoom(String path, String roomId) {
        enterRoom(path, Long.parseLong(roomId), null, null, 0L, -1L, EnterRoomSource.OTHERS);
    }

    public static void toCreateRoom(long roomId, Context context) {
        Context ctx = context(context);
        // Bypasses ROUTES and the resolve check.
        Intent intent = new Intent().setClassName(ctx, CREATE_ROOM).putExtra("roomId", roomId);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    // ---------------------------------------------------------------- chat, orders, pages

    public static void openChat(long uid) {
        navigate("/im/enterIm", uid, null);
    }

    public static void toChat(long uid, Bundle data) {
        Bundle extras = uidExtras(uid);
        if (data != null) {
            // Added after the id extras, so keys in data override user_id and uid.
            extras.putAll(data);
        }
        start(null, "/im/enterIm", extras);
    }

    public static void openSystemNotice() {
        Context ctx = context(null);
        // context(null) is never an Activity, so NEW_TASK is always added here and in the direct
        // starts below.
        ctx.startActivity(new Intent().setClassName(ctx, ORDER_CENTER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the tab frame on one of its tabs ("home", "room", "match", "message", "me"). */
    public static void openHomeTab(String index) {
        Bundle extras = new Bundle();
        extras.putString("index", index);
        start(null, "/home/main", extras);
    }

    /** Opens the tab frame on a tab, and on a page inside it. */
    public static void openPageWithTab(String index, String tab) {
        Bundle extras = new Bundle();
        extras.putString("index", index);
        extras.putString("tab", tab);
        start(null, "/home/main", extras);
    }

    public static void openOrderList(boolean newTask) {
        // start accepts null extras; the intent then carries none.
        start(null, "/app/orderList", null);
    }

    public static void openOrder(long serveOrderId) {
        Context ctx = context(null);
        ctx.startActivity(new Intent().setClassName(ctx, ORDER_DETAILS).putExtra("serve_order_id", serveOrderId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openOrderPage(long serveProviderId, boolean fromRoom) {
        Context ctx = context(null);
        ctx.startActivity(new Intent().setClassName(ctx, CREATE_ORDER).putExtra("serveProviderId", serveProviderId)
                .putExtra("serveSkillId", -1L).putExtra("page_tag", fromRoom ? "room" : "")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openMatePage(long uid) {
        Context ctx = context(null);
        ctx.startActivity(new Intent().setClassName(ctx, STAR_MATE).putExtra("star_mate_uid", uid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openMateProfile(long uid) {
        openMatePage(uid);
    }

    // ---------------------------------------------------------------- by URL

    /**
     * Opens a route URL: a web address in the web page screen (with its title), a route path with
     * its query as string extras, or a RouterHelper URL ("zalrivo://enter_im?userId=1").
     */
    public static boolean route(Context context, String url, String title, Bundle data) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The scheme is compared exactly, and the title extra may be null.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Context ctx = context(context);
            Intent intent = new Intent().setClassName(ctx, WEB).putExtra("url", url).putExtra("title", title);
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            return true;
        }
        // "zalrivo:enter_im?userId=1" has no slashes, so it is opaque and its path and query can't
        // be read. It is rewritten to "zalrivo:/enter_im?userId=1", which is hierarchical, with
        // the path "/enter_im" and no host.
        uri = "zalrivo".equals(scheme) && uri.isOpaque() ? Uri.parse("zalrivo:/" + uri.getEncodedSchemeSpecificPart()) : uri;
        // Any other opaque URI, such as a "mailto:" address, is rejected here.
        if (uri.isOpaque()) {
            return false;
        }
        String path = uri.getPath();
        if ("zalrivo".equals(scheme)) {
            String name = uri.getHost() != null ? uri.getHost() : trimSlash(path);
            path = URL_NAMES.get(name);
        }
        Bundle extras = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            extras.putString(key, value);
            if ("userId".equals(key) || "uid".equals(key)) {
                try {
                    extras.putAll(uidExtras(Long.parseLong(value)));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (data != null) {
            // Put after the query, so the caller's keys override query keys of the same name.
            extras.putAll(data);
        }
        // For a URL of another scheme, its path is used directly as the route, for example
        // "/app/userProfile" from "/app/userProfile?uid=5".
        return path != null && start(context, path, extras);
    }

    private static String trimSlash(String path) {
        // A name without a leading slash is returned unchanged, and null stays null.
        return path != null && path.startsWith("/") ? path.substring(1) : path;
    }

    public static void route(Context context, String url) {
        route(context, url, null, null);
    }

    public static void navigate(Context context, String url) {
        route(context, url, null, null);
    }

    public static void navigate(Context context, String url, String title) {
        route(context, url, title, null);
    }

    public static void open(Context context, String url) {
        route(context, url, null, null);
    }

    public static void open(Context context, String url, String title) {
        route(context, url, title, null);
    }

    public static void openUrl(Context context, String url) {
        route(context, url, null, null);
    }

    public static void openUrl(Context context, String url, String title) {
        route(context, url, title, null);
    }

    public static void openWeb(Context context, String url, String title) {
        route(context, url, title, null);
    }

    public static void openWebPage(Context context, String url, String title) {
        route(context, url, title, null);
    }

    public static void openLink(Context context, String url, String title) {
        route(context, url, title, null);
    }
}
