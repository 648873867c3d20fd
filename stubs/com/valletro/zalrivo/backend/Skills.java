// Part of the plain stand-in for the app's backend (BackendStandIn): the skills users applied for ("zalrivo.skill.*")
// and the home feed that shows them ("zalrivo.feed.gettemplatedata"). A skill applied (applyuserskill) is kept for its
// user under a skill id of its own, with its level, at the data file's starting price level (Skill.SkillPriceLevel);
// applying again for the same project changes its level. The catalogue
// (getskillinfo) is the data file's (ServerData). A user's skills (getuserskill), whether the user serves
// (displayskillapply: any skill kept, and how many) and a project's providers (getskilluserlist: users with a stored
// profile whose gender is the asked one, 0 for all, paged by offset and size) answer from what was kept, each user
// with the stored profile at the skill's kept price and mode, each skill with its orders finished (Orders tells each).
// The home feed is one channel: the data file's banners
// (Feed.CarouselTemplate), then the data file's recommendation title (Feed.AnchorSlideRecommendTemplate) over the
// providers with a stored profile, each at its first skill's kept price, then the data file's channel tabs
// (Feed.TabsTemplate), each tab's page listing the providers of the project its contentId names.
package com.valletro.zalrivo.backend;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Feed;
import com.zalrivo.model.pb.Skill;
import com.zalrivo.model.pb.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Skills {
    private static final long FIRST_SKILL_ID = 300001L;
    /** User id to the user's skills, by project id. */
    private final Map<Long, Map<Long, Skill.UserSkillData>> kept = new LinkedHashMap<>();
    /** Skill id to the orders of it finished. */
    private final Map<Long, Integer> served = new HashMap<>();
    private long applied;

    void reset() {
        kept.clear();
        served.clear();
        applied = 0;
    }

    /** An order of the skill was finished. */
    void served(long userSkillId) {
        served.merge(userSkillId, 1, Integer::sum);
    }

    /**
     * The reply to a skill or feed command, or null for one it does not keep. users: the stored profile values by user
     * id (a user with a stored nickname has a profile).
     */
    Message handle(String action, byte[] data, Map<Object, Map<String, Object>> users, Relations.Profiles profiles)
            throws InvalidProtocolBufferException {
        switch (action) {
            case "applyuserskill": {
                Skill.ApplyUserSkillReq req = Skill.ApplyUserSkillReq.parseFrom(data);
                Map<Long, Skill.UserSkillData> own = kept.computeIfAbsent(req.getUid(), k -> new LinkedHashMap<>());
                Skill.UserSkillData before = own.get(req.getProjectId());
                Skill.SkillPriceLevel price = ServerData.<Skill.SkillPriceLevel.Builder>of(Skill.SkillPriceLevel.getDefaultInstance()).build();
                own.put(req.getProjectId(), Skill.UserSkillData.newBuilder()
                        .setUserSkillId(before == null ? FIRST_SKILL_ID + applied++ : before.getUserSkillId()).setLevel(req.getLevel())
                        .setProjectTitle(title(req.getProjectId())).setMode(price.getMode()).setPrice(price.getPrice()).build());
                return Skill.ApplyUserSkillRsp.newBuilder().setRetCode(0).build();
            }
            case "getskillinfo":
                return ServerData.<Skill.GetSkillInfoRsp.Builder>of(Skill.GetSkillInfoRsp.getDefaultInstance()).setRetCode(0).build();
            case "getuserskill":
                return Skill.GetUserSkillRsp.newBuilder().setRetCode(0)
                        .addAllUserSkill(skillsOf(Skill.GetUserSkillReq.parseFrom(data).getUid())).build();
            case "displayskillapply": {
                int count = skillsOf(Skill.DisplaySkillApplyReq.parseFrom(data).getUid()).size();
                return Skill.DisplaySkillApplyRsp.newBuilder().setRetCode(0).setDisplay(count > 0).setSkillCount(count).build();
            }
            case "getskilluserlist": {
                Skill.GetSkillUserListReq req = Skill.GetSkillUserListReq.parseFrom(data);
                List<Skill.SkillUserItem> items = new ArrayList<>();
                for (Map.Entry<Long, Map<Long, Skill.UserSkillData>> user : kept.entrySet()) {
                    Skill.UserSkillData skill = user.getValue().get((long) req.getProjectId());
                    Map<String, Object> profile = users.get(user.getKey());
                    if (skill != null && profile != null
                            && (req.getGender() == 0 || Integer.valueOf(req.getGender()).equals(profile.get("gender")))) {
                        items.add(item(user.getKey(), skill, profiles));
                    }
                }
                int from = Math.min(Math.max(req.getOffset(), 0), items.size());
                int to = req.getSize() <= 0 ? items.size() : Math.min(items.size(), from + req.getSize());
                return Skill.GetSkillUserListRsp.newBuilder().setRetCode(0).addAllItems(items.subList(from, to)).build();
            }
            case "gettemplatedata":
                return Feed.GetTemplateDataRsp.newBuilder().setRetCode(0).setTemplateData(Feed.TemplateData.newBuilder()
                        .setType(Feed.TemplateType.CHANNEL).setBody(channel(users, profiles).toByteString())).build();
            default:
                return null;
        }
    }

    private Feed.ChannelTemplate channel(Map<Object, Map<String, Object>> users, Relations.Profiles profiles) {
        Feed.ChannelTemplate.Builder channel = Feed.ChannelTemplate.newBuilder();
        Feed.CarouselTemplate banners = ServerData.<Feed.CarouselTemplate.Builder>of(Feed.CarouselTemplate.getDefaultInstance()).build();
        if (banners.getItemsCount() > 0) {
            channel.addItems(template(Feed.TemplateType.CAROUSEL, banners.toByteString()));
        }
        Feed.AnchorSlideRecommendTemplate.Builder recommended = ServerData.of(Feed.AnchorSlideRecommendTemplate.getDefaultInstance());
        for (Map.Entry<Object, Map<String, Object>> user : users.entrySet()) {
            Map<Long, Skill.UserSkillData> own = kept.get(user.getKey());
            if (own != null && user.getValue().containsKey("nickname")) {
                recommended.addItems(Feed.AnchorRecommendItem.newBuilder().setBizItems(item((Long) user.getKey(),
                        own.values().iterator().next(), profiles)));
            }
        }
        if (recommended.getItemsCount() > 0) {
            channel.addItems(template(Feed.TemplateType.ANCHOR_SLIDE_RECOMMEND, recommended.build().toByteString()));
        }
        Feed.TabsTemplate.Builder tabs = ServerData.of(Feed.TabsTemplate.getDefaultInstance());
        for (Feed.Tab.Builder tab : tabs.getTabsBuilderList()) {
            tab.getDataBuilder().setType(Feed.TemplateType.SKILL_USER_LIST).setBody(Feed.SkillUserListTemplate.newBuilder()
                    .setProjectId((int) tab.getData().getContentId()).build().toByteString());
        }
        if (tabs.getTabsCount() > 0) {
            channel.addItems(template(Feed.TemplateType.TABS, tabs.build().toByteString()));
        }
        return channel.build();
    }

    private static Feed.TemplateData template(Feed.TemplateType type, ByteString body) {
        return Feed.TemplateData.newBuilder().setType(type).setBody(body).build();
    }

    private Skill.SkillUserItem item(long uid, Skill.UserSkillData skill, Relations.Profiles profiles) {
        User.UserInfo.Builder user = User.UserInfo.newBuilder();
        profiles.fill(user, uid);
        return Skill.SkillUserItem.newBuilder().setLevel(skill.getLevel()).setProjectTitle(skill.getProjectTitle())
                .setMode(skill.getMode()).setPrice(skill.getPrice()).setRoundQuantity(servedCount(skill))
                .setUser(user.setUid(uid)).build();
    }

    /** The user's skills, each with the count of its orders finished. */
    List<Skill.UserSkillData> skillsOf(long uid) {
        List<Skill.UserSkillData> own = new ArrayList<>();
        for (Skill.UserSkillData skill : kept.getOrDefault(uid, new LinkedHashMap<>()).values()) {
            own.add(skill.toBuilder().setOrderQuantity(servedCount(skill)).build());
        }
        return own;
    }

    /** How many orders of the skill were finished. */
    private String servedCount(Skill.UserSkillData skill) {
        return String.valueOf(served.getOrDefault(skill.getUserSkillId(), 0));
    }

    /** The project's title in the data file's catalogue. */
    private static String title(long projectId) {
        for (Skill.SkillInfo info : ServerData.<Skill.GetSkillInfoRsp.Builder>of(Skill.GetSkillInfoRsp.getDefaultInstance()).getSkillInfoList()) {
            if (info.getProjectId() == projectId) {
                return info.getProjectTitle();
            }
        }
        return "";
    }
}
