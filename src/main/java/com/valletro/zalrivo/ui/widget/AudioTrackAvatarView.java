/*
 * Shows one avatar, or two avatars with an extra icon, inside a ConstraintLayout inflated from a
 * layout. The constructor takes default spacing, icon size and stroke width from dimension
 * resources and lets XML attributes override them. It then applies the spacing and icon size
 * through a ConstraintSet and gives both avatars the same stroke. The two setImageURI overloads
 * switch between the single mode, which hides the second avatar and the icon, and the paired mode,
 * which shows them.
 */
package com.valletro.zalrivo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.widget.AvatarView;

public final class AudioTrackAvatarView extends ConstraintLayout {

    /**
     * strokeColor defaults to black; the other values get their defaults in the constructor before
     * the attributes are read.
     */
    private int spacing, iconWidth, iconHeight, strokeColor = Color.BLACK, strokeWidth;
    private AvatarView avatarLeft, avatarRight;
    private ImageView ivStarMate;

    public AudioTrackAvatarView(Context context) {
        this(context, null, 0);
    }

    public AudioTrackAvatarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AudioTrackAvatarView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(context, R.layout.layout_audio_track_avatar, this);

        // These resource values are only defaults; matching XML attributes replace them below.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_6);
        iconWidth = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_56);
        iconHeight = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_50);
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_6);

        if (null != attributeSet) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AudioTrackAvatarView);
            // Attributes are read by raw index into the AudioTrackAvatarView styleable: 2 spacing,
            // 1 icon width, 0 icon height, 3 stroke color, 4 stroke width. Reordering that
            // styleable changes which value each index returns.
            spacing = typedArray.getDimensionPixelSize(2, spacing);
            iconWidth = typedArray.getDimensionPixelSize(1, iconWidth);
            iconHeight = typedArray.getDimensionPixelSize(0, iconHeight);
            strokeColor = typedArray.getColor(3, strokeColor);
            strokeWidth = typedArray.getDimensionPixelSize(4, strokeWidth);
            // The TypedArray is recycled once every value has been copied out.
            typedArray.recycle();
        }

        avatarLeft = findViewById(R.id.avatarLeft);
        avatarRight = findViewById(R.id.avatarRight);
        ivStarMate = findViewById(R.id.ivStarMate);
        // Cloning the inflated constraints keeps the XML layout and overrides only these values.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(this);
        // Spacing becomes the start margin of the right avatar; the icon gets a fixed width and
        // height.
        cs.setMargin(R.id.avatarRight, ConstraintSet.START, spacing);
        cs.constrainWidth(R.id.ivStarMate, iconWidth);
        cs.constrainHeight(R.id.ivStarMate, iconHeight);
        // The edited constraints take effect only when applied back to this layout.
        cs.applyTo(this);

        if (null != avatarLeft) {
            avatarLeft.setStrokeColor(strokeColor);
        }
        if (null != avatarLeft) {
            // The pixel size is turned into a float for setStrokeWidth.
            avatarLeft.setStrokeWidth(strokeWidth * 1f);
        }
        if (null != avatarRight) {
            avatarRight.setStrokeColor(strokeColor);
        }
        if (null != avatarRight) {
            avatarRight.setStrokeWidth(strokeWidth * 1f);
        }
    }

    /**
     * Single mode: a null URI becomes an empty string, and the second avatar and the icon are
     * hidden.
     */
    public final void setImageURI(String str) {
        if (null != avatarLeft) {
            avatarLeft.setImageURI(str == null ? "" : str);
        }
        if (null != avatarRight) {
            avatarRight.setVisibility(View.GONE);
        }
        if (null != ivStarMate) {
            ivStarMate.setVisibility(View.GONE);
        }
    }

    /**
     * Paired mode reverses single mode: it loads both avatars, with null turned into an empty
     * string, and makes the second avatar and the icon visible again.
     */
    public final void setImageURI(String leftUri, String rightUri) {
        if (null != avatarLeft) {
            avatarLeft.setImageURI(leftUri == null ? "" : leftUri);
        }
        if (null != avatarRight) {
            avatarRight.setImageURI(rightUri == null ? "" : rightUri);
        }
        if (null != avatarRight) {
            avatarRight.setVisibility(VISIBLE);
        }
        if (null != ivStarMate) {
            ivStarMate.setVisibility(View.VISIBLE);
        }
    }

}
