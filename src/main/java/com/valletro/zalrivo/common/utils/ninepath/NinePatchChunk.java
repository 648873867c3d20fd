package com.valletro.zalrivo.common.utils.ninepath;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * A nine-patch built in code for a plain bitmap: the stretchable stripes across (xDivs) and down
 * (yDivs), each region's colour hint and the content padding. toBytes() writes it in the layout
 * NinePatch and NinePatchDrawable read (the platform's serialized Res_png_9patch).
 */
public class NinePatchChunk {
    /** A region's colour hint: the region is not one solid colour. */
    public static final int NO_COLOR = 0x00000001;

    public final ArrayList<Div> xDivs = new ArrayList<>();
    public final ArrayList<Div> yDivs = new ArrayList<>();
    public Rect padding = new Rect();
    public int[] colors = new int[0];

    public static NinePatchChunk createEmptyChunk() {
        return new NinePatchChunk();
    }

    public byte[] toBytes() {
        // wasDeserialized, numXDivs, numYDivs, numColors; xDivs and yDivs offsets; 4 paddings;
        // colors offset; then the divs' edges and the colours, all 32-bit in native order.
        int headerSize = 4 + 7 * 4;
        int capacity = headerSize + (xDivs.size() + yDivs.size()) * 2 * 4 + colors.length * 4;
        ByteBuffer buffer = ByteBuffer.allocate(capacity).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) (xDivs.size() * 2));
        buffer.put((byte) (yDivs.size() * 2));
        buffer.put((byte) colors.length);
        int xDivsOffset = headerSize;
        int yDivsOffset = xDivsOffset + xDivs.size() * 2 * 4;
        buffer.putInt(xDivsOffset);
        buffer.putInt(yDivsOffset);
        Rect pad = padding != null ? padding : new Rect();
        buffer.putInt(pad.left);
        buffer.putInt(pad.right);
        buffer.putInt(pad.top);
        buffer.putInt(pad.bottom);
        buffer.putInt(yDivsOffset + yDivs.size() * 2 * 4);
        for (Div div : xDivs) {
            buffer.putInt(div.start);
            buffer.putInt(div.stop);
        }
        for (Div div : yDivs) {
            buffer.putInt(div.start);
            buffer.putInt(div.stop);
        }
        for (int color : colors) {
            buffer.putInt(color);
        }
        return buffer.array();
    }
}
