/*
 * Looks up a content URI's display name through the content resolver, falling back to an empty
 * string.
 */
package com.qiyukf.unicorn.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class UriFileNames {

    public static String getDisplayName(Context context, Uri uri) {
        String value = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return value;
        }
        try {
            // An empty cursor leaves the name empty.
            if (!cursor.moveToNext()) {
                return value;
            }

            // A missing column gives -1 and keeps the empty name; a null cell returns null.
            int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (idx >= 0) {
                value = cursor.getString(idx);
            }
        } finally {
            // Runs on the early return too.
            cursor.close();
        }
        return value;
    }
}
