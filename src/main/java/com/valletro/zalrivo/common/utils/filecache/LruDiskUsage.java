package com.valletro.zalrivo.common.utils.filecache;

import com.xiaomi.gamecenter.sdk.FileHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A cache folder kept within a limit, least recently used first out: handling a file marks it used
 * now, then the oldest files of its folder are deleted until the rest is within the limit that
 * isWithinLimit sets (the handled file itself stays).
 */
public abstract class LruDiskUsage implements FileHandler {

    @Override
    public void handle(File file) {
        file.setLastModified(System.currentTimeMillis());
        File folder = file.getParentFile();
        File[] found = folder != null ? folder.listFiles(File::isFile) : null;
        if (found == null) {
            return;
        }
        List<File> files = new ArrayList<>(Arrays.asList(found));
        Collections.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long totalSize = 0;
        for (File each : files) {
            totalSize += each.length();
        }
        int totalCount = files.size();
        for (File oldest : files) {
            if (isWithinLimit(totalSize, totalCount)) {
                break;
            }
            long size = oldest.length();
            if (!oldest.equals(file) && oldest.delete()) {
                totalSize -= size;
                totalCount--;
            }
        }
    }

    public abstract boolean isWithinLimit(long totalSize, int totalCount);
}
