/*
 * Shows a web page under a fixed title on top of WebViewActivity and carries along the payee
 * details it was started with. Companion.start stores name, card, bank and phone in extras, next
 * to AppConfig.withdrawalUrl as the url. The toolbar's right text opens the income bill list. When
 * the page raises JsBridgeEvent code 3 through the event bus, the activity closes and starts
 * CashActivity with those four details unchanged.
 */
package com.valletro.zalrivo.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.webview.base.WebViewActivity;
import com.valletro.zalrivo.webview.event.JsBridgeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CashIntroduceActivity extends WebViewActivity {
  private HashMap<Integer, View> cachedViews;
  
  /**
   * Clears cached view lookups; the map stays allocated.
   */
  public void _$_clearFindViewByIdCache() {
    HashMap<Integer, View> hashMap = this.cachedViews;
    if (hashMap != null)
      hashMap.clear(); 
  }
  
  /**
   * Same caching as a plain lookup, except repeat calls are cheap: the first call for an id goes
   * to findViewById and stores the result. A stored null counts as a miss, so a missing view is
   * searched for again on each call.
   */
  public View _$_findCachedViewById(int paramInt) {
    if (this.cachedViews == null)
      this.cachedViews = new HashMap<>(); 
    View cachedView = this.cachedViews.get(Integer.valueOf(paramInt));
    View view = cachedView;
    if (cachedView == null) {
      view = findViewById(paramInt);
      this.cachedViews.put(Integer.valueOf(paramInt), view);
    } 
    return view;
  }
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    // toolBar comes from WebViewActivity and must already be set once super.onCreate returns,
    // since getmRight is called on it directly.
    TextView right = this.toolBar.getmRight();
    right.setText("账单");
    right.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            BillListH5Activity.Companion.openIncomeBill((Context)CashIntroduceActivity.this);
            // Tracking runs after the bill activity is started, with a fixed event name and code;
            // trackViewOnClick then reports the view click to the Sensors Data helper.
            CashIntroduceActivity.this.trackClick("收入明细", "5.24.0.1.144");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
          }
        });
  }
  
  @Override
  public boolean needEventBus() {
    return true;
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(JsBridgeEvent paramJsBridgeEvent) {
    // Only code 3 is handled; null events and other codes are ignored.
    if (paramJsBridgeEvent != null && paramJsBridgeEvent.getCode() == 3) {
      trackClick("修改信息按钮点击", "5.40.0.1.276");
      // finish() only schedules the close, so getIntent() below still returns this activity's
      // launch intent with its extras.
      finish();
      Context context = this;
      Intent intent = getIntent();
      // Each extra is read with its own null check on getIntent(). A missing extra gives null,
      // which is passed on to CashActivity as is.
      String name = null;
      if (intent != null) {
        name = intent.getStringExtra("key_params_name");
      } 
      Intent cardIntent = getIntent();
      String card = null;
      if (cardIntent != null) {
        card = cardIntent.getStringExtra("key_params_card");
      } 
      Intent bankIntent = getIntent();
      String bank = null;
      if (bankIntent != null) {
        bank = bankIntent.getStringExtra("key_params_bank");
      } 
      Intent phoneIntent = getIntent();
      String phone = null;
      if (phoneIntent != null)
        phone = phoneIntent.getStringExtra("key_params_phone"); 
      CashActivity.Companion.start(context, name, card, bank, phone);
    } 
  }
  
  /**
   * Extra keys written by Companion.start; onEventMainThread reads them with the same literals, so
   * a renamed key must be changed in both places.
   */
  private static final String KEY_PARAMS_NAME = "key_params_name";
  
  private static final String KEY_PARAMS_CARD = "key_params_card";
  
  private static final String KEY_PARAMS_BANK = "key_params_bank";
  
  private static final String KEY_PARAMS_PHONE = "key_params_phone";
  
  public static final Companion companion = new Companion();
  
  public static final class Companion {
    private Companion() {}
    
    /**
     * Arguments go in the order name, card, bank, phone, matching the keys. A null argument is
     * stored as a null extra and read back as null.
     */
    public static void start(Context param1Context, String param1String1, String param1String2, String param1String3, String param1String4) {
      Intent intent = new Intent(param1Context, CashIntroduceActivity.class);
      intent.putExtra(CashIntroduceActivity.KEY_PARAMS_NAME, param1String1);
      intent.putExtra(CashIntroduceActivity.KEY_PARAMS_CARD, param1String2);
      intent.putExtra(CashIntroduceActivity.KEY_PARAMS_BANK, param1String3);
      intent.putExtra(CashIntroduceActivity.KEY_PARAMS_PHONE, param1String4);
      intent.putExtra("url", AppConfig.withdrawalUrl);
      intent.putExtra("title", "操作步骤");
      param1Context.startActivity(intent);
    }
  }
}
