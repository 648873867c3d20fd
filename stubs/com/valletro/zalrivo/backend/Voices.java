// Part of the plain stand-in for the app's backend (BackendStandIn): the user's own voice for the voice
// match ("zalrivo.voice.saveuservoice", "fixuservoice", "hasuservoice", "getuservoice", "voicematch",
// "getuservoicesubmitresult", "deletevoice"). The voice a user saves or fixes (its url, its wave content, its
// emotion type) is kept for that user until deleted (deleting none answers USER_VOICE_IS_EMPTY); the reads say
// whether the user has one and give it back with the user's stored profile. Scores, which the server would work out from the audio, are not made up. The match
// ("voicematch", "getvoicematchresult"): a user with a kept voice who asks waits in a pool with the
// gender asked for; the result pairs the asker with the first other waiting user whom each side's asked
// gender takes (3, "both", or none takes anyone, else the kept profile's gender must be it), takes both
// out and answers that user's uid (the other's next result answers the asker); with nobody to pair it
// answers USER_VOICE_MATCH_FAILED.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.Voice;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Voices {
    private final Map<Long, User.UserVoice> voices = new HashMap<>();
    private final Map<Long, Integer> emotionTypes = new HashMap<>();
    /** Users waiting for a voice match, in the order they asked, with the gender each asked for. */
    private final Map<Long, Integer> waiting = new LinkedHashMap<>();
    /** A user paired while waiting, with the user who asked for the result. */
    private final Map<Long, Long> paired = new HashMap<>();

    void reset() {
        voices.clear();
        emotionTypes.clear();
        waiting.clear();
        paired.clear();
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
                Voice.VoiceMatchReq req = Voice.VoiceMatchReq.parseFrom(data);
                if (voices.containsKey(req.getUid())) {
                    waiting.put(req.getUid(), req.getTargetGender());
                }
                return Voice.VoiceMatchRsp.newBuilder().setRetCode(0).setHasUserVoice(voices.containsKey(req.getUid())).build();
            }
            case "getvoicematchresult":
                return matchResult(Voice.GetVoiceMatchResultReq.parseFrom(data).getUid(), profiles);
            case "deletevoice": {
                long uid = Voice.DeleteVoiceReq.parseFrom(data).getUid();
                emotionTypes.remove(uid);
                return Voice.DeleteVoiceRsp.newBuilder()
                        .setRetCode(voices.remove(uid) != null ? 0 : Constant.RetCode.USER_VOICE_IS_EMPTY_VALUE).build();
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

    private Voice.GetVoiceMatchResultRsp matchResult(long uid, Relations.Profiles profiles) {
        Long match = paired.remove(uid);
        if (match == null && waiting.containsKey(uid)) {
            for (Map.Entry<Long, Integer> other : waiting.entrySet()) {
                if (other.getKey() != uid && takes(waiting.get(uid), other.getKey(), profiles)
                        && takes(other.getValue(), uid, profiles)) {
                    match = other.getKey();
                    break;
                }
            }
            if (match != null) {
                waiting.remove(uid);
                waiting.remove(match);
                paired.put(match, uid);
            }
        }
        if (match == null) {
            return Voice.GetVoiceMatchResultRsp.newBuilder().setRetCode(Constant.RetCode.USER_VOICE_MATCH_FAILED_VALUE).build();
        }
        return Voice.GetVoiceMatchResultRsp.newBuilder().setRetCode(0)
                .setMatchInfo(Voice.VoiceMatchInfo.newBuilder().setMatchUid(match)).build();
    }

    /** Whether a user who asked for this gender (1 male, 2 female, 3 both) takes the given user. */
    private static boolean takes(int targetGender, long uid, Relations.Profiles profiles) {
        return targetGender == 0 || targetGender == 3 || user(uid, profiles).getGender() == targetGender;
    }

    private static User.UserInfo user(long uid, Relations.Profiles profiles) {
        User.UserInfo.Builder user = User.UserInfo.newBuilder();
        profiles.fill(user, uid);
        return user.setUid(uid).build();
    }
}
