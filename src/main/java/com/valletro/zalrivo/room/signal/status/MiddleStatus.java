/*
 * Action filter that passes only SEATED. Any other action, and null, is rejected by the plain
 * reference comparison.
 */
package com.valletro.zalrivo.room.signal.status;

import com.valletro.zalrivo.room.signal.action.ActionType;
import com.xiaomi.gamecenter.sdk.ActionFilter;

/**
 * Middle status.
 */
public final class MiddleStatus implements ActionFilter {

	@Override
	public final boolean accept(ActionType actionType) {
		return actionType == ActionType.SEATED;
	}

}
