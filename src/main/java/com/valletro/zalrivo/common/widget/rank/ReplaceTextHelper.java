/*
 * Turns template strings into a SpannableString in which each bracketed placeholder such as
 * "[user]", "[room]" or "[coin]" keeps its characters in the text and is covered by a ReplaceSpan
 * holding the value to show, or by a DraweeSpan for a nobility medal image. The four public
 * builders style nobility and coin texts from a template plus given strings and return only the
 * styled text. createMarqueeText picks a private builder by the message's runtime type through the
 * INSTANCE singleton. Each marquee builder also returns a plain string with the placeholders
 * replaced by their values, so callers get a styled form and a plain form. Placeholders are
 * handled in separate try blocks, so a missing placeholder or field drops only that replacement
 * and the rest still apply.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.Nobility;
import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.data.model.marquee.GiftBoxMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.GiftMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.MagicBoxMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.MarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.NobilityMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.RedPacketMarqueeMessage;
import com.valletro.zalrivo.common.data.model.marquee.TreasureMarqueeMessage;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.draweetext.DraweeSpan;
import kotlin.text.StringsKt;

import kotlin.Pair;
import kotlin.text.Regex;

/**
 * Builds styled texts by covering bracketed placeholders such as "[user]" or "[room]" with spans.
 */
public final class ReplaceTextHelper {
    /**
     * Single instance through which the static createMarqueeText reaches the private instance
     * builders for each message type.
     */
    public static final ReplaceTextHelper INSTANCE = new ReplaceTextHelper();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private ReplaceTextHelper() {
    }

