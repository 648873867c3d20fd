/*
 * Action filter for a busy user: only LEAVE_SEAT and APPLY pass and every other action is refused.
 * A null action throws, because the switch dereferences it.
 */
package com.valletro.zalrivo.room.signal.status;

import com.valletro.zalrivo.room.signal.action.ActionType;
import com.xiaomi.gamecenter.sdk.ActionFilter;

/**
* Busy status.
*/
public final class BusyStatus implements ActionFilter {

	@Override
	public final boolean accept(ActionType actionType) {
		switch (actionType) {
			case LEAVE_SEAT:
			case APPLY:
				return true;
			default:
				return false;
		}
	}
}
