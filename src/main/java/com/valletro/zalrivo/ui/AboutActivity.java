/*
 * Shows the About screen with a fixed version label. A tap on the terms row opens the user
 * agreement page. Taps on the icon are counted to reveal an environment-switch popup. Both click
 * handlers report the click to the analytics helper after their own work.
 */
package com.valletro.zalrivo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.MmkvUtils;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.ui.widget.SelectePop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AboutActivity extends BaseMessageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    ((TextView) findViewById(R.id.tvAppVersion)).setText(String.format("V%s", "2.9.9"));
    findViewById(R.id.layoutTerms).setOnClickListener(this::onTermsClick);
    findViewById(R.id.about_icon).setOnClickListener(this::onIconClick);
  }

  /**
   * 点击事件
   */

    private void onTermsClick(View view) {
      // The agreement URL is fetched from MmkvUtils on every tap, so the page follows whatever
      // value is stored at that moment.
      Router.openWeb(this, MmkvUtils.getUserAgreementUrl(), "服务条款");
          SensorsDataAutoTrackHelper.trackViewOnClick(view);

  }

    /**
     * Taps in the current run; with firstClickTime it forms a ten-second window.
     */
    private int clickCount = 0;
    private long firstClickTime;

    // 10秒内连续点击图标10次后弹出环境切换窗口
    private void onIconClick(View view) {
        // A run restarts on its first tap or once ten seconds have passed since that tap. For
        // example, a tap 12 s after a run began at 0 s resets the count to 0 and is then counted
        // as 1.
        if (clickCount == 0 || System.currentTimeMillis() - firstClickTime >= 10000) {
            clickCount = 0;
            firstClickTime = System.currentTimeMillis();
        }

        clickCount++;
        // The time check repeats the window test for taps that land just at the ten-second edge
        // after the reset above.
        if (clickCount >= 10 && (System.currentTimeMillis() - firstClickTime < 10000)) {
            ToastUtils.showToast("可以开启其他环境了,当前渠道号:" + Constants.getChannel() + ",APK渠道号" + Constants.getRawChannel() + ",APK名称" + Constants.getAppName());
            // Resetting here starts a fresh run after the popup opens; a run older than ten
            // seconds is restarted by the check at the top of this method.
            clickCount = 0;
            firstClickTime = 0;
            new SelectePop(this).showPopupWindow(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
