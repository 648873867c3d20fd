/*
 * Keeps the left and right compound drawables level with the first line of text rather than the
 * vertical center of a multi-line view. Each onDraw shifts those drawables' bounds by the gap
 * between the content-area center, where TextView places them, and the middle of the first line,
 * then runs the normal drawing.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valletro.zalrivo.common.R;

/**
 * 左右 drawable 与第一行文字对齐的 TextView
 */
public class GravityDrawableTextView extends AppCompatTextView {
    /**
     * Values read from the gdtv gravity attributes; GRAVITY_DEFAULT stands in when an attribute is
     * not set.
     */
    public static final int GRAVITY_DEFAULT = -1;
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;
    private int mBottomGravity;
    private int mTopGravity;
    private int mStartGravity;
    private int mEndGravity;

    public GravityDrawableTextView(Context context) {
        this(context, null);
    }

    public GravityDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GravityDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GravityDrawableTextView);
        mStartGravity = typedArray.getInt(R.styleable.GravityDrawableTextView_gdtv_drawableStartGravity, GRAVITY_DEFAULT);
        mTopGravity = typedArray.getInt(R.styleable.GravityDrawableTextView_gdtv_drawableTopGravity, GRAVITY_DEFAULT);
        mEndGravity = typedArray.getInt(R.styleable.GravityDrawableTextView_gdtv_drawableEndGravity, GRAVITY_DEFAULT);
        mBottomGravity = typedArray.getInt(R.styleable.GravityDrawableTextView_gdtv_drawableBottomGravity, GRAVITY_DEFAULT);
        typedArray.recycle();
        // Re-applying the drawables with intrinsic bounds gives them a size before onDraw
        // moves them.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int innerContainerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int innerContainerHeightCenter = (innerContainerHeight / 2);
        Rect singleLineBound = new Rect();
        getLineBounds(0, singleLineBound);
        // Offset is half the first line's height minus half the content height; e.g. a 200 px
        // content area with a 39 px first line gives 20 - 100 = -80, moving the drawable up 80 px.
        // For a single line the two are close and the offset is near zero.
        int drawableLeftRightDy = ((singleLineBound.bottom - singleLineBound.top + 1) / 2) - innerContainerHeightCenter;
        //处理Drawable为左右位置并且处于多行的情况，防止图标显示到最中间去，造成混乱
        Drawable[] drawables = getCompoundDrawables();
        // Bounds are relative to the spot TextView picks, so shifting top and bottom by the offset
        // moves the drawable without resizing it.
        Drawable leftDrawable = drawables[0];
        if (leftDrawable != null) {
            //根据内容区域的中心线位移Drawable
            leftDrawable.setBounds(0,
                    (int)drawableLeftRightDy,
                    leftDrawable.getIntrinsicWidth(),
                    leftDrawable.getIntrinsicHeight() + (int)drawableLeftRightDy);
        }
        Drawable rightDrawable = drawables[2];
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, (int) (drawableLeftRightDy),
                    rightDrawable.getIntrinsicWidth(),
                    rightDrawable.getIntrinsicHeight() + (int)drawableLeftRightDy);
        }
        // super.onDraw paints the drawables with the bounds set above, so they have to be updated
        // first.
        super.onDraw(canvas);
    }
}
