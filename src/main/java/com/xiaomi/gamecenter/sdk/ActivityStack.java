/*
 * Process-wide singleton holding the tracked activity list and a foreground flag, and finishing
 * every tracked activity on request.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import java.util.LinkedList;

public final class ActivityStack {

	/**
	 * instance for singleton
	 */
	private static final ActivityStack INSTANCE = new ActivityStack();

	public LinkedList<Activity> activities = null;
	public boolean inForeground = false;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return INSTANCE;
	}

	public final void finishAll() {
		if (activities != null) {
			for (Activity activity : activities) {
				activity.finish();
			}
			// Cleared after finishing so a later call does not finish the same activities again.
			activities.clear();
		}
	}

}
