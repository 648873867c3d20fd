/*
 * Turns a nested scroll view into a pull-to-refresh control with a stretching head image and a
 * Lottie logo. When this view and the attached RecyclerView are both at their top, downward drags
 * move the clMove layout by translation, scale ivAvatar and report the distance to
 * OnRefreshListener; once the pull reaches DRAG_OFFSET the logo loops a shake segment. While
 * isDrag is set, dispatchTouchEvent sends children one cancel and then keeps the rest of the
 * gesture to itself. On release, animation() springs the layout and image back and, after a long
 * enough pull, starts a looping refresh segment and calls onRefresh(); the loop runs until
 * refreshFinish(). Both logo animators drive the same view, and each is started only after
 * clearAllAnimation().
 */
package com.valletro.zalrivo.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieTask;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.widget.HeadNestedScrollView;
import com.airbnb.lottie.LottieCompositionFactory;

public class HomeScrollView extends HeadNestedScrollView {

    /**
     * Also sets the shake limit: the fraction translation / 80 / 2 reaches its cap of 0.5 exactly
     * when the translation reaches 80.
     */
    public static final int DRAG_OFFSET = 80;    // 触发刷新的偏移距离

    /**
     * Last touch point; each move is measured against it and then replaces it, except moves
     * rejected as horizontal.
     */
    private float y, x;

    /**
     * Height of the head image at rest, read lazily and used as the base of the scale ratio.
     */
    private int headHeight;

    /**
     * Measured height of the inner child minus the real screen height, recomputed on each measure;
     * the upward-drag branch compares the scroll position to it.
     */
    private int mHeight;// 最大滚动距离

    private RecyclerView mRecyclerView;
    /**
     * Set once when the limit is reached so the shake starts once; cleared below the limit and on
     * release.
     */
    private boolean isLimit; // 到达拉动上限开始震动

    private ViewGroup inner;
    private ViewGroup mMoveView;    // 移动layout
    private ImageView mHeadView;    // 头像

    private LottieAnimationView mLogo; // 下拉 logo 动画

