// Part of the plain stand-in for the app's backend (BackendStandIn): the user's own voice for the voice
// match ("zalrivo.voice.saveuservoice", "fixuservoice", "hasuservoice", "getuservoice", "voicematch",
// "getuservoicesubmitresult"). The voice a user saves or fixes (its url, its wave content, its emotion
// type) is kept for that user; the reads say whether the user has one and give it back with the user's
// stored profile. Scores and match results, which the server would work out from the audio, are not
// made up.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.Voice;

import java.util.HashMap;
import java.util.Map;

final class Voices {
    private final Map<Long, User.UserVoice> voices = new HashMap<>();
    private final Map<Long, Integer> emotionTypes = new HashMap<>();

    void reset() {
        voices.clear();
        emotionTypes.clear();
    }

    /** The reply to a "zalrivo.voice.<action>" command of the user's voice, or null for another action. */
    Message handle(String action, byte[] data, Relations.Profiles profiles) throws InvalidProtocolBufferException {
        switch (action) {
            case "saveuservoice": {
                Voice.SaveUserVoiceReq req = Voice.SaveUserVoiceReq.parseFrom(data);
                voices.put(req.getUid(), User.UserVoice.newBuilder().setVoiceUrl(req.getVoiceUrl())
                        .addAllVoiceContent(req.getVoiceContentList()).build());
                emotionTypes.put(req.getUid(), req.getVoiceEmotionType());
                return Voice.SaveUserVoiceRsp.newBuilder().setRetCode(0).setVoiceEmotionType(req.getVoiceEmotionType()).build();
            }
            case "fixuservoice": {
                Voice.FixUserVoiceReq req = Voice.FixUserVoiceReq.parseFrom(data);
                User.UserVoice kept = voices.getOrDefault(req.getUid(), User.UserVoice.getDefaultInstance());
                voices.put(req.getUid(), kept.toBuilder().setVoiceUrl(req.getVoiceUrl()).build());
                emotionTypes.put(req.getUid(), req.getVoiceEmotionType());
                return Voice.FixUserVoiceRsp.newBuilder().setRetCode(0).setHasUserVoice(true)
                        .setUserVoice(voices.get(req.getUid())).setUserInfo(user(req.getUid(), profiles)).build();
            }
            case "hasuservoice": {
                long uid = Voice.HasUserVoiceReq.parseFrom(data).getUid();
                return Voice.HasUserVoiceRsp.newBuilder().setRetCode(0).setHasUserVoice(voices.containsKey(uid)).build();
            }
            case "getuservoice": {
                long uid = Voice.GetUserVoiceReq.parseFrom(data).getUid();
                Voice.GetUserVoiceRsp.Builder rsp = Voice.GetUserVoiceRsp.newBuilder().setRetCode(0)
                        .setHasUserVoice(voices.containsKey(uid)).setUserInfo(user(uid, profiles));
                if (voices.containsKey(uid)) {
                    rsp.setUserVoice(voices.get(uid));
                }
                return rsp.build();
            }
            case "voicematch": {
                long uid = Voice.VoiceMatchReq.parseFrom(data).getUid();
                return Voice.VoiceMatchRsp.newBuilder().setRetCode(0).setHasUserVoice(voices.containsKey(uid)).build();
            }
            case "getuservoicesubmitresult": {
                long uid = Voice.GetUserVoiceSubmitResultReq.parseFrom(data).getUid();
                Voice.GetUserVoiceSubmitResultRsp.Builder rsp = Voice.GetUserVoiceSubmitResultRsp.newBuilder().setRetCode(0);
                if (emotionTypes.containsKey(uid)) {
                    rsp.setVoiceEmotionType(emotionTypes.get(uid));
                }
                return rsp.build();
            }
            default:
                return null;
        }
    }

    private static User.UserInfo user(long uid, Relations.Profiles profiles) {
        User.UserInfo.Builder user = User.UserInfo.newBuilder();
        profiles.fill(user, uid);
        return user.setUid(uid).build();
    }
}
