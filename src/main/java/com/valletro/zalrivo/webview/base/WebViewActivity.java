/*
 * Hosts a web page in a single fragment below a toolbar, taking the page url and an optional
 * toolbar title from intent extras.
 */
package com.valletro.zalrivo.webview.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.widget.ToolBar;

public class WebViewActivity extends BaseCompatActivity {
    protected ToolBar toolBar;

    private BaseWebViewFragment webViewFragment;
    private static String fragmentTag = "WebViewFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_acticity);
        toolBar = findViewById(R.id.toolbar);

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            toolBar.setTitle(getIntent().getStringExtra("title"));
        }

        String url = getIntent().getStringExtra("url");
        // A missing or empty url closes the activity before any fragment is made.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        // After recreation the FragmentManager has already restored the fragment under this tag,
        // so it is reused instead of adding a second one.
        if (fragment != null) {
            webViewFragment = (BaseWebViewFragment) fragment;
            return;
        }

        // The customer-service title string selects the customer-service variant of
        // CommonWebViewFragment.
        if (title != null && title.equals(getString(R.string.customer_service))) {
            webViewFragment = CommonWebViewFragment.newCustomServiceInstance(url);
        } else {
            webViewFragment = CommonWebViewFragment.newInstance(url);
        }
        // commitNow adds the fragment synchronously, before onCreate returns.
        fragmentManager.beginTransaction().add(R.id.container, webViewFragment, fragmentTag).commitNow();
    }
}
