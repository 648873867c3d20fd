/*
 * Builds the chat-room record line for a red package: an icon span, then a localized message
 * naming the receiver, the sender and the formatted amount. Each occurrence of the receiver's and
 * the sender's nickname in that message becomes yellow and tappable, and a tap passes that user to
 * the callback. Incomplete data gives a plain error string instead.
 */
package com.valletro.zalrivo.chat.room.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LongMemberFormat;
import com.valletro.zalrivo.common.widget.rank.CenterImageSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedPackageSpanString {

    public interface OnRedPackageUserClickListener {
        void click(User.UserInfo userInfo);
    }

    public static SpannableStringBuilder buildRedPackageMessage(final RoomMessage.RedPackageBean redPackageBean, OnRedPackageUserClickListener callback) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Both users and a positive amount are required. Otherwise only the red_message_error
        // string is returned, with no icon.
        if (redPackageBean != null && redPackageBean.sendUser != null && redPackageBean.receiveUser != null && redPackageBean.amount > 0) {
            // The format arguments go in this order: receiver nickname, sender nickname, then the
            // amount passed through LongMemberFormat.
            String tipString = ConfigUtil.application.getString(R.string.red_package_message_record, redPackageBean.receiveUser.getNickname(),
                    redPackageBean.sendUser.getNickname(), LongMemberFormat.formatLongMember(redPackageBean.amount));

            // 图标
            builder.append("[redPackage]");
            // The icon covers the "[redPackage]" placeholder from index 0, so the message text is
            // appended after it.
            CenterImageSpan imageSpan = new CenterImageSpan(AppContextProvider.getContext(), R.drawable.room_red_package_icon);
            builder.setSpan(imageSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("");

            // 文字
            int start = builder.length();
            SpannableString message = new SpannableString(tipString);
            // The receiver is linked before the sender. Each call adds spans to the same
            // SpannableString and returns it.
            message = linkUserNames(message, redPackageBean.receiveUser, callback);
            message = linkUserNames(message, redPackageBean.sendUser, callback);
            builder.append(message);

        } else {
            builder.append(ConfigUtil.application.getString(R.string.red_message_error));
        }

        return builder;
    }

    private static SpannableString linkUserNames(SpannableString message, final User.UserInfo userInfo, final OnRedPackageUserClickListener listener) {
        try {
            // Pattern.quote matches the nickname literally, so characters such as "." or "*" in a
            // name are not treated as regex syntax.
            Pattern p = Pattern.compile(Pattern.quote(userInfo.getNickname()));
            Matcher m = p.matcher(message);
            // Every literal match is linked, including a match that falls inside the template's
            // own words. If any exception occurs, the search ends and the message keeps the spans
            // set so far.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ConfigUtil.application.getResources().getColor(R.color.color_FEB731));
                message.setSpan(yellowSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.click(userInfo);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }

        return message;
    }
}
