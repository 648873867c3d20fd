/*
 * Robolectric tests of the self-update check, run against a local HttpServer that behaves like the
 * update service. The server decrypts each request into a JSON object for assertions, answers with
 * an encrypted version record, and serves an apk body whose first requests can be refused. Helpers
 * start the check directly or by clicking the settings row, then poll the main looper until the
 * callback, a started activity, a button label or a toast appears. The cases are a newer version,
 * download and install from the update screen, a refused download, the cancel button, an
 * up-to-date reply and an unreachable service.
 */
package com.valletro.upgrade.zalrivo.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.valletro.upgrade.zalrivo.Constants;
import com.valletro.upgrade.zalrivo.UpgradeTool;
import com.valletro.upgrade.zalrivo.activity.UpdateActivity;
import com.valletro.upgrade.zalrivo.util.AESEncryption;
import com.valletro.upgrade.zalrivo.util.ResourceUtils;
import com.valletro.zalrivo.ui.setting.SettingActivity;
import com.xiaomi.gamecenter.sdk.KeyValueStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import web.free.duokan.com.upgrade.R;

/** "Check update" (settings' row): the update service on this machine answers, and the check reports what it said. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterSelfUpdateTest {
    /**
     * The apk body the server sends: 3000 zero bytes. Its length is the advertised fileSize and is
     * checked against the saved file.
     */
    private static final byte[] APK = new byte[3000];
    /**
     * Started by serve and stopped in tearDown; it stays null in tests that never call serve.
     */
    private HttpServer server;
    /**
     * The last request body, decrypted on the server's handler thread.
     */
    private JSONObject request;
    /**
     * Boxed so that null means the callback has not run yet, which the polling loops test for.
     */
    private Boolean hasUpdate;
    /**
     * The result handed to the callback; the unreachable-service case expects null here.
     */
    private KnightsSelfUpdateResult result;
    private Context context;
    /**
     * The update activity built by openUpdateScreen, read by the cancel test.
     */
    private Activity screen;
    /**
     * The number of apk requests answered with 404 before the file is served; zero unless a test
     * sets it.
     */
    private int apkFailures;
    /**
     * Atomic because the server's handler thread increments it while the test thread reads it.
     */
    private final AtomicInteger apkRequests = new AtomicInteger();

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // UpgradeTool is initialised with the application context and default builder options
        // before any check runs.
        UpgradeTool.init(context, new UpgradeTool.Builder().build());
    }

    @After
    public void tearDown() {
        // Tests that never serve leave server null; stop(0) closes it without waiting for open
        // exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    /** The service replies like the real one: the JSON, AES-encrypted, then Base64; the new version is at /app.apk. */
    private void serve(int versionCode) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // versionCode comes from the caller: the tests use 1000 for a newer version and 1 for one
        // reported as current. downloadPath is padded with spaces, so the first test trims it
        // before comparing.
        JSONObject version = new JSONObject().put("versionNumber", "9.9").put("versionCode", versionCode).put("isMust", "N")
                .put("downloadFile", new JSONObject().put("fileSize", APK.length)
                        .put("downloadPath", " http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk "));
        // The version record is wrapped in return and status fields, encrypted with the same key
        // the handler uses for requests, then Base64 encoded without line breaks.
        String reply = Base64.encodeToString(AESEncryption.encrypt(
                new JSONObject().put("return", 0).put("status", 0).put("vn", version).toString(), "AES_KEY_16_BYTES"), Base64.NO_WRAP);
        server.createContext("/app.apk", exchange -> {
            // getAndIncrement counts every apk request; with apkFailures at 1, request 0 gets a
            // 404 and request 1 gets the file.
            if (apkRequests.getAndIncrement() < apkFailures) {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The declared length matches the bytes written, so the client gets a complete
            // 3000-byte body.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        // The root context catches every path that is not /app.apk, including the /v2/upgrade URL
        // set below.
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // Reverses the client's encoding: Base64 decode, then decrypt, then parse as JSON,
                // kept for the assertions.
                request = new JSONObject(new String(AESEncryption.decrypt(Base64.decode(body.toString(), Base64.DEFAULT), "AES_KEY_16_BYTES")));
            } catch (Exception e) {
                // Wrapped because the handler cannot throw checked exceptions.
                throw new RuntimeException(e);
            }
            // reply is Base64 and therefore ASCII, so its character length equals the number of
            // bytes written.
            exchange.sendResponseHeaders(200, reply.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.getBytes());
            }
        });
        server.start();
        // The check is pointed at this server's port.
        Constants.updateServiceUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/upgrade";
    }

    private void check() throws InterruptedException {
        // Checks from the application context without a dialog.
        check(context, false);
    }

    private void check(Context from, boolean showDialog) throws InterruptedException {
        // The call must return true, and the outcome arrives later through the callback. The uid
        // 42 shows up at the server as fuid.
        assertTrue(GameCenterSelfUpdate.checkAndUpdate(from, "42", showDialog, (isSuccess, msg, r) -> {
            hasUpdate = isSuccess;
            result = r;
        }));
        // At most 3000 rounds of idling the main looper and sleeping 10 ms, about 30 seconds,
        // ending early once the callback sets hasUpdate.
        for (int i = 0; i < 3000 && hasUpdate == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void newerVersionIsOfferedAndRemembered() throws Exception {
        serve(1000);
        check();
        assertEquals(Boolean.TRUE, hasUpdate);
        assertEquals(1000, result.versionCode);
        // The server padded the path with spaces, so it is trimmed before comparing.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", result.downloadPath.trim());
        // The request carries the uid passed to check and the service's message type.
        assertEquals("42", request.getString("fuid"));
        assertEquals("WlClientVersionUpdateService", request.getString("msgType"));
        // Stored version info shows that the offered update was remembered.
        assertNotNull(KeyValueStore.getInstance().get("knights_new_version_info"));
    }

    /** Settings' "check update", the way the user asks. */
    private SettingActivity checkFromSettings() throws InterruptedException {
        // setup runs create, start and resume, and idling lets posted startup work finish before
        // the click.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(com.valletro.zalrivo.R.id.layoutUpdate).performClick();
        return settings;
    }

    /** A newer version: settings' check opens the update screen over it; returns its dialog. */
    private Dialog openUpdateScreen() throws Exception {
        serve(1000);
        SettingActivity settings = checkFromSettings();
        Intent opened = null;
        for (int i = 0; i < 3000 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // Robolectric records a started activity instead of showing it, so the intent is read
            // from the settings activity's started intents.
            opened = shadowOf(settings).getNextStartedActivity();
        }
        // If nothing started within the poll, opened is still null and this line throws.
        assertEquals(UpdateActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the captured intent so it gets the same extras; the dialog it shows is the
        // latest one.
        screen = Robolectric.buildActivity(UpdateActivity.class, opened).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps update and waits until the downloaded apk is offered for install. */
    private void downloadUntilInstallOffered(TextView button) throws InterruptedException {
        button.performClick();
        String install = context.getString(R.string.gamecenter_upgrade_install);
        // Polls with the same 30-second cap until the button's label becomes the install text.
        for (int i = 0; i < 3000 && !install.contentEquals(button.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(install, button.getText().toString());
    }

    @Test
    public void newerVersionOpensTheUpdateScreenWhichDownloadsItThenOffersToInstallIt() throws Exception {
        // Reports a connected Wi-Fi network to the app before the download is tried.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        TextView button = openUpdateScreen().findViewById(ResourceUtils.getId(context, "update_btn"));
        downloadUntilInstallOffered(button);
        // The saved file holds all 3000 bytes the server sent.
        assertEquals(APK.length, new File(KeyValueStore.getInstance().get("new_knights_apk_local_file_path")).length());
        button.performClick();
        // What came is no package of this app, so it is not handed to the installer.
        assertEquals("应用安装包已经被手动删除，请重新下载更新哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadTheServerRefusesEndsAndCanBeTriedAgain() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The first apk request gets a 404, and the next one gets the file.
        apkFailures = 1;
        // Not the apk an earlier case downloaded: this one is still to come.
        KeyValueStore.getInstance().remove("new_knights_apk_local_file_path");
        TextView button = openUpdateScreen().findViewById(ResourceUtils.getId(context, "update_btn"));
        button.performClick();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Loops while no apk request has arrived yet or any notification is still active, with the
        // same 30-second cap.
        for (int i = 0; i < 3000 && (apkRequests.get() == 0 || notifications.getActiveNotifications().length > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The refused download ends: its progress notification is gone.
        assertEquals(0, notifications.getActiveNotifications().length);
        // A second tap now gets the file, since apkRequests is past apkFailures.
        downloadUntilInstallOffered(button);
    }

    @Test
    public void laterClosesTheUpdateScreen() throws Exception {
        // serve is called inside openUpdateScreen; the click on cancel then needs an idle for the
        // finish to run.
        openUpdateScreen().findViewById(ResourceUtils.getId(context, "cancel")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        // Version 1 is not newer, so the check shows a toast instead of opening the update screen.
        serve(1);
        checkFromSettings();
        // The app's toasts reuse one toast and set the text of its message view.
        String upToDate = context.getString(com.valletro.zalrivo.R.string.check_update_is_new);
        // Reads the text of the message view inside the latest toast, or null when no toast has
        // been shown.
        java.util.function.Supplier<String> shown = () -> ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast
                .getLatestToast().getView().findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString();
        for (int i = 0; i < 3000 && !upToDate.equals(shown.get()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(upToDate, shown.get());
    }

    @Test
    public void noServiceMeansNoUpdate() throws Exception {
        // Nothing in the test listens on port 1, so the connection fails.
        Constants.updateServiceUrl = "http://127.0.0.1:1/v2/upgrade";
        check();
        // assertFalse unboxes hasUpdate, so this also requires the callback to have run within the
        // poll.
        assertFalse(hasUpdate);
        // A failed check passes no result.
        assertNull(result);
    }
}
