/*
 * Screen point, as x and y, passed along with the show and hide callbacks.
 */
package com.valletro.zalrivo.gift.component;

public class DisplayAnchor {
    public float x;
    public float y;

    public DisplayAnchor(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
