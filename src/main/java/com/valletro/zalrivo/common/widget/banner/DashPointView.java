/*
 * initIndicatorCount builds one blank mark per page at zero width, then onPageSelected gives every
 * mark its colour and width, so marks exist only after a count is set. The three dp hooks let
 * subclasses change the sizes while keeping this layout and restyling.
 */
package com.valletro.zalrivo.common.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valletro.zalrivo.common.utils.DensityUtil;

/**
 * The banner's indicator: a row of short dashes at the bottom centre, the current page's longer and
 * opaque, the others half see-through.
 */
public class DashPointView extends LinearLayout implements Indicator {

    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    /**
     * White at half alpha, for the marks that are not selected.
     */
    private static final int NORMAL_COLOR = 0x80FFFFFF;

    public DashPointView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Width of the current page's mark, in dp. */
    protected float selectedWidthDp() {
        return 12f;
    }

    /** Width of the other marks, in dp. */
    protected float normalWidthDp() {
        return 6f;
    }

    /** Height of every mark, in dp. */
    protected float heightDp() {
        return 3f;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Lifts the row 8 dp above the banner's bottom edge.
        params.bottomMargin = DensityUtil.dp2px(8f);
        return params;
    }

    @Override
    public void initIndicatorCount(int count) {
        removeAllViews();
        // One page needs no indicator.
        setVisibility(count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View mark = new View(getContext());
            // Width starts at 0; onPageSelected sets the real width just after.
            LayoutParams params = new LayoutParams(0, DensityUtil.dp2px(heightDp()));
            params.leftMargin = DensityUtil.dp2px(2f);
            params.rightMargin = DensityUtil.dp2px(2f);
            addView(mark, params);
        }
        // Without this call every mark would keep zero width and have no background.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View mark = getChildAt(i);
            boolean selected = i == position;
            // Each mark gets a new shape, since one shared drawable would give every mark the same
            // colour.
            GradientDrawable shape = new GradientDrawable();
            // A radius of half the height rounds the ends fully; at 3 dp high, the radius is 1.5
            // dp in pixels.
            shape.setCornerRadius(DensityUtil.dp2px(heightDp()) / 2f);
            shape.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            mark.setBackground(shape);
            LayoutParams params = (LayoutParams) mark.getLayoutParams();
            // A position with no matching mark leaves every mark at the normal width and colour.
            params.width = DensityUtil.dp2px(selected ? selectedWidthDp() : normalWidthDp());
            mark.setLayoutParams(params);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
