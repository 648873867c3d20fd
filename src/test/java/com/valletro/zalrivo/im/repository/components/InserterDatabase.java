package com.valletro.zalrivo.im.repository.components;

import com.valletro.zalrivo.common.data.db.AppDatabase;

import java.lang.reflect.Field;

import kotlin.Lazy;

/**
 * The database MessageInserter stores into. It keeps the first message DAO the process met, while each
 * test gets a new database, so a test that stores messages through it reads them from this one.
 */
public final class InserterDatabase {

    private InserterDatabase() {
    }

    public static AppDatabase get() throws Exception {
        Field lazy = MessageInserter.class.getDeclaredField("messageDaoLazy");
        lazy.setAccessible(true);
        Object dao = ((Lazy<?>) lazy.get(null)).getValue();
        Field database = dao.getClass().getDeclaredField("__db");
        database.setAccessible(true);
        return (AppDatabase) database.get(dao);
    }
}
