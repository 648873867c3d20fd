/*
 * Animation formats a gift may use; isAnimated treats only IMAGE as static.
 */
package com.valletro.zalrivo.gift.component;

public enum GiftAnimType {
    IMAGE,
    GIF,
    WEBP,
    SVGA;



}
