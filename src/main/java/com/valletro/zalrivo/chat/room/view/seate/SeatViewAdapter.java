/*
 * Declares the callback contract through which seat views report join, invite-list and lock
 * requests by seat index; SeatManager implements it.
 */
package com.valletro.zalrivo.chat.room.view.seate;

public class SeatViewAdapter {

    /**
     * 麦位事件监听
     */
    public interface SeatActionListener {
        /**
         * 开始上麦
         */
        void joinSeat(int index);

        /**
         * 打开邀请列表
         */
        void openInviteList(int index);

        /**
         * 设置锁麦
         */
        void setSeatLocked(int index, boolean isLocked);
    }

}
