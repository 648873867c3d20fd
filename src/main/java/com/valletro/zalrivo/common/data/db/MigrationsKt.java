/*
 * Runs a migration body inside one database transaction, logging and rethrowing any exception.
 */
package com.valletro.zalrivo.common.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import timber.log.Timber;

public final class MigrationsKt {
    public static final void withTransaction(SupportSQLiteDatabase database, Function1<? super SupportSQLiteDatabase, Unit> transactionFunc) {
        database.beginTransaction();

        try {
            transactionFunc.invoke(database);
            // This line is reached only if the body returned. On an exception it is skipped, so
            // endTransaction in the finally block rolls every change back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.d("withTransaction error:%s", new Object[]{e.toString()});
            throw e;
        } finally {
            database.endTransaction();
        }
    }
}
