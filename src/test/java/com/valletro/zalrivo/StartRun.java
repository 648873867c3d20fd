package com.valletro.zalrivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The program's start under Robolectric, its host: Robolectric creates the Application the
 * manifest names, this run launches the launcher activity the manifest names, then follows each
 * screen that opens, saving a PNG of each under target/start/ and printing which activity shows.
 * A screen that answers the one that started it for a result hands its result back, as the
 * system does. On the sign-in screen it signs in with a phone number and code against the server
 * stand-in; on the first-profile screen it fills in avatar, nickname, birthday and gender and saves;
 * on the tab frame it shows each tab. Not a test (its name keeps it out of `mvn test`);
 * run it with {@code mvn -o -q test -Dtest=StartRun}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static final int MAX_SCREENS = 10;
    private static final String PHONE = "13800000001";
    private static final String CODE = "123456";
    private static final String NICKNAME = "Tester";

    private final File dir = new File("target/start");

    @Test
    public void run() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        dir.mkdirs();
        Activity resultTarget = null;
        int requestCode = -1;
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            if (next.getComponent() == null && resultTarget != null) {
                // The system's permission prompt: the user allows what the screen asks for.
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(app).grantPermissions(asked);
                resultTarget.onRequestPermissionsResult(requestCode, asked, new int[asked.length]);
                settle(resultTarget);
                System.out.println("screen " + screen + ": permission prompt, allowed " + String.join(", ", asked));
                ShadowActivity.IntentForResult started = shadowOf(resultTarget).getNextStartedActivityForResult();
                next = started != null ? started.intent : null;
                requestCode = started != null ? started.requestCode : -1;
                continue;
            }
            String name = next.getComponent().getClassName();
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("screen " + screen + ": " + name + " is not in the build");
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            Activity activity = controller.get();
            settle(activity);
            save(activity, screen + "-" + cls.getSimpleName());
            if (signIn(activity)) {
                save(activity, screen + "-" + cls.getSimpleName() + "-signed-in");
            }
            if (fillProfile(activity, new File(dir, screen + "-" + cls.getSimpleName() + ".png"))) {
                save(activity, screen + "-" + cls.getSimpleName() + "-saved");
            }
            showTabs(activity, screen + "-" + cls.getSimpleName());
            System.out.println("screen " + screen + ": " + name + (activity.isFinishing() ? " (finished)" : ""));

            // The screen that may open the next one: this one, or the one it hands its result to.
            Activity host = activity;
            if (resultTarget != null && activity.isFinishing()) {
                // Handed back as the system does when a screen started for a result closes.
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(resultTarget).receiveResult(next, shadow.getResultCode(), shadow.getResultIntent());
                host = resultTarget;
                settle(host);
            }
            ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            next = started != null ? started.intent : null;
            requestCode = started != null ? started.requestCode : -1;
            resultTarget = started != null && started.requestCode >= 0 ? host : null;
        }
    }

    /** Runs the main thread's work, and waits (at most 10 s) for the background work it hands on. */
    private static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (activity.isFinishing() || shadowOf(activity).peekNextStartedActivityForResult() != null) {
                return;
            }
            Thread.sleep(100);
        }
    }

    /** On the sign-in screen: agree to the terms, enter phone number and code, sign in. */
    private static boolean signIn(Activity activity) throws InterruptedException {
        EditText phone = find(activity, "etPhone");
        EditText code = find(activity, "etCaptcha");
        View login = find(activity, "im_login_normal");
        if (phone == null || code == null || login == null || activity.isFinishing()) {
            return false;
        }
        CheckBox agree = first(activity.getWindow().getDecorView(), CheckBox.class);
        if (agree != null) {
            agree.setChecked(true);
        }
        phone.setText(PHONE);
        code.setText(CODE);
        login.performClick();
        settle(activity);
        return true;
    }

    /**
     * On the first-profile screen: picks an avatar (the system picker answers with the given
     * picture), types a nickname, picks the birthday the dialog offers, taps a gender, saves.
     */
    private boolean fillProfile(Activity activity, File picture) throws Exception {
        EditText nickname = find(activity, "etNickname");
        View avatar = find(activity, "ivAvatar");
        View birthday = find(activity, "tvBirthday");
        View male = find(activity, "rbMale");
        View next = find(activity, "btnNext");
        if (nickname == null || avatar == null || birthday == null || male == null || next == null
                || activity.isFinishing()) {
            return false;
        }
        avatar.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        if (pick != null && Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction())) {
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            settle(activity);
        }
        nickname.setText(NICKNAME);
        birthday.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("birthday");
        View confirm = dialog != null && dialog.getView() != null ? dialog.getView().findViewById(
                Class.forName(activity.getPackageName() + ".R$id").getField("tv_birthday_confirm").getInt(null)) : null;
        if (confirm != null) {
            confirm.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        male.performClick();
        save(activity, picture.getName().replace(".png", "-filled"));
        next.performClick();
        settle(activity);
        return true;
    }

    /** On the tab frame: shows each tab in turn and saves it. */
    private void showTabs(Activity activity, String name) throws IOException {
        ViewGroup tabBar = find(activity, "main_tab_bar");
        if (tabBar == null) {
            return;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            save(activity, name + "-tab" + (i + 1));
        }
    }

    /**
     * Reads the id from the app's R class: Resources.getIdentifier gives wrong numbers for ids
     * placed after the pinned ones (entry 0xf5xx and up), which the layouts' views don't have.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity activity, String idName) {
        try {
            int id = Class.forName(activity.getPackageName() + ".R$id").getField(idName).getInt(null);
            return (T) activity.findViewById(id);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void save(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
