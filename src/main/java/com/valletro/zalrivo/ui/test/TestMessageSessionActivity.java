/*
 * Hosts the session test screen: it sets the layout and, on first creation only, adds a
 * TestMsgSessionFragment into the container under the "test_session" tag.
 */
package com.valletro.zalrivo.ui.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valletro.zalrivo.R;

public class TestMessageSessionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_message_session);
        // After recreation the fragment manager restores the tagged fragment itself, so this
        // lookup prevents a second copy; commitNow makes the fragment present before onCreate
        // returns.
        if (getSupportFragmentManager().findFragmentByTag("test_session") == null) {
            TestMsgSessionFragment fragment = new TestMsgSessionFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, "test_session")
                    .commitNow();
        }
    }
}
