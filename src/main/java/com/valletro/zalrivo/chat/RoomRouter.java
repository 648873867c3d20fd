/*
 * Declares an activity that adds nothing to the fragment activity's default creation behavior.
 */
package com.valletro.zalrivo.chat;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class RoomRouter extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
