/*
 * A room model type that declares no members of its own beyond BaseRoomModel.
 */
package com.valletro.zalrivo.chat.room.presenter;

public class OrderRoomModel extends BaseRoomModel {

}
