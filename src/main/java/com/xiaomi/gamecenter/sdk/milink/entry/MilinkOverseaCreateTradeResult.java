/*
 * Holds a trade-creation JSON reply and converts it into an OrderProto.CreateTradeRsp. errorCode
 * and errorMsg are set in a nested BaseResp, and order, payment and trade fields are copied
 * alongside.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessage;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * milink接口返回数据包装类
 * 
 */
public class MilinkOverseaCreateTradeResult extends MilinkOverseaBaseResult {

	private String orderId;
	private String displayName;
	private String payment;
	private String feeValue;
	private String tradeId;
	private String token;

	/**
	 * The superclass reads code and msg first; with null input all strings stay null and become ""
	 * in toProto.
	 */
	public MilinkOverseaCreateTradeResult(JSONObject json) {
		super(json);
		if (null == json) {
			return;
		}

		orderId = json.optString("orderId");
		displayName = json.optString("displayName");
		payment = json.optString("payment");
		feeValue = json.optString("feeValue");
		tradeId = json.optString("tradeId");
		token = json.optString("token");
	}

	public static MilinkOverseaCreateTradeResult fromJson(JSONObject json) {
		if (null == json) {
			return null;
		}
		return new MilinkOverseaCreateTradeResult(json);
	}

	@Override
	public final GeneratedMessage toProto() {
		OrderProto.CreateTradeRsp.Builder cTR = OrderProto.CreateTradeRsp.newBuilder();
		OrderProto.BaseResp.Builder bR = OrderProto.BaseResp.newBuilder();
		// Callers judge success from this code, for example 0 or 200 in the trade flow.
		bR.setCode(errorCode);
		bR.setMsg(nonEmpty(errorMsg));
		cTR.setBaseResp(bR);

		cTR.setOrderId(nonEmpty(orderId));
		cTR.setDisplayName(nonEmpty(displayName));
		cTR.setPayment(nonEmpty(payment));
		cTR.setFeeValue(nonEmpty(feeValue));
		cTR.setTradeId(nonEmpty(tradeId));
		cTR.setToken(nonEmpty(token));

		return cTR.build();
	}
}
