/*
 * Stores string records in a file used as a ring of 1024-byte slots behind a 12-byte header, and
 * readRecord takes the next unread record from it. A header that is out of range, or a file that
 * ends early, makes resetFile rebuild the file empty and reset the class's static counters.
 */
package com.xiaomi.gamecenter.sdk;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class TempFileCache {
    private static TempFileCache instance;
    private static int recordCount = 0;
    private static double maxSpeed = 0.0;
    private static int sampleCount = 0;
    private static String fileName = "Temp_in.dat";
    private static StringBuffer buffer = null;
    private static File file = new File(StoragePaths.rootDir, fileName);
    private static int readIndex = 0;
    private static boolean ready = true;
    private static long startTime = 0;
    private static long lastTime = 0;
    private static long totalTime = 0;
    private static int errorCount = 0;
    private static int dropCount = 0;
    private static double totalDistance = 0.0;

    // Header: slot count, read slot, write slot; then 1024-byte slots, each starting with its length.
    public static String readRecord() {
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(0);
            int readInt = randomAccessFile.readInt();
            int readInt2 = randomAccessFile.readInt();
            int readInt3 = randomAccessFile.readInt();
            int i = 0;
            boolean valid;
            // Slot count must lie in 0..maxRecords, read slot in 0..count+1, and write slot in
            // 1..count+1 and not above maxRecords.
            if (readInt >= 0 && readInt <= StorageSettings.maxRecords && readInt2 >= 0) {
                int limit = readInt + 1;
                valid = readInt2 <= limit && readInt3 > 0 && readInt3 <= limit && readInt3 <= StorageSettings.maxRecords;
            } else {
                valid = false;
            }
            if (!valid) {
                randomAccessFile.close();
                resetFile();
                return null;
            }
            // A read slot of 0, or one equal to the write slot, means nothing is waiting, so null
            // is returned.
            if (readInt2 != 0 && readInt2 != readInt3) {
                // Slot k starts at 12 + (k-1)*1024, so slot 3 starts at byte 2060; its first four
                // bytes hold the record length.
                long offset = (readInt2 - 1) * 1024 + 12 + 0L;
                randomAccessFile.seek(offset);
                int length = randomAccessFile.readInt();
                byte[] bArr = new byte[length];
                randomAccessFile.seek(offset + 4L);
                for (; i < length; i++) {
                    bArr[i] = randomAccessFile.readByte();
                }
                // The bytes are decoded with the platform default charset.
                String str = new String(bArr);
                // The read slot advances by one and wraps to 1 only when the ring is full and at
                // its last slot: with maxRecords 100, count 100 and slot 100 it becomes 1; with
                // count 5 and slot 3 it becomes 4. Only the read slot, at byte 4, is rewritten.
                int next = readInt < StorageSettings.maxRecords ? readInt2 + 1 : readInt2 == StorageSettings.maxRecords ? 1 : 1 + readInt2;
                randomAccessFile.seek(4);
                randomAccessFile.writeInt(next);
                randomAccessFile.close();
                return str;
            }
            randomAccessFile.close();
        } catch (IOException e) {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
            // Only a truncated file is rebuilt; other I/O errors leave the file alone and return
            // null.
            if (e instanceof EOFException) {
                resetFile();
            }
        }
        return null;
    }

    private static boolean resetFile() {
        if (file.exists()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        boolean z = false;
        try {
            file.createNewFile();
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(0);
            randomAccessFile.writeInt(0);
            randomAccessFile.writeInt(0);
            // Fresh header: no slots used, nothing to read, and writing starts at slot 1.
            randomAccessFile.writeInt(1);
            randomAccessFile.close();
            ready = true;
            buffer = null;
            readIndex = 0;
            recordCount = 0;
            startTime = 0;
            lastTime = 0;
            totalTime = 0;
            totalDistance = 0.0;
            maxSpeed = 0.0;
            sampleCount = 0;
            errorCount = 0;
            dropCount = 0;
            // Returns whether the file exists after the rebuild; an I/O error returns false.
            return file.exists();
        } catch (IOException e) {
            return z;
        }
    }
}
