/*
 * Builds the chat-room text for a magic box event as one styled span string. The sender nickname
 * comes first, then a white "send" phrase, then the target nickname, then a box message and its
 * prize images. Each nickname is yellow and tappable and passes that user to the listener. Prize
 * images are DraweeSpans laid over placeholder text, sized 40 dp square, with a white "xN" count
 * shown only when several boxes were sent.
 */
package com.valletro.zalrivo.chat.room.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.widget.draweetext.DraweeSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MagicBoxSpanString {

    public interface OnMagicBoxUserClickListener {
        void onUserClick(User.UserInfo userInfo);
    }

    public static SpannableStringBuilder buildMagicBoxMessage(
            final RoomMessage.MagicBox box,
            final OnMagicBoxUserClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null box returns null, not an empty builder, so callers must check the result before
        // setting it on a view.
        if (box == null) {
            return null;
        }

        // The nickname part is skipped when the user or the nickname is missing, so the text can
        // begin directly with the send phrase.
        if (box.userInfo != null && !TextUtils.isEmpty(box.userInfo.getNickname())) {
            int start = builder.length();
            builder.append(box.userInfo.getNickname());
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(
                    ConfigUtil.application.getResources().getColor(R.color.color_FEB731));
            // The span covers exactly the characters just appended, and EXCLUSIVE_EXCLUSIVE keeps
            // later appends at its edges out of it.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onUserClick(box.userInfo);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overriding without calling super skips the default link colour and
                    // underline, so the yellow ForegroundColorSpan sets how the name looks.
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(yellowSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int start = builder.length();
        builder.append(ConfigUtil.application.getString(R.string.gift_box_send));
        ForegroundColorSpan white = new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.white));
        builder.setSpan(white, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (box.targetUserInfo != null && !TextUtils.isEmpty(box.targetUserInfo.getNickname())) {
            start = builder.length();
            builder.append(box.targetUserInfo.getNickname());
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.color_FEB731));
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onUserClick(box.targetUserInfo);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(yellowSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // With more than one box, the message takes both the count and the name, and each prize
        // also shows its own count. For example, magicBoxNum 3 and a prize with count 2 gives the
        // image followed by "x2 ". With one box or fewer, only the name is formatted and the
        // images carry no counts.
        if (box.magicBoxNum > 1) {
            String magicBoxStr = ConfigUtil.application.getString(R.string.gift_box_message, box.magicBoxNum, box.magicBoxName);
            if (!TextUtils.isEmpty(magicBoxStr)) {
                start = builder.length();
                builder.append(magicBoxStr);
                builder.setSpan(new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.white)),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            for (PushMsg.MagicBoxPrizeItem item : box.boxes) {
                builder.append(buildPrizeImageWithCount(item.getPrizeUrl(), item.getCount()));
            }
        } else {
            String magicBoxStr = ConfigUtil.application.getString(R.string.gift_one_box_message, box.magicBoxName);
            if (!TextUtils.isEmpty(magicBoxStr)) {
                start = builder.length();
                builder.append(magicBoxStr);
                builder.setSpan(new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.white)),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            for (PushMsg.MagicBoxPrizeItem item : box.boxes) {
                builder.append(buildPrizeImage(item.getPrizeUrl()));
            }
        }

        return builder;
    }

    /**
     * Returns a one-image span string for the prize url. An empty url gives an empty builder, so
     * that prize adds nothing to the message.
     */
    private static SpannableStringBuilder buildPrizeImage(String url) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(url)) {
            try {
                // The placeholder text gives the DraweeSpan characters to cover. It is replaced on
                // screen by the image, which is set from index 0 because the builder is new.
                builder.append("[prizeImage]");
                int w = DensityUtil.dipToPixels(40.0F);
                DraweeSpan imageSpan = new DraweeSpan.Builder(url).setLayout(w, w).build();
                builder.setSpan(imageSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("");
            } catch (Exception e) {
            }
        }
        return builder;
    }

    /**
     * Works like buildPrizeImage but adds a count after the image. The count is added even when
     * the url is empty, in which case the count text stands alone.
     */
    private static SpannableStringBuilder buildPrizeImageWithCount(String url, long count) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(url)) {
            try {
                builder.append("[prizeImage]");
                int w = DensityUtil.dipToPixels(40.0F);
                DraweeSpan imageSpan = new DraweeSpan.Builder(url).setLayout(w, w).build();
                builder.setSpan(imageSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("");
            } catch (Exception e) {
            }
        }

        // A count of zero or less adds no text. A count of 5 appends "x5 " in white, and the
        // trailing space separates it from the next prize.
        if (count > 0) {
            int start = builder.length();
            builder.append("x" + count + " ");
            ForegroundColorSpan white = new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.white));
            builder.setSpan(white, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