    /**
     * Reported through onStateChanged: DRAG on every downward pull step, IDLE when the spring-back
     * ends.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DRAG = 1;

    private float mScale = 1;//缩放比例
    private boolean isDrag;
    private OnRefreshListener onRefreshListener;
    private boolean isRecyclerViewToTop = true;
    private boolean isChildCancelled; // 拖动开始后子 View 已收到 cancel

    public HomeScrollView(Context context) {
        this(context, null);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Seeds the top-of-list flag from canScrollVertically(-1), which is false at the top, and
     * keeps it current through a scroll listener that rereads the field on every scroll.
     */
    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        if (mRecyclerView != null) {
            isRecyclerViewToTop = !mRecyclerView.canScrollVertically(-1);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    isRecyclerViewToTop = !HomeScrollView.this.mRecyclerView.canScrollVertically(-1);
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private ValueAnimator refreshAnimator; // 刷新动画
    private ValueAnimator shakeAnimator; // 拉到指定地点震动动画

    private void initView() {
        // The composition loads asynchronously; when it arrives, any running logo animation is
        // cancelled, the composition is applied and progress goes back to the first frame.
        setAnimation("anim/home_logo/").addListener(composition -> {
            if (mLogo != null) {
                mLogo.cancelAnimation();
                mLogo.setComposition(composition);
                mLogo.setProgress(0);
            }
        });
        // A refresh pass plays the first half of the logo, 0 to 0.5, in 600 ms; its end listener
        // restarts it while isRefreshing holds, so it loops until refreshFinish() or
        // clearAllAnimation().
        refreshAnimator = ValueAnimator.ofFloat(0f, 0.5f);
        refreshAnimator.setDuration(600);
        refreshAnimator.setInterpolator(new AccelerateInterpolator());
        refreshAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mLogo.setProgress(value);
        });
        refreshAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isRefreshing) {
                    refreshAnimator.start();
                }
                super.onAnimationEnd(animation);
            }
        });

        // The shake plays the second half, 0.5 to 1, repeating until clearShakeAnimation() or
        // clearAllAnimation() cancels it.
        shakeAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        shakeAnimator.setDuration(500);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mLogo.setProgress(value);
        });
    }

    /**
     * Points Lottie's image lookup at the folder and loads baseUrl plus anim.json from assets,
     * e.g. anim/home_logo/anim.json, so the folder must end with a slash; the caller attaches its
     * result listener to the returned task.
     */
    public LottieTask<LottieComposition> setAnimation(String baseUrl) {
        mLogo.setImageAssetsFolder(baseUrl);
        String path = baseUrl + "anim.json";
        return LottieCompositionFactory.fromAsset(getContext(), path);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            inner = (ViewGroup) getChildAt(0);
            //移动区域
            mMoveView = (ViewGroup) inner.findViewById(R.id.clMove);
            //头像
            mHeadView = (ImageView) inner.findViewById(R.id.ivAvatar);
            //下拉 logo 动画
            mLogo = (LottieAnimationView) inner.findViewById(R.id.ivLogo);
            // Animators are set up only after the logo view has been found, since setAnimation()
            // uses it straight away.
            initView();
        }
        super.onFinishInflate();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = inner.getMeasuredHeight() - DensityUtil.getRealScreenHeight(getContext());

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs first so that this same event can already switch on isDrag and be withheld below.
        commOnTouchEvent(ev);
        // While dragging, the event goes to commOnTouchEvent only; children get one cancel when the
        // drag starts, then neither they nor scrolling see it.
        if (isDrag) {
            if (!isChildCancelled) {
                isChildCancelled = true;
                // The cancel is a copy of the current event with its action changed; it goes once
                // through the normal dispatch path so children see the gesture end, and is then
                // recycled.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return false;
        }
        // Reset whenever no drag is under way, so the next drag sends its own cancel; isDrag
        // itself is cleared only when the spring-back ends.
        isChildCancelled = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag this view claims the events itself.
        if (isDrag) return true;

        // 未拖动时隐藏头像
        if (mHeadView.getVisibility() == View.VISIBLE) {
            mHeadView.setVisibility(View.INVISIBLE);
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        // Retried on each event while the measured height is still 0.
        if (headHeight == 0)
            headHeight = mHeadView.getMeasuredHeight();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();//手指按下的位置
                x = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float preY = y;//还是保留 手机移动过程中前一个点的位置
                float preX = x;

                float nowY = ev.getY();
                float nowX = ev.getX();

                float dertaY = nowY - preY;
                float dertaX = nowX - preX;

                /*** 如果移动方向是竖方向
                 *  或者已经是竖方向拖动，
                 *  则视为竖方向拖动，否则切换页面
                 */
                if (Math.abs(dertaY) < Math.abs(dertaX) && !isDrag) {
                    return;//如果向水平方向则不响应
                }
                // Damped step, e.g. 50 px of finger travel moves sqrt(100) = 10 px and 8 px moves
                // 4 px.
                int offset = (int) (Math.sqrt(Math.abs(dertaY) * 2));//偏移量越拉越多
                // Raw travel, used undamped when pushing back up, so the return follows the finger
                // one to one.
                int dertory = (int) Math.abs(dertaY);

                y = ev.getY();
                x = ev.getX();

                if (isNeedMove()) {
                    //避免拉动事后头像爆发性的显示
                    if (mHeadView.getVisibility() == View.INVISIBLE) {
                        mHeadView.setVisibility(View.VISIBLE);
                    }
                    // A layout already moved above its rest position is not pulled, and the drag
                    // ends.
                    if (mMoveView.getTranslationY() < 0) {
                        isDrag = false;
                        return;
                    }
                    // Downward: each step sets isDrag, reports STATUS_DRAG, moves by the damped
                    // offset and scales the head by (translation + headHeight) / headHeight, e.g.
                    // translation 40 with headHeight 200 gives 1.2.
                    if (nowY > preY) { //向下滑动
                        isDrag = true;
                        if (onRefreshListener != null) {
                            onRefreshListener.onStateChanged(STATUS_DRAG);
                        }
                        mHeadView.setVisibility(View.VISIBLE);
                        mMoveView.setTranslationY(mMoveView.getTranslationY() + offset);//根据拉动距离进行缩放头像

                        float bottom = mMoveView.getTranslationY() + headHeight;
                        // The guard leaves the scale unchanged while headHeight is still 0.
                        if (headHeight != 0) mScale = bottom / headHeight;
                        mHeadView.setScaleX(mScale);
                        mHeadView.setScaleY(mScale);
                        if (onRefreshListener != null) {
                            onRefreshListener.onDrag((int) mMoveView.getTranslationY());
                        }
                    } else if (nowY < preY && isDrag) {
                        // Upward while dragging: the translation drops by the raw travel and stops
                        // at 0, e.g. 60 px moved 20 px up becomes 40.
                        mMoveView.setTranslationY(Math.max(0, mMoveView.getTranslationY() - dertory));
                        // This branch runs only at scroll position 0, so rescaling is skipped only
                        // when mHeight is 0.
                        if (getScrollY() != mHeight) {
                            // Adds the step back in: translation 40, headHeight 200 and a 20 px
                            // step give 260 / 200 = 1.3.
                            float bottom = mMoveView.getTranslationY() + headHeight + dertory;
                            if (headHeight != 0) mScale = bottom / headHeight;
                            mHeadView.setScaleX(mScale);
                            mHeadView.setScaleY(mScale);
                        }
                    }
                    // Progress reporting and the shake both depend on a listener being set.
                    if (onRefreshListener != null) {
                        onRefreshListener.onDrag((int) mMoveView.getTranslationY());

                        //   计算百分比
                        float mFraction = mMoveView.getTranslationY() / DRAG_OFFSET / 2;
                        mFraction = mFraction > 0.5f ? 0.5f : mFraction;
                        // At the cap the shake starts once per crossing, after clearAllAnimation()
                        // rewinds the logo and stops any refresh loop; below the cap the shake
                        // stops and can start again on the next crossing.
                        if (mFraction == 0.5f) {
                            if (!isLimit) {
                                isLimit = true;
                                clearAllAnimation();
                                shakeAnimator.start();
                            }
                        } else {
                            isLimit = false;
                            clearShakeAnimation();
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                // Fires on any release or cancel at scroll 0, including plain taps; with nothing
                // moved, the animators run from the resting values to the same values, and the end
                // callback still hides the head, reports IDLE and clears isDrag.
                if (isNeedAnimation()) {
                    animation();
                }
                break;
        }
    }

    /**
     * 清除所有动画
     */
    public void clearAllAnimation() {
        // Rewinds the logo to its first frame.
        mLogo.setProgress(0);
        if (refreshAnimator != null && refreshAnimator.isRunning()) {
            // The flag is cleared before cancel() because cancelling fires onAnimationEnd, whose
            // restart check would otherwise start the loop again.
            isRefreshing = false;
            refreshAnimator.cancel();
        }
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.cancel();
        }
    }

    /**
     * 清除震动动画
     */
    public void clearShakeAnimation() {
        // Leaves the logo at whatever progress the shake had reached.
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.cancel();
        }
    }

    public boolean isNeedAnimation() {
        // Release animates whenever this view is at its top, whether or not a drag happened.
        return getScrollY() == 0;
    }

    /**
     * 回缩动画
     */
    public void animation() {
        //回弹过程中做出一些操作
        if (mMoveView.getTranslationY() > DRAG_OFFSET && onRefreshListener != null) {
            // The pull length decides the refresh: more than 80 px of translation marks it, and it
            // is acted on only when the spring-back ends.
            isRefresh = true;
        }
        // The layout and the head return together from their current values to rest over 300 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mMoveView,
                "translationY",
                mMoveView.getTranslationY(),
                0F);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mHeadView,
                "scaleX",
                mHeadView.getScaleX(),
                1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mHeadView,
                "scaleY",
                mHeadView.getScaleY(),
                1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY,scaleX,scaleY);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
        // Reset right away so the next drag computes a fresh scale and can shake again.
        mScale = 1;
        isLimit = false;
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The head is hidden after every spring-back; the next pull shows it again.
                mHeadView.setVisibility(View.GONE);
                if (onRefreshListener != null) {
                    if (isRefresh) {
                        // Stops the shake and any older refresh loop, then starts a new loop
                        // before isRefreshing is set; the flag only has to hold by the time the
                        // first pass ends.
                        clearAllAnimation();
                        refreshAnimator.start();
                        isRefreshing = true;
                        onRefreshListener.onRefresh();
                        isRefresh = false;
                    }
                    onRefreshListener.onStateChanged(STATUS_IDLE);
                }
                // The drag state lasts through the spring-back, so touches during those 300 ms are
                // still withheld from children.
                isDrag = false;
            }
        });
    }

    /**
     * Kept true while the refresh pass should keep restarting.
     */
    private boolean isRefreshing; // 是否正在刷新
    /**
     * Set by animation() after a long pull and consumed when the spring-back ends.
     */
    boolean isRefresh;

    /**
     * Lets the running 0 to 0.5 pass finish without restarting, which leaves the logo at its
     * mid-point.
     */
    public void refreshFinish() {
        isRefreshing = false;
    }

    /**
     * 判断是否需要拉动
     */
    public boolean isNeedMove() {
        // Pulling is allowed only with this view scrolled to its top and the list unable to scroll
        // further up.
        return getScrollY() == 0 && isRecyclerViewToTop;

    }

    /**
     * onDrag receives the layout's translation in pixels; onStateChanged receives STATUS_DRAG or
     * STATUS_IDLE.
     */
    public interface OnRefreshListener {

        /**
         * 拉动监听
         *
         * @param offset
         */
        void onDrag(int offset);

        /**
         * 开始刷新
         */
        void onRefresh();

        /**
         * 状态改变
         *
         * @param status
         */
        void onStateChanged(int status);
    }
}
