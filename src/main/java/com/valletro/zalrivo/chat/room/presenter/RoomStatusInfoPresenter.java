/*
 * Declares an empty public class with no members.
 */
package com.valletro.zalrivo.chat.room.presenter;

public class RoomStatusInfoPresenter {

}
