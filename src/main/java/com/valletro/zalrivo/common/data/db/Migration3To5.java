/*
 * Upgrades the database from version 3 to 5 in one step. It reads every Session row and rewrites
 * stored targetUser JSON from the UserProguard shape into the User shape. It queues targetUIds
 * that could not be converted into the shared refresh list. It then rebuilds Session with a unique
 * targetUId index, adds level and type columns, and marks the primary service session as official.
 */
package com.valletro.zalrivo.common.data.db;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.UserProguard;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Migration3To5 extends Migration {
    public Migration3To5() {
        super(3, 5);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        List<User> newSessionNameList = new ArrayList<User>();
        Gson gson = new Gson();
        // Convert stored targetUser JSON from the UserProguard layout to the User layout
        Cursor cursor = database.query("SELECT * FROM Session");
        if(cursor != null) {
            while(cursor.moveToNext()) {
                try {
                    int targetUidIndex = cursor.getColumnIndex("targetUId");
                    Long targetUid = cursor.isNull(targetUidIndex) ? null : cursor.getLong(targetUidIndex);
                    // Rows with a null, zero or negative targetUId are left untouched and are not
                    // queued for refresh.
                    if(targetUid != null && targetUid.longValue() > 0) {
                        int targetUserIndex = cursor.getColumnIndex("targetUser");
                        String userJson = cursor.isNull(targetUserIndex) ? null : cursor.getString(targetUserIndex);
                        if(userJson != null) {
                            User user = null;
                            UserProguard userProguard = gson.fromJson(userJson, UserProguard.class);
                            if(userProguard != null) {
                                user = userProguard.toUser(targetUid.longValue());
                            }

                            // When no User could be built, the row's targetUId goes to the shared
                            // refresh list instead of being rewritten.
                            if(user != null) {
                                newSessionNameList.add(user);
                            } else {
                                Migrations.INSTANCE.getNeedRefreshInfoList().add(targetUid);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Skip rows that cannot be read
                }
            }

            cursor.close();
        }

        Iterator<User> iterator = newSessionNameList.iterator();

        while(iterator.hasNext()) {
            User user = iterator.next();
            // Rows are matched on user.getId(), so an update only lands if the converted User
            // carries the row's targetUId. These writes run only after the cursor has been read
            // through and closed.
            database.execSQL("UPDATE Session SET targetUser = ? WHERE targetUId = ?", new Object[]{gson.toJson(user), user.getId()});
        }

        // Recreate Session with a unique index on targetUId, then add level and type columns
        database.execSQL("CREATE TABLE SessionNew (sessionId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,fromUId INTEGER NOT NULL,targetUId INTEGER NOT NULL,unreadMessageCount INTEGER NOT NULL,lastReadMessageSeq INTEGER NOT NULL,targetUser TEXT)");
        // The old index must be dropped first because SQLite index names are unique across the
        // database, and the new index reuses the same name.
        database.execSQL("DROP INDEX index_Session_targetUId");
        database.execSQL("CREATE UNIQUE INDEX index_Session_targetUId on SessionNew (targetUId)");
        // With the unique index already in place, this copy fails if two Session rows share a
        // targetUId.
        database.execSQL("INSERT INTO SessionNew (sessionId,fromUId,targetUId,unreadMessageCount,lastReadMessageSeq,targetUser) SELECT sessionId,fromUId,targetUId,unreadMessageCount,lastReadMessageSeq,targetUser FROM Session");
        database.execSQL("DROP TABLE Session");
        database.execSQL("ALTER TABLE SessionNew RENAME TO Session");
        // Existing rows get level 0 and type 0, the values of SESSION_LEVEL_NORMAL and
        // SESSION_TYPE_NORMAL.
        database.execSQL("ALTER TABLE Session ADD COLUMN level INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE Session ADD COLUMN type INTEGER NOT NULL DEFAULT 0");
        // 10000 and 1 equal SESSION_LEVEL_OFFICIAL and SESSION_TYPE_OFFICIAL. If no row has the
        // primary service id, nothing changes.
        database.execSQL("UPDATE Session SET level = ? WHERE targetUId = ?", new Object[]{10000, AppContextProvider.getPrimaryServiceId()});
        database.execSQL("UPDATE Session SET type = ?  WHERE targetUId = ?", new Object[]{1, AppContextProvider.getPrimaryServiceId()});
    }
}
