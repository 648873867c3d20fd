/*
 * A DialogFragment that shows the id of a newly created room in a plain AlertDialog with one OK
 * button. newInstance stores the id in the arguments, so it is still there when the fragment is
 * recreated, and onCreateDialog reads it back.
 */
package com.valletro.zalrivo.chat.room.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valletro.zalrivo.chat.R;

/** Shown once a social room is created: the new room's id, as the room screen formats it. */
public class SocialRoomDialog extends DialogFragment {
    private static final String KEY_ROOM_ID = "room_id";

    public static SocialRoomDialog newInstance(String roomId) {
        SocialRoomDialog dialog = new SocialRoomDialog();
        Bundle args = new Bundle();
        args.putString(KEY_ROOM_ID, roomId);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.create_room_success)
                .setMessage(requireArguments().getString(KEY_ROOM_ID))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
