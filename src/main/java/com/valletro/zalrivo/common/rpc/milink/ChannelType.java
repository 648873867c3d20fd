package com.valletro.zalrivo.common.rpc.milink;

/**
 * Picks the server domain and IP in MilinkController.init, and the login command prefix in
 * RPCCommand.
 */
public enum ChannelType {
    //测试包
    TEST,
    //用于联调
    DEV,
    //线上环境
    ONLINE
}
