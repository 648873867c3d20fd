/*
 * A clickable span for the user-agreement part of the agreement text. A tap opens the stored
 * agreement address, or a built-in fallback, through WebRouter with its title, then reports the
 * click to analytics.
 */
package com.valletro.zalrivo.login.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import modules.ext.kt.common.util.helper.ApiHelper;
import modules.main.app.web.router.WebRouter;
import com.valletro.zalrivo.common.base.ToastUtils;
import modules.main.common.widget.span.TouchableSpan;

public final class UserAgreementSpan extends TouchableSpan {

    public UserAgreementSpan(int color) {
        super(color, 0, 2);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        WebRouter.INSTANCE.open(ApiHelper.getString("mmkv_key_config_user_agreement",
                "https://static.example/agreement/user.html"), ToastUtils.getString(2131886238));
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

}
