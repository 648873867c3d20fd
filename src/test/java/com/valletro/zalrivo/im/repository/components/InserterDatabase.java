package com.valletro.zalrivo.im.repository.components;

import com.valletro.zalrivo.common.data.db.AppDatabase;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.im.MessageCentral;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;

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

    /**
     * Points the app's database at this one and drops the message repositories, which are made again from it and
     * handed to the message centre too, so a screen reads the messages a sync stored. Closing puts them back.
     */
    public static AutoCloseable readMessagesFromIt() throws Exception {
        Field app = DatabaseManager.class.getDeclaredField("appDatabase");
        Field messages = MessageComponentProvider.class.getDeclaredField("messageRepository");
        Field sessions = MessageComponentProvider.class.getDeclaredField("sessionRepository");
        Field centralMessages = MessageCentral.class.getDeclaredField("messageRepository");
        Field centralSessions = MessageCentral.class.getDeclaredField("sessionRepository");
        Field[] fields = {app, messages, sessions, centralMessages, centralSessions};
        MessageCentral central = MessageCentral.getInstance();
        Object[] owners = {DatabaseManager.getInstance(), null, null, central, central};
        Object[] before = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i].setAccessible(true);
            before[i] = fields[i].get(owners[i]);
        }
        Object[] now = {get(), null, null};
        for (int i = 0; i < now.length; i++) {
            fields[i].set(owners[i], now[i]);
        }
        centralMessages.set(central, MessageComponentProvider.getMessageRepository());
        centralSessions.set(central, MessageComponentProvider.getSessionRepository());
        return () -> {
            for (int i = 0; i < fields.length; i++) {
                fields[i].set(owners[i], before[i]);
            }
        };
    }
}
