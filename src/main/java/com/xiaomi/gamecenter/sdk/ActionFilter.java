/*
 * Decides for each ActionType whether it passes; an implementation returns true to accept it.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.room.signal.action.ActionType;

public interface ActionFilter {
    boolean accept(ActionType actionType);
}
