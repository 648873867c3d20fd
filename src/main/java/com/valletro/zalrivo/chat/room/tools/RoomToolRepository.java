/*
 * Empty class with no fields or methods.
 */
package com.valletro.zalrivo.chat.room.tools;

public class RoomToolRepository {
}
