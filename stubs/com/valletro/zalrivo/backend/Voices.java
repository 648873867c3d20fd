// Part of the plain stand-in for the app's backend (BackendStandIn): the user's own voice for the voice
// match ("zalrivo.voice.saveuservoice", "fixuservoice", "hasuservoice", "getuservoice", "voicematch",
// "getuservoicesubmitresult", "deletevoice"). The voice a user saves or fixes (its url, its wave content, its
// emotion type) is kept for that user until deleted (deleting none answers USER_VOICE_IS_EMPTY); the reads say
// whether the user has one and give it back with the user's stored profile; the user's business info carries it as
// the voice intro, with the length the save sent. Scores, which the server would work out from the audio, are not made up. The match
// ("voicematch", "getvoicematchresult"): a user with a kept voice who asks waits in a pool with the
// gender asked for; the result pairs the asker with the first other waiting user whom each side's asked
// gender takes (3, "both", or none takes anyone, else the kept profile's gender must be it), takes both
// out and answers that user's uid (the other's next result answers the asker); with nobody to pair it
// answers USER_VOICE_MATCH_FAILED. The match tab ("matchonlineusers", "matchableusers") lists the other users
// with a kept voice (in the order they recorded it; those whose stored birthday falls outside the age range
// asked are left out) and counts them; the voice cards ("multigetvoicecards") are those users' voices, less
// the users the asker swiped or holds unshown; a swipe ("voicecardmatch") is kept, and a like matches when
// the other user liked the asker too. Likes a day are limited as the data file's VoiceCardMatchRsp section
// (ServerData) says: a like over its limitTimes is answered with that reply and not kept. The words a sample
// reads ("getvoicewords") and the match page's switches ("zalrivo.system.pageswitch") are the data file's;
// the emotion type asked ("getuservoiceemotiontype") is the one kept with the user's voice.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.Voice;

