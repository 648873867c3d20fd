/*
 * Builds the route table: each register call records a path with the common Router and also turns
 * it into an ARouter RouteMeta, filed under the path's first segment. After all paths are
 * recorded, registerRoutes hands each group to ARouter in one batch. Several paths lead to the
 * same activity, so old and new paths open one screen. Every named class is loaded while the table
 * is built, so a class name that does not resolve fails there rather than on the first navigation.
 */
package com.valletro.zalrivo;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valletro.zalrivo.common.router.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's route table: which screen each route path opens, by the screen's class name.
 * RouterTask registers it at the start. ARouter gets the same table (one route group per first
 * path segment), so the screens that navigate with ARouter open the same screens.
 */
public final class AppRouterRegister {

    /**
     * These are class names reused across paths. Every one except MAIN is registered under two
     * paths.
     */
    private static final String USER_PROFILE = "com.valletro.zalrivo.ui.user.UserProfileActivity";
    private static final String ROOM = "com.valletro.zalrivo.chat.room2.RoomActivity";
    private static final String CHAT = "com.valletro.zalrivo.account.personal.chat.PersonalChatActivity";
    private static final String MAIN = "com.valletro.zalrivo.ui.MainActivity";
    private static final String OFFICIAL = "com.valletro.zalrivo.ui.message.OfficialMessageActivity";
    private static final String ORDER_LIST = "com.valletro.zalrivo.ui.order.OrderListActivity";

    private AppRouterRegister() {
    }

    public static void registerRoutes() {
        // The outer map is keyed by group name and the inner map by full path. This matches the
        // shape ARouter expects for one group's entries.
        Map<String, Map<String, RouteMeta>> groups = new HashMap<>();
        register(groups, "/app/userProfile", USER_PROFILE);
        register(groups, "/account/userProfile", USER_PROFILE);
        register(groups, "/chatmoduler/enterRoom", ROOM);
        register(groups, "/room/enterRoom", ROOM);
        register(groups, "/im/enterIm", CHAT);
        register(groups, "/personalchat/enterim", CHAT);
        register(groups, "/home/main", MAIN);
        register(groups, "/app/official", OFFICIAL);
        register(groups, "/message/official", OFFICIAL);
        register(groups, "/app/orderList", ORDER_LIST);
        register(groups, "/account/orderList", ORDER_LIST);
        register(groups, "/relationship/fanandwatchlist", "com.valletro.zalrivo.relationship.ui.relation.RelationListActivity");
        register(groups, "/relation/watchList", "com.valletro.zalrivo.relationship.ui.relation.RelationListActivity");
        register(groups, "/relation/fanList", "com.valletro.zalrivo.relationship.ui.relation.RelationListActivity");
        register(groups, "/relation/visitorList", "com.valletro.zalrivo.relationship.ui.relation.VisitorListActivity");
        register(groups, "/pay/wallet", "com.valletro.zalrivo.pay.ui.WalletActivity");
        register(groups, "/webview/enterrank", "com.valletro.zalrivo.webview.RankActivity");
        register(groups, "/dress/myDressUp", "com.valletro.zalrivo.ui.user.dress.MyDressUpActivity");
        register(groups, "/app/mydressup", "com.valletro.zalrivo.ui.user.dress.MyDressUpActivity");
        register(groups, "/app/teenager", "com.valletro.zalrivo.teenager.TeenagerActivity");
        register(groups, "/app/newpublishaudio", "com.valletro.zalrivo.ui.user.NewPublishAudioActivity");
        register(groups, "/app/realnameauth", "com.valletro.zalrivo.me.activity.RealNameAuthActivity");
        register(groups, "/personalchat/answerlist", "com.valletro.zalrivo.account.personal.chat.MatchQuestionListActivity");
        register(groups, "/personalchat/customquestion", "com.valletro.zalrivo.account.personal.chat.MatchCustomQuestionActivity");
        register(groups, "/app/messageActivity", "com.valletro.zalrivo.ui.MessageActivity");
        register(groups, "/app/voicematchrouter", "com.valletro.zalrivo.voicematch.activity.VoiceMatchRouterActivity");
        register(groups, "/app/voicerecorder", "com.valletro.zalrivo.voicematch.activity.VoiceRecorderActivity");
        register(groups, "/app/notifysetting", "com.valletro.zalrivo.ui.setting.NotifySettingActivity");
        // Groups are handed over only after every path is recorded, so each group reaches ARouter
        // with all of its paths. The lambda is the group loader, and it copies that group's
        // entries into the map ARouter passes in.
        for (Map<String, RouteMeta> group : groups.values()) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.putAll(group));
        }
    }

    private static void register(Map<String, Map<String, RouteMeta>> groups, String path, String activityClass) {
        Router.register(path, activityClass);
        Class<?> screen;
        try {
            // Passing false loads the class without running its static initialisers. No screen
            // code runs at registration, but ARouter still gets a real Class to start.
            screen = Class.forName(activityClass, false, AppRouterRegister.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // A class name that does not load aborts the whole registration with the path in the
            // message.
            throw new IllegalArgumentException("route " + path + " names no screen: " + activityClass, e);
        }
        // The group is the text between the leading slash and the second slash, so
        // "/app/userProfile" gives "app". A path without a second slash would make indexOf return
        // -1 and substring throw. Every path registered here has two segments.
        String group = path.substring(1, path.indexOf('/', 1));
        groups.computeIfAbsent(group, name -> new HashMap<>())
                .put(path, RouteMeta.build(RouteType.ACTIVITY, screen, path, group, -1, Integer.MIN_VALUE));
    }
}
