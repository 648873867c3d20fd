/*
 * Default-method bridge that casts the generic Object arguments to Integer and Float and forwards
 * them to the typed onChanged.
 */
package com.valletro.zalrivo.ui.widget.tab;

public final /* synthetic */ class EasyTab$TabScrollPositionObserver$_CC {
    public static void $default$onChanged(EasyTab.TabScrollPositionObserver _this, Object position, Object offset) {
        _this.onChanged((Integer) position, (Float) offset);
    }
}
