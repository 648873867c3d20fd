package com.valletro.zalrivo.common.utils;

/**
 * 设备本地缓存管理
 * <p>
 * 全局的。比如黑名单
 * <p>
 * 但是个人相关的，传入uid
 * <p>
 * 频率方面的，比如每日弹框
 */
public class AppCacheManager {

}
