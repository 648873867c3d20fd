package com.valletro.zalrivo.common.widget.span;

/**
 * 用来修复 TextView 中的点击 Span 点击事件冲突的接口
 */
public interface ISpanTouchFix {

    /**
     * 是否命中点击 ClickableSpan
     *
     * @param hasSpan 是否命中
     */
    void setTouchSpanHit(boolean hasSpan);
}
