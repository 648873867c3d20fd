/*
 * Hosts a message list fragment inside message_layout, adding it only on a fresh start.
 */
package com.valletro.zalrivo.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.ui.message.MessageListDisplayFragment;

public class MessageActivity extends BaseMessageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState != null) return;
        MessageListDisplayFragment fragment = MessageListDisplayFragment.newInstance(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.message_layout, fragment);
        // Commits even after state was saved, accepting that the add may be lost instead of
        // throwing.
        transaction.commitAllowingStateLoss();
    }
}
