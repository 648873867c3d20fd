/*
 * Writes files and folder trees into a caller-supplied ZipOutputStream, and closes streams while
 * ignoring close errors. zipFile recurses: a directory produces an entry ending in a separator,
 * then one entry per file, then a recursive call per subfolder. Each child's entry name is the
 * parent's name plus the child's name. A plain file produces one entry holding its bytes. The
 * caller's filter applies only at the first level, because recursive calls pass null.
 */
package com.valletro.zalrivo.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class IOUtils {
    public static final String[] IMAGE_EXTENSIONS = new String[]{"jpg", "png", "bmp", "gif", "webp"};

    /**
     * 压缩文件函数
     *
     * @param zipOutputStream ZipOutputStream 用于存容存储 压缩后的zip文件
     * @param file            File 假如是文件夹 递归了
     * @param base            String 条目路径，为空时按文件名生成
     */
    public static void zipFile(ZipOutputStream zipOutputStream, File file, String base, FileFilter filter) throws IOException {
        // A null base is treated like an empty one.
        if (base == null) {
            base = "";
        }
        FileInputStream in = null;
        try {
            if (file.isDirectory()) {
                File[] children = null;
                if (filter != null) {
                    children = file.listFiles(filter);
                } else {
                    children = file.listFiles();
                }
                LogInfo.log("io log last index=" + base.lastIndexOf("/") + " length=" + base.length() + " base=" + base);
                LogInfo.log("io log file name= " + file.getName() + " parent name=" + file.getParentFile().getName() + " grandParent name=" + file.getParentFile().getParentFile().getName());
                // With no base, the top directory's entry is named after the folder itself. A few
                // folder names are swapped for fixed names depending on their parent's name; for
                // example, a folder named "logs" becomes "yy_logs/".
                if (TextUtils.isEmpty(base)) {
                    StringBuilder basePathSb = new StringBuilder();
                    String fileName = file.getName();
                    String parentName = file.getParentFile().getName();
                    if (TextUtils.equals(fileName, "com.wali.live")) {
                        if (TextUtils.equals(parentName, "logs")) {
                            fileName = "mibo_logs";
                        } else if (TextUtils.equals(parentName, "voip-data")) {
                            fileName = "voip-data";
                        }
                    } else if (TextUtils.equals(fileName, "logs")) {
                        fileName = "yy_logs";
                    }
                    basePathSb.append(fileName).append(File.separator);
                    base = basePathSb.toString();
                } else if (base.lastIndexOf("/") != base.length() - 1) {
                    base = base + File.separator;
                }

                ZipEntry zipEntry = new ZipEntry(base);
                LogInfo.log("io log entry.name=" + zipEntry.getName());
                // The directory entry carries no data; the trailing separator marks it as a folder
                // in the archive.
                zipOutputStream.putNextEntry(zipEntry);
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        // Only files are zipped in this pass; subfolders are listed and handled in
                        // the second pass below.
                        if (!children[i].isDirectory()) {
                            zipFile(zipOutputStream, children[i], base + children[i].getName(), null);
                        }
                    }
                }
                // Subfolders are listed separately, with the same first-level filter, and each is
                // zipped once.
                final FileFilter folderFilter = filter;
                // The first-level filter also limits which subfolders are descended into.
                File[] folders = file.listFiles(new FileFilter() {
                    public boolean accept(File pathname) {
                        return pathname.isDirectory() && (folderFilter == null || folderFilter.accept(pathname));
                    }
                });

                if (folders != null) {
                    for (File f : folders) {
                        zipFile(zipOutputStream, f, base + f.getName(), null);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(base)) {
                    zipOutputStream.putNextEntry(new ZipEntry(base));
                } else {
                    // A file with an empty base gets an entry named from the current epoch
                    // milliseconds plus ".txt".
                    Date now = new Date();
                    zipOutputStream.putNextEntry(new ZipEntry(String.valueOf(now.getTime()) + ".txt"));
                }

                in = new FileInputStream(file);

                byte[] buffer = new byte[1024];
                // Copies in 1 KiB chunks. ZipOutputStream closes the current entry when the next
                // putNextEntry call is made.
                for (int count; (count = in.read(buffer)) != -1; ) {
                    zipOutputStream.write(buffer, 0, count);
                }
                LogInfo.log("io log zip file=" + file.getName());
            }
        } catch (IOException e) {
            // The IOException is logged and rethrown, and the finally block still closes the input
            // stream.
            LogInfo.log("zipFiction failed with exception:" + e.toString());
            throw e;
        } finally {
            LogInfo.log("io log close file input stream");
            closeInputStream(in);
        }
    }

    /**
     * Flush and close are guarded separately, so a failed flush still leads to a close attempt.
     */
    public static void closeOutputStream(OutputStream os) {
        if (os != null) {
            try {
                os.flush();
            } catch (IOException e) {
                // ignore;
            }

            try {
                os.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Catches any Exception from close, not only IOException, and ignores it.
     */
    public static void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
