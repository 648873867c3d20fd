package com.valletro.zalrivo.common.utils.ninepath;

/** One stretchable stripe of a nine-patch: from start (inclusive) to stop (exclusive), in pixels. */
public class Div {
    public int start;
    public int stop;

    public Div(int start, int stop) {
        this.start = start;
        this.stop = stop;
    }
}
