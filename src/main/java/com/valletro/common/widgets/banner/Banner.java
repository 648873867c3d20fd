/*
 * Shows a looping, auto-advancing carousel of views built from a list of items, with an optional
 * indicator kept in step. setPages builds one view per pager position, including padding copies at
 * both ends, and installs an adapter that serves them from the shared views list. loopTask
 * advances currentIndex on a timer, and the page-change callbacks move the pager from padding
 * pages back to real pages. getRealPosition maps every pager position to an item index. Touch and
 * attach/detach events pause and restart the timer.
 */
package com.valletro.common.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.base.common.widget.banner.BannerIndicator;
import app.base.common.widget.banner.BannerViewFactory;

import com.valletro.common.R;

import java.util.ArrayList;
import java.util.List;

import u.b0.a.a;

public class Banner<T> extends CardView implements ViewPager.OnPageChangeListener {

  public BannerViewPager viewPager;
  public a adapter;
  public RelativeLayout container;
  public BannerViewFactory itemViewFactory;
  public BannerIndicator indicator;
  public boolean autoPlay = true;
  public long interval = 4 * 1000;
  /**
   * Pager position of the first real item; pages before it and after the last real item are
   * padding copies.
   */
  public int startOffset;
  public int  padding = 2;
  public int currentIndex;
  public int totalCount;
  public int itemCount;


  public List<T> list;
  public List<View> views = new ArrayList<>();

  /**
   * Relies on onPageSelected to resync currentIndex after each setCurrentItem call.
   */
  public final Runnable loopTask = new Runnable() {
    @Override public void run() {
      if (autoPlay && itemCount > 1) {
        currentIndex++;
        // Past the trailing padding page: jump back to the first real page without animation.
        if ( currentIndex == itemCount + startOffset + 1) {
          viewPager.setCurrentItem(startOffset, false);
          post(loopTask);
        } else {
          viewPager.setCurrentItem(currentIndex);
          postDelayed(loopTask, interval);
        }
      }
    }
  };

  public Banner(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setClipChildren(false);
    viewPager = new BannerViewPager(context);
    viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    viewPager.setClipChildren(false);
    viewPager.addOnPageChangeListener(this);
    container = new RelativeLayout(getContext());
    container.addView(viewPager);
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    addView(container);
  }

  public void startAutoPlay() {
    // Removing first keeps a single pending task, so repeated calls never speed up the loop.
    removeCallbacks(loopTask);
    postDelayed(loopTask, interval);
  }

  // Maps a pager position (including padding pages) to an index in the item list.
  public final int getRealPosition(int position) {
    int count = itemCount;
    int realPosition = count == 0 ? 0 : (position - startOffset) % count;
    if (realPosition < 0) {
      realPosition += count;
    }
    return realPosition;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (autoPlay) {
      // Down stops the timer and lifting the finger restarts it, so a full interval passes after
      // each touch.
      switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
          startAutoPlay();
          break;
        case MotionEvent.ACTION_DOWN:
          removeCallbacks(loopTask);
          break;
        default: break;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  public int getCurrentPager() {
    return Math.max(getRealPosition(currentIndex), 0);
  }

  public List<T> getList() {
    return list;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (autoPlay) {
      startAutoPlay();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the loop while the view is off the window; onAttachedToWindow restarts it.
    if (autoPlay) {
      removeCallbacks(loopTask);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (indicator != null) {
      indicator.onPageScrollStateChanged(state);
    }
    // On drag start, move from a padding page to its matching real page.
    if (state == 1) {
      if (currentIndex == startOffset - 1) {
        viewPager.setCurrentItem(itemCount + currentIndex, false);
      } else if (currentIndex == totalCount - startOffset) {
        viewPager.setCurrentItem(startOffset, false);
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    int _pos = getRealPosition(position);
    if (indicator != null) {
      indicator.onPageScrolled(_pos, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    // Selections caused by leaving a padding page are not reported to the indicator.
    boolean select = (currentIndex == startOffset - 1 || currentIndex == totalCount - (startOffset - 1))
            || (position != currentIndex && totalCount - currentIndex == startOffset);
    currentIndex = position;
    if (select) {
      return;
    }
    int index = getRealPosition(position);
    if (indicator != null) {
      indicator.onPageSelected(index);
    }
  }

  public void setPages(List<T> items) {
    list = items;
    // Views are rebuilt before setAdapter, since the adapter reads them by position.
    views.clear();
    if (items != null && items.size() != 0 && itemViewFactory != null) {

      itemCount = items.size();
      startOffset = padding / 2;
      totalCount = itemCount + padding;
      // One view is created per pager position, so each padding page gets its own copy of the item
      // it mirrors.
      for (int i = 0; i < totalCount; i++) {
        int realPosition = getRealPosition(i);
        View view = itemViewFactory.createView(getContext(), realPosition, items.get(realPosition));
        views.add(view);
      }
    } else {
      // With null or empty items, or no factory, the adapter reports zero pages.
      itemCount = 0;
      totalCount = itemCount;
    }
    if (adapter == null) {
      adapter = new BannerPagerAdapter();
    }
    viewPager.setAdapter(adapter);
    // The pager starts on the first real item, not on the leading padding page.
    currentIndex = 0 +(startOffset);
    viewPager.setScrollable(itemCount > 1);
    viewPager.setFirstLayoutToField(false);
    viewPager.setFocusable(true);
    viewPager.setCurrentItem( currentIndex);
    if (indicator != null) {
      indicator.setPageCount(itemCount);
    }
    if (autoPlay) {
      startAutoPlay();
    }

    container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
  }

  /**
   * Serves the prebuilt views directly; each page object is the View itself, which
   * isViewFromObject compares by identity.
   */
  public class BannerPagerAdapter extends a {
    @Override public int getCount() {
      return totalCount;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      View view = views.get(position);
      container.addView(view);
      return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
