/*
 * Opens a web page named by the "url" extra once the current account's H5 token has been
 * refreshed. onCreate checks the extra, network connectivity and the signed-in account, then sends
 * a RefreshH5TokenReq through the Milink service with a RefreshTokenListener attached. That
 * listener stores the new token and hands off to WebFragmentRunnable, which wires the back button
 * and attaches the web fragment, using the url, backButton and webViewFragment fields kept here.
 * Companion builds the launch intents for the consumption and income bill pages.
 */
package com.valletro.zalrivo.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.rpc.RPCCommand;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.pay.R;
import com.valletro.zalrivo.webview.base.BaseWebViewFragment;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import java.util.HashMap;

public final class BillListH5Activity extends BaseCompatActivity {
  
  private RelativeLayout toolbar;
  
  /**
   * Left package-private because WebFragmentRunnable reads backButton and url and assigns
   * webViewFragment after the token refresh succeeds.
   */
  ImageView backButton;
  
  String url;
  
  BaseWebViewFragment webViewFragment;
  
  private HashMap<Integer, View> cachedViews;
  
  public static final Companion companion = new Companion();
  
  /**
   * Looks up a view by id once and serves later calls from cachedViews, creating the map on first
   * use. For an id that exists, the first call goes to findViewById and stores the view, and the
   * second returns the stored one. A lookup that found nothing stores null, and because get then
   * returns null, the next call searches the layout again.
   */
  public final View _$_findCachedViewById(int paramInt) {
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
  
  /**
   * Empties the view cache so later lookups go back to findViewById; the map itself stays
   * allocated.
   */
  public final void _$_clearFindViewByIdCache() {
    HashMap<Integer, View> hashMap = this.cachedViews;
    if (hashMap != null)
      hashMap.clear(); 
  }
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_billings_h5);
    this.toolbar = (RelativeLayout)findViewById(R.id.toolbar);
    this.backButton = (ImageView)findViewById(R.id.ivBack);
    // A missing or empty url falls through to the error toast at the end of the method, which
    // closes the activity.
    this.url = getIntent().getStringExtra("url");
    String str = this.url;
    if (str != null) {
      if (!(((CharSequence)str).length() == 0)) {
        // Checked before the account and before any request, so an offline device shows the
        // connection error and closes without sending anything.
        if (!Connectivity.isConnected((Context)this)) {
          ToastUtils.showToastRes(R.string.connection_error);
          finish();
          return;
        } 
        Account account = AccountManager.getInstance().getCurrentAccount();
        // With no signed-in account the activity shows the error toast and closes.
        if (account == null) {
          ToastUtils.showToast("打开活动错误");
          finish();
          return; 
        }
        // The page is only shown after the H5 token has been refreshed
        com.zalrivo.model.pb.account.Account.RefreshH5TokenReq refreshH5TokenReq = com.zalrivo.model.pb.account.Account.RefreshH5TokenReq.newBuilder().setAppid(AppContextProvider.getAppId()).setPassToken(account.getPassToken()).setUid(account.getUserId()).build();
        PacketData packetData = new PacketData();
        packetData.setData(refreshH5TokenReq.toByteArray());
        packetData.setCommand(RPCCommand.Login.refreshH5TokenCommand);
        // Returns at once: the page is attached later by the listener, and on send failure the
        // listener closes the activity.
        MilinkServiceLocator.getInstance().sendPacket(packetData, new RefreshTokenListener(this, account));
        return;
      } 
    } 
    ToastUtils.showToast("打开活动错误");
    finish();
  }
  
  public static final class Companion {
    private Companion() {}
    
    /**
     * Reads AppConfig.currentConsumptionBillUrl at call time; if that value is null or empty,
     * onCreate shows the error toast and closes.
     */
    public static void openConsumptionBill(Context param1Context) {
      Intent intent = new Intent(param1Context, BillListH5Activity.class);
      intent.putExtra("url", AppConfig.currentConsumptionBillUrl);
      param1Context.startActivity(intent);
    }
    
    public static void openIncomeBill(Context param1Context) {
      Intent intent = new Intent(param1Context, BillListH5Activity.class);
      intent.putExtra("url", AppConfig.currentIncomeBillUrl);
      param1Context.startActivity(intent);
    }
  }
}
