package com.valletro.zalrivo.common.data.db;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Process-wide holder of the single AppDatabase; getAppDatabase returns null until init has run.
 */
public class DatabaseManager {

    private static final DatabaseManager ourInstance = new DatabaseManager();
    private AppDatabase appDatabase;

    public static DatabaseManager getInstance() {
        return ourInstance;
    }

    private DatabaseManager() {
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * Call once at application start before any DAO access; calling again replaces the database
     * instance.
     */
    public void init(Application application) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(application, AppDatabase.class, "aph_db");

        builder.allowMainThreadQueries();
        // A version gap with no migration path drops and recreates all tables, losing local data
        // instead of crashing.
        builder.fallbackToDestructiveMigration();
        // Lets other processes that open the same aph_db file see table invalidations.
        builder.enableMultiInstanceInvalidation();

        //迁移入口
        builder.addMigrations(new Migration1To2(),
                new Migration2To3(), new Migration3To5(),
                new Migration4To5(), new Migration5To6(), new Migration6To7(),
                new Migration7To8(), new Migration8To9(), new Migration9To10(),
                new Migration10To11(), new Migration11To12(), new Migration12To13(),
                new Migration13To14(), new Migration14To15(), new Migration15To16(),
                new Migration16To17(), new Migration17To18(),
                new Migration18To19(), new Migration19To20(),
                new Migration20To21(),
                new Migration21To22()
        );

        appDatabase = builder.build();

    }


}
