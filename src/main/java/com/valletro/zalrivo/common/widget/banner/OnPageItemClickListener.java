/*
 * Callback interface that receives the clicked banner page view and its position.
 */
package com.valletro.zalrivo.common.widget.banner;

import android.view.View;

public interface OnPageItemClickListener {
    void onPageItemClick(View view, int position);
}