    /**
     * Styles "[user]" and "[nobility]" in content. Both lookups search the same unchanged text, so
     * the second offset is not shifted by the first span. The user name has every newline turned
     * into a space, e.g. "Ann\nLee" becomes "Ann Lee".
     */
    public static final SpannableString createNewOpenNobilityEffect(String content, String nobilityName, String userName) {
        StringBuilder sb = new StringBuilder(content);
        SpannableString spannableString = new SpannableString(sb.toString());
        try {
            int index = StringsKt.indexOf((CharSequence) spannableString, "[user]", 0, false);
            // The end is index plus the placeholder length, e.g. "[user]" at 4 covers 4 to 10. A missing placeholder gives -1 and setSpan
            // throws, so that span is skipped.
            spannableString.setSpan(new ReplaceSpan(R.color.color_white, new Regex("\n").replace(userName, " "), 16.0f, true), index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        // Only the first "[nobility]" gets a span, because the search starts at 0 and stops at the
        // first match. "[nobility]" is 10 characters, so a match at 3 covers 3 to 13.
        try {
            int index = StringsKt.indexOf((CharSequence) spannableString, "[nobility]", 0, false);
            spannableString.setSpan(new ReplaceSpan(R.color.color_FCD506, nobilityName, 16.0f, true), index, index + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        return spannableString;
    }

    /**
     * Styles "[nobility]" and "[day]" with the same color resource and the same numeric and
     * boolean span arguments. The two lookups are independent, so a template with only one of the
     * placeholders still gets that one span.
     */
    public static final SpannableString createNewOpenNobility(String content, String nobilityName, String day) {
        StringBuilder sb = new StringBuilder(content);
        SpannableString spannableString = new SpannableString(sb.toString());
        try {
            int index = StringsKt.indexOf((CharSequence) spannableString, "[nobility]", 0, false);
            spannableString.setSpan(new ReplaceSpan(R.color.color_FE4646, nobilityName, 18.0f, true), index, index + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        try {
            // "[day]" is 5 characters, so a match at 12 covers 12 to 17.
            int index = StringsKt.indexOf((CharSequence) spannableString, "[day]", 0, false);
            spannableString.setSpan(new ReplaceSpan(R.color.color_FE4646, day, 18.0f, true), index, index + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        return spannableString;
    }

    /**
     * Styles "[coin]" and "[super]" in content. It differs from createNobilityInfoText2 only in
     * the color resources and the numeric argument passed to ReplaceSpan, which is 13 here and 11
     * there.
     */
    public static final SpannableString createNobilityInfoText1(String content, String coin, String superCoin) {
        StringBuilder sb = new StringBuilder(content);
        SpannableString spannableString = new SpannableString(sb.toString());
        try {
            int index = StringsKt.indexOf((CharSequence) spannableString, "[coin]", 0, false);
            spannableString.setSpan(new ReplaceSpan(R.color.color_FE4646, coin, 13.0f, false), index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        try {
            // "[super]" is 7 characters, so its end offset adds 7 where the "[coin]" span adds 6.
            int index = StringsKt.indexOf((CharSequence) spannableString, "[super]", 0, false);
            spannableString.setSpan(new ReplaceSpan(R.color.color_BC751C, superCoin, 13.0f, false), index, index + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        return spannableString;
    }

    /**
     * Same steps as createNobilityInfoText1, with one color resource for both values and 11
     * instead of 13 as the numeric span argument.
     */
    public static final SpannableString createNobilityInfoText2(String content, String coin, String superCoin) {
        StringBuilder sb = new StringBuilder(content);
        SpannableString spannableString = new SpannableString(sb.toString());
        try {
            int index = StringsKt.indexOf((CharSequence) spannableString, "[coin]", 0, false);
            spannableString.setSpan(new ReplaceSpan(R.color.color_black_p50, coin, 11.0f, false), index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        try {
            int index = StringsKt.indexOf((CharSequence) spannableString, "[super]", 0, false);
            spannableString.setSpan(new ReplaceSpan(R.color.color_black_p50, superCoin, 11.0f, false), index, index + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        return spannableString;
    }

    /**
     * Returns the styled text and its plain form for the message, or null for an unsupported message type.
     */
    public static final Pair<SpannableString, String> createMarqueeText(MarqueeMessage message) {
        Pair<SpannableString, String> result;
        // The tests run in this order, so if one message class extended another, the earlier
        // branch would win.
        if (message instanceof GiftMarqueeMessage) {
            result = INSTANCE.createGiftMarqueeText((GiftMarqueeMessage) message);
        } else if (message instanceof NobilityMarqueeMessage) {
            result = INSTANCE.createNobilityMarqueeText((NobilityMarqueeMessage) message);
        } else if (message instanceof RedPacketMarqueeMessage) {
            result = INSTANCE.createRedPacketMarqueeText((RedPacketMarqueeMessage) message);
        } else if (message instanceof MagicBoxMarqueeMessage) {
            result = INSTANCE.createSendMagicBoxMarqueeText((MagicBoxMarqueeMessage) message);
        } else if (message instanceof GiftBoxMarqueeMessage) {
            result = INSTANCE.createGiftBoxMarqueeText((GiftBoxMarqueeMessage) message);
        } else {
            // The treasure test is folded into a conditional. A null message matches no instanceof
            // test, so it yields null just as any other unhandled subtype does, and callers must
            // check the result.
            result = message instanceof TreasureMarqueeMessage ? INSTANCE.createTreasureMarqueeMessage((TreasureMarqueeMessage) message) : null;
        }
        return result;
    }

    /**
     * Builds the treasure marquee. Prizes are first expanded into "[prize]", then each placeholder
     * is spanned in the expanded text while a parallel plain string receives the values.
     */
    private final  Pair<SpannableString, String> createTreasureMarqueeMessage(TreasureMarqueeMessage treasureMarqueeMessage) {
        StringBuilder sb = new StringBuilder();
        if (!CommonUtils.isEmpty(treasureMarqueeMessage.getPrize())) {
            // Each prize adds " [name]x<count> ". For example, gift Rose with count 3 and gift Car
            // with count 1 give " [Rose]x3  [Car]x1 ". The bracketed gift names become
            // placeholders that the last step covers with spans.
            for (Activity.LotteryPrize lotteryPrize : treasureMarqueeMessage.getPrize()) {
                sb.append(" ");
                sb.append("[" + lotteryPrize.getGiftName() + "]");
                sb.append("x");
                sb.append(lotteryPrize.getGiftCount());
                sb.append(" ");
            }
        }
        // "[iconUrl]" becomes two spaces in both the styled and the plain form, because both are
        // built from this template.
        String template = StringsKt.replace(treasureMarqueeMessage.getTemplate(), "[iconUrl]", "  ", false);
        String prizeText = sb.toString();
        String text = StringsKt.replace(template, "[prize]", prizeText, false);
        // From here on the spannable's characters never change: later steps only attach spans.
        // Each indexOf result therefore stays valid for its setSpan, whatever order the steps run
        // in.
        SpannableString spannableString = new SpannableString(text);
        // Starting point for the plain form. Each later replace call works on the previous result,
        // so the values pile up in text.
        String plainText = spannableString.toString();
        try {
            String nickname = treasureMarqueeMessage.getUser().getNickname();
            int index = StringsKt.indexOf((CharSequence) spannableString, "[user]", 0, false);
            String userName = new Regex("\n").replace(nickname, " ");
            ReplaceSpan replaceSpan = new ReplaceSpan(R.color.color_6DECFF, userName);
            // A listener built from the whole message is attached to the user span.
            replaceSpan.setOnClickListener(new ReplaceTextHelper$createTreasureMarqueeMessage$2(treasureMarqueeMessage));
            spannableString.setSpan(replaceSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The plain form uses the same newline-free name as the span. replace swaps every
            // "[user]", while the span covers only the first one.
            text = StringsKt.replace(plainText, "[user]", userName, false);
        } catch (Exception ignored) {
        }
        try {
            // With no room info the span is given null as its text.
            ReplaceSpan roomSpan = new ReplaceSpan(R.color.color_FFDD52, treasureMarqueeMessage.getRoomInfo() != null ? treasureMarqueeMessage.getRoomInfo().getName() : null);
            int index = StringsKt.indexOf((CharSequence) spannableString, "[room]", 0, false);
            spannableString.setSpan(roomSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // a missing room info fails here and is skipped by the catch below
            Room.RoomInfo roomInfo = treasureMarqueeMessage.getRoomInfo();
            String name = roomInfo.getName();
            text = StringsKt.replace(text, "[room]", name, false);
        } catch (Exception ignored) {
        }
        try {
            // The count is turned into a string twice, once for the span and once for the plain
            // form, so both show the same digits.
            ReplaceSpan countSpan = new ReplaceSpan(R.color.color_white, String.valueOf(treasureMarqueeMessage.getOpenCount()));
            int index = StringsKt.indexOf((CharSequence) spannableString, "[openCount]", 0, false);
            spannableString.setSpan(countSpan, index, index + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[openCount]", String.valueOf(treasureMarqueeMessage.getOpenCount()), false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan boxNameSpan = new ReplaceSpan(R.color.color_FFD231, treasureMarqueeMessage.getBoxName());
            int index = StringsKt.indexOf((CharSequence) spannableString, "[boxName]", 0, false);
            // "[boxName]" is 9 characters, so a match at 30 covers 30 to 39.
            spannableString.setSpan(boxNameSpan, index, index + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[boxName]", treasureMarqueeMessage.getBoxName(), false);
        } catch (Exception ignored) {
        }
        try {
            // One try wraps the whole loop, so the first prize that throws stops the spans and
            // replacements for every prize after it.
            for (Activity.LotteryPrize prize : treasureMarqueeMessage.getPrize()) {
                String placeholder = "[" + prize.getGiftName() + "]";
                // The search starts at 0 each time. Two prizes with the same gift name both find
                // the first occurrence and get spans on that same range, and the second plain
                // replace has nothing left to change.
                int index = StringsKt.indexOf((CharSequence) spannableString, placeholder, 0, false);
                // The end offset uses the built placeholder's length, e.g. "[Rose]" found at 20
                // covers 20 to 26.
                spannableString.setSpan(new ReplaceSpan(R.color.color_FFD231, prize.getGiftName()), index, placeholder.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String giftName = prize.getGiftName();
                text = StringsKt.replace(text, placeholder, giftName, false);
            }
        } catch (Exception ignored) {
        }
        // The first element holds the placeholder text with spans; the second holds the plain text
        // with the values written in.
        return new Pair<>(spannableString, text);
    }

    /**
     * Same steps as the treasure builder, using MagicBoxPrize items and adding a "[targetUser]"
     * step. The per-prize loop and the unchanged-text rule work the same way.
     */
    private final  Pair<SpannableString, String> createGiftBoxMarqueeText(GiftBoxMarqueeMessage giftBoxMarqueeMessage) {
        StringBuilder sb = new StringBuilder();
        if (!CommonUtils.isEmpty(giftBoxMarqueeMessage.getPrize())) {
            // A prize of gift Star with count 2 adds " [Star]x2 " to the prize text, which then
            // replaces "[prize]" in the template.
            for (Activity.MagicBoxPrize magicBoxPrize : giftBoxMarqueeMessage.getPrize()) {
                sb.append(" ");
                sb.append("[" + magicBoxPrize.getGiftName() + "]");
                sb.append("x");
                sb.append(magicBoxPrize.getGiftCount());
                sb.append(" ");
            }
        }
        String template = StringsKt.replace(giftBoxMarqueeMessage.getTemplate(), "[iconUrl]", "  ", false);
        String prizeText = sb.toString();
        String text = StringsKt.replace(template, "[prize]", prizeText, false);
        SpannableString spannableString = new SpannableString(text);
        String plainText = spannableString.toString();
        try {
            String nickname = giftBoxMarqueeMessage.getUser().getNickname();
            int index = StringsKt.indexOf((CharSequence) spannableString, "[user]", 0, false);
            String userName = new Regex("\n").replace(nickname, " ");
            ReplaceSpan replaceSpan = new ReplaceSpan(R.color.color_6DECFF, userName);
            // The sender's name span gets a listener built from the message; the target user step
            // below attaches a second listener in the same way.
            replaceSpan.setOnClickListener(new ReplaceTextHelper$createGiftBoxMarqueeText$2(giftBoxMarqueeMessage));
            spannableString.setSpan(replaceSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The plain form starts from plainText, which already has the prizes and the icon
            // spaces in place.
            text = StringsKt.replace(plainText, "[user]", userName, false);
        } catch (Exception ignored) {
        }
        try {
            String targetNickname = giftBoxMarqueeMessage.getTargetUser().getNickname();
            int index = StringsKt.indexOf((CharSequence) spannableString, "[targetUser]", 0, false);
            String targetName = new Regex("\n").replace(targetNickname, " ");
            ReplaceSpan targetSpan = new ReplaceSpan(R.color.color_6DECFF, targetName);
            targetSpan.setOnClickListener(new ReplaceTextHelper$createGiftBoxMarqueeText$3(giftBoxMarqueeMessage));
            // "[targetUser]" is 12 characters, so a match at 8 covers 8 to 20.
            spannableString.setSpan(targetSpan, index, index + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[targetUser]", targetName, false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan roomSpan = new ReplaceSpan(R.color.color_FFDD52, giftBoxMarqueeMessage.getRoomInfo() != null ? giftBoxMarqueeMessage.getRoomInfo().getName() : null);
            int index = StringsKt.indexOf((CharSequence) spannableString, "[room]", 0, false);
            spannableString.setSpan(roomSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // a missing room info fails here and is skipped by the catch below
            Room.RoomInfo roomInfo = giftBoxMarqueeMessage.getRoomInfo();
            String name = roomInfo.getName();
            text = StringsKt.replace(text, "[room]", name, false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan countSpan = new ReplaceSpan(R.color.color_white, String.valueOf(giftBoxMarqueeMessage.getOpenCount()));
            int index = StringsKt.indexOf((CharSequence) spannableString, "[openCount]", 0, false);
            spannableString.setSpan(countSpan, index, index + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The open count is turned into a string separately for the span and the plain form,
            // with the same result.
            text = StringsKt.replace(text, "[openCount]", String.valueOf(giftBoxMarqueeMessage.getOpenCount()), false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan boxNameSpan = new ReplaceSpan(R.color.color_FFD231, giftBoxMarqueeMessage.getBoxName());
            int index = StringsKt.indexOf((CharSequence) spannableString, "[boxName]", 0, false);
            spannableString.setSpan(boxNameSpan, index, index + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[boxName]", giftBoxMarqueeMessage.getBoxName(), false);
        } catch (Exception ignored) {
        }
        try {
            // As in the treasure builder, one try surrounds the loop, so a prize that throws ends
            // the processing of the prizes after it.
            for (Activity.MagicBoxPrize prize : giftBoxMarqueeMessage.getPrize()) {
                String placeholder = "[" + prize.getGiftName() + "]";
                int index = StringsKt.indexOf((CharSequence) spannableString, placeholder, 0, false);
                spannableString.setSpan(new ReplaceSpan(R.color.color_FFD231, prize.getGiftName()), index, placeholder.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String giftName = prize.getGiftName();
                text = StringsKt.replace(text, placeholder, giftName, false);
            }
        } catch (Exception ignored) {
        }
        return new Pair<>(spannableString, text);
    }

    /**
     * Same sequence as createGiftBoxMarqueeText without the target user: prizes are expanded, then
     * the user, room, open count, box name and per-gift spans are added, each step guarded by its
     * own try.
     */
    private final  Pair<SpannableString, String> createSendMagicBoxMarqueeText(MagicBoxMarqueeMessage magicBoxMarqueeMessage) {
        StringBuilder sb = new StringBuilder();
        if (!CommonUtils.isEmpty(magicBoxMarqueeMessage.getPrize())) {
            for (Activity.MagicBoxPrize magicBoxPrize : magicBoxMarqueeMessage.getPrize()) {
                sb.append(" ");
                sb.append("[" + magicBoxPrize.getGiftName() + "]");
                sb.append("x");
                sb.append(magicBoxPrize.getGiftCount());
                sb.append(" ");
            }
        }
        String template = StringsKt.replace(magicBoxMarqueeMessage.getTemplate(), "[iconUrl]", "  ", false);
        String prizeText = sb.toString();
        // With an empty prize list the prize text is empty, so "[prize]" disappears from both
        // forms.
        String text = StringsKt.replace(template, "[prize]", prizeText, false);
        SpannableString spannableString = new SpannableString(text);
        String plainText = spannableString.toString();
        try {
            String nickname = magicBoxMarqueeMessage.getUser().getNickname();
            int index = StringsKt.indexOf((CharSequence) spannableString, "[user]", 0, false);
            String userName = new Regex("\n").replace(nickname, " ");
            ReplaceSpan replaceSpan = new ReplaceSpan(R.color.color_6DECFF, userName);
            // The listener is built from the message and attached to the sender's name span before
            // the span is placed.
            replaceSpan.setOnClickListener(new ReplaceTextHelper$createSendMagicBoxMarqueeText$2(magicBoxMarqueeMessage));
            spannableString.setSpan(replaceSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(plainText, "[user]", userName, false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan roomSpan = new ReplaceSpan(R.color.color_FFDD52, magicBoxMarqueeMessage.getRoomInfo() != null ? magicBoxMarqueeMessage.getRoomInfo().getName() : null);
            int index = StringsKt.indexOf((CharSequence) spannableString, "[room]", 0, false);
            spannableString.setSpan(roomSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // a missing room info fails here and is skipped by the catch below
            Room.RoomInfo roomInfo = magicBoxMarqueeMessage.getRoomInfo();
            String name = roomInfo.getName();
            text = StringsKt.replace(text, "[room]", name, false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan countSpan = new ReplaceSpan(R.color.color_white, String.valueOf(magicBoxMarqueeMessage.getOpenCount()));
            int index = StringsKt.indexOf((CharSequence) spannableString, "[openCount]", 0, false);
            // "[openCount]" is 11 characters, so a match at 14 covers 14 to 25.
            spannableString.setSpan(countSpan, index, index + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[openCount]", String.valueOf(magicBoxMarqueeMessage.getOpenCount()), false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan boxNameSpan = new ReplaceSpan(R.color.color_FFD231, magicBoxMarqueeMessage.getBoxName());
            int index = StringsKt.indexOf((CharSequence) spannableString, "[boxName]", 0, false);
            spannableString.setSpan(boxNameSpan, index, index + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[boxName]", magicBoxMarqueeMessage.getBoxName(), false);
        } catch (Exception ignored) {
        }
        try {
            // Each gift name is wrapped in brackets again to rebuild the placeholder that the
            // prize expansion inserted above.
            for (Activity.MagicBoxPrize prize : magicBoxMarqueeMessage.getPrize()) {
                String placeholder = "[" + prize.getGiftName() + "]";
                int index = StringsKt.indexOf((CharSequence) spannableString, placeholder, 0, false);
                spannableString.setSpan(new ReplaceSpan(R.color.color_FFD231, prize.getGiftName()), index, placeholder.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String giftName = prize.getGiftName();
                text = StringsKt.replace(text, placeholder, giftName, false);
            }
        } catch (Exception ignored) {
        }
        return new Pair<>(spannableString, text);
    }

    /**
     * Builds nobility marquee text from the template alone, with user, room and nobility name
     * spans and no prize expansion.
     */
    private final  Pair<SpannableString, String> createNobilityMarqueeText(NobilityMarqueeMessage nobilityMarqueeMessage) {
        String text = StringsKt.replace(nobilityMarqueeMessage.getTemplate(), "[iconUrl]", "  ", false);
        // The spannable and the plain text both start from the template with "[iconUrl]" already
        // turned into two spaces.
        StringBuilder sb = new StringBuilder(text);
        SpannableString spannableString = new SpannableString(sb.toString());
        try {
            String nickname = nobilityMarqueeMessage.getUser().getNickname();
            int index = StringsKt.indexOf((CharSequence) spannableString, "[user]", 0, false);
            String userName = new Regex("\n").replace(nickname, " ");
            ReplaceSpan replaceSpan = new ReplaceSpan(R.color.color_6DECFF, userName);
            replaceSpan.setOnClickListener(new ReplaceTextHelper$createNobilityMarqueeText$1(nobilityMarqueeMessage));
            spannableString.setSpan(replaceSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Unlike the prize builders, the plain form continues from text, which equals the
            // spannable's contents at this point.
            text = StringsKt.replace(text, "[user]", userName, false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan roomSpan = new ReplaceSpan(R.color.color_FFDD52, nobilityMarqueeMessage.getRoomInfo() != null ? nobilityMarqueeMessage.getRoomInfo().getName() : null);
            int index = StringsKt.indexOf((CharSequence) spannableString, "[room]", 0, false);
            spannableString.setSpan(roomSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // a missing room info fails here and is skipped by the catch below
            Room.RoomInfo roomInfo = nobilityMarqueeMessage.getRoomInfo();
            String name = roomInfo.getName();
            text = StringsKt.replace(text, "[room]", name, false);
        } catch (Exception ignored) {
        }
        try {
            // The nobility name is read from getNobilityInfo() for the span and again below for
            // the plain form. If the first read throws, the catch skips both the span and the
            // plain replacement.
            ReplaceSpan nobilitySpan = new ReplaceSpan(R.color.color_FEF228, nobilityMarqueeMessage.getNobilityInfo().getNobilityName());
            int index = StringsKt.indexOf((CharSequence) spannableString, "[nobility]", 0, false);
            // "[nobility]" is 10 characters, so the span covers exactly the placeholder.
            spannableString.setSpan(nobilitySpan, index, index + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String nobilityName = nobilityMarqueeMessage.getNobilityInfo().getNobilityName();
            text = StringsKt.replace(text, "[nobility]", nobilityName, false);
        } catch (Exception ignored) {
        }
        return new Pair<>(spannableString, text);
    }

    /**
     * Builds gift marquee text with user, room, target user, price and gift name placeholders.
     * Each is spanned in the unchanged template and substituted into the plain form.
     */
    private final  Pair<SpannableString, String> createGiftMarqueeText(GiftMarqueeMessage giftMarqueeMessage) {
        String text = StringsKt.replace(giftMarqueeMessage.getTemplate(), "[iconUrl]", "  ", false);
        StringBuilder sb = new StringBuilder(text);
        SpannableString spannableString = new SpannableString(sb.toString());
        try {
            String nickname = giftMarqueeMessage.getUser().getNickname();
            int index = StringsKt.indexOf((CharSequence) spannableString, "[user]", 0, false);
            String userName = new Regex("\n").replace(nickname, " ");
            ReplaceSpan replaceSpan = new ReplaceSpan(R.color.color_6DECFF, userName);
            // The sender's span receives a listener built from the message; the target user's span
            // below gets its own.
            replaceSpan.setOnClickListener(new ReplaceTextHelper$createGiftMarqueeText$1(giftMarqueeMessage));
            spannableString.setSpan(replaceSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[user]", userName, false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan roomSpan = new ReplaceSpan(R.color.color_FFDD52, giftMarqueeMessage.getRoomInfo() != null ? giftMarqueeMessage.getRoomInfo().getName() : null);
            int index = StringsKt.indexOf((CharSequence) spannableString, "[room]", 0, false);
            spannableString.setSpan(roomSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // a missing room info fails here and is skipped by the catch below
            Room.RoomInfo roomInfo = giftMarqueeMessage.getRoomInfo();
            String name = roomInfo.getName();
            text = StringsKt.replace(text, "[room]", name, false);
        } catch (Exception ignored) {
        }
        try {
            String targetNickname = giftMarqueeMessage.getTargetUser().getNickname();
            int index = StringsKt.indexOf((CharSequence) spannableString, "[targetUser]", 0, false);
            String targetName = new Regex("\n").replace(targetNickname, " ");
            ReplaceSpan targetSpan = new ReplaceSpan(R.color.color_6DECFF, targetName);
            targetSpan.setOnClickListener(new ReplaceTextHelper$createGiftMarqueeText$2(giftMarqueeMessage));
            spannableString.setSpan(targetSpan, index, index + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[targetUser]", targetName, false);
        } catch (Exception ignored) {
        }
        try {
            // The price shown is getRealPrice() divided by 10. The same expression feeds both the
            // span and the plain form, so the two match.
            ReplaceSpan priceSpan = new ReplaceSpan(R.color.color_FFDD52, String.valueOf(giftMarqueeMessage.getGiftInfo().getRealPrice() / 10));
            int index = StringsKt.indexOf((CharSequence) spannableString, "[price]", 0, false);
            spannableString.setSpan(priceSpan, index, index + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[price]", String.valueOf(giftMarqueeMessage.getGiftInfo().getRealPrice() / 10), false);
        } catch (Exception ignored) {
        }
        try {
            ReplaceSpan giftSpan = new ReplaceSpan(R.color.color_FFDD52, giftMarqueeMessage.getGiftInfo().getName());
            // "[gift]" is looked up after "[price]", but the text never changes, so the order of
            // steps moves no offset.
            int index = StringsKt.indexOf((CharSequence) spannableString, "[gift]", 0, false);
            spannableString.setSpan(giftSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String giftName = giftMarqueeMessage.getGiftInfo().getName();
            text = StringsKt.replace(text, "[gift]", giftName, false);
        } catch (Exception ignored) {
        }
        return new Pair<>(spannableString, text);
    }

    /**
     * Builds red packet marquee text with user, room and amount spans, plus an image span for the
     * sender's nobility medal when one is set.
     */
    private final  Pair<SpannableString, String> createRedPacketMarqueeText(RedPacketMarqueeMessage redPacketMarqueeMessage) {
        String text = StringsKt.replace(redPacketMarqueeMessage.getTemplate(), "[iconUrl]", "  ", false);
        // These getters run outside any try, so an exception here leaves the method instead of
        // skipping a single placeholder.
        Nobility.UserNobilityInfo userNobility = redPacketMarqueeMessage.getUser().getUserNobility();
        Nobility.NobilityInfo nobilityInfo = userNobility.getNobilityInfo();
        // With no medal, "[nobilityIcon]" becomes one space before the spannable is made. Neither
        // form then shows the placeholder, and the image step below finds nothing.
        if (TextUtils.isEmpty(nobilityInfo.getNobilityMedal())) {
            text = StringsKt.replace(text, "[nobilityIcon]", " ", false);
        }
        CharSequence sb = new StringBuilder(text).toString();
        SpannableString spannableString = new SpannableString(sb);
        try {
            String nickname = redPacketMarqueeMessage.getUser().getNickname();
            // The "[user]" offset is found in the spannable; its text is fixed, so the offset
            // stays valid for the later steps too.
            int index = StringsKt.indexOf((CharSequence) spannableString, "[user]", 0, false);
            String userName = new Regex("\n").replace(nickname, " ");
            ReplaceSpan replaceSpan = new ReplaceSpan(R.color.color_6DECFF, userName);
            replaceSpan.setOnClickListener(new ReplaceTextHelper$createRedPacketMarqueeText$1(redPacketMarqueeMessage));
            spannableString.setSpan(replaceSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[user]", userName, false);
        } catch (Exception ignored) {
        }
        try {
            int index = StringsKt.indexOf((CharSequence) spannableString, "[room]", 0, false);
            ReplaceSpan roomSpan = new ReplaceSpan(R.color.color_FFDD52, redPacketMarqueeMessage.getRoomInfo() != null ? redPacketMarqueeMessage.getRoomInfo().getName() : null);
            spannableString.setSpan(roomSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // a missing room info fails here and is skipped by the catch below
            Room.RoomInfo roomInfo = redPacketMarqueeMessage.getRoomInfo();
            String name = roomInfo.getName();
            text = StringsKt.replace(text, "[room]", name, false);
        } catch (Exception ignored) {
        }
        try {
            int index = StringsKt.indexOf((CharSequence) spannableString, "[amount]", 0, false);
            // The amount shown is getAmount() divided by 10, computed once for the span and once
            // for the plain form.
            ReplaceSpan amountSpan = new ReplaceSpan(R.color.color_FFDD52, String.valueOf(redPacketMarqueeMessage.getAmount() / 10));
            // "[amount]" is 8 characters, so a match at 9 covers 9 to 17.
            spannableString.setSpan(amountSpan, index, index + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = StringsKt.replace(text, "[amount]", String.valueOf(redPacketMarqueeMessage.getAmount() / 10), false);
        } catch (Exception ignored) {
        }
        // The placeholder can only still be present if the medal was non-empty above; the medal is
        // checked again before use.
        if (StringsKt.contains((CharSequence) spannableString, (CharSequence) "[nobilityIcon]", false)) {
            Nobility.UserNobilityInfo currentNobility = redPacketMarqueeMessage.getUser().getUserNobility();
            Nobility.NobilityInfo currentNobilityInfo = currentNobility.getNobilityInfo();
            if (!TextUtils.isEmpty(currentNobilityInfo.getNobilityMedal())) {
                try {
                    int index = StringsKt.indexOf((CharSequence) spannableString, "[nobilityIcon]", 0, false);
                    // The medal image is 22dp square, converted to pixels. The same size is used
                    // to resize the medal URL and to lay out the DraweeSpan.
                    int iconSize = DensityUtil.dipToPixels(22.0f);
                    Nobility.UserNobilityInfo iconNobility = redPacketMarqueeMessage.getUser().getUserNobility();
                    Nobility.NobilityInfo iconNobilityInfo = iconNobility.getNobilityInfo();
                    String medalUrl = URLUtils.resize(iconNobilityInfo.getNobilityMedal(), iconSize, iconSize);
                    // "[nobilityIcon]" is 14 characters, so the image covers exactly the
                    // placeholder, e.g. 5 to 19 for a match at 5.
                    spannableString.setSpan(new DraweeSpan.Builder(medalUrl).setLayout(iconSize, iconSize).build(), index, index + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // In the plain form the icon becomes two spaces, while the empty-medal path
                    // above uses one.
                    text = StringsKt.replace(text, "[nobilityIcon]", "  ", false);
                } catch (Exception ignored) {
                }
            }
        }
        // The styled text still contains every placeholder under its span; the plain text has the
        // values.
        return new Pair<>(spannableString, text);
    }
}
