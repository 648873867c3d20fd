/*
 * Concrete room fragment that adds nothing, so all behaviour comes from FragmentForBaseRoom.
 */
package com.valletro.zalrivo.chat.room2.fragment;

public class FragmentRoomMic extends FragmentForBaseRoom {


}
