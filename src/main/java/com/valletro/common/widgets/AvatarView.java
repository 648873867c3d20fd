/*
 * A stroked card that holds one avatar image and is round by default. The constructor reads the
 * stroke, corner, placeholder, failure and background attributes, then adds a center-cropped
 * ImageView that fills the card. The setImageURI overloads load images through Glide. onMeasure
 * turns the card into a circle unless an explicit corner radius was set.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valletro.common.R;

public final class AvatarView extends StrokeCardView {
    public final ImageView avatar;

    public int failureImage;
    public int placeholderImage;

    /**
     * Radius that onMeasure last computed. It starts at -1 so it can't match a real radius, which
     * means only a zero radius starts the first auto-rounding.
     */
    private float circleRadius = -1.0F;

    public final ImageView getAvatar() {
        return this.avatar;
    }

    public final int getFailureImage() {
        return this.failureImage;
    }

    public final void setFailureImage(int failureImage) {
        this.failureImage = failureImage;
    }

    public final int getPlaceholderImage() {
        return this.placeholderImage;
    }

    public final void setPlaceholderImage(int placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes only when no radius is set or the radius is still the one set here, so an
        // explicit avatarCornerRadius is kept. Example: a 100 x 80 view gets radius 40.
        if (getRadius() == 0.0F || getRadius() == this.circleRadius) {
            this.circleRadius = (float) Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2.0F;
            setRadius(this.circleRadius);
        }

    }

    public final void setActualImageResource(int resId) {
        this.avatar.setImageResource(resId);
    }

    /**
     * The three overloads differ only in the source they pass to Glide. Each decodes a bitmap and
     * shows placeholderImage while loading and failureImage on error.
     */
    public final void setImageURI(final int resId) {
        Glide.with(this.avatar).asBitmap().load(resId).placeholder(this.placeholderImage).error(this.failureImage).into(this.avatar);
    }

    public final void setImageURI(final Uri imageUri) {
        Glide.with(this.avatar).asBitmap().load(imageUri).placeholder(this.placeholderImage).error(this.failureImage).into(this.avatar);
    }

    public final void setImageURI(final String imageUri) {
        Glide.with(this.avatar).asBitmap().load(imageUri).placeholder(this.placeholderImage).error(this.failureImage).into(this.avatar);
    }

    public AvatarView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        this.avatar = new ImageView(context);
        int bgDrawable = 0;
        if (attrs != null) {
            final TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.AvatarView);
            // A missing stroke color defaults to -1, which as an ARGB int is opaque white.
            this.setStrokeColor(ta.getColor(R.styleable.AvatarView_avatarStrokeColor, -1));
            this.setStrokeWidth(ta.getDimension(R.styleable.AvatarView_avatarStrokeWidth,
                    (float) ta.getResources().getDimensionPixelOffset(R.dimen.view_dimen_6)));
            this.failureImage = ta.getResourceId(R.styleable.AvatarView_avatarFailureImage, R.drawable.ic_avatar_default);
            this.placeholderImage = ta.getResourceId(R.styleable.AvatarView_avatarPlaceholderImage, R.drawable.ic_avatar_default);
            // 0 is never a valid resource id, so it means no background and is checked below.
            bgDrawable = ta.getResourceId(R.styleable.AvatarView_avatarBackgroundImage, 0);
            // The default corner radius of 0 lets onMeasure make the card a circle.
            this.setRadius(ta.getDimension(R.styleable.AvatarView_avatarCornerRadius, 0.0F));
            ta.recycle();
        }

        if (bgDrawable != 0) {
            this.avatar.setBackgroundResource(bgDrawable);
        }

        // Added once and filling the card, so the card's radius clips the cropped image.
        this.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(this.avatar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.setCardElevation(0.0F);
        this.setCardBackgroundColor(0);
    }
}
