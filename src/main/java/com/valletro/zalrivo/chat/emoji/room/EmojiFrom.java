/*
 * Selects whether loadEmojis puts room GIFs before the static emojis.
 */
package com.valletro.zalrivo.chat.emoji.room;

public enum EmojiFrom {
    ROOM,       //帧动画表情和静态Emoji
    IM;
}
