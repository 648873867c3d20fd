/*
 * Hosts the user's own profile screen. It inflates the layout and styles the status bar. It sets
 * the toolbar as a title-less action bar with a back arrow, then places a single MeFragment in the
 * container.
 */
package com.valletro.zalrivo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.utils.ViewUtils;

import qiu.niorgai.StatusBarCompat;

public class MeActivity extends BaseMessageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        StatusBarCompat.a(this, true);
        ViewUtils.setupStatusBar(this);
        setSupportActionBar((Toolbar) findViewById(com.valletro.zalrivo.im.R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // An empty BitmapDrawable leaves the action bar without a painted background of its
            // own.
            actionBar.setBackgroundDrawable(new BitmapDrawable());
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow_round);
        }
        // The tag check skips the add when a fragment tagged "me" already exists. After the
        // activity is recreated, the restored fragment is kept instead of a second copy being
        // stacked on top of it.
        if (getSupportFragmentManager().findFragmentByTag("me") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new MeFragment(), "me");
            transaction.commit();
        }
    }
}
