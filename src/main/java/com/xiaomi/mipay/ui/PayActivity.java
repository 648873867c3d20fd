/*
 * Hosts a payment flow. When started with a "_bundle" extra, it reads the PayAppInfo inside,
 * narrows its payment list by pay type and app checks, writes it back and attaches the matching
 * fragment with that bundle as arguments. When it is launched, or given a new intent, with only a
 * data URI, it hands the URI to dealScheme instead. mCurrentFragment links the two paths:
 * dealScheme reports result codes to it and closes the activity when none is attached. A failed
 * app check pops the caller's callback from CallModel, reports an error code and closes with no
 * transition.
 */
package com.xiaomi.mipay.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.xiaomi.mipay.core.PayAppInfo;
import com.xiaomi.mipay.core.PayType;
import com.xiaomi.mipay.core.SchemeUtils;
import com.xiaomi.mipay.core.base.utils.HyUtils;
import com.xiaomi.mipay.core.config.ResultCode;
import com.xiaomi.mipay.core.log.Logger;
import com.xiaomi.mipay.ui.fragment.BaseFragment;
import com.xiaomi.mipay.ui.fragment.HyAlipayV2Fragment;
import com.xiaomi.mipay.ui.fragment.HyQQWapFragment;
import com.xiaomi.mipay.ui.fragment.HyWxAppFragment;
import com.xiaomi.mipay.ui.fragment.HyWxScanFragment;
import com.xiaomi.mipay.ui.fragment.HyWxWapFragment;

import java.util.HashMap;

public class PayActivity extends FragmentActivity {
    /**
     * Set by each add*Fragment method and null before that; dealScheme forwards codes only when it
     * is set.
     */
    private BaseFragment mCurrentFragment;
    private static final String TAG = "PayActivity";
    /**
     * The "_bundle" extra; each onCreate branch rewrites its "_appinfo" entry before it becomes
     * the fragment's arguments.
     */
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getIntent().getBundleExtra("_bundle");
        Uri scheme = getIntent().getData();

        // With no bundle there is nothing to pay, so onCreate stops here without adding a
        // fragment, after handling a data URI if one is present.
        if(bundle == null) {
            if(scheme != null) {
                dealScheme(scheme);
            }
            return ;
        }

