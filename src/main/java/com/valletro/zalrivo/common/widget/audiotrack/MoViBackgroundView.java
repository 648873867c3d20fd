/*
 * Shows a list of images as full-size, non-touchable pages and turns them in step with a playback
 * time. setData copies the URLs into the adapter and divides the total time evenly between them,
 * with a floor of one second per image. updateStartTime maps a time to a page index and either
 * jumps there or runs a 500 ms fake drag driven by a ValueAnimator. Every path that stops paging
 * goes through release, which ends the drag, cancels the animator and resets the drag bookkeeping.
 */
package com.valletro.zalrivo.common.widget.audiotrack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MoViBackgroundView
 * @Desc 音谱 背景 图片
 */
public class MoViBackgroundView extends FrameLayout {

    private ViewPager2 viewPager2;
    private MAdapter adapter;
    /**
     * Kept in sync with the pager by the page callback, so it also follows pages reached by
     * animation.
     */
    private int curIndex;//当前页面，index
    private ValueAnimator scrollPageAnim;
    /**
     * Target page of the running animation, or -1 when none is running; used to ignore repeated
     * requests for the same page.
     */
    private int mubiaoIndex = -1;
    private long everyTime;//每个图片停留的时间
    /**
     * Last animated pixel value, so each frame drags only by the change since the previous frame.
     */
    private float previousValue = 0;
    private static final long LAST_EVERY_TIME = 1000;//最短图像显示时间

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    private Animator.AnimatorListener animatorListener;

