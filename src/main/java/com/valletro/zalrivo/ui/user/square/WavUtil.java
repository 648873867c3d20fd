/*
 * Estimates a WAV file's length in milliseconds from its header. The whole file is read into
 * memory, then the byte rate and data size are taken from fixed header offsets as little-endian
 * ints. Files that cannot be read, or that are no longer than a 44-byte header, give 0. The
 * standard 44-byte layout is assumed; no chunk scanning is done.
 */
package com.valletro.zalrivo.ui.user.square;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavUtil {

    public static long getDuration(String path) {
        byte[] bytes = readFileBytes(path);
        // readFileBytes returns null on any I/O failure, which is treated like a header-only file.
        if (bytes == null || bytes.length <= 44) {
            return 0;
        }

        // WAV header: byte rate at offset 28, data chunk size at offset 40
        int byteRate = readIntLittleEndian(bytes, 28, 31);
        // Offsets are inclusive pairs, so 40..43 reads exactly four bytes.
        int dataLength = readIntLittleEndian(bytes, 40, 43);
        // Multiplying by 1000L first does the math in long and keeps millisecond precision; e.g.
        // byteRate 176400 and dataLength 1764000 give 1000 * 1764000 / 176400 = 10000 ms.
        return 1000L * dataLength / byteRate;
    }

    /**
     * Reads in 1000-byte chunks until end of stream; any IOException yields null, and the finally
     * block closes the stream on every path.
     */
    private static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            int bufferSize = 1000;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufferSize);
            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();

            return outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private static int readIntLittleEndian(byte[] array, int beginIndex, int endIndex) {
        // endIndex is inclusive, so the wrapped length is endIndex - beginIndex + 1 (4 for
        // 28..31); getInt reads from beginIndex in little-endian order.
        return ByteBuffer.wrap(array, beginIndex, endIndex - beginIndex + 1).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
