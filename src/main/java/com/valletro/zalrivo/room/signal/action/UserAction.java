/*
 * Keeps the user's current state object and swaps it as actions arrive: INIT and LEAVE_SEAT give
 * an idle state, APPLY, APPLY_SUCCESS and ACCEPT_INVITE give a middle state, SEATED gives a busy
 * state, and any other action leaves it unchanged. canHandle asks the current state whether it
 * accepts an action, and getStatus exposes that state object.
 */
package com.valletro.zalrivo.room.signal.action;

import com.valletro.zalrivo.room.signal.status.BusyStatus;
import com.valletro.zalrivo.room.signal.status.IdleStatus;
import com.valletro.zalrivo.room.signal.status.MiddleStatus;
import com.valletro.zalrivo.room.signal.status.UserStatus;
import com.xiaomi.gamecenter.sdk.ActionFilter;

/**
 * 大厅中所有用户的动作管理器，只能有动作指令驱动状态进行改变，只有状态才有权利去执行逻辑
 * <p>
 * 所以用户只能获取状态，并不能直接获取下面的属性，每个具体的状态下面是具体执行业务的地方
 */
public class UserAction {

    private UserStatus userStatus = new UserStatus();


   //如何执行行为到下一个状态
    public final void transition(ActionType actionType) {
        //只对设定的事件做处理
        switch (actionType) {
            case INIT:
            case LEAVE_SEAT:
                userStatus.state = new IdleStatus();
                break;
            case APPLY:
            case APPLY_SUCCESS:
            case ACCEPT_INVITE:
                userStatus.state = new MiddleStatus();
                break;
            case SEATED:
                userStatus.state = new BusyStatus();
                break;
        }
    }

    public final boolean canHandle(ActionType actionType) {
        return userStatus.state.accept(actionType);
    }

    public final ActionFilter getStatus() {
        return userStatus.state;
    }

}