import java.util.HashMap;
import java.util.HashSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Voices {
    private final Map<Long, User.UserVoice> voices = new LinkedHashMap<>();
    private final Map<Long, Integer> emotionTypes = new HashMap<>();
    /** The length (ms) each kept voice was saved with. */
    private final Map<Long, Integer> durations = new HashMap<>();
    /** Users waiting for a voice match, in the order they asked, with the gender each asked for. */
    private final Map<Long, Integer> waiting = new LinkedHashMap<>();
    /** A user paired while waiting, with the user who asked for the result. */
    private final Map<Long, Long> paired = new HashMap<>();
    /** The voice cards each user swiped, and those among them liked. */
    private final Map<Long, Set<Long>> swiped = new HashMap<>();
    private final Map<Long, Set<Long>> liked = new HashMap<>();
    /** Likes by user and day ("uid:date"). */
    private final Map<String, Integer> likesOfDay = new HashMap<>();

    void reset() {
        swiped.clear();
        liked.clear();
        likesOfDay.clear();
        voices.clear();
        emotionTypes.clear();
        durations.clear();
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
                durations.put(req.getUid(), req.getVoiceDuration());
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
                durations.remove(uid);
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
            case "getuservoiceemotiontype": {
                long uid = Voice.GetUserVoiceEmotionTypeReq.parseFrom(data).getUid();
                Voice.GetUserVoiceEmotionTypeRsp.Builder rsp = Voice.GetUserVoiceEmotionTypeRsp.newBuilder().setRetCode(0);
                if (emotionTypes.containsKey(uid)) {
                    rsp.setVoiceEmotionType(emotionTypes.get(uid));
                }
                return rsp.build();
            }
            case "matchonlineusers": {
                List<Long> others = others(Voice.MatchOnlineUsersReq.parseFrom(data).getUid());
                Voice.MatchOnlineUsersRsp.Builder rsp = Voice.MatchOnlineUsersRsp.newBuilder().setRetCode(0)
                        .setMatchUserCnt(others.size());
                for (long uid : others) {
                    rsp.addUserInfo(user(uid, profiles));
                }
                return rsp.build();
            }
            case "matchableusers": {
                Voice.MatchableUsersReq req = Voice.MatchableUsersReq.parseFrom(data);
                Voice.MatchableUsersRsp.Builder rsp = Voice.MatchableUsersRsp.newBuilder().setRetCode(0);
                for (long uid : others(req.getUid())) {
                    User.UserInfo user = user(uid, profiles);
                    if (inAgeRange(user.getBirthday(), req.getAgeFrom(), req.getAgeTo())) {
                        rsp.addMatchUserInfo(Voice.MatchUserInfo.newBuilder().setUserInfo(user));
                    }
                }
                return rsp.build();
            }
            case "multigetvoicecards": {
                Voice.MultiGetVoiceCardsReq req = Voice.MultiGetVoiceCardsReq.parseFrom(data);
                Voice.VoiceCardsRsp.Builder rsp = Voice.VoiceCardsRsp.newBuilder().setRetCode(0);
                for (long uid : others(req.getUid())) {
                    if (!of(swiped, req.getUid()).contains(uid) && !req.getUnExposedUidList().contains(uid)) {
                        String url = voices.get(uid).getVoiceUrl();
                        rsp.addVoiceCardInfo(Voice.VoiceCardInfo.newBuilder().setUserInfo(user(uid, profiles))
                                .setVoiceUrl(url).setVoiceAudioUrl(url));
                    }
                }
                return rsp.build();
            }
            case "voicecardmatch":
                return cardMatch(Voice.VoiceCardMatchReq.parseFrom(data));
            case "getvoicewords":
                return ServerData.<Voice.GetVoiceWordsRsp.Builder>of(Voice.GetVoiceWordsRsp.getDefaultInstance()).setRetCode(0).build();
            case "pageswitch":
                return ServerData.<com.zalrivo.model.pb.System.PageSwitchRsp.Builder>of(
                        com.zalrivo.model.pb.System.PageSwitchRsp.getDefaultInstance()).setRetCode(0).build();
            default:
                return null;
        }
    }

    /** The users other than the asker who keep a voice, in the order they recorded it. */
    private List<Long> others(long asker) {
        List<Long> others = new ArrayList<>(voices.keySet());
        others.remove(asker);
        return others;
    }

    /**
     * The user's kept voice as the intro of the user's business info: audited (getuservoicesubmitresult answers it at
     * once), with its address and the length it was saved with; none without a kept voice.
     */
    List<User.SpeechIntro> intro(long uid) {
        List<User.SpeechIntro> intro = new ArrayList<>();
        if (voices.containsKey(uid)) {
            intro.add(User.SpeechIntro.newBuilder().setAuditedStatus(1).setSpeechAudio(User.SpeechAudio.newBuilder()
                    .setIntroFileUrl(voices.get(uid).getVoiceUrl()).setDuration(durations.getOrDefault(uid, 0))).build());
        }
        return intro;
    }

    /** Whether a birthday ("yyyy-MM-dd...") is within the age range asked; an unknown birthday or range takes anyone. */
    private static boolean inAgeRange(String birthday, int from, int to) {
        if (birthday.length() < 4 || !birthday.substring(0, 4).matches("\\d{4}") || to <= 0) {
            return true;
        }
        int age = LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4));
        return age >= from && age <= to;
    }

    private Voice.VoiceCardMatchRsp cardMatch(Voice.VoiceCardMatchReq req) {
        if (req.getLike()) {
            Voice.VoiceCardMatchRsp limit = ServerData.<Voice.VoiceCardMatchRsp.Builder>of(
                    Voice.VoiceCardMatchRsp.getDefaultInstance()).build();
            String day = req.getUid() + ":" + LocalDate.now();
            if (limit.getLimitTimes() > 0 && likesOfDay.getOrDefault(day, 0) >= limit.getLimitTimes()) {
                return limit;
            }
            likesOfDay.merge(day, 1, Integer::sum);
            of(liked, req.getUid()).add(req.getTargetUid());
        }
        of(swiped, req.getUid()).add(req.getTargetUid());
        return Voice.VoiceCardMatchRsp.newBuilder().setRetCode(0)
                .setIsMatch(req.getLike() && of(liked, req.getTargetUid()).contains(req.getUid())).build();
    }

    private static Set<Long> of(Map<Long, Set<Long>> relation, long uid) {
        return relation.computeIfAbsent(uid, k -> new HashSet<>());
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

    static User.UserInfo user(long uid, Relations.Profiles profiles) {
        User.UserInfo.Builder user = User.UserInfo.newBuilder();
        profiles.fill(user, uid);
        return user.setUid(uid).build();
    }
}
