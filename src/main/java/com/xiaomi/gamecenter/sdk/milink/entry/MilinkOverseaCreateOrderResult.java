/*
 * Holds an order-creation JSON reply and converts it into an OrderProto.CreateOrderRsp, with
 * errorCode and errorMsg set in a nested BaseResp.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * milink接口返回数据包装类
 * 
 */
public class MilinkOverseaCreateOrderResult extends MilinkOverseaBaseResult {

	private String orderId;
	private String displayName;
	private String feeValue;
	private JSONArray paymentList;

	public MilinkOverseaCreateOrderResult(JSONObject json) {
		super(json);
		if (null == json) {
			return;
		}

		orderId = json.optString("orderId");
		displayName = json.optString("displayName");
		feeValue = json.optString("feeValue");
		// optJSONArray gives null when the key is missing or not an array, which toProto checks.
		paymentList = json.optJSONArray("paymentList");
	}

	public static MilinkOverseaCreateOrderResult fromJson(JSONObject json) {
		if (null == json) {
			return null;
		}
		return new MilinkOverseaCreateOrderResult(json);
	}

	@Override
	public final GeneratedMessage toProto() {
		OrderProto.CreateOrderRsp.Builder cR = OrderProto.CreateOrderRsp.newBuilder();
		OrderProto.BaseResp.Builder bR = OrderProto.BaseResp.newBuilder();
		bR.setCode(errorCode);
		bR.setMsg(nonEmpty(errorMsg));
		cR.setBaseResp(bR);

		cR.setOrderId(nonEmpty(orderId));
		cR.setDisplayName(nonEmpty(displayName));
		cR.setFeeValue(nonEmpty(feeValue));

		// The try wraps the whole loop, so a JSONException stops it and keeps entries already
		// added; for example, if the second of three elements fails, only the first is added.
		if (null != paymentList && paymentList.length() > 0) {
			try {
				for (int i = 0; i < paymentList.length(); i++) {
					cR.addPaymentList(paymentList.getString(i));
				}
			} catch (JSONException e) {
				// ignore
				e.printStackTrace();
			}
		}

		return cR.build();
	}
}
