/*
 * Text watcher for the notice editor. It hides the error line, enables or dims the save button
 * depending on whether the text is empty, and updates the length counter.
 */
package com.valletro.zalrivo.chat.room.view.viewmodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.ConfigUtil;

final class RoomNoticeDialog$1 implements TextWatcher {
    final RoomNoticeDialog dialog;

    RoomNoticeDialog$1(RoomNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        dialog.errorText.setVisibility(View.GONE);
        // Reads the dialog's field rather than the editable argument; both hold the field's
        // current text here.
        String text = dialog.noticeEdit.getText().toString();
        // Past 500 characters the method stops after hiding the error, leaving the button and
        // counter as they were; for example, "abc" enables save and passes 3 to the counter
        // string.
        if (text.length() > 500) {
            return;
        }
        if (text.length() == 0) {
            dialog.saveButton.setBackgroundResource(R.drawable.room_yellow_button_bg_p50);
            dialog.saveButton.setClickable(false);
        } else {
            dialog.saveButton.setBackgroundResource(R.drawable.room_yellow_button_bg);
            dialog.saveButton.setClickable(true);
        }
        dialog.numText.setText(ConfigUtil.application.getString(R.string.enter_your_bio_length, text.length()));
    }
}
