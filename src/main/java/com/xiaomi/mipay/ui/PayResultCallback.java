package com.xiaomi.mipay.ui;

public interface PayResultCallback {
	/**
	 * 支付成功回调函数
	 * @param result
	 * 		支付结果
	 */
	void onSuccess(String result);

	/**
	 * 支付出错回调函数
	 * @param errCode
	 * 		错误码
	 * @param msg
	 * 		错误信息
	 */
	void onError(int errCode, String msg);
}
