package com.valletro.zalrivo;

import com.valletro.zalrivo.common.router.Router;

/**
 * The app's route table: which screen each route path opens, by the screen's class name, so a
 * route opens its screen once that screen is in the build. RouterTask registers it at the start.
 */
public final class AppRouterRegister {

    private static final String USER_PROFILE = "com.valletro.zalrivo.ui.user.UserProfileActivity";
    private static final String ROOM = "com.valletro.zalrivo.chat.room2.RoomActivity";
    private static final String CHAT = "com.valletro.zalrivo.account.personal.chat.PersonalChatActivity";
    private static final String MAIN = "com.valletro.zalrivo.ui.MainActivity";
    private static final String OFFICIAL = "com.valletro.zalrivo.ui.message.OfficialMessageActivity";
    private static final String ORDER_LIST = "com.valletro.zalrivo.ui.order.OrderListActivity";

    private AppRouterRegister() {
    }

    public static void registerRoutes() {
        Router.register("/app/userProfile", USER_PROFILE);
        Router.register("/account/userProfile", USER_PROFILE);
        Router.register("/chatmoduler/enterRoom", ROOM);
        Router.register("/room/enterRoom", ROOM);
        Router.register("/im/enterIm", CHAT);
        Router.register("/personalchat/enterim", CHAT);
        Router.register("/home/main", MAIN);
        Router.register("/app/official", OFFICIAL);
        Router.register("/message/official", OFFICIAL);
        Router.register("/app/orderList", ORDER_LIST);
        Router.register("/account/orderList", ORDER_LIST);
        Router.register("/relationship/fanandwatchlist", "com.valletro.zalrivo.relationship.ui.relation.RelationListActivity");
        Router.register("/relation/watchList", "com.valletro.zalrivo.relationship.ui.relation.RelationListActivity");
        Router.register("/relation/fanList", "com.valletro.zalrivo.relationship.ui.relation.RelationListActivity");
        Router.register("/relation/visitorList", "com.valletro.zalrivo.relationship.ui.relation.VisitorListActivity");
        Router.register("/pay/wallet", "com.valletro.zalrivo.pay.ui.WalletActivity");
        Router.register("/webview/enterrank", "com.valletro.zalrivo.webview.RankActivity");
        Router.register("/dress/myDressUp", "com.valletro.zalrivo.ui.user.dress.MyDressUpActivity");
        Router.register("/app/mydressup", "com.valletro.zalrivo.ui.user.dress.MyDressUpActivity");
        Router.register("/app/teenager", "com.valletro.zalrivo.teenager.TeenagerActivity");
        Router.register("/app/newpublishaudio", "com.valletro.zalrivo.ui.user.NewPublishAudioActivity");
        Router.register("/app/realnameauth", "com.valletro.zalrivo.me.activity.RealNameAuthActivity");
        Router.register("/personalchat/answerlist", "com.valletro.zalrivo.account.personal.chat.MatchQuestionListActivity");
        Router.register("/personalchat/customquestion", "com.valletro.zalrivo.account.personal.chat.MatchCustomQuestionActivity");
    }
}
