package com.valletro.zalrivo.chat.room.seatmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Seat item variant that adds playNextEmoji() (its own refresh, called by the broadcast seat panel). All four constructors forward to BaseSeatItemLayout,
 * which inflates the layout and registers the volume callback.
 */
public abstract class BaseBroadcastItemLayout<T extends ViewDataBinding> extends BaseSeatItemLayout<T> {

    public BaseBroadcastItemLayout(@NonNull Context context) {
        super(context);
    }

    public BaseBroadcastItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBroadcastItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseBroadcastItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Subclasses redraw their content from the current seat state here.
     */
    public abstract void playNextEmoji();
}
