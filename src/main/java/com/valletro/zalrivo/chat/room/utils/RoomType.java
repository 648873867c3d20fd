/*
 * Holds a static list of room type items set by callers, and looks up a type's name by id.
 */
package com.valletro.zalrivo.chat.room.utils;

import com.zalrivo.model.pb.Room;

import java.util.List;

public class RoomType {
    private static List<Room.TypeItem> typeList;

    /**
     * Returns null when no list is set or no id matches; the loop never stops early, so with
     * duplicate ids the last match wins.
     */
    public static String getTypeName(long typeId) {
        if (typeList == null) {
            return null;
        }
        String typeName = null;
        for (Room.TypeItem typeItem : typeList) {
            if (typeId == typeItem.getId()) {
                typeName = typeItem.getName();
            }
        }
        return typeName;
    }

    public static List<Room.TypeItem> getTypeList() {
        return typeList;
    }

    public static void setTypeList(List<Room.TypeItem> typeList) {
        RoomType.typeList = typeList;
    }
}
