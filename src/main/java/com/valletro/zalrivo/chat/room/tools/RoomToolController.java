/*
 * Plain holder of three private fields, defaulting to disabled, empty title, unchecked.
 */
package com.valletro.zalrivo.chat.room.tools;

public class RoomToolController {
    private boolean enabled = false;
    private String title = "";
    private boolean checked = false;
}
