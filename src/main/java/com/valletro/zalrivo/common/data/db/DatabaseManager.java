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
        // Only the steps whose migrations the tree holds and can build (3To5 and 4To5 read users in
        // an older stored layout, UserProguard, that is not in the tree); upgrading from any other
        // version drops and recreates the tables (fallbackToDestructiveMigration above).
        builder.addMigrations(new Migration5To6(), new Migration10To11());

        appDatabase = builder.build();

    }


}
