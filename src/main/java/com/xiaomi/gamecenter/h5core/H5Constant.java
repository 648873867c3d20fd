/*
 * Field names and values of the JSON messages exchanged between page scripts and the native
 * bridge, such as the message type, callback id and event id keys.
 */
package com.xiaomi.gamecenter.h5core;

/**
 * Html5页面通用常量
 * 
 */
public class H5Constant {

	/** 默认js Bridge注册名 */
	public  static final String DEFAULT_JS_REGISTER_NAME = "default";
	/** 消息类型 */
	public static final String MSG_TYPE = "__msg_type";
	/** 调用id */
	public static final String CALLBACK_ID = "__callback_id";
	/** 事件类型ID */
	public static final String EVENT_ID = "__event_id";
	/** js调用java后现象 */
	static final String MSG_TYPE_CALLBACK = "callback";
	/** java 发送js事件 */
	public static final String MSG_TYPE_EVENT = "event";
	/** 需要上传的参数 */
	public static final String UPLOAD_PARAMS = "__params";
	static final String EVENT_BACK = "back";

}
