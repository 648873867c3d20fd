/*
 * Observer that SettingActivity registers on the shared order-change LiveData. It shows the
 * activity's order badge when the latest OrderChange has hasChange set, and hides the badge
 * otherwise.
 */
package com.valletro.zalrivo.ui.setting;

import android.view.View;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.order.OrderChangeHelper;

final class SettingActivity$2 implements Observer {
    /**
     * Used to reach the package-private orderBadge field.
     */
    final SettingActivity settingActivity;

    SettingActivity$2(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onChanged(Object orderChange) {
        OrderChangeHelper.OrderChange orderChange2 = (OrderChangeHelper.OrderChange) orderChange;
        // A null value leaves the badge as it was instead of hiding it.
        if (orderChange2 != null) {
            if (orderChange2.hasChange) {
                this.settingActivity.orderBadge.setVisibility(View.VISIBLE);
            } else {
                this.settingActivity.orderBadge.setVisibility(View.GONE);
            }
        }
    }
}
