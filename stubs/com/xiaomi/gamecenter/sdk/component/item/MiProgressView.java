// Stand-in for the game-center SDK's page-load bar (com.xiaomi.gamecenter.sdk.component.item.MiProgressView,
// not served): Android's horizontal progress bar.
package com.xiaomi.gamecenter.sdk.component.item;

import android.content.Context;
import android.widget.ProgressBar;

public class MiProgressView extends ProgressBar {
    public MiProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
