/*
 * setPages builds every page view up front, and the inner adapter only hands out those views, so
 * the pager's positions index the built list. Positions reach the indicator and the outer listener
 * through toRealPosition, while currentPage keeps the pager's own position, copies included, for
 * the turning task and the idle jump. Turning is a task posted on this view: startTurning, a touch
 * release and reattaching each clear it and post it again. A touch down or detaching removes it
 * but leaves the turning flag set, so it can resume. Call setHolderCreator and setIndicator before
 * setPages, which reads both.
 */
package com.valletro.zalrivo.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of pages made by a HolderCreator. With more than one page it wraps around: the pager
 * holds a copy of the last page before the first and a copy of the first after the last, and jumps
 * from a copy to its page once the pager rests. While turning, it moves on one page every
 * TURNING_TIME; a finger on it pauses that. The indicator and the outer listener see only the
 * pages' own positions. With no pages the placeholder image shows.
 */
public class Banner<T> extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Delay between automatic page moves, in milliseconds; it is also the wait after startTurning
     * or after a touch ends.
     */
    private static final long TURNING_TIME = 4000;

    private final ViewPager viewPager;
    private final ImageView placeholder;
    /**
     * One view per pager position, copies included, so three items give five views; the adapter
     * serves these and nothing else.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * A copy of the items last passed to setPages; its size, not the size of views, decides
     * whether wrapping applies.
     */
    private List<T> list = new ArrayList<>();
    private HolderCreator<T> holderCreator;
    private Indicator indicator;
    private ViewPager.OnPageChangeListener outerPageChangeListener;
    private OnPageItemClickListener onPageClickListener;
    /**
     * The pager's position as last selected, copies included; the turning task and the idle jump
     * both read it.
     */
    private int currentPage;
    /**
     * Whether automatic moving was asked for; it stays true while a touch or detaching only pauses
     * the task.
     */
    private boolean turning;

    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (turning && list.size() > 1) {
                // Still on the trailing copy: go to the first page it copies, then on at once.
                if (currentPage == list.size() + 1) {
                    // This move has no animation, so the jump from the copy to the first page is
                    // not seen; with three items it goes from position 4 to 1.
                    viewPager.setCurrentItem(1, false);
                    // Posted again with no delay, so the smooth move to the second page follows
                    // the jump at once.
                    post(this);
                } else {
                    // A smooth move; when it lands on the trailing copy, the idle jump in
                    // onPageScrollStateChanged follows.
                    viewPager.setCurrentItem(currentPage + 1);
                    postDelayed(this, TURNING_TIME);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The placeholder is added first so the pager, added after it, draws on top; it shows only
        // while no page views exist.
        placeholder = new ImageView(context);
        placeholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner<T> setIndicator(Indicator indicator) {
        // The previous indicator's view is removed so two never stack; passing null only removes
        // it.
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            // Added after the pager, so the indicator draws above the pages.
            addView(indicator.getView(), indicator.getParams());
        }
        return this;
    }

    public Banner<T> setHolderCreator(HolderCreator<T> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /** How long one page's slide takes, in milliseconds. */
    public Banner<T> setPagerScrollDuration(int duration) {
        try {
            // By reflection, replaces the pager's private scroller field with a ViewPagerScroller
            // set to the given duration.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(getContext());
            scroller.setScrollDuration(duration);
            scrollerField.set(viewPager, scroller);
        } catch (ReflectiveOperationException ignore) {
            // The pager keeps its own slide time.
        }
        return this;
    }

    public Banner<T> setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner<T> setPlaceholderImage(int resId) {
        placeholder.setImageResource(resId);
        return this;
    }

    public Banner<T> setOuterPageChangeListener(ViewPager.OnPageChangeListener listener) {
        outerPageChangeListener = listener;
        return this;
    }

    public Banner<T> setOnPageClickListener(OnPageItemClickListener listener) {
        onPageClickListener = listener;
        return this;
    }

    public List<T> getList() {
        return list;
    }

    public Banner<T> setPages(List<T> items) {
        // Copied, so later changes to the caller's list do not reach the banner; null gives an
        // empty banner.
        list = items != null ? new ArrayList<>(items) : new ArrayList<>();
        views.clear();
        int count = list.size();
        if (holderCreator != null) {
            // Two extra positions hold the copies once there is more than one item; one item gets
            // a single page and no wrapping.
            int pages = count > 1 ? count + 2 : count;
            for (int i = 0; i < pages; i++) {
                // Each position, copies included, gets its own view from the creator, because a
                // View can sit in only one parent; with three items, positions 0 to 4 ask for
                // items 2, 0, 1, 2, 0.
                int position = toRealPosition(i);
                View view = holderCreator.createView(getContext(), position, list.get(position));
                // The click reports the item's own position, so a copy reports the same position
                // as its page.
                view.setOnClickListener(v -> onPageClick(v, position));
                views.add(view);
            }
        }
        viewPager.setAdapter(new BannerAdapter());
        // Position 1 is the first item when copies surround it; otherwise it is position 0.
        currentPage = count > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentPage, false);
        // Shown only when no page views were built, that is, with no items or with no holder
        // creator.
        placeholder.setVisibility(views.isEmpty() ? VISIBLE : GONE);
        if (indicator != null) {
            // The indicator counts real items, not pager positions, and starts on the first.
            indicator.initIndicatorCount(count);
            indicator.onPageSelected(0);
        }
        if (turning) {
            // Restarts the timer so the new first page gets a full TURNING_TIME before it moves.
            startTurning();
        }
        return this;
    }

    public void startTurning() {
        turning = true;
        // Removing first keeps at most one task pending, so repeated calls do not speed the pages
        // up.
        removeCallbacks(turningTask);
        // With one item or none, the flag is set but nothing is posted.
        if (list.size() > 1) {
            postDelayed(turningTask, TURNING_TIME);
        }
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    /** The page's own position for a pager position, copies included. */
    private int toRealPosition(int pagerPosition) {
        int count = list.size();
        if (count <= 1) {
            return 0;
        }
        // Shifts by one for the leading copy and wraps around; with three items, position 0 gives
        // 2, position 4 gives 0 and position 2 gives 1.
        return (pagerPosition - 1 + count) % count;
    }

    private boolean isCopy(int pagerPosition) {
        // Only the leading position 0 and the trailing position count + 1 are copies, and only
        // when wrapping applies.
        return list.size() > 1 && (pagerPosition == 0 || pagerPosition == list.size() + 1);
    }

    private void onPageClick(View view, int position) {
        if (onPageClickListener != null) {
            onPageClickListener.onPageItemClick(view, position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (turning) {
            int action = ev.getAction();
            // A finger down pauses only the posted task; the turning flag stays set so the release
            // can restart it.
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turningTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                // Release or cancel posts the task again, so the next move comes a full
                // TURNING_TIME after the touch ends.
                startTurning();
            }
        }
        // The touch still goes on to the pager, so pages can be dragged while turning.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The task is removed so nothing stays posted on a detached view; turning stays set for
        // reattaching.
        removeCallbacks(turningTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            // Resumes with a fresh delay if turning was on before detaching.
            startTurning();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager's position is mapped so listeners never see copy positions; the offsets pass
        // through unchanged.
        int realPosition = toRealPosition(position);
        if (indicator != null) {
            indicator.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
        }
        if (outerPageChangeListener != null) {
            outerPageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the copy check, so the idle jump and the turning task can see that the
        // pager rests on a copy.
        currentPage = position;
        // A copy is left for its page as soon as the pager rests; that page reports the selection.
        if (isCopy(position)) {
            return;
        }
        int realPosition = toRealPosition(position);
        if (indicator != null) {
            indicator.onPageSelected(realPosition);
        }
        if (outerPageChangeListener != null) {
            outerPageChangeListener.onPageSelected(realPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && isCopy(currentPage)) {
            // Jumps without animation to the page the copy shows: with three items, position 0
            // goes to 3 and position 4 goes to 1. This selection runs onPageSelected again, which
            // reports the real page.
            viewPager.setCurrentItem(currentPage == 0 ? list.size() : 1, false);
        }
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
        if (outerPageChangeListener != null) {
            outerPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Serves the prebuilt views by position; getCount follows the views list, so with no holder
     * creator the pager is empty.
     */
    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so an identity check settles the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // The stored view is added as it is; destroyItem removes it, so it can be added again
            // when the pager returns to that position.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
