// Part of the plain stand-in for the app's backend (BackendStandIn): the comments on voice posts
// ("zalrivo.voice.comment", "commentlist", "deletecomment"). A comment sent is kept for its post with
// the next id and the send time, its writer's stored profile and, for a reply, the nickname of the
// comment it answers; the list pages a post's comments newest first (after the comment a page ended
// with) with their total; delete drops one. Nothing else is made up.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.VoiceComment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class VoiceComments {
    private final List<VoiceComment.VoiceTrackComment> kept = new ArrayList<>();
    /** The post each kept comment is on, by the comment's place in {@code kept}. */
    private final List<String> tracks = new ArrayList<>();
    private long lastId;

    void reset() {
        kept.clear();
        tracks.clear();
        lastId = 0;
    }

    /** How many comments a post has. */
    long count(String trackId) {
        return Collections.frequency(tracks, trackId);
    }

    /** The reply to a "zalrivo.voice.<action>" comment command, or null for another action. */
    Message handle(String action, byte[] data, Relations.Profiles profiles) throws InvalidProtocolBufferException {
        switch (action) {
            case "comment": {
                VoiceComment.VoiceTrackCommentReq req = VoiceComment.VoiceTrackCommentReq.parseFrom(data);
                User.UserInfo.Builder user = User.UserInfo.newBuilder();
                profiles.fill(user, req.getUid());
                VoiceComment.VoiceTrackComment.Builder comment = VoiceComment.VoiceTrackComment.newBuilder()
                        .setId(++lastId).setContent(req.getContent()).setCreateTime(System.currentTimeMillis())
                        .setUser(user.setUid(req.getUid()));
                for (VoiceComment.VoiceTrackComment answered : kept) {
                    if (req.hasRefCommentId() && answered.getId() == req.getRefCommentId()) {
                        comment.setTargetUser(VoiceComment.VoiceTrackComment.TargetUser.newBuilder()
                                .setNickname(answered.getUser().getNickname()));
                    }
                }
                kept.add(comment.build());
                tracks.add(req.getTrackId());
                return VoiceComment.VoiceTrackCommentRsp.newBuilder().setRetCode(0)
                        .addComments(VoiceComment.VoiceTrackCommentRsp.Comment.newBuilder().setId(lastId)).build();
            }
            case "commentlist": {
                VoiceComment.VoiceTrackCommentListReq req = VoiceComment.VoiceTrackCommentListReq.parseFrom(data);
                List<VoiceComment.VoiceTrackComment> onTrack = new ArrayList<>();
                for (int i = kept.size() - 1; i >= 0; i--) {
                    if (tracks.get(i).equals(req.getTrackId())) {
                        onTrack.add(kept.get(i));
                    }
                }
                VoiceComment.VoiceTrackCommentListRsp.Builder rsp = VoiceComment.VoiceTrackCommentListRsp.newBuilder()
                        .setRetCode(0).setTotalCount(onTrack.size());
                for (VoiceComment.VoiceTrackComment c : onTrack) {
                    if (req.hasPreCommentId() && c.getId() >= req.getPreCommentId()) {
                        continue;
                    }
                    if (req.getLimit() > 0 && rsp.getCommentsCount() == req.getLimit()) {
                        rsp.setHasMore(true);
                        break;
                    }
                    rsp.addComments(c);
                }
                return rsp.build();
            }
            case "deletecomment": {
                long id = VoiceComment.DeleteCommentReq.parseFrom(data).getCommentId();
                for (int i = 0; i < kept.size(); i++) {
                    if (kept.get(i).getId() == id) {
                        kept.remove(i);
                        tracks.remove(i);
                        break;
                    }
                }
                return VoiceComment.DeleteCommentRsp.newBuilder().setRetCode(0).build();
            }
            default:
                return null;
        }
    }
}
