package com.valletro.zalrivo.common.widget.banner;

import android.content.Context;

/**
 * The indicator of the room's activity banner: small round points, the current one opaque.
 */
public class ActivityPointView extends DashPointView {

    public ActivityPointView(Context context) {
        super(context);
    }

    @Override
    protected float selectedWidthDp() {
        return 4f;
    }

    @Override
    protected float normalWidthDp() {
        return 4f;
    }

    @Override
    protected float heightDp() {
        return 4f;
    }
}
