/*
 * Checks the download cache. DownloadManager maps each address to one fixed cache path and counts
 * an address as cached only once a file exists there. It then hands that path back as the download
 * path. SizeLruDiskUsage deletes the least recently used files when their total goes over its byte
 * limit.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valletro.zalrivo.common.utils.DownloadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The downloaded-voice cache: one file per address, and the least recently used files go first once over the limit. */
@RunWith(RobolectricTestRunner.class)
public class AppDiskCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sameAddressSameFileAndCachedOnlyOnceWritten() throws IOException {
        String url = "http://127.0.0.1/voice/1.aac";
        String path = DownloadManager.getCacheFilePath(url);
        assertEquals(path, DownloadManager.getCacheFilePath(url));
        assertFalse(path.equals(DownloadManager.getCacheFilePath("http://127.0.0.1/voice/2.aac")));
        assertFalse(DownloadManager.isUrlCached(url));

        // Any content makes the file exist, and its size does not matter here.
        write(new File(path), 10);
        assertTrue(DownloadManager.isUrlCached(url));
        assertEquals(path, DownloadManager.getDownloadFilePath(url));
    }

    @Test
    public void overTheSizeLimitTheOldestFilesAreDeleted() throws IOException {
        File oldest = write(folder.newFile("a"), 60);
        File older = write(folder.newFile("b"), 60);
        File used = write(folder.newFile("c"), 60);
        // These modification times set the use order a, then b, then c before handle runs.
        oldest.setLastModified(1000);
        older.setLastModified(2000);
        used.setLastModified(3000);

        // 180 bytes are held against a 130-byte limit, so deleting one 60-byte file is enough.
        new SizeLruDiskUsage(130).handle(older);

        // b was just used; a, the least recently used, goes, which leaves 120 bytes.
        assertFalse(oldest.exists());
        assertTrue(older.exists());
        assertTrue(used.exists());
    }

    private static File write(File file, int size) throws IOException {
        // Missing parent directories are created, since the cache path may point into a directory
        // that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
