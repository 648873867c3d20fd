/*
 * Builds four ordinal-indexed lookup tables when the class loads: two over MessageType, one over
 * the official push template and one over the chat body type. Each array has one slot per enum
 * constant. The listed constants get consecutive numbers from 1, and all others stay 0. The two
 * MessageType tables number different subsets, so the same constant can map differently in each.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.michat.MichatMsg;
import com.valletro.zalrivo.common.data.model.message.MessageType;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16}
)
public final class MessageTypeSwitchMap2 {
   // Allocated in its initializer, ahead of the static block that fills it; the other three arrays
   // are allocated inside the block.
   public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType = new int[MessageType.values().length];
   public static final int[] $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate;
   public static final int[] $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType;
   public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$;

   static {
      // Five message types map to 1 through 5; for example, ORDER gives 3 here.
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.OFFICIAL.ordinal()] = 1;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.OFFICIAL_INTERACTIVE.ordinal()] = 2;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.ORDER.ordinal()] = 3;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.ORDER_CENTER.ordinal()] = 4;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.VOICE_MATCH.ordinal()] = 5;
      // Only three templates are numbered; any other template reads 0.
      $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate = new int[AppMessage.OfficialPushMessageTemplate.values().length];
      $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.TEXT_LINK.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.BIG_PICTURE.ordinal()] = 2;
      $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE.ordinal()] = 3;
      // Only text and audio bodies are numbered, as 1 and 2.
      $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType = new int[MichatMsg.BodyType.values().length];
      $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType[MichatMsg.BodyType.BodyTypeText.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType[MichatMsg.BodyType.BodyTypeTypeAudio.ordinal()] = 2;
      // Eleven types are numbered in the order written. ORDER_CENTER and ORDER appear in both
      // MessageType tables: they give 4 and 3 in the first and 5 and 6 here. Each table must
      // therefore be read only with the numbering it was built for.
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$ = new int[MessageType.values().length];
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.IMAGE.ordinal()] = 1;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.AUDIO.ordinal()] = 2;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.GIF_EMOJI.ordinal()] = 3;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.TEXT.ordinal()] = 4;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.ORDER_CENTER.ordinal()] = 5;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.ORDER.ordinal()] = 6;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.GIFT.ordinal()] = 7;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.BECOME_COUPLE_APPLY.ordinal()] = 8;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.COUPLE_SPACE_PUBLISH_DYNAMIC.ordinal()] = 9;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.MATCH_QUESTION.ordinal()] = 10;
      $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType$[MessageType.YOU_ANSWERED_QUESTION.ordinal()] = 11;
   }
}
