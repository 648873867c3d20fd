/*
 * Writes log lines to an HTML-formatted file without blocking the caller. log() fetches the lazily
 * created singleton, and enqueue() wraps level, tag and message in a LogEntry and posts it to a
 * Handler on a dedicated HandlerThread. That handler appends one paragraph per entry to logFile.
 * Nothing is written while logFile is null: entries handled in that state are dropped, not kept
 * for later.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    private final HandlerThread thread = new HandlerThread("logcat_recorder");
    /**
     * Must be set by the caller before entries are handled; the handler checks it for each
     * message.
     */
    public File logFile;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FileLogger instance;

    private final Handler handler;

    public static FileLogger getInstance() {
        if (instance == null) {
            synchronized (FileLogger.class) {
                if (instance == null) {
                    instance = new FileLogger();
                }
            }
        }
        return instance;
    }

    public static void log(int level, String tag, String message) {
        FileLogger logger = getInstance();

        logger.enqueue(level, tag, message);
    }

    /**
     * Entries are posted in call order onto one looper, so they are written in the order enqueue
     * ran.
     */
    private synchronized void enqueue(int level, String tag, String logMessage) {
        FileLogger.LogEntry entry = new FileLogger.LogEntry((byte) 0);
        entry.tag = tag;
        entry.message = logMessage;
        entry.level = level;

        final Message message = handler.obtainMessage();
        message.obj = entry;
        handler.sendMessage(message);
    }

    private FileLogger() {
        // The thread must be started before getLooper, which returns null for an unstarted thread
        // and otherwise waits until the looper is ready.
        thread.start();
        // Appends each entry as an HTML paragraph to logFile on the recorder thread.
        handler = new Handler(thread.getLooper()) {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                LogEntry entry = (LogEntry) message.obj;
                FileLogger fileLogger = FileLogger.this;
                // The null check runs per message, so setting logFile later affects only entries
                // handled after that point.
                if (entry != null && fileLogger.logFile != null) {
                    String tmpTag = entry.tag;
                    String tmpMessage = entry.message;
                    int tmpLevel = entry.level;
                    // A new SimpleDateFormat is built for each entry. This pattern yields text
                    // such as "Mon Jan 05 2015 at 14:03:07:123 PM", using the device's default
                    // locale.
                    String msTime = (new SimpleDateFormat("E MMM dd yyyy 'at' HH:mm:ss:SSS aaa", Locale.getDefault())).format(new Date());

                    try {
                        // The true argument opens the file in append mode, so earlier entries are
                        // kept.
                        FileWriter writer = new FileWriter(fileLogger.logFile, true);
                        try {
                        StringBuilder logLevelIndicator = new StringBuilder();
                        // Only ERROR, INFO and WARN get a prefix. Other levels, such as DEBUG,
                        // VERBOSE and ASSERT, are written with no level marker.
                        switch(tmpLevel) {
                            case Log.ERROR:
                                logLevelIndicator.append("E/");
                                break;
                            case Log.INFO:
                                logLevelIndicator.append("I/");
                                break;
                            case Log.WARN:
                                logLevelIndicator.append("W/");
                                break;
                        }

                        // Produces one line such as <p ><strong>&nbsp&nbsp{time}
                        // :&nbsp&nbsp</strong><strong>&nbsp&nbspE/Tag</strong> - message</p>. No
                        // newline is written between entries.
                        writer.append("<p ><strong>&nbsp&nbsp").append(msTime).append(" :&nbsp&nbsp</strong>").append("<strong>&nbsp&nbsp").append(logLevelIndicator).append(tmpTag).append("</strong> - ").append(tmpMessage).append("</p>");
                        writer.flush();
                        } finally {
                        // Closing in finally releases the file handle even if append or flush
                        // throws.
                        writer.close();
                        }
                    } catch (Exception e) {
                        // A failed write is printed and that entry is lost; later messages are
                        // still handled.
                        e.printStackTrace();
                    }

                }
            }
        };
    }

    /**
     * Mutable carrier for one log call's values. It is handed to the handler thread through
     * Message.obj.
     */
    static final class LogEntry {
        int level;
        String tag;
        String message;

        private LogEntry() {
        }

        LogEntry(byte ignored) {
            this();
        }
    }
}
