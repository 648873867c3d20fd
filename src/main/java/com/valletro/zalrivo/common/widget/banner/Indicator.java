package com.valletro.zalrivo.common.widget.banner;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 添加Indicator效果
 */
public interface Indicator extends ViewPager.OnPageChangeListener {


    /**
     * @return the indicator view to add to the banner
     */
    View getView();

    /**
     * @return layout params of the indicator view
     */
    RelativeLayout.LayoutParams getParams();

    /**
     * Sets the number of indicator items
     */
    void initIndicatorCount(int count);

}
