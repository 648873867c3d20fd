/*
 * init creates the shared task pool and stores the debug flag that gates this package's diagnostic
 * logging.
 */
package com.xiaomi.gamecenter.h5core;

public class H5CoreModule {

	private static boolean isDebug;

	
	/**
	 * 初始化模块全局配置
	 */
	public static void init(boolean isDebug) {
		AsyncTaskUtils.init();
		H5CoreModule.isDebug = isDebug;
	}
	
	public static boolean isDebug(){
		return isDebug;
	}
	
}
