/*
 * Wraps another OutputStream and forwards every write, flush and close call to it unchanged, so a
 * subclass only has to supply the target stream to the constructor.
 */
package com.valletro.upgrade.zalrivo.model;

import java.io.IOException;
import java.io.OutputStream;

abstract class ResetableOutputStream extends OutputStream {

    protected OutputStream outputStream;

    /**
     * A null target is rejected at construction, so the forwarding methods can use outputStream
     * without checking it.
     */
    public ResetableOutputStream(OutputStream outputStream) {
        if (outputStream == null) {
            throw new IllegalArgumentException("outputstream is null");
        }
        this.outputStream = outputStream;
    }

    @Override
    public void close() throws IOException {
        outputStream.close();
    }

    @Override
    public void flush() throws IOException {
        outputStream.flush();
    }

    @Override
    public void write(byte[] b) throws IOException {
        outputStream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        outputStream.write(b, off, len);
    }

    @Override
    public void write(int b) throws IOException {
        outputStream.write(b);
    }

}
