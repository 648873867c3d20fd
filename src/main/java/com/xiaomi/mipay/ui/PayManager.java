/*
 * Starts a payment inside a host activity. pay first checks that the needed app is present for
 * WXAPP, WXWAP and QQWAP, and reports an error to the callback if it is not. Otherwise it
 * registers the callback in CallModel, packs credentials, call id, pay type and payment list into
 * a PayAppInfo inside a Bundle, puts that Bundle on the host activity's intent as "_bundle", and
 * replaces the host's content with the fragment for the pay type.
 */
package com.xiaomi.mipay.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.mipay.core.PayAppInfo;
import com.xiaomi.mipay.core.PayType;
import com.xiaomi.mipay.core.base.utils.HyUtils;
import com.xiaomi.mipay.core.config.ResultCode;
import com.xiaomi.mipay.core.purchase.Purchase;
import com.xiaomi.mipay.ui.fragment.BaseFragment;
import com.xiaomi.mipay.ui.fragment.HyAlipayFragment;
import com.xiaomi.mipay.ui.fragment.HyAlipayV2Fragment;
import com.xiaomi.mipay.ui.fragment.HyQQWapFragment;
import com.xiaomi.mipay.ui.fragment.HyWxAppFragment;
import com.xiaomi.mipay.ui.fragment.HyWxScanFragment;
import com.xiaomi.mipay.ui.fragment.HyWxWapFragment;

public class PayManager {
	/**
	 * Credentials set once in the constructor and copied into every PayAppInfo built by
	 * preparePayData.
	 */
	private String mAppid;
	private String mAppkey;

	public PayManager(String appid, String appkey) {
		mAppid = appid;
		mAppkey = appkey;
	}

	/**
	 * 发起支付
	 * @param activity
	 *            发起支付的Activity
	 * @param purchase
	 *            {@link com.xiaomi.mipay.core.purchase.Purchase}
	 *            支付参数。
	 * @param payResultCallback
	 *            {@link com.xiaomi.mipay.ui.PayResultCallback}
	 *            支付结果回调接口。
	 * @param paytype
	 *            {@link com.xiaomi.mipay.core.PayType}
	 *            支付类型。
	 * @param progressView
	 *            {@link com.xiaomi.mipay.ui.IProgressView}
	 *            支付进度视图。
	 */
	public void pay(Activity activity, Purchase purchase, PayResultCallback payResultCallback, PayType paytype, IProgressView progressView) {
		// On failure the callback has already received the error, and no CallModel entry has been
		// created yet.
		if(!checkEnvAvailable(activity, paytype, payResultCallback)){
			return ;
		}

		Bundle bundle = preparePayData(activity, purchase, payResultCallback, paytype);
        // The bundle travels on the host activity's own intent, not as fragment arguments.
        activity.getIntent().putExtra("_bundle", bundle);
		startPay(activity, paytype, progressView);
	}

	private boolean checkEnvAvailable(Context context, PayType paytype, PayResultCallback payResultCallback) {
		if(paytype == PayType.WXAPP || paytype == PayType.WXWAP){
			// Fails when the app check fails or the supported API is at or below 0x22020000.
			if(!HyUtils.isWeixinAvilible(context) || HyUtils.getWXAppSupportAPI(context) <= 0x22020000){
				payResultCallback.onError(3068, ResultCode.errorMap.get(3068));
				return false;
			}
		}else if(paytype == PayType.QQWAP){
			// Fails only when both checks fail.
			if(!HyUtils.isQQpayAvilible(context) && !HyUtils.isQQHDpayAvilible(context)){
				payResultCallback.onError(3067, ResultCode.errorMap.get(3067));
				return false;
			}
		}else if(paytype == PayType.ALI){
			return true;
		}
		return true;
	}

	// 准备支付Bundle数据
	private Bundle preparePayData(Context ctx, Purchase purchase, PayResultCallback payResultCallback, PayType paytype) {
		Bundle bundle = new Bundle();
		PayAppInfo appInfo = new PayAppInfo();
		appInfo.setAppid(mAppid);
		appInfo.setAppkey(mAppkey);
		// 将回调保存到CallModel中，并生成回调id
		appInfo.setCallId(CallModel.add(payResultCallback));
		appInfo.setPayType(paytype.getValue());
		// Stays null for a pay type not listed below, and null is then stored as the payment list.
		String[] paylist = null;
		// Unlike PayActivity's ALI branch, ALI keeps its own type name here and pairs it with
		// ALICONTRACT.
		if(paytype == PayType.ALI){
			paylist = new String[]{PayType.ALI.getTypeName(), "ALICONTRACT"};
		}else if(paytype == PayType.ALIV2APP){
			paylist = new String[]{PayType.ALIV2APP.getTypeName(), "ALIV2CONTRACT"};
		}else if(paytype == PayType.WXAPP){
			paylist = new String[]{PayType.WXAPP.getTypeName(), "WXCONTRACTAPP"};
		}else if(paytype == PayType.WXWAP){
			if(HyUtils.isRemoteServiceAvailable(ctx)){
				paylist = new String[]{PayType.WXWAP.getPaymentName(), "WXAPP", "WXCONTRACTMWEB"};
			}else{
				paylist = new String[]{PayType.WXWAP.getPaymentName(), "WXCONTRACTMWEB"};
			}
		}else if(paytype == PayType.WXSCAN){
			paylist = new String[]{PayType.WXSCAN.getPaymentName()};
		}else if(paytype == PayType.QQWAP){
			paylist = new String[]{PayType.QQWAP.getPaymentName()};
		}
		appInfo.setPaymentList(paylist);
        bundle.putSerializable("_appinfo", appInfo);
		bundle.putSerializable("_purchase", purchase);
		return bundle;
	}

	// 调用 Fragment 启动支付流程
	private void startPay(Activity activity, PayType paytype, IProgressView progressView) {
        // ALI maps to HyAlipayFragment and ALIV2APP to HyAlipayV2Fragment; for an unlisted type no
        // fragment starts, though the bundle is already on the intent.
        BaseFragment fragment = null;
        if(paytype == PayType.ALI){
            fragment = new HyAlipayFragment();
        }else if(paytype == PayType.WXAPP){
            fragment = new HyWxAppFragment();
        }else if(paytype == PayType.WXWAP){
            fragment = new HyWxWapFragment();
        }else if(paytype == PayType.WXSCAN){
            fragment = new HyWxScanFragment();
        }else if(paytype == PayType.QQWAP){
            fragment = new HyQQWapFragment();
        }else if(paytype == PayType.ALIV2APP){
            fragment = new HyAlipayV2Fragment();
        }
		if (fragment == null) {
			return;
		}
		// progressView is set directly on the fragment field and is not part of the bundle.
		fragment.progressView = progressView;
		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		// replace removes the fragments already in the content container before adding this one.
		ft.replace(android.R.id.content, fragment);
		ft.commit();
	}
}
