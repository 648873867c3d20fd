package com.valletro.zalrivo.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Unpacks downloaded animation archives and packs log files for upload.
 */
public final class ZipUtils {
    /** What zipFiles returns once every file is in the archive. */
    public static final int ZIP_DONE = 10;
    public static final int ZIP_FAILED = -1;

    private ZipUtils() {
    }

    /** Extracts every entry of the archive at zipPath into destDir, keeping the entries' folders. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        String destPath = dest.getCanonicalPath();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dest, entry.getName());
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry outside destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        }
    }

    /**
     * Packs the given files (each under its own name, folders with their contents) into the
     * archive at zipPath with the given compression level, through IOUtils.zipFile; returns
     * ZIP_DONE, or ZIP_FAILED when the archive cannot be written.
     */
    public static int zipFiles(File[] files, String zipPath, int level) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            out.setLevel(level);
            for (File file : files) {
                IOUtils.zipFile(out, file, file.getName(), null);
            }
            return ZIP_DONE;
        } catch (IOException e) {
            return ZIP_FAILED;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
