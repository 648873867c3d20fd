package com.valletro.zalrivo.chat.room.tools;

/**
 * One entry of the room tools popup (RoomToolsPopup): its icon, its title, and whether a tap closes
 * the popup (any non-zero value).
 */
public class RoomTool {
    public int iconRes;
    public String title;
    public int dismissOnClick;
}
