package com.valletro.zalrivo.account.personal.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valletro.zalrivo.account.R;

/**
 * The star-mate banner of the private chat: shows the stage (section) the two users have reached.
 */
public class StarMateView extends AppCompatTextView {
    public StarMateView(Context context) {
        super(context);
    }

    public StarMateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMateSection(int section) {
        setText(getContext().getString(R.string.pchat_star_mate_section, section));
    }
}