    public MoViBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public MoViBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoViBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MoViBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){

        viewPager2 = new ViewPager2(getContext());

        viewPager2.addOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                curIndex = position;
            }

        });

        viewPager2.setPageTransformer(new MPageTransformer());

        // -1 is MATCH_PARENT for both width and height, so the pager fills this frame.
        addView(viewPager2, -1, -1);

        adapter = new MAdapter();
        viewPager2.setAdapter(adapter);

        animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();

                // The animator gives a running total in pixels; only the difference is applied,
                // and it is negated so that a positive total drags toward higher page indices.
                viewPager2.fakeDragBy((currentValue - previousValue) * -1f);

                previousValue = currentValue;
            }
        };

        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewPager2.fakeDragHelper.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewPager2.fakeDragHelper.endFakeDrag();
                mubiaoIndex = -1;
            }
        };


    }

    public void setData(List<String> imgs,  long allTime){
        setData(imgs, allTime, 0);
    }

    /**
     *
     * @param imgs ：图片url path
     * @param allTime ：音谱歌曲时间（在某些场景，此参数传0）
     * @param currentTime ：音谱歌曲起始时间（在某些场景，此参数传0）
     */
    public void setData(List<String> imgs,  long allTime, long currentTime){
        release();
        adapter.updatePics(imgs);
        if (allTime < 0)
            allTime = 0;

        curIndex = 0;
        // With no images the old everyTime is kept and curIndex stays 0.
        if (adapter.getItemCount() > 0){
            if (allTime <= 0){
                everyTime = LAST_EVERY_TIME;
            }else {
                // Example: 10000 ms over 4 images gives 2500 ms each; 3000 ms over 4 gives 750,
                // which is raised to 1000.
                everyTime = allTime / adapter.getItemCount();
                if (everyTime < LAST_EVERY_TIME)
                    everyTime = LAST_EVERY_TIME;
            }

            if (currentTime < 0)
                currentTime = 0;
            curIndex = curPicIndex(currentTime);

            // Jumps without animation, since this is a fresh data set.
            viewPager2.setCurrentItem(curIndex, false);
        }
    }

    /**
     * 更新时间，翻到最新位置
     * @param currentTime
     */
    public void updateStartTime(long currentTime){
        int tempCurIndex = curPicIndex(currentTime);
        if (curIndex != tempCurIndex){
            curIndex = tempCurIndex;



            // Returning to page 0 is a jump rather than an animation backward across every page.
            if (curIndex == 0){
                release();
                viewPager2.setCurrentItem(curIndex, false);
            }else {
                setCurrentItemByAutoAnim(curIndex);
            }


        }
    }

    public void clean(){
        setData(null, 0, 0);
    }


    /**
     * 1.1 执行动画
     * @param viewPagerIndex
     */
    public void setCurrentItemByAutoAnim(int viewPagerIndex){
        //已经在目标页面，停止动画并直接定位
        if (viewPagerIndex == viewPager2.getCurrentItem()){

            release();

            viewPager2.setCurrentItem(viewPagerIndex, false);
            return;
        }

        // A request for the page already being animated to is ignored, so the animation is not
        // restarted.
        if (scrollPageAnim != null && scrollPageAnim.isRunning() && mubiaoIndex == viewPagerIndex){
            return;
        }

        release();

        mubiaoIndex = viewPagerIndex;

        if (adapter.getItemCount() > 0){
            // Distance is the pager's content width times the page difference. Example: width
            // 1080, no padding, from page 1 to page 3 gives 2160 px.
            scrollPageAnim = ValueAnimator.ofFloat(0,  1.00f * (viewPager2.getMeasuredWidth() - viewPager2.getPaddingLeft() - viewPager2.getPaddingRight()) * (viewPagerIndex - viewPager2.getCurrentItem()));
            scrollPageAnim.setDuration(500);
            scrollPageAnim.setInterpolator(new LinearInterpolator());
            scrollPageAnim.addUpdateListener(animatorUpdateListener);
            scrollPageAnim.addListener(animatorListener);
            scrollPageAnim.start();

        }
    }


    private int curPicIndex(long currentTime){
        // The elapsed time is divided into whole image slots and taken modulo the image count, so
        // the sequence wraps. Example: 2500 ms slots and 4 images give index 3 at 7600 ms and
        // index 0 at 12000 ms.
        return everyTime <= 0||adapter.getItemCount() == 0 ? 0 : (int) (((long)currentTime/everyTime)%adapter.getItemCount());
    }

    private void release(){
        // The fake drag is ended before the animator is cancelled, so no drag is left open once
        // this method returns.
        if (viewPager2.fakeDragHelper.isFakeDragging())
            viewPager2.fakeDragHelper.endFakeDrag();

        if (scrollPageAnim != null) {
            scrollPageAnim.cancel();
            scrollPageAnim = null;
        }
        mubiaoIndex = -1;
        // Reset so the next animation's first frame measures its change from 0.
        previousValue = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, any partial drag is dropped and the pager is snapped to the recorded
        // index without animation.
        release();
        if (adapter.getItemCount() > 0){
            if (viewPager2.getCurrentItem() != curIndex)
                viewPager2.setCurrentItem(curIndex, false);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        // Same recovery as a full attach, for views that were only detached temporarily, as in
        // list recycling.
        super.onFinishTemporaryDetach();
        release();
        if (adapter.getItemCount() > 0){
            if (viewPager2.getCurrentItem() != curIndex)
                viewPager2.setCurrentItem(curIndex, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        release();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches never reach the pager, so pages change only through this class's methods.
        return false;
    }


    static class MAdapter extends RecyclerView.Adapter<MAdapter.MViewHolder>{
        private List<String> pics = new ArrayList<>();

        /**
         * The caller's list is copied into the adapter's own list; null or empty leaves no pages.
         */
        private void updatePics(List<String> pics){
            this.pics.clear();
            if (pics != null && pics.size() > 0)
                this.pics.addAll(pics);

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_movibackgroundview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MViewHolder holder, int position) {
            holder.bindData(pics.get(position), position);
        }

        @Override
        public int getItemCount() {
            return pics.size();
        }

        static class MViewHolder extends RecyclerView.ViewHolder {

            private SimpleDraweeView iv;

            public MViewHolder(@NonNull View itemView) {
                super(itemView);

                iv = itemView.findViewById(R.id.iv_bg);
            }

            public void bindData(String pic, int pos){
                // Fresco loads the image from the URL string into the item's drawee view.
                iv.setImageURI(pic);
            }
        }
    }
}
