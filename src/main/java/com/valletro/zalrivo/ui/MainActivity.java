package com.valletro.zalrivo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.LogoutHelper;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.ui.audiotrackcenter.AudioTrackCenterFragment;
import com.valletro.zalrivo.ui.home.HomeFragment;
import com.valletro.zalrivo.ui.match.MatchAllFragment;
import com.valletro.zalrivo.ui.message.MessageListFragment;
import com.valletro.zalrivo.ui.room2.RoomFragment;

/**
 * The tab frame: home, rooms, match, voice posts, message and me. The "index" extra picks the tab
 * (a route such as /home/main?index=message passes it), and a "tab" extra is handed on to that
 * tab's page (Router.openPageWithTab); a "route_url" extra (a push or a screen opened
 * before the frame) is opened on top once the frame shows, with "route_bundle" as its extras.
 */
public class MainActivity extends BaseMessageActivity {

    static final String[] TABS = {"home", "room", "match", "audio_track_center", "message", "me"};

    /** Settings answers with this result code once the user has signed out. */
    static final int RESULT_SIGNED_OUT = 12002;

    int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewGroup tabBar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int tab = i;
            tabBar.getChildAt(i).setOnClickListener(v -> {
                // A second tap on the tab that shows tells its page (e.g. to scroll to the top).
                if (tab == currentTab) {
                    LiveEventBus.get("main_tab_double_click").post(TABS[tab]);
                }
                selectTab(tab);
            });
        }
        int tab = savedInstanceState != null ? savedInstanceState.getInt("tab", 0) : tabOf(getIntent(), 0);
        selectTab(tab);
        openPageTab(getIntent());
        openRoute(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(tabOf(intent, currentTab));
        openPageTab(intent);
        openRoute(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    static int tabOf(Intent intent, int fallback) {
        String index = intent != null ? intent.getStringExtra("index") : null;
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i].equals(index)) {
                return i;
            }
        }
        return fallback;
    }

    /** Hands the "tab" extra on to the shown tab's page once its views are made. */
    private void openPageTab(Intent intent) {
        String pageTab = intent.getStringExtra("tab");
        if (pageTab == null || currentTab < 0) {
            return;
        }
        intent.removeExtra("tab");
        String tag = TABS[currentTab];
        findViewById(R.id.main_container).post(() -> {
            Fragment page = getSupportFragmentManager().findFragmentByTag(tag);
            if (page instanceof BaseFragment) {
                ((BaseFragment) page).onNestedRouter(pageTab);
            }
        });
    }

    private void openRoute(Intent intent) {
        String routeUrl = intent.getStringExtra("route_url");
        if (routeUrl != null && !routeUrl.isEmpty()) {
            intent.removeExtra("route_url");
            Router.route(this, routeUrl, null, intent.getBundleExtra("route_bundle"));
        }
    }

    /** Shows a tab's page, keeping the others' state while they are hidden. */
    void selectTab(int tab) {
        if (tab < 0 || tab >= TABS.length) {
            return;
        }
        ViewGroup tabBar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == tab);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment page = fm.findFragmentByTag(TABS[i]);
            if (i == tab && page == null) {
                transaction.add(R.id.main_container, newPage(i), TABS[i]);
            } else if (page != null) {
                if (i == tab) {
                    transaction.show(page);
                } else {
                    transaction.hide(page);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
    }

    /** A new page for a tab, in the order of TABS. */
    private static Fragment newPage(int tab) {
        switch (tab) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return new RoomFragment();
            case 2:
                return new MatchAllFragment();
            case 3:
                return AudioTrackCenterFragment.newInstance();
            case 4:
                return MessageListFragment.newInstance();
            default:
                return new MeFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_SIGNED_OUT) {
            LogoutHelper.logout();
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }
    }
}
