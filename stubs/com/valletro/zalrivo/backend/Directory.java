// Part of the plain stand-in for the app's backend (BackendStandIn): the search over the stored users and rooms
// ("zalrivo.pagedata.search") and the account records the account screens read. A search finds each user with a
// stored profile whose nickname holds the keyword or whose id is the keyword (with the stored profile and the room the
// user is in), then each kept room whose name holds the keyword or whose id is the keyword (a kept room is open). An
// identity a user sends (account.updateuseridentity: real name and ID number) is kept for that user, and the
// real-name check (user.getuserrealnameinfo) answers it as verified; a user with none kept is answered unverified.
// The customer-service token (account.getqiyutokeninfo) is a fresh one while the data file enables the service. The
// cancellation check (account.verifyaccountcancellation) answers the phone number the user signed in with; a
// cancellation (account.accountcancellation) ends the user's sign-ins (the number then signs in as a new user) and
// drops the stored profile and identity. The report reasons (feedback.getreportreasons) and the serve-tab config
// (system.getservetabconfig) are the data file's.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.FeedBack;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.Room;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class Directory {
    private static final int VERIFIED = 400;
    private static final int CHECKED = 2;
    /** How a sign-in key (BackendStandIn's accounts) names the phone number it signed in with. */
    private static final String PHONE_KEY = "phoneNum=";
    private static final String CANCELLED = "cancelled:";
    /** User id to the identity the user sent last. */
    private final Map<Long, Account.UpdateUserIdentityReq> identities = new HashMap<>();

    void reset() {
        identities.clear();
    }

    /**
     * The reply to a command ("module.action") it answers, or null for one it does not (an identity update is kept,
     * then answered as any write). users: the stored profile values by user id; accounts: sign-in key to user id.
     */
    Message handle(String command, byte[] data, Map<Object, Map<String, Object>> users, Map<String, Long> accounts,
                   Relations.Profiles profiles, Function<PacketData, PacketData> backend) throws InvalidProtocolBufferException {
        switch (command) {
            case "pagedata.search":
                return search(PageData.SearchReq.parseFrom(data).getKeyword().trim(), users, profiles, backend);
            case "account.updateuseridentity": {
                Account.UpdateUserIdentityReq req = Account.UpdateUserIdentityReq.parseFrom(data);
                identities.put(req.getUid(), req);
                return null;
            }
            case "user.getuserrealnameinfo": {
                Account.UpdateUserIdentityReq identity = identities.get(parseUid(Account.GetRealNameInfoReq.parseFrom(data).getUid()));
                Account.GetRealNameInfoResp.Builder rsp = Account.GetRealNameInfoResp.newBuilder().setRetCode(0);
                return identity == null ? rsp.build() : rsp.setReasonCode(VERIFIED).setRealPersonStatus(CHECKED)
                        .setName(identity.getRealName()).setIdNum(identity.getIdNumber()).build();
            }
            case "account.getqiyutokeninfo": {
                Account.GetQiYuTokenInfoRsp.Builder rsp = ServerData.of(Account.GetQiYuTokenInfoRsp.getDefaultInstance());
                return (rsp.getEnable() ? rsp.setUidToken(UUID.randomUUID().toString()) : rsp).setRetCode(0).build();
            }
            case "account.verifyaccountcancellation": {
                long uid = Account.VerifyAccountCancellationReq.parseFrom(data).getUid();
                Account.VerifyAccountCancellationRsp.Builder rsp = Account.VerifyAccountCancellationRsp.newBuilder();
                accounts.forEach((key, owner) -> {
                    if (owner == uid && key.contains(PHONE_KEY) && !key.startsWith(CANCELLED)) {
                        rsp.setPhoneNumber(key.substring(key.indexOf(PHONE_KEY) + PHONE_KEY.length()));
                    }
                });
                return rsp.build();
            }
            case "account.accountcancellation": {
                long uid = Account.AccountCancellationReq.parseFrom(data).getUid();
                // Set aside, not dropped: the stand-in numbers new users by how many sign-ins it keeps.
                for (String key : new java.util.ArrayList<>(accounts.keySet())) {
                    if (accounts.get(key) == uid && !key.startsWith(CANCELLED)) {
                        accounts.put(CANCELLED + key, accounts.remove(key));
                    }
                }
                users.remove(uid);
                identities.remove(uid);
                return Account.AccountCancellationRsp.getDefaultInstance();
            }
            case "feedback.getreportreasons":
                return ServerData.<FeedBack.GetReportReasonsRsp.Builder>of(FeedBack.GetReportReasonsRsp.getDefaultInstance())
                        .setRetCode(0).build();
            case "system.getservetabconfig":
                return ServerData.<com.zalrivo.model.pb.System.GetServeTabConfigRsp.Builder>of(
                        com.zalrivo.model.pb.System.GetServeTabConfigRsp.getDefaultInstance()).setRetCode(0).build();
            default:
                return null;
        }
    }

    private static PageData.SearchRsp search(String keyword, Map<Object, Map<String, Object>> users, Relations.Profiles profiles,
                                             Function<PacketData, PacketData> backend) throws InvalidProtocolBufferException {
        PageData.SearchRsp.Builder rsp = PageData.SearchRsp.newBuilder().setRetCode(0);
        String word = keyword.toLowerCase(Locale.ROOT);
        for (Map.Entry<Object, Map<String, Object>> user : users.entrySet()) {
            Object name = user.getValue().get("nickname");
            if (!keyword.isEmpty() && user.getKey() instanceof Long && name instanceof String
                    && (((String) name).toLowerCase(Locale.ROOT).contains(word) || keyword.equals(user.getKey().toString()))) {
                long uid = (Long) user.getKey();
                PageData.UserSearchItem.Builder item = PageData.UserSearchItem.newBuilder();
                profiles.fill(item, uid);
                AppUser.GetInRoomRsp in = AppUser.GetInRoomRsp.parseFrom(
                        Gifts.ask(backend, "zalrivo.appuser.getinroom", AppUser.GetInRoomReq.newBuilder().setUid(uid).build()));
                if (in.hasRoom()) {
                    item.setRoomId(in.getRoom().getRoomId());
                }
                rsp.addItems(PageData.SearchItem.newBuilder().setType(PageData.SearchItemType.SEARCH_ITEM_TYPE_USER)
                        .setData(item.setUid(uid).build().toByteString()));
            }
        }
        Room.GetRoomListRsp rooms = Room.GetRoomListRsp.parseFrom(
                Gifts.ask(backend, "zalrivo.room.getroomlist", Room.GetRoomListReq.getDefaultInstance()));
        for (Room.RoomInfo room : rooms.getRoomsList()) {
            if (!keyword.isEmpty() && (room.getName().toLowerCase(Locale.ROOT).contains(word)
                    || keyword.equals(String.valueOf(room.getRoomId())))) {
                rsp.addItems(PageData.SearchItem.newBuilder().setType(PageData.SearchItemType.SEARCH_ITEM_TYPE_ROOM)
                        .setData(PageData.RoomSearchItem.newBuilder().setRoomId(room.getRoomId()).setName(room.getName())
                                .setType(room.getType()).setPoster(room.getPoster()).setHotPoint(room.getHotPoint())
                                .setOnline(true).build().toByteString()));
            }
        }
        return rsp.build();
    }

    private static long parseUid(String uid) {
        try {
            return Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
