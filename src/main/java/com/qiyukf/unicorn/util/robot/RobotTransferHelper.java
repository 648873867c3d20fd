/*
 * Builds a TransferSession from messages fetched for a session account at a given message's time:
 * the last question the user sent and the robot ids offered by action links. getTransferSession
 * walks the list from its end backward. It hands the first HTML or multi-button message it meets
 * to extractRobotIds, and stops at the first outgoing text or action message. extractRobotIds
 * picks links that carry the action host and "transRobot", and parseRobotIds reads the robotid
 * query parameter from each anchor in HTML markup.
 */
package com.qiyukf.unicorn.util.robot;

import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.netease.nimlib.p.h;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.qiyukf.unicorn.model.LinkItem;
import com.qiyukf.unicorn.model.TransferSession;
import com.qiyukf.unicorn.protocol.attach.notification.HtmlAttachment;
import com.qiyukf.unicorn.protocol.attach.option.ActionAttachment;
import com.qiyukf.unicorn.protocol.attach.robot.template.MultiButtonAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 从会话消息列表中解析最后一次用户输入及机器人群组
 */
public class RobotTransferHelper {

    /**
     * Returns null only when the fetch yields no messages; if no outgoing text or action message
     * is found, the session comes back without a question, possibly holding robot ids alone.
     */
    public static TransferSession getTransferSession(IMMessage fromMessage, String toAccount) {
        // 查询会话消息
        List<IMMessage> messages = h.a((com.netease.nimlib.p.a_2) MessageBuilder.createEmptyMessage(toAccount, SessionTypeEnum.Ysf, fromMessage.getTime()), QueryDirectionEnum.QUERY_OLD, 5, true);
        if (messages.size() == 0) {
            return null;
        }

        TransferSession session = new TransferSession();
        for (int i = messages.size() - 1; i >= 0; i--) {
            IMMessage message = messages.get(i);
            // 跳过此类附件消息；获取机器人群组
            if (message.getAttachment() instanceof HtmlAttachment || message.getAttachment() instanceof MultiButtonAttachment) {
                // Ids come from the first such message met; if it yields none a later one may
                // still fill them, but once set they are not replaced.
                if (session.getRobotIds() == null || session.getRobotIds().size() == 0) { // 设置一次机器人群组信息
                    List<String> robotIds = extractRobotIds(message);
                    session.setRobotIds(robotIds);
                }
                // Skipping here means an outgoing HTML or multi-button message is never taken as
                // the question.
                continue;
            }

            // 第一个出站文本消息为最后一次用户输入问题
            if (message.getDirect() == MsgDirectionEnum.Out &&
                    message.getMsgType() == MsgTypeEnum.text) {
                session.setQuestion(message.getContent());
                return session;
            }

            // 出站的 ActionAttachment 消息，取其文本
            if (message.getDirect() == MsgDirectionEnum.Out &&
                    message.getAttachment() instanceof ActionAttachment) {
                session.setQuestion(((ActionAttachment) message.getAttachment()).getText());
                return session;
            }
        }

        return session;
    }

    /**
     * Ids are collected in link order with no de-duplication, so an id present in both a link item
     * and the HTML content appears twice; other attachment types give an empty list.
     */
    public static List<String> extractRobotIds(IMMessage message) {
        List<String> robotIds = new ArrayList<>();
        if (message.getAttachment() instanceof HtmlAttachment) {
            HtmlAttachment htmlAttachment = (HtmlAttachment) message.getAttachment();
            List<LinkItem> linkItems = htmlAttachment.getLinkItems();
            String style = htmlAttachment.getContent();
            if (linkItems != null) {
                for (LinkItem linkItem : linkItems) {
                    if (!TextUtils.isEmpty(linkItem.url) && linkItem.url.contains("app://action.vendor.example") && linkItem.url.contains("transRobot")) { // 挑选包含 transRobot 的动作链接
                        List<String> linkRobotIds = parseRobotIds(linkItem.url);
                        if (linkRobotIds.isEmpty()) { // 纯 URL 无锚点时直接解析
                            Uri linkUri = Uri.parse(linkItem.url);
                            // The hierarchical check comes first because getQueryParameter throws
                            // on opaque URIs; the host is compared in lower case.
                            String robotId = linkUri.isHierarchical() && !TextUtils.isEmpty(linkUri.getHost()) && "action.vendor.example".equals(linkUri.getHost().toLowerCase()) ? linkUri.getQueryParameter("robotid") : null;
                            if (!TextUtils.isEmpty(robotId)) {
                                linkRobotIds.add(robotId);
                            }
                        }
                        robotIds.addAll(linkRobotIds);
                    }
                }
            }
            // The content is scanned as well, catching anchors in the HTML body rather than in
            // link items.
            if (!TextUtils.isEmpty(style) && style.contains("app://action.vendor.example") && style.contains("transRobot")) {
                robotIds.addAll(parseRobotIds(style));
            }
        } else if (message.getAttachment() instanceof MultiButtonAttachment) {
            MultiButtonAttachment multiButtonAttachment = (MultiButtonAttachment) message.getAttachment();
            List<MultiButtonAttachment.Button> buttonList = multiButtonAttachment.getButtons();
            for (MultiButtonAttachment.Button button : buttonList) {
                if (button.isLink() && !TextUtils.isEmpty(button.getUrl()) && button.getUrl().contains("app://action.vendor.example") && button.getUrl().contains("transRobot")) { // 挑选包含 transRobot 的动作链接
                    robotIds.addAll(parseRobotIds(button.getUrl()));
                }
            }
        }
        return robotIds;
    }

    public static List<String> parseRobotIds(String url) {
        if (TextUtils.isEmpty(url)) {
            return new ArrayList<>();
        }

        List<String> linkItems = new ArrayList<>();
        Spanned spanned = Html.fromHtml(url, null, null);
        SpannableStringBuilder spannableStringBuilder;
        // Any Spanned that is not already a builder is copied into one.
        if (spanned instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) spanned;
        } else {
            spannableStringBuilder = new SpannableStringBuilder(spanned);
        }

        // 提取动作链接中的 robotid
        int length = spannableStringBuilder.length();
        for (URLSpan span : spannableStringBuilder.getSpans(0, length, URLSpan.class)) {
            if (span != null && !TextUtils.isEmpty(span.getURL())) {
                Uri parsedUri = Uri.parse(span.getURL());
                // An opaque URI has no host, so this check also keeps getQueryParameter from being
                // called on one.
                if (parsedUri != null && !TextUtils.isEmpty(parsedUri.getHost()) && "action.vendor.example".equals(parsedUri.getHost().toLowerCase())) {
                    String robotId = parsedUri.getQueryParameter("robotid");
                    if (!TextUtils.isEmpty(robotId)) {
                        linkItems.add(robotId);
                    }
                }
            }
        }

        return linkItems;
    }
}
