/*
 * An abstract AppBarLayout offset listener that names expanded, collapsed and in-between states
 * and keeps a private current state, which starts as IDLE.
 */
package com.valletro.zalrivo.ui.home;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        /**
         * 展开
         */
        EXPANDED,
        /**
         * 折叠
         */
        COLLAPSED,
        /**
         * 处于中间状态
         */
        IDLE
    }

    private State state = State.IDLE;

}
