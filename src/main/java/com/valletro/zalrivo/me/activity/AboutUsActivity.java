/*
 * About screen. initData wires the back button and the terms link through AboutUsClickAction type
 * codes, and counts taps on the logo to reveal channel and environment values in a toast.
 * lastClickTime and clickCount carry the tap-counting state between clicks. initListener fills the
 * version label.
 */
package com.valletro.zalrivo.me.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sdk.core.app.databinding.AboutUsBinding;
import sdk.core.common.config.AppConfig;
import com.valletro.zalrivo.common.base.ToastUtils;
import sdk.net.base.rpc.client.ext.ApiHelper;

import com.valletro.zalrivo.R;
import com.valletro.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

public final class AboutUsActivity extends BaseActivity<AboutUsBinding> {

  /**
   * Elapsed-realtime of the first tap in the current run, or 0 when no run is active.
   */
  public long lastClickTime;
  /**
   * Logo taps since the run began; reset to 0 at the tenth tap whether or not the toast shows.
   */
  public int clickCount;

  @Override public int getLayoutId(@Nullable Bundle savedInstanceState) {
    return R.layout.layout_about_us;
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    ImageView layoutAboutUsBack = getMBinding().layoutAboutUsBack;
    // Type 0 finishes this activity and type 1 opens the user agreement.
    ApiHelper.setOnViewClick(layoutAboutUsBack, new AboutUsClickAction(0, this));
    TextView layoutAboutUsTerm = getMBinding().layoutAboutUsTerm;
    ApiHelper.setOnViewClick(layoutAboutUsTerm, new AboutUsClickAction(1, this));
    // ten taps within ten seconds show the channel and environment info
    getMBinding().layoutAboutUsLogo.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View v) {
        // The window is anchored at the run's first tap and does not slide with later taps.
        if (clickCount == 0) {
          lastClickTime = SystemClock.elapsedRealtime();
        }
        clickCount++;
        long now = SystemClock.elapsedRealtime();
        // The check happens only at the tenth tap. With the first tap at 1000 ms and the tenth at
        // 9500 ms, 8500 is under 10000, so the toast shows. A tenth tap at 12000 ms resets the
        // count without a toast, and the next tap starts a new window.
        if (clickCount >= 10) {
          if (now - lastClickTime < 10 * 1000L) {
            clickCount = 0;
            lastClickTime = 0;
            ToastUtils.showToast(new StringBuilder("当前渠道号:")
                .append(AppConfig.getChannel())
                .append("\nAPK渠道号:")
                .append(AppConfig.apkChannel)
                .append("\nAPK名称:")
                .append(AppConfig.apkName)
                .append("\n环境")
                .append(AppConfig.environment)
                .toString());
          } else {
            clickCount = 0;
            lastClickTime = 0;
          }
        }
        // Each tap is reported to Sensors auto-tracking after the counting logic.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override public void initView(@Nullable Bundle savedInstanceState) {

  }

  @Override public void initListener(@Nullable Bundle savedInstanceState) {
    TextView mAppVersion = getMBinding().layoutAboutUsAppVersion;
    // Produces "V3.0.24" for the version label.
    String format = String.format("V%s", Arrays.copyOf(new Object[]{"3.0.24"}, 1));
    mAppVersion.setText(format);
  }
}
