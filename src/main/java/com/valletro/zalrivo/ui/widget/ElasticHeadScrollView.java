/*
 * Adds an elastic pull-down to a nested scroll view. When this view is at its top and the attached
 * RecyclerView cannot scroll up, dragging a finger down pushes the clMove layout lower and
 * stretches the ivAvatar image wider and taller. Every touch goes through commOnTouchEvent before
 * normal dispatch, which keeps the last touch point, the resting bounds of the moving layout and
 * the current stretch ratio in fields. On release or cancel, animation() slides the layout back,
 * shrinks the image and restores both layouts, and calls the listener's onClose() after a long
 * enough pull.
 */
package com.valletro.zalrivo.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.widget.HeadNestedScrollView;

public class ElasticHeadScrollView extends HeadNestedScrollView {

    /**
     * Distance in pixels the moving layout must sit below its recorded top on release before
     * animation() calls OnDragListener.onClose().
     */
    public static final int DRAG_OFFSET = 100;


    private ViewGroup inner;
    /**
     * Resting bounds of mMoveView, captured on the first qualifying move of a drag; empty means no
     * drag has been recorded, and animation() empties it again.
     */
    private Rect normal = new Rect();
    /**
     * Last touch point; each move is measured against it and then replaces it, except moves
     * rejected as horizontal.
     */
    private float y, x;
    private OnDragListener mDragListener;

    private boolean isDrag;
    /**
     * Height of the head image at rest, read lazily and used as the base of the stretch ratio.
     */
    private int headHeight;

    private int mHeight;//最大滚动距离
    private float mScale = 1;//缩放比例
    private RecyclerView mRecyclerView;
    private ViewGroup mMoveView;
    private ImageView mHeadView;
    /**
     * Starts true, so with no RecyclerView set only this view's own scroll position gates the
     * pull.
     */
    private boolean isRecyclerViewToTop = true;

    public ElasticHeadScrollView(Context context) {
        this(context, null);
    }

    public ElasticHeadScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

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
                    isRecyclerViewToTop = !ElasticHeadScrollView.this.mRecyclerView.canScrollVertically(-1);
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setDragListener(OnDragListener dragListener) {
        mDragListener = dragListener;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Runs only when a child exists; the moving layout and head image are looked up by id
            // inside that first child, and the touch code relies on both.
            inner = (ViewGroup) getChildAt(0);
            //移动区域
            mMoveView = (ViewGroup) inner.findViewById(R.id.clMove);
            //头像
            mHeadView = (ImageView) inner.findViewById(R.id.ivAvatar);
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
        // The gesture is tracked before normal dispatch, so it is seen even when a child consumes
        // the event, and the dispatch result is left to the superclass.
        commOnTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
                // Damped step: the move grows with the square root of twice the finger travel,
                // e.g. 50 px becomes sqrt(100) = 10 px and 8 px becomes 4 px.
                int offset = (int) (Math.sqrt(Math.abs(dertaY) * 2));
                y = ev.getY();
                x = ev.getX();

                if (isNeedMove()) {
                    isDrag = true;
                    // The first qualifying move only records the resting bounds and moves nothing,
                    // so later moves and the snap-back have a reference.
                    if (normal.isEmpty()) {
                        normal.set(mMoveView.getLeft(), mMoveView.getTop()
                                , mMoveView.getRight(), mMoveView.getBottom());
                        return;
                    }
                    // Only downward moves change the layout; upward moves leave the pulled
                    // position in place until release.
                    if (nowY > preY) { //向下滑动
                        mMoveView.layout(mMoveView.getLeft(), mMoveView.getTop() + offset
                                , mMoveView.getRight(), mMoveView.getBottom() + offset);

                        // Worked case: a top of 20 after this move, offset 10 and headHeight 200
                        // give bottom 230 and scale 1.15; on a 1080 px wide screen the width
                        // becomes 1242, so 81 px are added on each side and the image spans -81 to
                        // 1161, 230 high.
                        float bottom = mMoveView.getTop() + headHeight + offset;
                        mScale = bottom / headHeight;
                        //放大计算
                        float newW = DensityUtil.getScreenWidth() * mScale;
                        float newH = bottom;

                        float scaleX = (newW - DensityUtil.getScreenWidth()) / 2;

                        mHeadView.layout((int) (0 - scaleX), 0, (int) (DensityUtil.getScreenWidth() + scaleX), (int) newH);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                // Runs only if a drag recorded bounds, so taps and blocked pulls do not animate.
                if (isNeedAnimation()) {
                    animation();
                }
                break;
        }
    }

    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * 回缩动画
     */
    public void animation() {
        // The distance from the recorded top decides closing, e.g. a layout 120 px below rest
        // calls onClose(), while 100 px does not.
        if(mMoveView.getTop() - normal.top > DRAG_OFFSET){
            if(mDragListener != null) mDragListener.onClose();
        }
        // View animations only change drawing, so the animation starts offset by the current
        // displacement while the layout below is reset to rest at once; the view appears to slide
        // from where it was back to its real place.
        TranslateAnimation anim = new TranslateAnimation(0
                , 0, mMoveView.getTop() - normal.top, 0);
        Interpolator interpolator = new DecelerateInterpolator();
        anim.setInterpolator(interpolator);
        anim.setDuration(300);
        mMoveView.startAnimation(anim);

        // Shrinks the image from mScale to 1 around its horizontal center and top edge, matching
        // how the stretch grew outward and downward.
        ScaleAnimation scaleAnimation = new ScaleAnimation(mScale, 1, mScale, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0f);
        scaleAnimation.setInterpolator(interpolator);
        scaleAnimation.setDuration(300);
        mHeadView.startAnimation(scaleAnimation);

        mHeadView.layout(0,0,DensityUtil.getScreenWidth(),headHeight);
        mMoveView.layout(normal.left, normal.top
                , normal.right, normal.bottom);
        // Clearing the bounds and the scale makes the next drag capture fresh bounds.
        normal.setEmpty();
        mScale = 1;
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
     * animation() calls onClose() after a pull longer than DRAG_OFFSET.
     */
    public interface OnDragListener{
        void onDrag(int distance);
        void onClose();
    }

}
