/*
 * Upgrades from version 4 to 5 with the same targetUser JSON rewrite and refresh queueing as the
 * 3-to-5 path. It then promotes the primary service session to official level and type. It neither
 * rebuilds Session nor adds columns, so it relies on version 4 already having the level and type
 * columns.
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

public final class Migration4To5 extends Migration {
    public Migration4To5() {
        super(4, 5);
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
                    // Only rows with a positive targetUId and non-null targetUser JSON are
                    // considered. A row that throws while being read or parsed is skipped and
                    // keeps its old JSON.
                    if(targetUid != null && targetUid.longValue() > 0) {
                        int targetUserIndex = cursor.getColumnIndex("targetUser");
                        String userJson = cursor.isNull(targetUserIndex) ? null : cursor.getString(targetUserIndex);
                        if(userJson != null) {
                            User user = null;
                            UserProguard userProguard = gson.fromJson(userJson, UserProguard.class);
                            if(userProguard != null) {
                                user = userProguard.toUser(targetUid.longValue());
                            }

                            if(user != null) {
                                newSessionNameList.add(user);
                            } else {
                                // The id is queued in the list that the other migration also
                                // fills, and the row itself is left unchanged.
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
            // The WHERE clause uses the converted User's id, which only hits the row if it equals
            // that row's targetUId.
            database.execSQL("UPDATE Session SET targetUser = ? WHERE targetUId = ?", new Object[]{gson.toJson(user), user.getId()});
        }

        // A missing primary service row simply leaves every level and type unchanged.
        database.execSQL("UPDATE Session SET level = ? WHERE targetUId = ?", new Object[]{10000, AppContextProvider.getPrimaryServiceId()});
        database.execSQL("UPDATE Session SET type = ?  WHERE targetUId = ?", new Object[]{1, AppContextProvider.getPrimaryServiceId()});
    }
}
