/*
 * Holds an order-status JSON reply and converts it into an OrderProto.QueryOrderRsp carrying a
 * BaseResp and the status string.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessage;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * milink接口返回数据包装类
 * 
 */
public class MilinkOverseaQueryOrderResult extends MilinkOverseaBaseResult {

	private String status;

	public MilinkOverseaQueryOrderResult(JSONObject json) {
		super(json);
		if (null == json) {
			return;
		}

		// A missing status key gives "", which toProto passes through unchanged.
		status = json.optString("status");
	}

	public static MilinkOverseaQueryOrderResult fromJson(JSONObject json) {
		if (null == json) {
			return null;
		}
		return new MilinkOverseaQueryOrderResult(json);
	}

	@Override
	public final GeneratedMessage toProto() {
		OrderProto.QueryOrderRsp.Builder qOR = OrderProto.QueryOrderRsp.newBuilder();
		OrderProto.BaseResp.Builder bR = OrderProto.BaseResp.newBuilder();
		bR.setCode(errorCode);
		bR.setMsg(nonEmpty(errorMsg));
		qOR.setBaseResp(bR);

		qOR.setStatus(nonEmpty(status));

		return qOR.build();
	}
}
