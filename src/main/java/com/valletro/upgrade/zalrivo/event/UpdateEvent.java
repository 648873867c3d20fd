/*
 * Pairs an action name with an optional update result; "show_update_dialog" makes the dialog
 * re-render.
 */
package com.valletro.upgrade.zalrivo.event;

import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;

public class UpdateEvent {
    public String action;
    public KnightsSelfUpdateResult result;

    public UpdateEvent(String action,KnightsSelfUpdateResult result){
        this.action = action;
        this.result = result;
    }


}
