/*
 * Eagerly created singleton that reports whether debug output is on and creates directories on
 * external storage. isDebug holds when either IConfig.enabled or debugEnabled is set. Logger's
 * static initializer sets settingsObserver and calls createDir, so these first run when Logger is
 * loaded.
 */
package com.valletro.upgrade.zalrivo.log;

import android.database.ContentObserver;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.valletro.upgrade.zalrivo.IConfig;

import java.io.File;

public final class LogManager {
	private static final LogManager instance;
	
	protected static boolean debugEnabled;

	SettingsContentObserver settingsObserver;
	private boolean observing = false;
	
	static {
		instance = new LogManager();
	}
	private LogManager() {
		settingsObserver = null;
	}
	public static LogManager getInstance() {
		return instance;
	}	
	
	public static boolean isDebug() {
		return IConfig.enabled || debugEnabled;
	}
	
	/**
	 * Returns null instead of throwing when the storage state can't be read or isn't
	 * MEDIA_MOUNTED; createDir then does nothing.
	 */
	private static String getSdcardPath() {
		boolean exsit = false;
		try {
			exsit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			if(IConfig.enabled) {
				Log.w("getSDCardPath", e);
			}
		}
		if(exsit){
			//noinspection deprecation
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return null;
	}
	
	/**
	 * Creates a missing directory together with any missing parents; if a plain file has the same
	 * name, it is deleted and replaced by a single directory.
	 */
	void createDir(String dirName) {
		String sdCard = getSdcardPath();
		if (!TextUtils.isEmpty(sdCard)) {
			File appDir = new File(sdCard, dirName);
			if (!appDir.exists()) {
				try {
					appDir.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!appDir.isDirectory()) {
				//文件名与dir名重合
				appDir.delete();				
				try {
					appDir.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
		}
	}

	/**
	 * onChange only defers to the base class, so changes trigger no action here.
	 */
	public class SettingsContentObserver extends ContentObserver {

		public SettingsContentObserver(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
		}
	}
}
