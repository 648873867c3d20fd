/*
 * Process-wide singleton holding the current user's room role, which starts as visitor until
 * updateRoleType maps a numeric code onto it. The is* methods all compare that one field, so every
 * caller sees the same answer.
 */
package com.valletro.zalrivo.livefunction.manager;

import com.zalrivo.model.pb.Constant;

public enum RoomRoleManager{
    INSTANCE;
    private Constant.RoomUserRole role = Constant.RoomUserRole.ROOM_USER_VISITOR;

    public final Constant.RoomUserRole getRole(){
        return role;
    }

    public final boolean isBoss(){
        // True for the visitor role, the same value the field starts with.
        return role == Constant.RoomUserRole.ROOM_USER_VISITOR ;
    }
    public final boolean isHomeOwner() {
        return role == Constant.RoomUserRole.ROOM_USER_OWNER;
    }
    public final boolean isHost() {
        return role == Constant.RoomUserRole.ROOM_USER_HOST;
    }
    public final boolean isManager() {
        // Owner and host both count here; provider and visitor do not.
        return role == Constant.RoomUserRole.ROOM_USER_OWNER || role == Constant.RoomUserRole.ROOM_USER_HOST;
    }
    public final boolean isProvider(){
        return role == Constant.RoomUserRole.ROOM_USER_PROVIDER;
    }

    /**
     * Codes 1 to 4 map to owner, host, provider and visitor; any other code, such as 0, leaves the
     * role unchanged.
     */
    public final void updateRoleType(int roleType) {
        switch (roleType) {
            case 1:
                role = Constant.RoomUserRole.ROOM_USER_OWNER;
                break;
            case 2:
                role = Constant.RoomUserRole.ROOM_USER_HOST;
                break;
            case 3:
                role = Constant.RoomUserRole.ROOM_USER_PROVIDER;
                break;
            case 4:
                role = Constant.RoomUserRole.ROOM_USER_VISITOR;
                break;
        }
    }
}
