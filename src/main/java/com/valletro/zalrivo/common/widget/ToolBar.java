/*
 * Title bar view that inflates layout_toolbar into itself, configures its title, right text, right
 * image, back arrow and colors from XML attributes, and offers setters to change them later. The
 * constructor reads the attributes into fields first, then initView applies those fields to the
 * inflated children and setListener wires the clicks, so the fields must be filled before initView
 * runs. isLightMode records the current scheme; setLightMode and setDarkMode switch the status bar
 * through StatusBarCompat, the background, the back icon and the text colors together. Right-text
 * and right-image taps go to caller listeners, and the back arrow finishes the hosting Activity.
 */
package com.valletro.zalrivo.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import qiu.niorgai.StatusBarCompat;

public class ToolBar extends RelativeLayout {

    private String title;
    private String rightTitle;
    private Drawable rightImage;
    private boolean isLightMode;
    private boolean isPaddingTop;
    private boolean isShowBack;
    private boolean isTitleBold;
    /**
     * The only flag with a field default. Without XML attributes the other booleans stay false and
     * the three colors stay 0, which is fully transparent in ARGB, so a toolbar built in code
     * starts with the back arrow hidden, no top padding and the ic_back_arrow_round icon.
     */
    private boolean isAutoChangeLightMode = true;

    private TextView mTitle;
    private TextView mRight;
    private ImageView mBack;
    private ImageView mRightImage;
    private AvatarView avatar;
    private TextView userName;
    private RelativeLayout userContent;
    private View divide;

    private int backgroundColor;
    private int titleColor;
    private int rightTitleColor;

    private OnClickRightListener onClickRightListener;
    private OnClickRightImageListener onClickRightImageListener;

    /**
     * Read when the right text is tapped, so it can be set at any time after construction.
     */
    public void setOnClickRightListener(OnClickRightListener onClickRightListener) {
        this.onClickRightListener = onClickRightListener;
    }

    public interface OnClickRightListener {
        void OnClickRight(View view);
    }

