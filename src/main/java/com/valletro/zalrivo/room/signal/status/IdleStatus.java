/*
 * Action filter that lets every action through, null included. A new UserStatus starts in this
 * state.
 */
package com.valletro.zalrivo.room.signal.status;

import com.valletro.zalrivo.room.signal.action.ActionType;
import com.xiaomi.gamecenter.sdk.ActionFilter;

/**
* Idle status.
*/
public final class IdleStatus implements ActionFilter {

	@Override
	public final boolean accept(ActionType actionType) {
		return true;
	}
}
