/*
 * A ClickableSpan that also receives onLongPress when held for 500 ms.
 */
package com.valletro.zalrivo.common.widget.rank.longspan;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class LongPressSpan extends ClickableSpan {
    public abstract void onLongPress(View widget);
}
