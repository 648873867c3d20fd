/*
 * Turns a room's seat list into copies of the profiles of everyone seated except the current user,
 * and tags each copy with its seat position.
 */
package com.valletro.zalrivo.chat.room;

import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.google.protobuf.ByteString;
import com.valletro.zalrivo.common.data.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SeatUtils {
    public static List<User.UserInfo> getOtherSeatUsers(List<Seat.SeatStatus> seatStatusList) {
        // Null or empty input returns null, not an empty list. Seats that all lack a uid or all
        // belong to the current user give an empty list.
        if (seatStatusList == null || seatStatusList.isEmpty()) return null;
        List<User.UserInfo> userInfoList = new ArrayList<>();
        for (Seat.SeatStatus item : seatStatusList) {
            User.UserInfo userinfo = item.getUserinfo();
            if (userinfo != null && userinfo.hasUid()) {
                if (userinfo.getUid() != UserManager.getInstance().getCurrentUserId()) {
                    // The copy's extra field is set to JSON such as {"positionId":3} for position
                    // 3, replacing any earlier extra; the source message stays unchanged.
                    userInfoList.add(userinfo.toBuilder().setExtra(ByteString.copyFrom(("{\"positionId\":" + item.getPositionId() + "}").getBytes())).build());
                }
            }
        }
        return userInfoList;
    }
}
