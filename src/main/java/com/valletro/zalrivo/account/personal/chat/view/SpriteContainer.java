/*
 * A Sprite that draws nothing itself and instead owns child sprites that a subclass supplies at
 * construction. It registers itself as each child's callback, passes color and bounds down to the
 * children, and draws each child in turn. It starts and stops its children along with itself and
 * provides no animator of its own.
 */
package com.valletro.zalrivo.account.personal.chat.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class SpriteContainer extends Sprite {

    //持有的Sprite的数组
    private Sprite[] children;

    private int color;

    protected int orientation = 0;

    public SpriteContainer(int orientation) {
        super();

        // Set before createChildren runs, so subclasses can read orientation while building their
        // children.
        this.orientation = orientation;

        // Called from the constructor, so subclass fields that are set in declarations or
        // constructors are not yet assigned at this point.
        this.children = createChildren();

        //设置这些子动画的回调为自己，
        if (children != null) {
            for (Sprite sprite : children) {
                sprite.setCallback(this);
            }
        }
    }

    //创建ChildSprite
    public abstract Sprite[] createChildren();

    public final int getChildCount() {
        return children == null ? 0 : children.length;
    }

    public final Sprite getChild(int index) {
        return children == null ? null : children[index];
    }

    //保存颜色并同步给所有子Sprite
    @Override
    public final void setColor(int color) {
        this.color = color;
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).setColor(color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (children != null) {
            for (Sprite sprite : children) {
                // Saving and restoring around each child keeps one child's canvas transforms from
                // affecting the next child.
                int count = canvas.save();
                sprite.draw(canvas);
                canvas.restoreToCount(count);
            }
        }
    }

    @Override
    protected final void drawSelf(Canvas canvas) {
        //本身的SpriteContainer不需要执行具体的绘制操作
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Every child first gets the container's full bounds; subclasses such as Wave narrow each
        // child's draw bounds afterwards.
        for (Sprite sprite : children) {
            sprite.setBounds(bounds);
        }
    }

    @Override
    public void start() {
        super.start();
        AnimationUtils.start(children);
    }

    @Override
    public void stop() {
        super.stop();
        AnimationUtils.stop(children);
    }

    @Override
    public boolean isRunning() {
        // Reports running while any child is running, even if the container itself is not.
        return AnimationUtils.isRunning(children) || super.isRunning();
    }

    //不提供顶层Sprite的属性变换的动画
    @Override
    public final ValueAnimator createAnimator() {
        return null;
    }
}
