/*
 * Popup that inflates a title, a text field, two buttons and an entry counter into the
 * CustomPopupWindow container.
 */
package com.valletro.zalrivo.chat.room.tools;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.CustomPopupWindow;

public class EditTextPopup extends CustomPopupWindow {
    private TextView titleText;
    private EditText contentInput;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView enterCountText;

    public EditTextPopup(Context context) {
        super(context);
    }

    @Override
    public void onInitCustomView(FrameLayout container) {
        // With the container as parent, the layout is attached to it and the container is
        // returned, so the lookups below search the attached layout.
        View root = View.inflate(getContext(), R.layout.layout_edit_text, container);

        // Only references are kept; this class sets no text, listeners or limits on them.
        titleText = root.findViewById(R.id.tvTitle);
        contentInput = root.findViewById(R.id.etContent);
        positiveButton = root.findViewById(R.id.btnPositive);
        negativeButton = root.findViewById(R.id.btnNegative);
        enterCountText = root.findViewById(R.id.tvEnterCount);
    }
}
