package com.valletro.zalrivo.chat.room.utils;

import com.valletro.zalrivo.event.AppEventTrack;

import java.util.HashMap;

/**
 * 语聊房房间内部元素埋点处理类
 */
public class RoomDataReport {

    /**
     * 房间ID
     */
    private static long roomId;
    /**
     * 房间玩法
     */
    private static int playType = 0;
    /**
     * 身份类型
     */
    private static int uidType = 0;

    /**
     * Keeps the room entered, its play type and the user's role in it, for the reports that follow.
     */
    public static void reportEnterRoom(long roomId, int playType, int uidType) {
        RoomDataReport.roomId = roomId;
        RoomDataReport.playType = playType;
        RoomDataReport.uidType = uidType;
    }

    /**
     * Every click report carries the roomId, playType and uidType of the last room entered
     * (reportEnterRoom); they are 0 before any.
     */
    public static void reportElementClick(String eventId, String elementName) {

        HashMap<String, String> params = new HashMap<>();
        params.put("element_name", elementName);

        //房间Id
        params.put("room_id", String.valueOf(roomId));
        //房间玩法Id
        params.put("play_type", String.valueOf(playType));
        //用户身份
        params.put("uid_type", String.valueOf(uidType));

        AppEventTrack.getInstance().trackClick(eventId, params);
    }



    /**
     * Sends an exposure event with the same room fields under a fixed event id.
     */
    public static void reportRoomEvent() {
        HashMap<String, String> params = new HashMap<>();

        //房间Id
        params.put("room_id", String.valueOf(roomId));
        //房间玩法Id
        params.put("play_type", String.valueOf(playType));
        //用户身份
        params.put("uid_type", String.valueOf(uidType));

        AppEventTrack.getInstance().trackExpose("5.15.0.1.15", params);
    }
}
