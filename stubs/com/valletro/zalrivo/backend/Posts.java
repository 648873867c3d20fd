// Part of the plain stand-in for the app's backend (BackendStandIn): the voice posts and their topics
// ("zalrivo.voice.publishvoicetrack", "getnewestvoicetracklist", "getfollowvoicetracklist",
// "gettopicvoicetracklist", "getuservoicetracklistv2", "getvoicetrack", "likevoicetrack", "delvoicetrack",
// "voicetrackonline", "reporttrackviewed"; "zalrivo.topic.gettopicinfo", "getrecommendtopic", "searchtopic").
// A post published is kept with the next id, the publish time and what it carries (text, voice, pictures,
// place, the star mate it is shared with, whether the square shows it); each of its hashtags is a topic:
// one of the data file's (ServerData, GetRecommendTopicRsp) or, for a new name, a new topic with the next id.
// The newest list holds the posts the square shows, the followed list the posts of the users the asker
// follows (Relations), a topic's list the posts carrying it, a user's list that user's posts (and, in a star
// mates' space, the posts shared with that user); all newest first, a page at a time. Each listed post
// carries its author's and mate's stored profile, its likes, its comments (VoiceComments), whether the asker
// likes it and follows its author, and its topics with how many posts use them. A like counts once per user
// (a second like, or taking back a like never given, is refused); only the author deletes a post. Users who
// ask for the posts or play one are the posts' browsers. Nothing else is made up.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Topic;
import com.zalrivo.model.pb.VoiceDynamic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Posts {
    /** A kept post: its published detail (without counts or the asker's state), its topics and its likers. */
    private static final class Post {
        VoiceDynamic.VoiceTrackDetail detail;
        long mateUid;
        boolean square;
        final List<Long> topicIds = new ArrayList<>();
        final Set<Long> likers = new HashSet<>();
    }

    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<Long, Topic.TopicInfo> topics = new LinkedHashMap<>();
    private final Set<Long> browsers = new LinkedHashSet<>();
    private long lastId;

    void reset() {
        posts.clear();
        topics.clear();
        browsers.clear();
        lastId = 0;
    }

    /** The reply to a "zalrivo.voice.<action>" or "zalrivo.topic.<action>" post command, or null for another. */
    Message handle(String module, String action, byte[] data, Relations.Profiles profiles, Relations relations,
                   VoiceComments comments) throws InvalidProtocolBufferException {
        if ("topic".equals(module)) {
            return topic(action, data);
        }
        switch (action) {
            case "publishvoicetrack":
                return VoiceDynamic.PublishVoiceTrackRsp.newBuilder().setRetCode(0)
                        .setTrackId(publish(VoiceDynamic.PublishVoiceTrackReq.parseFrom(data))).build();
            case "getnewestvoicetracklist": {
                VoiceDynamic.GetNewestVoiceTrackListReq req = VoiceDynamic.GetNewestVoiceTrackListReq.parseFrom(data);
                return page(req.getUid(), p -> p.square, req.getOffset(), req.getLimit(), profiles, relations, comments);
            }
            case "getfollowvoicetracklist": {
                VoiceDynamic.GetFollowVoiceTrackListReq req = VoiceDynamic.GetFollowVoiceTrackListReq.parseFrom(data);
                Set<Long> followed = relations.followingOf(req.getUid());
                return page(req.getUid(), p -> followed.contains(p.detail.getVoiceTrackInfo().getUid()),
                        req.getOffset(), req.getLimit(), profiles, relations, comments);
            }
            case "gettopicvoicetracklist": {
                VoiceDynamic.GetTopicVoiceTrackListReq req = VoiceDynamic.GetTopicVoiceTrackListReq.parseFrom(data);
                return page(req.getUid(), p -> p.topicIds.contains(req.getTopicId()), req.getOffset(), req.getLimit(),
                        profiles, relations, comments);
            }
            case "getuservoicetracklistv2": {
                VoiceDynamic.GetUserVoiceTrackListReqV2 req = VoiceDynamic.GetUserVoiceTrackListReqV2.parseFrom(data);
                return page(req.getUid(), p -> p.detail.getVoiceTrackInfo().getUid() == req.getTargetUid()
                                || req.getMateSpace() && p.mateUid == req.getTargetUid(), req.getOffset(), req.getLimit(),
                        profiles, relations, comments);
            }
            case "getvoicetrack": {
                VoiceDynamic.GetVoiceTrackDetailReq req = VoiceDynamic.GetVoiceTrackDetailReq.parseFrom(data);
                Post post = posts.get(req.getTrackId());
                VoiceDynamic.GetVoiceTrackDetailRsp.Builder rsp = VoiceDynamic.GetVoiceTrackDetailRsp.newBuilder()
                        .setRetCode(post == null ? Constant.RetCode.RESOURCE_NOT_FOUND_VALUE : 0);
                if (post != null) {
                    rsp.setVoiceTrackDetail(shown(post, req.getUid(), profiles, relations, comments));
                }
                return rsp.build();
            }
            case "likevoicetrack":
                return like(VoiceDynamic.LikeVoiceTrackReq.parseFrom(data));
            case "delvoicetrack": {
                VoiceDynamic.DelVoiceTrackReq req = VoiceDynamic.DelVoiceTrackReq.parseFrom(data);
                Post post = posts.get(req.getTrackId());
                int code = post == null ? Constant.RetCode.RESOURCE_NOT_FOUND_VALUE
                        : post.detail.getVoiceTrackInfo().getUid() != req.getUid() ? Constant.RetCode.NOT_VOICE_TRACE_USER_VALUE : 0;
                if (code == 0) {
                    posts.remove(req.getTrackId());
                }
                return VoiceDynamic.DelVoiceTrackRsp.newBuilder().setRetCode(code).build();
            }
            case "voicetrackonline": {
                browsers.add(VoiceDynamic.VoiceTrackOnlineReq.parseFrom(data).getUid());
                VoiceDynamic.VoiceTrackOnlineRsp.Builder rsp = VoiceDynamic.VoiceTrackOnlineRsp.newBuilder().setRetCode(0)
                        .setBrowsingUserCnt(browsers.size());
                for (long uid : browsers) {
                    rsp.addUserInfo(Voices.user(uid, profiles));
                }
                return rsp.build();
            }
            case "reporttrackviewed":
                browsers.add(VoiceDynamic.ReportTrackViewedReq.parseFrom(data).getUid());
                return VoiceDynamic.VoiceTrackScanReportRsp.newBuilder().setRetCode(0).build();
            default:
                return null;
        }
    }

    private Message topic(String action, byte[] data) throws InvalidProtocolBufferException {
        switch (action) {
            case "gettopicinfo": {
                Topic.TopicInfo info = topics().get(Topic.GetTopicInfoReq.parseFrom(data).getTopicId());
                Topic.GetTopicInfoRsp.Builder rsp = Topic.GetTopicInfoRsp.newBuilder()
                        .setRetCode(info == null ? Constant.RetCode.RESOURCE_NOT_FOUND_VALUE : 0);
                if (info != null) {
                    rsp.setTopicInfo(counted(info));
                }
                return rsp.build();
            }
            case "getrecommendtopic":
                return Topic.GetRecommendTopicRsp.newBuilder().setRetCode(0).addAllTopicInfo(matching("")).build();
            case "searchtopic":
                return Topic.SearchTopicRsp.newBuilder().setRetCode(0)
                        .addAllTopicInfo(matching(Topic.SearchTopicReq.parseFrom(data).getKeyword())).build();
            default:
                return null;
        }
    }

    private String publish(VoiceDynamic.PublishVoiceTrackReq req) {
        String trackId = String.valueOf(++lastId);
        VoiceDynamic.VoiceTrackInfo.Builder info = VoiceDynamic.VoiceTrackInfo.newBuilder().setTrackId(trackId)
                .setUid(req.getUid()).setCreateTime(System.currentTimeMillis()).setTrackDesc(req.getTrackDesc())
                .setTrackAudioUrl(req.getTrackAudioUrl()).setTrackDuration(req.getTrackDuration())
                .setTrackText(req.getTrackText()).addAllPictures(req.getPicturesList());
        if (req.hasLocationInfo()) {
            info.setLocationInfo(req.getLocationInfo());
        }
        boolean voice = !req.getTrackAudioUrl().isEmpty();
        int type = voice ? (req.getPicturesCount() > 1 ? 2 : 1) : req.getPicturesCount() > 0 ? 3 : 4;
        for (VoiceDynamic.VoiceTrackPicture picture : req.getPicturesList()) {
            if (type == 2) {
                info.addBackgroundUrlList(picture.getPictureUrl());
            } else if (!info.hasBackgroundUrl()) {
                info.setBackgroundUrl(picture.getPictureUrl());
            }
        }
        Post post = new Post();
        post.detail = VoiceDynamic.VoiceTrackDetail.newBuilder().setType(type).setVoiceTrackInfo(info).build();
        post.mateUid = req.getMateUid();
        post.square = req.getSquareVisible();
        for (String name : req.getTopicNameList()) {
            long id = topicNamed(name);
            if (!post.topicIds.contains(id)) {
                post.topicIds.add(id);
            }
        }
        posts.put(trackId, post);
        return trackId;
    }

    private VoiceDynamic.LikeVoiceTrackRsp like(VoiceDynamic.LikeVoiceTrackReq req) {
        Post post = posts.get(req.getTrackId());
        VoiceDynamic.LikeVoiceTrackRsp.Builder rsp = VoiceDynamic.LikeVoiceTrackRsp.newBuilder().setTrackId(req.getTrackId())
                .setType(req.getType());
        if (post == null) {
            return rsp.setRetCode(Constant.RetCode.RESOURCE_NOT_FOUND_VALUE).build();
        }
        boolean changed = req.getType() == 0 ? post.likers.add(req.getUid()) : post.likers.remove(req.getUid());
        int refused = req.getType() == 0 ? Constant.RetCode.CAN_NOT_LIKE_VOICE_TRACE_AGAIN_VALUE
                : Constant.RetCode.CAN_NOT_CANCEL_VOICE_TRACE_VALUE;
        return rsp.setRetCode(changed ? 0 : refused).setLikeCnt(post.likers.size()).build();
    }

    /** One page (newest first) of the kept posts the filter takes, as the asker sees them; the asker browses. */
    private VoiceDynamic.GetUserVoiceTrackListRspV2 page(long asker, Predicate<Post> filter, int offset, int limit,
                                                         Relations.Profiles profiles, Relations relations, VoiceComments comments) {
        browsers.add(asker);
        List<Post> found = new ArrayList<>();
        for (Post post : posts.values()) {
            if (filter.test(post)) {
                found.add(0, post);
            }
        }
        int from = Math.min(Math.max(offset, 0), found.size());
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        VoiceDynamic.GetUserVoiceTrackListRspV2.Builder rsp = VoiceDynamic.GetUserVoiceTrackListRspV2.newBuilder()
                .setRetCode(0).setHasMore(to < found.size());
        for (Post post : found.subList(from, to)) {
            rsp.addVoiceTrackDetails(shown(post, asker, profiles, relations, comments));
        }
        return rsp.build();
    }

    private VoiceDynamic.VoiceTrackDetail shown(Post post, long asker, Relations.Profiles profiles, Relations relations,
                                                VoiceComments comments) {
        VoiceDynamic.VoiceTrackInfo info = post.detail.getVoiceTrackInfo();
        VoiceDynamic.VoiceTrackDetail.Builder shown = post.detail.toBuilder().setUserInfo(Voices.user(info.getUid(), profiles))
                .setVoiceTrackInfo(info.toBuilder().setGreatCnt(post.likers.size()).setCommentCnt(comments.count(info.getTrackId())))
                .setVoiceTrackStatus(VoiceDynamic.VoiceTrackStatus.newBuilder().setIsGreat(post.likers.contains(asker))
                        .setIsFollowed(relations.followingOf(asker).contains(info.getUid())));
        if (post.mateUid > 0) {
            shown.setMateUser(Voices.user(post.mateUid, profiles));
        }
        for (long id : post.topicIds) {
            shown.addTopicInfo(counted(topics().get(id)));
        }
        return shown.build();
    }

    /** The topics: the data file's, then those that posts named first. */
    private Map<Long, Topic.TopicInfo> topics() {
        if (topics.isEmpty()) {
            for (Topic.TopicInfo info : ServerData.<Topic.GetRecommendTopicRsp.Builder>of(
                    Topic.GetRecommendTopicRsp.getDefaultInstance()).getTopicInfoList()) {
                topics.put(info.getId(), info);
            }
        }
        return topics;
    }

    private long topicNamed(String name) {
        long next = 1;
        for (Topic.TopicInfo info : topics().values()) {
            if (info.getName().equals(name)) {
                return info.getId();
            }
            next = Math.max(next, info.getId() + 1);
        }
        topics.put(next, Topic.TopicInfo.newBuilder().setId(next).setName(name).build());
        return next;
    }

    /** The topic with how many kept posts use it. */
    private Topic.TopicInfo counted(Topic.TopicInfo info) {
        int used = 0;
        for (Post post : posts.values()) {
            used += post.topicIds.contains(info.getId()) ? 1 : 0;
        }
        return info.toBuilder().setUsedCount(used).build();
    }

    /** The topics whose name holds the keyword, the most used first. */
    private List<Topic.TopicInfo> matching(String keyword) {
        List<Topic.TopicInfo> found = new ArrayList<>();
        for (Topic.TopicInfo info : topics().values()) {
            if (info.getName().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                found.add(counted(info));
            }
        }
        found.sort((a, b) -> Integer.compare(b.getUsedCount(), a.getUsedCount()));
        return found;
    }
}
