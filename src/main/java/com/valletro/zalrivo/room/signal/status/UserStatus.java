/*
 * Holds one user's current action filter, starting at IdleStatus. Replacing the public state field
 * changes which actions that user accepts.
 */
package com.valletro.zalrivo.room.signal.status;

import com.xiaomi.gamecenter.sdk.ActionFilter;

/**
 * 每一个用户维护自己的本地状态
 */
public class UserStatus {

	/**
	 * 状态
	 */
	public ActionFilter state;


	public UserStatus() {
		state = new IdleStatus();
	}

}
