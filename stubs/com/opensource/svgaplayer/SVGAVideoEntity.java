// Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry serves.
// SVGA is an animation renderer: this stand-in parses and draws nothing; it only carries what the
// app's callers read.
package com.opensource.svgaplayer;

/** A decoded animation. The stand-in knows only its byte size and a frame count of one. */
public class SVGAVideoEntity {
    /** Frame count (the app reads it as {@code entity.e}). */
    public final int e;
    /** Size of the data it came from, in bytes. */
    public final int dataLength;

    public SVGAVideoEntity(int frames, int dataLength) {
        this.e = frames;
        this.dataLength = dataLength;
    }
}
