// Part of the plain stand-in for the app's backend (BackendStandIn): each user's own dress-ups ("zalrivo.dressup.tabs",
// "list", "wear", "cancel"). A user owns none at first; a paid dress-up order never happens (the store answers unpaid),
// so only a test's own call (grantDressupForTest) gives one: an avatar frame (User.UserImageFrame) or a chat bubble
// (User.UserChatBubbleInfo). tabs answers one tab (its type) for each type the user owns, list the user's items of the
// asked type with their worn state; wear marks one owned item worn and the user's other item of that type not worn,
// cancel marks it not worn. An item the user does not own is refused with RESOURCE_NOT_FOUND.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Dressup;
import com.zalrivo.model.pb.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Dressups {
    /** Each user's items (UserImageFrame / UserChatBubbleInfo), by user id. */
    private final Map<Long, List<Message>> owned = new HashMap<>();

    void reset() {
        owned.clear();
    }

    void grant(long uid, Message item) {
        owned.computeIfAbsent(uid, k -> new ArrayList<>()).add(item);
    }

    /** The reply to a dress-up command, or null for one this family does not answer. */
    Message handle(String action, byte[] data) throws InvalidProtocolBufferException {
        if ("tabs".equals(action)) {
            long uid = Dressup.DressupTabReq.parseFrom(data).getUid();
            Dressup.DressupTabRsp.Builder rsp = Dressup.DressupTabRsp.newBuilder().setRetCode(0);
            for (Dressup.DressupItemType type : Dressup.DressupItemType.values()) {
                if (!items(uid, type).isEmpty()) {
                    rsp.addTabs(Dressup.DressupItem.newBuilder().setType(type));
                }
            }
            return rsp.build();
        }
        if ("list".equals(action)) {
            Dressup.DressupListReq req = Dressup.DressupListReq.parseFrom(data);
            Dressup.DressupListRsp.Builder rsp = Dressup.DressupListRsp.newBuilder().setRetCode(0);
            for (Message item : items(req.getUid(), req.getType())) {
                if (item instanceof User.UserImageFrame) {
                    rsp.addAvatarFrames((User.UserImageFrame) item);
                } else {
                    rsp.addUserChatBubbleInfo((User.UserChatBubbleInfo) item);
                }
            }
            return rsp.build();
        }
        if ("wear".equals(action)) {
            Dressup.DressupWearReq req = Dressup.DressupWearReq.parseFrom(data);
            return Dressup.DressupWearRsp.newBuilder()
                    .setRetCode(wear(req.getUid(), req.getType(), req.getItemId(), true)).build();
        }
        if ("cancel".equals(action)) {
            Dressup.DressupCancelReq req = Dressup.DressupCancelReq.parseFrom(data);
            return Dressup.DressupCancelRsp.newBuilder()
                    .setRetCode(wear(req.getUid(), req.getType(), req.getItemId(), false)).build();
        }
        return null;
    }

    /** Sets the item's worn state (wearing one takes the others of its type off): 0, or the refusal's code. */
    private int wear(long uid, Dressup.DressupItemType type, long itemId, boolean wearing) {
        List<Message> list = owned.getOrDefault(uid, new ArrayList<>());
        boolean found = false;
        for (Message item : list) {
            found |= typeOf(item) == type && itemId(item) == itemId;
        }
        if (!found) {
            return Constant.RetCode.RESOURCE_NOT_FOUND_VALUE;
        }
        for (int i = 0; i < list.size(); i++) {
            Message item = list.get(i);
            if (typeOf(item) == type && (itemId(item) == itemId || wearing)) {
                Message.Builder b = item.toBuilder();
                b.setField(item.getDescriptorForType().findFieldByName("isWearing"), wearing && itemId(item) == itemId);
                list.set(i, b.build());
            }
        }
        return 0;
    }

    private List<Message> items(long uid, Dressup.DressupItemType type) {
        List<Message> of = new ArrayList<>();
        for (Message item : owned.getOrDefault(uid, new ArrayList<>())) {
            if (typeOf(item) == type) {
                of.add(item);
            }
        }
        return of;
    }

    private static Dressup.DressupItemType typeOf(Message item) {
        return item instanceof User.UserChatBubbleInfo ? Dressup.DressupItemType.DIT_CHAT_BUBBLE
                : Dressup.DressupItemType.DIT_AVATAR_FRAME;
    }

    private static long itemId(Message item) {
        return (Long) item.getField(item.getDescriptorForType().findFieldByName("itemId"));
    }
}
