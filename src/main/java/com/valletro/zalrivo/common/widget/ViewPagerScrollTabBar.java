/*
 * Builds a horizontally scrolling tab bar driven by a ViewPager: one inflated tab view per adapter
 * page, each showing its page title, all placed in a single horizontal LinearLayout, with an
 * underline (a rounded rectangle or a supplied drawable) drawn under the current tab.
 * setCustomTabView must run before setViewPager, because initTab builds nothing while the layout
 * id is 0. The inner pager listener feeds the page index and swipe fraction into mPosition and
 * mPositionOffset, which onDraw uses to slide the underline between tabs, and it also scrolls the
 * bar to follow the page. Tab clicks map back to a page through mTabViewList, and selection
 * changes are reported to OnPageChangeListener with the new and previous tab.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerScrollTabBar extends HorizontalScrollView implements View.OnClickListener {
    private static final int MAX_RED_POINT_SHOW_COUNT = 99;

    /**
     * Layout inflated for every tab; while it is 0, initTab returns without building tabs.
     */
    private int mTabLayoutId;
    /**
     * Id of the TextView inside each tab layout that receives the page title.
     */
    private int mTabTextId;
    /**
     * Title text size in pixels; 0 or less keeps the size set in the tab layout.
     */
    private int mTitleSize = 0;

    private ViewPager mViewPager;
    /**
     * Tab views in page order, so index i is page i for clicks, drawing and scrolling.
     */
    private List<View> mTabViewList = new ArrayList<>();
    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();
    /**
     * Fixed underline width in pixels; 0 makes onDraw fall back to 26.67dp.
     */
    private int mTabStripWidth = 0;
    private int mTabStripHeight = DensityUtil.dipToPixels(2.0f); // 底部线条高度
    private Paint mPaint = new Paint();
    private Drawable mLineResource;

    private int mLineColor = 0xff000000;
    private int mLineBottom = 0; // 线条距离底部的高度

    /**
     * Corner radius used for both x and y when drawing the underline.
     */
    private int mRadius;


    /**
     * Last page index and swipe fraction toward the next page reported by the pager; onDraw
     * positions the underline from these.
     */
    private int mPosition;
    private float mPositionOffset;

    /**
     * Reused on every draw instead of allocating a new rect per frame.
     */
    private RectF mRectF;


    public ViewPagerScrollTabBar(Context context) {
        this(context, null);
    }

    public ViewPagerScrollTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerScrollTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Lets the tab row stretch to the viewport width when the tabs are narrower than it.
        setFillViewport(true);
        mRadius = getResources().getDimensionPixelSize(R.dimen.view_dimen_10);
    }

    public void setCustomTabView(int layoutId, int textId) {
        mTabLayoutId = layoutId;
        mTabTextId = textId;
    }

    public void setTitleSize(int titleSize){
        this.mTitleSize = titleSize;
    }

    private OnPageChangeListener pageChangeListener;

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        // If tabs already exist, the new listener is told the current tab at once, with no
        // previous tab; otherwise initTab reports it later.
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0) {
            if (pageChangeListener != null) {
                pageChangeListener.change(mTabViewList.get(mViewPager.getCurrentItem()), null);
            }
        }
    }

    public interface OnPageChangeListener {
        /**
         * view is the newly selected tab; oldView is the previously selected one, or null on the
         * initial report.
         */
        void change(View view,View oldView);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the old pager first so it no longer drives this bar; this overload builds
        // equal-width tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            initTab(false);
            viewPager.addOnPageChangeListener(mInternalListener);
        }
    }

    /**
     * isAdaptive true keeps each tab's own layout width and lets the row wrap its content; false
     * gives every tab an equal share of the screen width.
     */
    public void setViewPager(ViewPager viewPager,boolean isAdaptive) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            initTab(isAdaptive);
            viewPager.addOnPageChangeListener(mInternalListener);
        }
    }

    private void initTab(boolean isAdaptive) {
        PagerAdapter adapter = mViewPager.getAdapter();
        // 没有适配器、数量为0或未设置布局时, 则直接返回
        if (null == mViewPager || null == mViewPager.getAdapter() || adapter.getCount() == 0 || mTabLayoutId == 0) {
            return;
        }

        // The bar is rebuilt from scratch so repeated setViewPager calls do not stack duplicate
        // tabs.
        removeAllViews();
        mTabViewList.clear();
        LinearLayout tabBar = new LinearLayout(getContext());
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        if(isAdaptive){
            tabBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            tabBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(tabBar);

        // Equal share of the screen per tab, e.g. 1080 px over 4 pages gives 270 px per tab.
        int width = (int)(DensityUtil.getScreenWidth() / adapter.getCount() + 0.5f);

        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated against this view for its layout params but not attached here; it is added
            // to the row below.
            View tabView = LayoutInflater.from(getContext()).inflate(mTabLayoutId, this, false);
            if(!isAdaptive){
                tabView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Every tab shares this click handler, which finds the page by the tab's identity.
            tabView.setOnClickListener(this);
            tabBar.addView(tabView);
            mTabViewList.add(tabView);

            // 设置标题
            TextView tvTitle = tabView.findViewById(mTabTextId);
            tvTitle.setText(adapter.getPageTitle(i));
            tvTitle.setMaxLines(1);
            if(mTitleSize > 0){
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
            }

            // Initial selected state mirrors the pager's current item.
            if (i == mViewPager.getCurrentItem()) {
                tabView.setSelected(true);
            } else {
                tabView.setSelected(false);
            }
        }

        // Reports the starting tab with a null previous tab to any listener set before the pager.
        if (adapter.getCount() > 0) {
            if (pageChangeListener != null) {
                pageChangeListener.change(mTabViewList.get(mViewPager.getCurrentItem()), null);
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 滚动到当前选中的标签
        if (mViewPager != null) {
            // Brings the current tab into view with no swipe offset once the bar is attached.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Identity search over the tabs; the matching index is the page to show.
        for (int i = 0; i < mTabViewList.size(); i++) {
            if (view == mTabViewList.get(i)) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * positionOffset is in pixels; the bar scrolls so the tab's left edge plus that offset sits
     * 24dp from the left, e.g. tab left 540, offset 0, 24dp as 72 px gives scrollTo(468).
     */
    private void scrollToTab(int position, int positionOffset) {
        if (mTabViewList.isEmpty()) { // 如果没有标题
            return;
        }

        if (position < 0 || position >= mTabViewList.size()) {
            return;
        }

        final View selectedChild = mTabViewList.get(position);
        if (null == selectedChild) {
            return;
        }

        int extraOffset = selectedChild.getLeft() + positionOffset;
        // Only the first tab at rest skips the 24dp inset, so it lines up flush at scroll 0.
        if(position > 0 || positionOffset > 0){
            extraOffset -= DensityUtil.dipToPixels(24.0f);
        }
        scrollTo(extraOffset, 0);
    }

    public Drawable getmLineResource() {
        return mLineResource;
    }

    public void setmLineResource(Drawable mLineResource) {
        this.mLineResource = mLineResource;
    }

    public void setLineColor(int color) {
        this.mLineColor = color;
    }

    public void setmLineBottom(int mLineBottom) {
        this.mLineBottom = mLineBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPosition < 0 || mTabViewList.isEmpty() || mPosition >= mTabViewList.size()) {
            return;
        }

        View position = mTabViewList.get(mPosition);
        int leftMargin1 = position.getLeft();
        int rightMargin1 = position.getRight();
        int width = rightMargin1 - leftMargin1;

        // 确定TabStrip的位置
        View rightView;
        // Inset from each tab edge so the line is centered, e.g. tab width 270 and a 26.67dp line
        // of 80 px give (270 - 80) / 2 = 95.
        int strip = mTabStripWidth > 0 ? ((width - mTabStripWidth) / 2) : ((width - DensityUtil.dipToPixels(26.67f)) / 2);
        width = strip;

        // While swiping toward an existing next tab, both edges move toward it by the fraction,
        // e.g. left 0, next left 270 and offset 0.5 give left 135.
        if (mPositionOffset > 0f && mPosition + 1 < mTabViewList.size()) {
            rightView = mTabViewList.get(mPosition + 1);
            leftMargin1 = (int) (leftMargin1 + mPositionOffset * (rightView.getLeft() - leftMargin1));
            rightMargin1 = (int) (rightMargin1 + mPositionOffset * (rightView.getRight() - rightMargin1));
        }

        // The line colour applies only when no drawable replaces the rounded rectangle.
        if (mLineResource == null) {
            mPaint.setColor(mLineColor);
        }

        if (mRectF == null) {
            // The line's bottom sits mLineBottom above the view's bottom and its top is
            // mTabStripHeight higher.
            mRectF = new RectF(leftMargin1 + width, getHeight() - mTabStripHeight - mLineBottom, rightMargin1 - width, getHeight() - mLineBottom);
        } else {
            mRectF.set(leftMargin1 + width, getHeight() - mTabStripHeight - mLineBottom, rightMargin1 - width, getHeight() - mLineBottom);
        }

        if (mLineResource == null) {
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        } else {
            // The drawable gets the same bounds as the rounded rectangle, truncated to whole
            // pixels.
            Rect r = new Rect();
            r.top = (int) mRectF.top;
            r.bottom = (int) mRectF.bottom;
            r.left = (int) mRectF.left;
            r.right = (int) mRectF.right;
            mLineResource.setBounds(r);
            mLineResource.draw(canvas);
        }



    }

    /**
     * Redraws at once; the width and colour setters only take effect on the next draw.
     */
    public void setTabStripHeight(int h) {
        mTabStripHeight = h;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    public void setTabStripWidth(int width) {
        this.mTabStripWidth = width;
    }

    /**
     * One instance per bar, attached to at most one pager at a time by setViewPager.
     */
    class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        private InternalViewPagerListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { // viewpage 滑动时
            // Called on each swipe frame; the pixel offset is the fraction times the current tab's
            // width, e.g. 0.25 × 270 gives 67.
            if (mTabViewList.isEmpty() || position < 0 || position >= mTabViewList.size()) {
                return;
            }

            onViewPagerPageChanged(position, positionOffset); // 重绘小线条

            View selectedTitle = mTabViewList.get(position);
            int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Kept so onPageSelected knows whether the pager is idle, dragging or settling.
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            View view = null;
            // Marks only the new tab selected and remembers the tab that was selected before it as
            // the previous one.
            for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) { // 更新选中状态, 记录之前选中的标签
                if (mTabViewList.get(i).isSelected() && position != i) {
                    view = mTabViewList.get(i);
                }
                mTabViewList.get(i).setSelected(position == i);
            }
            if (pageChangeListener != null) {
                pageChangeListener.change(mTabViewList.get(position), view);
            }
            // While dragging or settling, onPageScrolled keeps the underline and scroll updated,
            // so only an idle selection snaps them here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
        }
    }

    public View getTabView(int index){
        // Out-of-range indexes give null instead of throwing.
        if (index < 0 || index >= mTabViewList.size()) {
            return null;
        }
        return mTabViewList.get(index);
    }
}
