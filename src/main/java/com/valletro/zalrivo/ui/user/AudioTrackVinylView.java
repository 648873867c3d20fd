/*
 * The disc is the frame's own background drawable, so the oval stretches to whatever size the
 * parent gives the view. The avatar stays a fixed size in the centre.
 */
package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The record disc beside an expanded track: a dark disc with the author's round avatar in its
 * centre.
 */
public class AudioTrackVinylView extends FrameLayout {
    private final SimpleDraweeView avatarView;

    /**
     * Both shorter constructors chain down to the three-argument one, with null attributes and
     * style 0, so all the drawing setup runs in one place.
     */
    public AudioTrackVinylView(Context context) {
        this(context, null);
    }

    public AudioTrackVinylView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioTrackVinylView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.BLACK);
        setBackground(disc);
        avatarView = new SimpleDraweeView(context);
        avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        // This converts 24 dp to pixels. On a density of 3.0 the avatar is 72 by 72 pixels,
        // whatever the disc's size.
        int size = (int) (getResources().getDisplayMetrics().density * 24);
        addView(avatarView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setAvatar(String avatar) {
        // The string is parsed as a URI and handed to the drawee view, which loads the image and
        // clips it to a circle.
        avatarView.setImageURI(Uri.parse(avatar));
    }
}