    public interface OnClickRightImageListener {
        void OnClickRightImage(View view);
    }


    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so inflation and setup happen once per instance.
     */
    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, this, true);
        TypedArray typedArray = null;
        if (attrs != null) {
            // Attributes are read only when XML supplies them; the array is recycled once every
            // value has been copied into fields.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
            title = typedArray.getString(R.styleable.ToolBar_title);
            rightTitle = typedArray.getString(R.styleable.ToolBar_rightText);
            rightImage = typedArray.getDrawable(R.styleable.ToolBar_rightImage);
            isLightMode = typedArray.getBoolean(R.styleable.ToolBar_lightMode, true);
            // 默认有paddingTop
            isPaddingTop = typedArray.getBoolean(R.styleable.ToolBar_paddingTop, true);
            // 默认title 不是粗体
            isTitleBold = typedArray.getBoolean(R.styleable.ToolBar_isTitleBold, false);
            // 默认显示
            isShowBack = typedArray.getBoolean(R.styleable.ToolBar_showBack, true);

            isAutoChangeLightMode = typedArray.getBoolean(R.styleable.ToolBar_isAutoChangeLightMode, true);
            backgroundColor = typedArray.getColor(R.styleable.ToolBar_backgroundColor, getResources().getColor(R.color.color_white));
            titleColor = typedArray.getColor(R.styleable.ToolBar_titleColor, getResources().getColor(R.color.color_black));
            rightTitleColor = typedArray.getColor(R.styleable.ToolBar_rightColor, getResources().getColor(R.color.text_color_black_80));
            typedArray.recycle();
        }
        initView();
        setListener();
    }

    private void setListener() {
        mRight.setOnClickListener(view -> {
            if (onClickRightListener != null) {
                onClickRightListener.OnClickRight(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mBack.setOnClickListener(view -> {
            // The cast fails when the view's context is not an Activity, for example a wrapped
            // context; the exception is swallowed so the click is still tracked.
            try {
                ((Activity) getContext()).finish();
            } catch (Exception e) {
                // ignored
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mRightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickRightImageListener != null) {
                    onClickRightImageListener.OnClickRightImage(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    private void initView() {
        mTitle = findViewById(R.id.tvTitle);
        mRight = findViewById(R.id.tvRight);
        mBack = findViewById(R.id.ivBack);
        mRightImage = findViewById(R.id.ivRight);
        avatar = findViewById(R.id.ivAvatar);
        userName = findViewById(R.id.tvUserName);
        userContent = findViewById(R.id.rlUserContent);
        divide = findViewById(R.id.v_divide);
        // An empty or missing title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            mRight.setText(rightTitle);
        }
        if (isPaddingTop) {
            setPaddingTop();
        }
        if (!isShowBack) {
            mBack.setVisibility(View.GONE);
        } else {
            mBack.setVisibility(View.VISIBLE);
        }

        if (isTitleBold) {
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // The right image is shown only when an image attribute was given; setRightImage later
        // does not change this visibility.
        if (rightImage != null) {
            mRightImage.setImageDrawable(rightImage);
            mRightImage.setVisibility(View.VISIBLE);
        } else {
            mRightImage.setVisibility(View.GONE);
        }

        // The attribute colors are already resolved color values, so they are applied directly,
        // unlike the resource ids taken by setTitleColor and setRightTitleColor.
        setBackgroundColor(backgroundColor);
        mTitle.setTextColor(titleColor);
        mRight.setTextColor(rightTitleColor);

        if (isLightMode) {
            mBack.setImageResource(R.drawable.ic_back_arrow_round_black);
        } else {
            mBack.setImageResource(R.drawable.ic_back_arrow_round);
        }
        // The user block starts hidden; setUserInfo fills it and showUserContent reveals it.
        userContent.setVisibility(GONE);

        // Only applied when the context is an Activity.
        if (isAutoChangeLightMode && getContext() instanceof Activity) {
            StatusBarCompat.a((Activity) getContext());
            StatusBarCompat.b((Activity) getContext());
        }

    }

    public void setTitle(String title) {
        this.title = title;
        mTitle.setText(title);
    }

    /**
     * Stores the resolved string so getTitle returns text, not the resource id.
     */
    public void setTitle(int titleText) {
        this.title = getResources().getString(titleText);
        mTitle.setText(titleText);
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
        mRight.setText(rightTitle);
    }

    /**
     * Takes a color resource id, not a color value, and stores that id, so getTitleColor returns a
     * resource id after this call but a color value after XML inflation.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        mTitle.setTextColor(ContextCompat.getColor(getContext(), this.titleColor));
    }

    public void setRightTitle(int rightTitle) {
        this.rightTitle = getResources().getString(rightTitle);
        mRight.setText(rightTitle);
    }

    public void setOnClickRightImageListener(OnClickRightImageListener onClickRightImageListener) {
        this.onClickRightImageListener = onClickRightImageListener;
    }

    public void setRightImageVisible(int visible) {
        mRightImage.setVisibility(visible);
    }

    public ToolBar setPaddingTop() {
        int sh = SystemUtil.getStatusBarHeight(getContext());
        // A reported height of 0 falls back to 24dp. Left, right and bottom padding are reset to
        // 0, overwriting any set earlier.
        setPadding(0, sh == 0 ? DensityUtil.dpToPx(24.0F) : sh, 0, 0);
        return this;
    }

    public ToolBar setLightMode(Activity activity) {
        // Returns early only when already light and auto-change is on; with auto-change off, every
        // call reapplies the light scheme. When it proceeds, the background becomes the white
        // color resource, replacing the XML backgroundColor.
        if (isLightMode && isAutoChangeLightMode) {
            return this;
        }
        isLightMode = true;
        StatusBarCompat.a(activity);
        StatusBarCompat.b(activity);
        setBackgroundResource(R.color.color_white);
        mBack.setImageResource(R.drawable.ic_back_arrow_round_black);
        mTitle.setTextColor(getResources().getColor(R.color.color_black));
        mRight.setTextColor(getResources().getColor(R.color.text_color_black_80));
        return this;
    }

    public ToolBar setDarkMode(Activity activity) {
        // Already dark means nothing to do, whatever isAutoChangeLightMode holds.
        if (!isLightMode) {
            return this;
        }
        isLightMode = false;
        StatusBarCompat.a(activity, true);
        setBackgroundResource(R.color.translucent_background);
        mBack.setImageResource(R.drawable.ic_back_arrow_round);
        mTitle.setTextColor(getResources().getColor(R.color.color_white));
        mRight.setTextColor(getResources().getColor(R.color.color_white));
        return this;
    }

    public void showUserContent(boolean show) {
        if (show) {
            // Only GONE and VISIBLE are switched; a block set INVISIBLE elsewhere stays INVISIBLE
            // on both show and hide.
            if (userContent.getVisibility() == GONE) {
                userContent.setVisibility(VISIBLE);
            }
        } else {
            if (userContent.getVisibility() == VISIBLE) {
                userContent.setVisibility(GONE);
            }
        }
    }

    public void showDivide(boolean show) {
        if (show) {
            // Same rule as showUserContent: an INVISIBLE divider is left unchanged either way.
            if (divide.getVisibility() == GONE) {
                divide.setVisibility(VISIBLE);
            }
        } else {
            if (divide.getVisibility() == VISIBLE) {
                divide.setVisibility(GONE);
            }
        }
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public TextView getmRight() {
        return mRight;
    }

    public ImageView getmBack() {
        return mBack;
    }

    public String getTitle() {
        return title;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public boolean isLightMode() {
        return isLightMode;
    }

    public boolean isPaddingTop() {
        return isPaddingTop;
    }

    public boolean isShowBack() {
        return isShowBack;
    }

    public void setShowBack(boolean showBack) {
        isShowBack = showBack;
        // Shows the back arrow matching the current mode, visible only when requested.
        mBack.setImageResource(isLightMode ? R.drawable.ic_back_arrow_round_black : R.drawable.ic_back_arrow_round);
        mBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public void setRightImage(int image) {
        mRightImage.setImageResource(image);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getRightTitleColor() {
        return rightTitleColor;
    }

    /**
     * Like setTitleColor, expects a color resource id and stores it as given.
     */
    public void setRightTitleColor(int color) {
        this.rightTitleColor = color;
        mRight.setTextColor(ContextCompat.getColor(getContext(), this.rightTitleColor));
    }

    public void setLeftImage(int resource) {
        // The icon set here is overwritten by setLightMode, setDarkMode and setShowBack, which
        // each pick the mode's arrow.
        mBack.setImageResource(resource);
    }

    public void setUserInfo(User user) {
        // user must not be null; both values are passed through as given.
        avatar.setImageURI(user.getAvatar());
        userName.setText(user.getNickname());
    }
}
