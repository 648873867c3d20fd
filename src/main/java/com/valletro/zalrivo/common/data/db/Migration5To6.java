/*
 * Moves the database from version 5 to 6 by rebuilding the Account and User tables. Each table is
 * created anew with only the kept columns and filled by copying those columns from the old table.
 * It is then swapped in by drop and rename, so data in any other column is discarded.
 */
package com.valletro.zalrivo.common.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration5To6 extends Migration {
    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Rebuild Account and User tables, copying over the kept columns
        database.execSQL("CREATE TABLE AccountNew (userId INTEGER NOT NULL PRIMARY KEY,authType INTEGER NOT NULL,serviceToken TEXT,serviceKey TEXT,loginStatus INTEGER NOT NULL,passToken TEXT,openId TEXT,session TEXT,h5serviceToken TEXT)");
        // Columns pair by position between the INSERT list and the SELECT list, which share one
        // order even though it differs from the CREATE order. A null in any NOT NULL column makes
        // the copy fail.
        database.execSQL("INSERT INTO AccountNew (userId,authType,serviceToken,serviceKey,passToken,loginStatus,openId,session,h5serviceToken) SELECT userId,authType,serviceToken,serviceKey,passToken,loginStatus,openId,session,h5serviceToken FROM Account");
        database.execSQL("DROP TABLE Account");
        database.execSQL("ALTER TABLE AccountNew RENAME TO Account");
        database.execSQL("CREATE TABLE UserNew (id INTEGER NOT NULL PRIMARY KEY,nickname TEXT,gender INTEGER NOT NULL,location TEXT,birthday INTEGER,signature TEXT,avatar TEXT)");
        database.execSQL("INSERT INTO UserNew (id,nickname,gender,location,birthday,signature,avatar) SELECT id,nickname,gender,location,birthday,signature,avatar FROM User");
        database.execSQL("DROP TABLE User");
        database.execSQL("ALTER TABLE UserNew RENAME TO User");
    }
}
