/*
 * Process-wide singleton holding one seat-request status, which starts at IDEL and is replaced
 * only through updateWheatStatus.
 */
package com.valletro.zalrivo.livefunction.manager;

public enum RoleRequestManager {
    INSTANCE;
    private WheatStatus wheatStatus = WheatStatus.IDEL;
    public enum WheatStatus{
        IDEL,ING, REQUESTSUCESS
    }
    public final WheatStatus getWheatStatus(){
        return wheatStatus;
    }
    public final void updateWheatStatus(WheatStatus status){
        this.wheatStatus = status;
    }


}
