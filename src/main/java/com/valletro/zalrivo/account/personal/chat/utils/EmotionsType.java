/*
 * Declares five input-type constants; their ordinals follow the listed order.
 */
package com.valletro.zalrivo.account.personal.chat.utils;

public enum EmotionsType {
    TYPE_EDITTEXT, TYPD_EMOTION, TYPD_AUDIO, TYPE_GIF, TYPE_PICTURE
}
