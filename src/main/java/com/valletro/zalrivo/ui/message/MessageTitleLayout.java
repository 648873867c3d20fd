/*
 * A tab header that inflates a bound layout containing the tab text and an unread badge. It
 * exposes setters for the text and for badge visibility. Selecting the header hides the badge.
 */
package com.valletro.zalrivo.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.valletro.zalrivo.R;
import com.xiaomi.gamecenter.sdk.MessageTabBinding;
import androidx.databinding.DataBindingUtil;

public class MessageTitleLayout extends RelativeLayout {

    private MessageTabBinding binding;

    public MessageTitleLayout(Context context) {
        super(context);
        initView(context);
    }

    public MessageTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = (MessageTabBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.message_title_layout, this, true);
    }

    public void setText(String text) {
        binding.tabView.setText(text);
    }

    /**
     * The badge only shows whether unread items exist, not how many; zero or a negative count
     * hides it.
     */
    public void setUnRead(int count) {
        if (count > 0) {
            binding.badgeText.setVisibility(VISIBLE);
        } else {
            binding.badgeText.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Deselecting does not bring the badge back; setUnRead must be called again to show it.
        if (selected) {
            binding.badgeText.setVisibility(GONE);
        }

        super.setSelected(selected);
    }
}
