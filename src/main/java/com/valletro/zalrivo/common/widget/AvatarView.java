/*
 * Displays a user avatar as a Fresco SimpleDraweeView that fills a StrokeCardView, so the image is
 * clipped by the card's corners and framed by its stroke. The constructor reads stroke, corner
 * radius and placeholder, failure and background image attributes from XML and applies them.
 * onMeasure then records the measured width and, unless a fixed corner radius is stored, rounds
 * the card to half that width. The recorded width goes into the URL loaders, except on the
 * animated path of the UserInfo overload. Protected accessors let subclasses read and overwrite
 * the stored values.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.common.widgets.StrokeCardView;
import com.xiaomi.gamecenter.sdk.SimpleDraweeViewExtKt;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class AvatarView extends StrokeCardView {

    /**
     * The only child view; every image call is forwarded to it.
     */
    private final SimpleDraweeView sdAvatar;

    /**
     * Without XML attributes these stay 0, so the stroke gets color 0 and width 0.
     */
    private int realStrokeColor;
    private float realStrokeWidth;
    /**
     * Stays 0 until the first onMeasure, so an image requested before layout is loaded with width
     * 0.
     */
    private int realWidth;
    private int realPlaceholderImage;
    private int realFailureImage;
    private int realBackgroundImage;
    /**
     * -1 means no fixed radius, so the card rounds itself to half its measured width.
     */
    private float realCornerRadius = -1;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Views created in code pass null here and keep the field defaults listed above.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(
                    attrs, R.styleable.AvatarView);
            realStrokeColor = array.getColor(R.styleable.AvatarView_avatarStrokeColor, Color.WHITE);
            // Falls back to the view_dimen_6 dimension when no stroke width is given.
            realStrokeWidth = array.getDimension(R.styleable.AvatarView_avatarStrokeWidth, getResources().getDimensionPixelOffset(R.dimen.view_dimen_6));
            realFailureImage = array.getResourceId(R.styleable.AvatarView_avatarFailureImage, 0);
            realPlaceholderImage = array.getResourceId(R.styleable.AvatarView_avatarPlaceholderImage, 0);
            realBackgroundImage = array.getResourceId(R.styleable.AvatarView_avatarBackgroundImage, 0);
            // The -1 default keeps circular mode when the attribute is absent.
            realCornerRadius = array.getDimension(R.styleable.AvatarView_avatarCornerRadius, -1);
            array.recycle();
        }

        sdAvatar = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = sdAvatar.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // The placeholder, failure and background images from XML
        if (realPlaceholderImage != 0) {
            hierarchy.setPlaceholderImage(getResources().getDrawable(realPlaceholderImage));
        }
        if (realFailureImage != 0) {
            hierarchy.setFailureImage(getResources().getDrawable(realFailureImage));
        }
        if (realBackgroundImage != 0) {
            hierarchy.setBackgroundImage(ContextCompat.getDrawable(context, realBackgroundImage));
        }
        // Zero elevation so the card draws no shadow around the avatar.
        setCardElevation(0);
        addView(sdAvatar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setStrokeColor(realStrokeColor);
        setStrokeWidth(realStrokeWidth);

        // Width is unknown before measuring, so a circular avatar starts with the view_dimen_100
        // radius until onMeasure replaces it.
        setRadius(realCornerRadius == -1 ? getResources().getDimensionPixelOffset(R.dimen.view_dimen_100) : realCornerRadius);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        realWidth = getMeasuredWidth();
        // For a 120 px wide view the radius becomes 60, a full circle when height matches. A fixed
        // radius is reapplied unchanged.
        setRadius(realCornerRadius == -1 ? realWidth / 2 : realCornerRadius);
    }

    public final void setAvatarRadius(float avatarRadius) {
        realCornerRadius = avatarRadius;
        // Applied at once. Any value other than -1 then survives every later onMeasure.
        setRadius(realCornerRadius);
    }

    public final void setImageURI(String url) {
        // Passes the recorded width so the loader can size the request.
        SimpleDraweeViewExtKt.loadAvatar(sdAvatar, url, realWidth);
    }

    public final void setImageURI(String url, boolean isGif) {
        SimpleDraweeViewExtKt.loadAvatar(sdAvatar, url, isGif, realWidth);
    }

    public final void setImageURI(User.UserInfo user) {
        String avatar = user.getAvatar();
        // Animated avatars are only played when the user has them enabled
        if (avatar.endsWith(".gif") && user.getEnableGifAvatar()) {
            FrescoUtils.loadGif(sdAvatar, Uri.parse(user.getAvatar()));
            return;
        }
        // Requests a URL resized to the recorded width, which is 0 if called before the first
        // measure.
        sdAvatar.setImageURI(URLUtils.getResizedUrl(user.getAvatar(), realWidth));
    }

    public final void setAvatarStrokeColor(int borderColor) {
        realStrokeColor = borderColor;
        setStrokeColor(realStrokeColor);
    }

    public final void setAvatarStrokeWidth(float borderWidth) {
        realStrokeWidth = borderWidth;
        setStrokeWidth(realStrokeWidth);
    }

    /**
     * Sets color and width together, storing both before applying them to the card.
     */
    public final void setBorder(int borderColor, float borderWidth) {
        realStrokeColor = borderColor;
        realStrokeWidth = borderWidth;
        setStrokeColor(realStrokeColor);
        setStrokeWidth(realStrokeWidth);
    }

    /**
     * Replaces the whole hierarchy, including the scale type and the images set in the
     * constructor.
     */
    public final void setHierarchy(GenericDraweeHierarchy hierarchy) {
        sdAvatar.setHierarchy(hierarchy);
    }

    public final void setActualImageResource(int resId) {
        sdAvatar.setActualImageResource(resId);
    }

    public final void setPlaceholderImage(int resId) {
        SimpleDraweeView sd = sdAvatar;
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        // The builder starts fresh, so failure and background images from XML are not carried into
        // the new hierarchy.
        builder.setPlaceholderImage(builder.getResources().getDrawable(resId), ScalingUtils.ScaleType.CENTER_CROP);
        sd.setHierarchy(builder.build());
    }

    /**
     * Exposes the inner view for callers that need Fresco calls not wrapped here.
     */
    public final SimpleDraweeView getSdAvatar() {
        return sdAvatar;
    }

    protected final int getRealStrokeColor() {
        return realStrokeColor;
    }

    /**
     * These setters only store values. Stroke changes reach the card only through the public
     * setters, and a stored corner radius is applied at the next onMeasure.
     */
    protected final void setRealStrokeColor(int realStrokeColor) {
        this.realStrokeColor = realStrokeColor;
    }

    protected final float getRealStrokeWidth() {
        return realStrokeWidth;
    }

    protected final void setRealStrokeWidth(float realStrokeWidth) {
        this.realStrokeWidth = realStrokeWidth;
    }

    protected final int getRealWidth() {
        return realWidth;
    }

    protected final void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    protected final int getRealPlaceholderImage() {
        return realPlaceholderImage;
    }

    protected final void setRealPlaceholderImage(int realPlaceholderImage) {
        this.realPlaceholderImage = realPlaceholderImage;
    }

    protected final int getRealFailureImage() {
        return realFailureImage;
    }

    protected final void setRealFailureImage(int realFailureImage) {
        this.realFailureImage = realFailureImage;
    }

    protected final int getRealBackgroundImage() {
        return realBackgroundImage;
    }

    protected final void setRealBackgroundImage(int realBackgroundImage) {
        this.realBackgroundImage = realBackgroundImage;
    }

    protected final float getRealCornerRadius() {
        return realCornerRadius;
    }

    /**
     * A value other than -1 takes effect at the next onMeasure; -1 returns the view to circular
     * mode there.
     */
    protected final void setRealCornerRadius(float realCornerRadius) {
        this.realCornerRadius = realCornerRadius;
    }
}
