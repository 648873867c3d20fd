/*
 * Holds a comparator that sorts cache files by last-modified time, oldest first, for use where
 * files are ordered by age.
 */
package com.xiaomi.gamecenter.sdk;

import java.io.File;
import java.util.Comparator;

public final class FileComparators {

    // Orders files from oldest to newest modification time.
    public static final class LastModifiedComparator implements Comparator {
        private LastModifiedComparator() {
        }

        /**
         * Public entry to the private constructor; the byte value is ignored.
         */
        public LastModifiedComparator(byte ignored) {
            this();
        }

        @Override
        public final int compare(Object first, Object second) {
            File firstFile = (File) first;
            File secondFile = (File) second;
            long firstModified = firstFile.lastModified();
            long secondModified = secondFile.lastModified();
            // Compares explicitly rather than subtracting, which avoids overflow when narrowing a
            // long difference to int. File.lastModified returns 0 for a missing file, so such
            // files sort first.
            return firstModified < secondModified ? -1 : (firstModified == secondModified ? 0 : 1);
        }
    }
}
