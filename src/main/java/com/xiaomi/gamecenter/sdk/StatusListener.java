/*
 * Callback receiving a single integer status result.
 */
package com.xiaomi.gamecenter.sdk;

public interface StatusListener {
	void onResult(int result);
}