        // The bundle must carry an "_appinfo" entry, because getPayType is called on it
        // unconditionally.
        PayAppInfo appInfo = (PayAppInfo) bundle.getSerializable("_appinfo");
        int payType = appInfo.getPayType();
        if(payType == PayType.WXWAP.getValue()){
            // The app check must pass and the reported supported API must be strictly above
            // 0x22020000; a value equal to it fails, the same threshold
            // PayManager.checkEnvAvailable uses.
            if(HyUtils.isWeixinAvilible(this) && (HyUtils.getWXAppSupportAPI(this) > 0x22020000)){
                // When the remote service is available, WXAPP is offered between WXWAP and the
                // contract entry.
                if(HyUtils.isRemoteServiceAvailable(this)){
                    appInfo.setPaymentList(new String[]{PayType.WXWAP.getPaymentName(),PayType.WXAPP.getPaymentName(), "WXCONTRACTMWEB"});
                }else{
                    appInfo.setPaymentList(new String[]{PayType.WXWAP.getPaymentName(), "WXCONTRACTMWEB"});
                }
                // Stores the updated appInfo so the fragment's arguments carry the narrowed list.
                bundle.putSerializable("_appinfo", appInfo);
                addWxWapFragment();
                return;
            }
            // The callback registered under this call id is popped from CallModel and given 3068
            // with its message from ResultCode.errorMap.
            CallModel
                    .pop(appInfo.getCallId()).onError(
                    3068,
                    ResultCode.errorMap.get(3068));
            finish();
            // Zero animation resources close the activity with no transition.
            overridePendingTransition(0, 0);
            return;
        }else if(payType == PayType.WXSCAN.getValue()){
            appInfo.setPaymentList(new String[]{PayType.WXSCAN.getPaymentName()});
            bundle.putSerializable("_appinfo", appInfo);
            addWxScanFragment();
            return;
        }else if(payType == PayType.ALI.getValue()){
            // ALI is served here by the V2 fragment, so its list uses ALIV2APP's type name rather
            // than ALI's.
            appInfo.setPaymentList(new String[]{PayType.ALIV2APP.getTypeName(), "ALIV2CONTRACT"});
            bundle.putSerializable("_appinfo", appInfo);
            addAliPayFragment();
            return;
        }else if(payType == PayType.QQWAP.getValue()){
            // Either isQQpayAvilible or isQQHDpayAvilible passing is enough; if both fail, 3067 is
            // reported.
            if(HyUtils.isQQpayAvilible(this)|| HyUtils.isQQHDpayAvilible(this)){
                appInfo.setPaymentList(new String[]{PayType.QQWAP.getPaymentName()});
                bundle.putSerializable("_appinfo", appInfo);
                addQQPayFragment();
                return;
            }
            CallModel
                    .pop(appInfo.getCallId()).onError(
                    3067,
                    ResultCode.errorMap.get(3067));
            finish();
            overridePendingTransition(0, 0);
        }else if(payType == PayType.WXAPP.getValue()){
            if(HyUtils.isWeixinAvilible(this) && (HyUtils.getWXAppSupportAPI(this) > 0x22020000)){
                appInfo.setPaymentList(new String[]{PayType.WXAPP.getTypeName(), "WXCONTRACTAPP"});
                bundle.putSerializable("_appinfo", appInfo);
                addWxAppFragment();
                return;
            }
            CallModel
                    .pop(appInfo.getCallId()).onError(
                    3068,
                    ResultCode.errorMap.get(3068));
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * A URI equal to the value from SchemeUtils.getSchemeAliRequestFrom for this package reports
     * 139 and closes. A trade_status of TRADE_SUCCESS reports 141 with false and shows a dialog
     * whose confirm and back both finish the activity. Any other URI finishes only when no
     * fragment is attached.
     */
    private void dealScheme(Uri scheme) {
        Logger.debug(TAG, "scheme : " + scheme);
        if(TextUtils.equals(scheme.toString(), SchemeUtils.getSchemeAliRequestFrom(getPackageName()))){
            if(mCurrentFragment != null){
                mCurrentFragment.callbackErrorcode(139);
            }
            finish();
            return ;
        }

        HashMap<String, String> params = SchemeUtils.parseScheme(scheme);
        // parseScheme may return null; null and a map without trade_status both fall through to
        // the final check.
        if (params != null && params.containsKey("trade_status")) {
            if(TextUtils.equals("TRADE_SUCCESS", params.get("trade_status"))){
                if(mCurrentFragment != null){
                    mCurrentFragment.callbackErrorcode(141, false);
                }
                // The activity stays open until the user leaves the dialog.
                DialogFragmentHelper.showTextDialog(getFragmentManager(), new TextConfirmDialogFragment.OnConfirmListner() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                    @Override
                    public void onBack() {
                        finish();
                    }
                });
                return;
            }
        }
        // With a fragment attached, an unrecognised URI leaves the activity and fragment running.
        if(mCurrentFragment == null){
            finish();
        }
    }

    /**
     * Each add method creates its fragment, keeps it in mCurrentFragment, gives it the shared
     * bundle and adds it over android.R.id.content under a tag; the Ali one is tagged
     * "HyAlipayFragment" though its class is HyAlipayV2Fragment.
     */
    private void addWxScanFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mCurrentFragment = new HyWxScanFragment();
        // Arguments are set before commit, since a fragment's arguments cannot be replaced once it
        // is active.
        mCurrentFragment.setArguments(bundle);
        ft.add(android.R.id.content, mCurrentFragment, "HyWxScanFragment");
        ft.commit();
    }

    private void addWxWapFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mCurrentFragment = new HyWxWapFragment();
        mCurrentFragment.setArguments(bundle);
        ft.add(android.R.id.content, mCurrentFragment, "HyWxWapFragment");
        ft.commit();
    }

    private void addWxAppFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mCurrentFragment = new HyWxAppFragment();
        mCurrentFragment.setArguments(bundle);
        ft.add(android.R.id.content, mCurrentFragment, "HyWxAppFragment");
        ft.commit();
    }

    private void addAliPayFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mCurrentFragment = new HyAlipayV2Fragment();
        mCurrentFragment.setArguments(bundle);
        ft.add(android.R.id.content, mCurrentFragment, "HyAlipayFragment");
        ft.commit();
    }

    private void addQQPayFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mCurrentFragment = new HyQQWapFragment();
        mCurrentFragment.setArguments(bundle);
        ft.add(android.R.id.content, mCurrentFragment, "HyQQWapFragment");
        ft.commit();
    }

    /**
     * Receives redirect URIs when this instance is reused; intents without data are ignored, and
     * getIntent() keeps returning the original intent because setIntent is not called.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if(data != null) {
            dealScheme(data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogFragmentHelper.onConfigChanged(getFragmentManager());
    }
}
