/*
 * Decides whether a ban, mute or kickout stored in a user's room settings is still in force. A
 * present setting with duration 0 counts as permanent. Otherwise it holds until the current epoch
 * time in milliseconds passes startTime plus duration times 1000. Ban and mute each have two
 * overloads: one takes the realtime status that wraps the settings, the other takes the settings
 * directly. A null argument or an absent setting yields false.
 */
package com.valletro.zalrivo.room.signal.utils;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.utils.LogInfo;

public class RoomUtils {

  /**
   * Unwraps the settings from the realtime status, and logs both ban values before the expiry
   * check.
   */
  public static boolean isBanned(Room.RealtimeRoomUserStatus rus) {
    boolean banned = false;
    if (rus != null && rus.hasRoomUserSetting()) {
      Room.RoomUserSetting rusetting = rus.getRoomUserSetting();
      if (rusetting.hasBan()) {
        banned = true;
        LogInfo.log("rus.getBan().getDuration() is " + rusetting.getBan().getDuration()
                + " rus.getBan().getStartTime() is " + rusetting.getBan().getStartTime());
        // Duration is in seconds. With startTime 5,000 and duration 3 the ban ends at 8,000 ms: at
        // 8,001 this returns false, and at 8,000 it is still true.
        if (rusetting.getBan().getDuration() == 0) {
        } else if (rusetting.getBan().getDuration() != 0 && System.currentTimeMillis() > rusetting.getBan().getStartTime() + rusetting.getBan().getDuration() * 1000) {
          banned = false;
        }
      }

    }
    return banned;
  }

  /**
   * Same rule as the status overload, for callers that already hold the settings message.
   */
  public static boolean isBanned(Room.RoomUserSetting roomUserSetting) {
    boolean banned = false;
    if (roomUserSetting != null && roomUserSetting.hasBan()) {
      banned = true;
      LogInfo.log("rus.getBan().getDuration() is " + roomUserSetting.getBan().getDuration()
              + " rus.getBan().getStartTime() is " + roomUserSetting.getBan().getStartTime());
      if (roomUserSetting.getBan().getDuration() == 0) {
      } else if (roomUserSetting.getBan().getDuration() != 0 && System.currentTimeMillis() > roomUserSetting.getBan().getStartTime() + roomUserSetting.getBan().getDuration() * 1000) {
        banned = false;
      }
    }

    return banned;
  }

  /**
   * Applies the ban rule to the mute setting, without logging.
   */
  public static boolean isMuted(Room.RealtimeRoomUserStatus rus) {
    boolean muted = false;
    if (rus != null && rus.hasRoomUserSetting()) {
      Room.RoomUserSetting rusetting = rus.getRoomUserSetting();
      if (rusetting.hasMute()) {
        muted = true;
        if (rusetting.getMute().getDuration() == 0) {
        } else if (rusetting.getMute().getDuration() != 0 && System.currentTimeMillis() > rusetting.getMute().getStartTime() + rusetting.getMute().getDuration() * 1000) {
          muted = false;
        }
      }
    }

    return muted;
  }

  public static boolean isMuted(Room.RoomUserSetting roomUserSetting) {
    boolean muted = false;
    if (roomUserSetting != null && roomUserSetting.hasMute()) {
      muted = true;
      if (roomUserSetting.getMute().getDuration() == 0) {
      } else if (roomUserSetting.getMute().getDuration() != 0 && System.currentTimeMillis() > roomUserSetting.getMute().getStartTime() + roomUserSetting.getMute().getDuration() * 1000) {
        muted = false;
      }
    }

    return muted;
  }

  public static boolean isKickedOut(Room.RealtimeRoomUserStatus rus) {
    boolean kickedOut = false;
    if (rus != null && rus.hasRoomUserSetting()) {
      Room.RoomUserSetting rusetting = rus.getRoomUserSetting();
      // Starts from hasKickout. Duration 0 leaves that value, while a nonzero duration gives true
      // until it expires and false after.
      kickedOut = rusetting.hasKickout();
      if (rusetting.getKickout().getDuration() == 0) {
      } else if (rusetting.getKickout().getDuration() != 0 && System.currentTimeMillis() > rusetting.getKickout().getStartTime() + rusetting.getKickout().getDuration() * 1000) {
        kickedOut = false;
      } else {
        kickedOut = true;
      }
    }

    return kickedOut;
  }

}
