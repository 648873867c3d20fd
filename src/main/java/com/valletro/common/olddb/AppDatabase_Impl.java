/*
 * Builds and checks the SQLite setup for a single Account table. f() wraps an anonymous callback
 * in an h made from the configuration, wraps that in a SupportSQLiteOpenHelper.Configuration, and
 * returns the helper that configuration.a.create builds from it. Within the callback, a() creates
 * the tables, b() drops Account, d() keeps the opened database in a_4 and then calls i(), and g()
 * compares the expected Account columns with the table actually found in the database. e() names
 * "Account" as the only table.
 */
package com.valletro.common.olddb;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import u.t.e;
import u.t.h;

public final class AppDatabase_Impl extends AppDatabase {
    @Override
    public e e() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Both maps are empty, so "Account" is the only name this e receives.
        return new e(this, hashMap, hashMap2, "Account");
    }

    @Override
    public SupportSQLiteOpenHelper f(u.t.a configuration) {
        // The first string after the callback is the same value that a() writes into
        // room_master_table, so the two must be changed together.
        h _openCallback = new h(configuration, new h.a(23) {
            @Override
            public void a(SupportSQLiteDatabase _db) {
                // Columns and NOT NULL flags here have to agree with the map built in g();
                // otherwise g() reports a mismatch for a freshly created table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`userId` INTEGER NOT NULL, `authType` INTEGER NOT NULL, `serviceToken` TEXT, `serviceKey` TEXT, `passToken` TEXT, `loginStatus` INTEGER NOT NULL, `openId` TEXT, `session` TEXT, `h5serviceToken` TEXT, PRIMARY KEY(`userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so running creation
                // again overwrites it rather than adding a second.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9baa0f6703d9d747ec3291fe3ed80876')");
            }

            @Override
            public void b(SupportSQLiteDatabase _db) {
                // Only Account is dropped; room_master_table and its row stay in place.
                _db.execSQL("DROP TABLE IF EXISTS `Account`");
                // Registered callbacks are only null-checked here.
                if (AppDatabase_Impl.this.g_3 != null) {
                    int _size = AppDatabase_Impl.this.g_3.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g_3.get(_i));
                    }
                }
            }

            @Override
            public void c(SupportSQLiteDatabase _db) {
                // Like b(), c() only walks g_3 and never touches _db.
                if (AppDatabase_Impl.this.g_3 != null) {
                    int _size = AppDatabase_Impl.this.g_3.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g_3.get(_i));
                    }
                }
            }

            @Override
            public void d(SupportSQLiteDatabase _db) {
                // a_4 is assigned before i(_db) is called, so it already holds this database while
                // i runs.
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.i(_db);
                if (AppDatabase_Impl.this.g_3 != null) {
                    int _size = AppDatabase_Impl.this.g_3.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g_3.get(_i));
                    }
                }
            }

            @Override
            public void e(SupportSQLiteDatabase _db) {
            }

            @Override
            public void f(SupportSQLiteDatabase _db) {
                u.t.m.b.a(_db);
            }

            @Override
            public h.b g(SupportSQLiteDatabase _db) {
                // In each entry the boolean is true exactly for the three NOT NULL columns, and
                // the fourth argument is 1 only for userId, which matches PRIMARY KEY(`userId`) in
                // a().
                HashMap<String, u.t.m.c_2.a> _columnsAccount = new HashMap<>(9);
                _columnsAccount.put("userId", new u.t.m.c_2.a("userId", "INTEGER", true, 1, null, 1));
                _columnsAccount.put("authType", new u.t.m.c_2.a("authType", "INTEGER", true, 0, null, 1));
                _columnsAccount.put("serviceToken", new u.t.m.c_2.a("serviceToken", "TEXT", false, 0, null, 1));
                _columnsAccount.put("serviceKey", new u.t.m.c_2.a("serviceKey", "TEXT", false, 0, null, 1));
                _columnsAccount.put("passToken", new u.t.m.c_2.a("passToken", "TEXT", false, 0, null, 1));
                _columnsAccount.put("loginStatus", new u.t.m.c_2.a("loginStatus", "INTEGER", true, 0, null, 1));
                _columnsAccount.put("openId", new u.t.m.c_2.a("openId", "TEXT", false, 0, null, 1));
                _columnsAccount.put("session", new u.t.m.c_2.a("session", "TEXT", false, 0, null, 1));
                _columnsAccount.put("h5serviceToken", new u.t.m.c_2.a("h5serviceToken", "TEXT", false, 0, null, 1));
                // Both sets are empty because the Account DDL declares no foreign keys or indices.
                HashSet<u.t.m.c_2.b> _foreignKeysAccount = new HashSet<>(0);
                HashSet<u.t.m.c_2.d> _indicesAccount = new HashSet<>(0);
                u.t.m.c_2 _infoAccount = new u.t.m.c_2("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
                u.t.m.c_2 _existingAccount = u.t.m.c_2.a(_db, "Account");
                // On a mismatch the returned message carries both the expected and the found
                // description, so the failing column can be read from it.
                if (!_infoAccount.equals(_existingAccount)) {
                    return new h.b(false, "Account(com.valletro.common.model.Account).\n"
                            + " Expected:\n" + _infoAccount + "\n"
                            + " Found:\n" + _existingAccount);
                }
                return new h.b(true, null);
            }
        }, "9baa0f6703d9d747ec3291fe3ed80876", "e86510eda80ad83c988be8c0b3340a7c");
        Context context = configuration.b;
        String name = configuration.c;
        // The context is checked only after the callback is built, so a null context throws
        // IllegalArgumentException before any helper is created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The final false means the database is not placed in the no-backup directory.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name,
                _openCallback, false);
        return configuration.a.create(_sqliteConfig);
    }
}
