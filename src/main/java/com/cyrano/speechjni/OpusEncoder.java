/*
 * Keeps a native Opus encoder handle for the life of this object. A constructor creates the handle
 * through create, encodeFrame passes one PCM frame to encode and copies the result out of a shared
 * output buffer, and finalize releases the handle with destroy.
 */
package com.cyrano.speechjni;

/**
 * Opus声音压缩，该接口类是native接口。
 */
public class OpusEncoder {

    private long handle = 0L;

    /**
     * Reused on every call, which is why encodeFrame is synchronized and copies the encoded bytes
     * into a new array.
     */
    private byte[] buffer = new byte[128];


    public OpusEncoder (int channels, int frameSize) {
        this.handle = create(channels, frameSize, 4, 1);
    }

    public OpusEncoder (int channels, int frameSize, int samplingRate) {
        this.handle = create(channels, frameSize, samplingRate, 1);
    }

    public final synchronized byte[] encodeFrame(short[] pcm) {
        int len = encode(this.handle, pcm, this.buffer);
        // A negative length from the native encoder marks a failed frame, so callers get null
        // rather than an empty array.
        if (len < 0) {
            return null;
        }

        byte[] enpcm = new byte[len];

        System.arraycopy(this.buffer, 0, enpcm, 0, len);
        return enpcm;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (this.handle != 0L) {
                destroy(this.handle);
                // Zeroing the handle keeps destroy from running a second time on the same handle.
                this.handle = 0L;
            }
        } finally {
            super.finalize();
        }
    }

    protected static native long create(int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    protected static native void destroy(long paramLong);

    protected static native int encode(long paramLong, short[] paramArrayOfShort, byte[] paramArrayOfByte);
}
