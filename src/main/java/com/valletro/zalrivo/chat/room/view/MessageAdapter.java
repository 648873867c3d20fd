/*
 * Shows a chat room's message feed in a RecyclerView. Each RoomMessage's integer msgType picks
 * both the layout that onCreateViewHolder inflates and the branch of onBindViewHolder that fills
 * it. Messages sit in one shared synchronized list that addMessage and addMessages append to, and
 * each append refreshes the whole list. Binding builds styled text through helper classes from the
 * sender's decoration data: nobility medal, chat bubble picture, name and content colors, and
 * certificate picture. Taps and long presses on names are sent back through
 * OnMessageActionListener, and most plain taps are also reported to the analytics SDK.
 */
package com.valletro.zalrivo.chat.room.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.emoji.room.SpanStringUtils;
import com.valletro.zalrivo.chat.room.utils.MagicBoxSpanString;
import com.valletro.zalrivo.chat.room.utils.RedPackageSpanString;
import com.valletro.zalrivo.chat.room.utils.StringUtils;
import com.valletro.zalrivo.chat.room.view.seate.SeatAnimationUtils;
import com.valletro.zalrivo.chat.widget.RoomMessageBubbleMessageFrameLayout;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.EmojiType;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.widget.draweetext.DraweeTextView;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.valletro.zalrivo.common.widget.rank.longspan.CustomedLinkMovementMethod;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

  /**
   * Read by position in getItemViewType and onBindViewHolder, and by size in getItemCount. The
   * field is public, so other code can change it directly. Changes made that way are not shown
   * until that code calls a notify method itself, which addMessage and addMessages already do.
   */
  public List<RoomMessage> messages = Collections.synchronizedList(new ArrayList<>());
  /**
   * May be null. Every callback path in this adapter checks it before calling, so taps are simply
   * dropped when nobody has registered.
   */
  public OnMessageActionListener listener;

  /**
   * Returns msgType unchanged. That same integer keys the switch in onCreateViewHolder and the
   * switch in onBindViewHolder, and RecyclerView only reuses a holder for a row of the same type.
   * So a holder is always bound by the branch that matches the layout it was inflated with.
   */
  @Override
  public int getItemViewType(int position) {
    return messages.get(position).getMsgType();
  }

  /**
   * Null is ignored. Otherwise the message goes to the end of the list and every visible row is
   * rebound, because notifyDataSetChanged is used rather than an inserted-range notify.
   */
  public final void addMessage(RoomMessage roomMessage) {
    if (roomMessage == null) {
      return;
    }
    messages.add(roomMessage);
    notifyDataSetChanged();

  }

  public final void addMessages(List<RoomMessage> newMessages) {
    // Returns early when the incoming list is null or empty, so no refresh happens in that case.
    if (CommonUtils.isEmpty(newMessages)) {
      return;
    }
    // addAll keeps the incoming order and places the batch after every existing message.
    this.messages.addAll(newMessages);
    notifyDataSetChanged();

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = null;
    switch (viewType) {
      case 1:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_user_item, parent, false);
        break;
      case 0:
      case 5:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_sys_notice_item, parent, false);
        break;
      case 3:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_notice_item, parent, false);
        break;
      case 4:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_gift_item, parent, false);
        break;
      case 2:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_push_item, parent, false);
        break;
      case 6:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_user_join, parent, false);
        break;
      case 7:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_emoji_item, parent, false);
        break;
      case 8:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_user_lottery, parent, false);
        break;
      case 9:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_gift_mutil_item, parent, false);
        break;
      case 10:
        itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.room_message_red_package_item, parent, false);
        break;
      case 11:
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_message_magic_box, parent, false);
        break;

      default:
        break;
    }
    // One ViewHolder class serves every layout. Its constructor looks up all known view ids, so
    // the same holder type works whatever was inflated.
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;
    final RoomMessage message = messages.get(position);
    switch (message.getMsgType()) {
      case 6:

        if (message.getUserInfo() != null) {
          // Nobility falls back to an empty string when the user has no nobility or no nobility
          // info, and that value goes straight into the join text builder.
          final String nobility = message.getUserInfo().hasUserNobility() && message.getUserInfo().getUserNobility().hasNobilityInfo() ? message.getUserInfo().getUserNobility().getNobilityInfo().getNobilityMedal() : "";
          final String chatBubblePic = message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasPic() ? message.getUserInfo().getUserChatBubbleInfo().getPic() : null;
          viewHolder.bubbleLayout.setVipBg(chatBubblePic);
          // A name color of 0 means no custom color. When a color is present but cannot be parsed,
          // parseColor returns gray #999999 rather than 0.
          final int nameColor = message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasNameColor() ? parseColor(message.getUserInfo().getUserChatBubbleInfo().getNameColor()) : 0;

          final String markCertificatePic = message.getUserInfo().hasMarkCertificate() ? message.getUserInfo().getMarkCertificate().getPic() : "";
          // Here 0 is the "no content color" sentinel, since parseColorOrDefault is given 0 as its
          // fallback. For example, "#FF0000" parses to opaque red and is passed on, while "zz"
          // throws, becomes 0, and the next line swaps in color_white_p60. A color that really
          // parses to 0 ("#00000000") also falls back.
          final int contentColor = message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasContentColor() ? parseColorOrDefault(message.getUserInfo().getUserChatBubbleInfo().getContentColor(), 0) : 0;

          viewHolder.noticeText.setText(LevelTextHelper.INSTANCE.getJoinRoomString(message.getContent(), message.getFromLevel(), message.getUserInfo().hasLiangNumber(), markCertificatePic, nameColor, nobility, contentColor == 0 ? AppContextProvider.getContext().getResources().getColor(R.color.color_white_p60) : contentColor));
        } else {
          // With no user info, the shorter overload gets only content and level, and the bubble is
          // cleared.
          viewHolder.noticeText.setText(LevelTextHelper.INSTANCE.getJoinRoomString(message.getContent(), message.getFromLevel()));
          viewHolder.bubbleLayout.setVipBg(null);
        }
        // Listeners are reattached on every bind so the lambdas capture this row's message and not
        // the one a recycled holder showed before.
        viewHolder.noticeText.setOnClickListener(v -> onJoinRoomClick(message, v));
        viewHolder.noticeText.setOnLongClickListener(v -> onJoinRoomLongClick(message, v));
        break;
      case 1:
        // The @-mention text is built only from the first entry of atUserInfo, with newlines in
        // its nickname replaced so the mention stays on one line. It stays null when there are no
        // mentions.
        String atNum = null;
        if (message.getMessage().atUserInfo != null && message.getMessage().atUserInfo.size() > 0) {
          atNum = "@" + StringUtils.replaceNewlines(message.getMessage().atUserInfo.get(0).getNickname());
        }

        if (message.getUserInfo() != null) {
          final String nobility = message.getUserInfo().hasUserNobility() && message.getUserInfo().getUserNobility().hasNobilityInfo() ? message.getUserInfo().getUserNobility().getNobilityInfo().getNobilityMedal() : "";
          final String chatBubblePic = message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasPic() ? message.getUserInfo().getUserChatBubbleInfo().getPic() : null;
          viewHolder.bubbleLayout.setVipBg(chatBubblePic);
          final int nameColor = message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasNameColor() ? parseColor(message.getUserInfo().getUserChatBubbleInfo().getNameColor()) : 0;
          final String markCertificatePic = message.getUserInfo().hasMarkCertificate() ? message.getUserInfo().getMarkCertificate().getPic() : "";
          final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
          // The row reads "<decorated sender name>: <content>". The name part comes from the level
          // helper with the same decorations as the join row.
          spannableStringBuilder.append(LevelTextHelper.INSTANCE.getLevelString(message.getMessage().fromName, message.getFromLevel(), message.getUserInfo().hasLiangNumber(), markCertificatePic, nameColor, nobility));
          spannableStringBuilder.append(": ");
          // Marks where the content begins, after the name and the ": " separator. The color span
          // added below then covers only the content and not the name.
          final int start = spannableStringBuilder.length();
          // The content goes through highlightWithClick with the mention text. Tapping the
          // highlighted mention reports the first mentioned user, the same entry atNum was built
          // from.
          spannableStringBuilder.append(SpanStringUtils.highlightWithClick(message.getMessage().content, atNum, viewHolder.fromText, new SpanStringUtils.SpanClickListener() {
            @Override
            public void onSpanClick() {
              if (listener != null) {
                listener.onUserClick(message.getMessage().atUserInfo.get(0));
              }

            }
          }));
          // Colors the content from start to the current end. It uses the bubble's content color
          // when present, and white when the color is absent or cannot be parsed, because the
          // fallback passed here is Color.WHITE rather than 0. SPAN_INCLUSIVE_EXCLUSIVE lets text
          // inserted at the start take the color, but not text added after the end.
          spannableStringBuilder.setSpan(message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasContentColor() ? new ForegroundColorSpan(parseColorOrDefault(message.getUserInfo().getUserChatBubbleInfo().getContentColor(), Color.WHITE)) : new ForegroundColorSpan(Color.WHITE), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          viewHolder.fromText.setText(spannableStringBuilder);
        } else {
          // Undecorated path: no mention highlighting, plain content, white content color, and the
          // bubble is cleared.
          viewHolder.bubbleLayout.setVipBg(null);
          final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
          spannableStringBuilder.append(LevelTextHelper.INSTANCE.getLevelString(message.getMessage().fromName, message.getFromLevel()));
          spannableStringBuilder.append(": ");
          final int start = spannableStringBuilder.length();
          spannableStringBuilder.append(message.getMessage().content);
          spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          viewHolder.fromText.setText(spannableStringBuilder);
        }
        // Both handlers use message.getMessage().userInfo, the chat payload's user, not
        // getUserInfo() as the join and lottery rows do.
        viewHolder.fromText.setOnClickListener(v -> onFromUserClick(message, v));
        viewHolder.fromText.setOnLongClickListener(v -> onFromUserLongClick(message, v));
        break;

      case 7:
        if (message.getUserInfo() != null) {
          final String nobility = message.getUserInfo().hasUserNobility() && message.getUserInfo().getUserNobility().hasNobilityInfo() ? message.getUserInfo().getUserNobility().getNobilityInfo().getNobilityMedal() : "";
          final String chatBubblePic = message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasPic() ? message.getUserInfo().getUserChatBubbleInfo().getPic() : null;
          viewHolder.bubbleLayout.setVipBg(chatBubblePic);
          final int nameColor = message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasNameColor() ? parseColor(message.getUserInfo().getUserChatBubbleInfo().getNameColor()) : 0;
          final String markCertificatePic = message.getUserInfo().hasMarkCertificate() ? message.getUserInfo().getMarkCertificate().getPic() : "";
          // The sender name comes from the emoji payload's fromName, and the level and decorations
          // come from the message, as in the text row.
          viewHolder.fromText.setText(LevelTextHelper.INSTANCE.getLevelString(message.getEmoji().fromName, message.getFromLevel(), message.getUserInfo().hasLiangNumber(), markCertificatePic, nameColor, nobility));
        } else {
          viewHolder.fromText.setText(LevelTextHelper.INSTANCE.getLevelString(message.getEmoji().fromName, message.getFromLevel()));
          viewHolder.bubbleLayout.setVipBg(null);
        }

        EmojiBean bean = message.getEmoji().bean;
        if (bean != null) {
          // GIF emojis are played from their url through SeatAnimationUtils. Every other type is
          // shown as a local drawable whose resource id is bean.id.
          if (bean.type == EmojiType.GIF) {
            SeatAnimationUtils.playGifAnimation(viewHolder.emojiImage, bean.url);
          } else {
            viewHolder.emojiImage.setImageResource(bean.id);
          }
        }

        // The whole emoji row is the tap target, and it reports the emoji payload's userInfo.
        viewHolder.emojiItemLayout.setOnClickListener(v -> onEmojiClick(message, v));
        viewHolder.emojiItemLayout.setOnLongClickListener(v -> onEmojiLongClick(message, v));
        break;
      case 8:
        // The row is filled only when the prize item, its gift and the user info are all present.
        // Otherwise this branch sets nothing on the holder.
        if (message.getPrizeItem() != null && message.getPrizeItem().getGift() != null && message.getUserInfo() != null) {
          final int nameColor = message.getUserInfo() != null && message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasNameColor() ? parseColor(message.getUserInfo().getUserChatBubbleInfo().getNameColor()) : 0;
          final int contentColor = message.getUserInfo() != null && message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasContentColor() ? parseColorOrDefault(message.getUserInfo().getUserChatBubbleInfo().getContentColor(), 0) : 0;
          // The lottery text gets the gift's snapshot url, the prize count, the nickname, the full
          // user info and the name color. It also gets two content colors: a sentinel 0 becomes
          // color_white_p60 for the first and Color.WHITE for the second, while a real color is
          // used for both.
          final SpannableStringBuilder giftTxtBuilder = LevelTextHelper.INSTANCE.getLotteryMessage(message.getPrizeItem().getGift().getSnapUrl(), message.getPrizeItem().getCount(), message.getUserInfo().getNickname(), message.getUserInfo(), nameColor, new LevelTextHelper.ClickListener() {
            @Override
            public void click(long id, User.UserInfo userInfo) {
              if (listener != null) {
                listener.onUserClick(userInfo);
              }
            }

            @Override
            public void onLongClick(long id, User.UserInfo userInfo) {
              if (listener != null) {
                listener.onUserLongClick(id, userInfo.getNickname());
              }
            }
          }, contentColor == 0 ? AppContextProvider.getContext().getResources().getColor(R.color.color_white_p60) : contentColor, contentColor == 0 ? Color.WHITE : contentColor);
          viewHolder.lotteryMsgText.setText(giftTxtBuilder);
          // Without a movement method, the clickable spans inside the text would not receive taps.
          // The custom instance is shared through getInstance.
          viewHolder.lotteryMsgText.setMovementMethod(CustomedLinkMovementMethod.getInstance());
          final String chatBubblePic = message.getUserInfo() != null && message.getUserInfo().hasUserChatBubbleInfo() && message.getUserInfo().getUserChatBubbleInfo().hasPic() ? message.getUserInfo().getUserChatBubbleInfo().getPic() : null;
          viewHolder.bubbleLayout.setVipBg(chatBubblePic);
        }
        break;
      case 4:
        final RoomMessage.GiftMsg giftMessage = message.getGiftMessage();
        // The single-recipient gift is wrapped into one-element lists so it can use the same
        // getGiftMessage call as the multi-gift row. For example, toUid 42 becomes the list [42],
        // with matching one-element name and user-info lists.
        List<Long> toUids = new ArrayList<>();
        toUids.add(giftMessage.toUid);
        List<String> toNames = new ArrayList<>();
        toNames.add(giftMessage.toName);
        List<User.UserInfo> targetUserInfos = new ArrayList<>();
        targetUserInfos.add(giftMessage.targetUserInfo);

        final String chatBubblePic = giftMessage.fromUserInfo != null && giftMessage.fromUserInfo.hasUserChatBubbleInfo() && giftMessage.fromUserInfo.getUserChatBubbleInfo().hasPic() ? giftMessage.fromUserInfo.getUserChatBubbleInfo().getPic() : null;
        viewHolder.bubbleLayout.setVipBg(chatBubblePic);
        // Content color uses 0 as the "none or unparseable" sentinel, resolved in the
        // getGiftMessage arguments the same way as in the lottery row.
        final int contentColor = giftMessage.fromUserInfo != null && giftMessage.fromUserInfo.hasUserChatBubbleInfo() && giftMessage.fromUserInfo.getUserChatBubbleInfo().hasContentColor() ? parseColorOrDefault(giftMessage.fromUserInfo.getUserChatBubbleInfo().getContentColor(), 0) : 0;
        viewHolder.giftMsgText.setText(LevelTextHelper.INSTANCE.getGiftMessage(giftMessage.giftIcon, giftMessage.giftNum, giftMessage.fromUid, giftMessage.fromName, giftMessage.fromUserInfo, toUids, toNames, targetUserInfos, new LevelTextHelper.ClickListener() {
          @Override
          public void click(long id, User.UserInfo userInfo) {
            if (listener != null) {
              listener.onUserClick(userInfo);
            }
          }

          @Override
          public void onLongClick(long id, User.UserInfo userInfo) {
            if (listener != null) {
              listener.onUserLongClick(id, userInfo.getNickname());
            }
          }
        }, contentColor == 0 ? AppContextProvider.getContext().getResources().getColor(R.color.color_white_p60) : contentColor, contentColor == 0 ? Color.WHITE : contentColor));
        viewHolder.giftMsgText.setMovementMethod(CustomedLinkMovementMethod.getInstance());
        // Sets the base text color of the whole view: the sender's name color when the bubble has
        // one, and color_white_p60 otherwise. Setting it in both branches keeps a recycled holder
        // from showing the previous row's color.
        if (giftMessage.fromUserInfo != null && giftMessage.fromUserInfo.hasUserChatBubbleInfo() && giftMessage.fromUserInfo.getUserChatBubbleInfo().hasNameColor()) {
          viewHolder.giftMsgText.setTextColor(parseColor(giftMessage.fromUserInfo.getUserChatBubbleInfo().getNameColor()));
        } else {
          viewHolder.giftMsgText.setTextColor(viewHolder.giftMsgText.getContext().getResources().getColor(R.color.color_white_p60));
        }
        break;
      case 9:
        // Multi-recipient gift. The recipient id, name and user-info lists are passed through from
        // the message as they are, instead of being built from single fields as in the single-gift
        // row.
        final RoomMessage.GiftMsg multiGiftMessage = message.getGiftMessage();
        final int multiContentColor = multiGiftMessage.fromUserInfo != null && multiGiftMessage.fromUserInfo.hasUserChatBubbleInfo() && multiGiftMessage.fromUserInfo.getUserChatBubbleInfo().hasContentColor() ? parseColorOrDefault(multiGiftMessage.fromUserInfo.getUserChatBubbleInfo().getContentColor(), 0) : 0;
        viewHolder.giftMsgText.setText(LevelTextHelper.INSTANCE.getGiftMessage(multiGiftMessage.giftIcon, multiGiftMessage.giftNum, multiGiftMessage.fromUid, multiGiftMessage.fromName, multiGiftMessage.fromUserInfo, multiGiftMessage.toUids, multiGiftMessage.toNames, multiGiftMessage.targetUserInfos, new LevelTextHelper.ClickListener() {
          @Override
          public void click(long id, User.UserInfo userInfo) {
            if (listener != null) {
              listener.onUserClick(userInfo);
            }
          }

          @Override
          public void onLongClick(long id, User.UserInfo userInfo) {
            if (listener != null) {
              listener.onUserLongClick(id, userInfo.getNickname());
            }
          }
        }, multiContentColor == 0 ? AppContextProvider.getContext().getResources().getColor(R.color.color_white_p60) : multiContentColor, multiContentColor == 0 ? Color.WHITE : multiContentColor));
        viewHolder.giftMsgText.setMovementMethod(CustomedLinkMovementMethod.getInstance());
        final String multiChatBubblePic = multiGiftMessage.fromUserInfo != null && multiGiftMessage.fromUserInfo.hasUserChatBubbleInfo() && multiGiftMessage.fromUserInfo.getUserChatBubbleInfo().hasPic() ? multiGiftMessage.fromUserInfo.getUserChatBubbleInfo().getPic() : null;
        // The bubble is set after the text here, and is cleared to null when the sender has no
        // bubble picture.
        viewHolder.bubbleLayout.setVipBg(multiChatBubblePic);
        if (multiGiftMessage.fromUserInfo != null && multiGiftMessage.fromUserInfo.hasUserChatBubbleInfo() && multiGiftMessage.fromUserInfo.getUserChatBubbleInfo().hasNameColor()) {
          viewHolder.giftMsgText.setTextColor(parseColor(multiGiftMessage.fromUserInfo.getUserChatBubbleInfo().getNameColor()));
        } else {
          viewHolder.giftMsgText.setTextColor(viewHolder.giftMsgText.getContext().getResources().getColor(R.color.color_white_p60));
        }
        break;
      // Notice-update, system, push and type-5 rows show the raw content with no styling and no
      // listeners.
      case 3:
        viewHolder.noticeUpdateText.setText(message.getContent());
        break;
      case 0:
        viewHolder.msgText.setText(message.getContent());
        break;
      case 2:
        viewHolder.pushText.setText(message.getContent());
        break;
      case 10:
        // The red-package text builder gets a callback that goes through notifyUserClick, which
        // checks the listener for null.
        viewHolder.redPackageText.setText(RedPackageSpanString.buildRedPackageMessage(message.getRedPackage(), userInfo -> notifyUserClick(userInfo)));
        // LinkMovementMethod is what lets the clickable spans in the red-package text respond to
        // taps.
        viewHolder.redPackageText.setMovementMethod(LinkMovementMethod.getInstance());
        break;
      case 11:
        // Magic-box user taps are forwarded straight to the listener, with the same null check
        // that notifyUserClick does.
        viewHolder.magicBoxText.setText(MagicBoxSpanString.buildMagicBoxMessage(message.getMagicBox(), user -> {
          if (listener != null) {
            listener.onUserClick(user);
          }
        }));
        viewHolder.magicBoxText.setMovementMethod(LinkMovementMethod.getInstance());
        break;
      case 5:
        viewHolder.msgText.setText(message.getContent());
        break;
      default:
        break;
    }
  }

  /**
   * Forwards the chat payload's sender, then reports the tap to the Sensors Data auto-track
   * helper. The report happens even when no listener is set.
   */
  private void onFromUserClick(RoomMessage message, View v) {
    if (listener != null) {
      listener.onUserClick(message.getMessage().userInfo);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Returning true consumes the long press, so Android does not also fire the click handler after
   * it. The listener receives only the uid and nickname.
   */
  private boolean onFromUserLongClick(RoomMessage message, View v) {
    if (listener != null) {
      listener.onUserLongClick(message.getMessage().userInfo.getUid(), message.getMessage().userInfo.getNickname());
    }
    return true;
  }

  /**
   * Unlike the text-row handler, this one also needs getUserInfo() to be non-null before it
   * notifies, because join rows can be bound without user info.
   */
  private void onJoinRoomClick(RoomMessage message, View v) {
    if (listener != null && message.getUserInfo() != null) {
      listener.onUserClick(message.getUserInfo());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private boolean onJoinRoomLongClick(RoomMessage message, View v) {
    if (listener != null && message.getUserInfo() != null) {
      listener.onUserLongClick(message.getUserInfo().getUid(), message.getUserInfo().getNickname());
    }
    return true;
  }

  /**
   * Reports the emoji payload's user, then records the click for analytics as the other tap
   * handlers do.
   */
  private void onEmojiClick(RoomMessage message, View v) {
    if (listener != null) {
      listener.onUserClick(message.getEmoji().userInfo);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private boolean onEmojiLongClick(RoomMessage message, View v) {
    if (listener != null) {
      listener.onUserLongClick(message.getEmoji().userInfo.getUid(), message.getEmoji().userInfo.getNickname());
    }
    return true;
  }

  /**
   * Shared null-checked forwarder, used as the red-package click callback.
   */
  private void notifyUserClick(User.UserInfo userInfo) {
    if (listener != null) {
      listener.onUserClick(userInfo);
    }
  }

  @Override
  public int getItemCount() {

    // Count comes straight from the shared list, so it includes messages added directly to the
    // public field as well as through the add methods.
    return messages.size();
  }

  /**
   * Parses a color string, catching any exception, including the one Color.parseColor throws on
   * null. Falls back to gray #999999 rather than a sentinel. For example, "#FF8800" gives
   * 0xFFFF8800, while "abc" gives gray, so callers cannot tell a bad value from real gray.
   */
  private static int parseColor(String color) {
    int color_val;
    try {
      color_val = Color.parseColor(color);
    } catch (Exception e) {
      color_val = Color.parseColor("#999999");

    }

    return color_val;
  }

  /**
   * Same parse with a caller-chosen fallback. Callers pass 0 when they need to detect "no usable
   * color" and swap in a theme color, or Color.WHITE when white is the wanted default.
   */
  private static int parseColorOrDefault(String color, int defaultValue) {
    int color_val;
    try {
      color_val = Color.parseColor(color);
    } catch (Exception e) {
      color_val = defaultValue;

    }
    return color_val;
  }

  /**
   * Holds a field for every view that any row layout can contain. Each bind branch touches only
   * the fields for its own message type, and lookups for ids absent from the inflated layout leave
   * those fields null.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView msgText;
    TextView pushText;
    TextView noticeText;
    TextView noticeUpdateText;
    TextView fromText;
    LinearLayout userItemLayout;
    SimpleDraweeView emojiImage;
    LinearLayout emojiItemLayout;
    DraweeTextView lotteryMsgText;
    RoomMessageBubbleMessageFrameLayout bubbleLayout;
    DraweeTextView giftMsgText;
    TextView redPackageText;
    DraweeTextView magicBoxText;

    /**
     * Views are looked up once here, when the holder is created, so rebinding recycled rows does
     * not repeat the findViewById calls.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      bubbleLayout = itemView.findViewById(R.id.user_item_content);
      pushText = itemView.findViewById(R.id.room_push_tv);
      noticeUpdateText = itemView.findViewById(R.id.room_notice_update_tv);
      fromText = itemView.findViewById(R.id.message_from_tv);
      msgText = itemView.findViewById(R.id.room_msg_tv);
      userItemLayout = itemView.findViewById(R.id.user_item_layout);
      noticeText = itemView.findViewById(R.id.tvNotice);
      emojiImage = itemView.findViewById(R.id.message_emoji);
      emojiItemLayout = itemView.findViewById(R.id.emoji_item_layout);
      lotteryMsgText = itemView.findViewById(R.id.tv_lottery_msg);
      giftMsgText = itemView.findViewById(R.id.tv_gift_msg);
      magicBoxText = itemView.findViewById(R.id.room_magic_box_tv);
      redPackageText = itemView.findViewById(R.id.roomRedPackageTv);

    }
  }

  /**
   * Callbacks that leave the adapter. A tap passes the full user info, while a long press passes
   * only the uid and nickname.
   */
  public interface OnMessageActionListener {
    void onUserClick(User.UserInfo userInfo);

    void onUserLongClick(long uid, String uname);
  }
}
