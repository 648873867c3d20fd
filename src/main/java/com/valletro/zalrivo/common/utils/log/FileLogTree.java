package com.valletro.zalrivo.common.utils.log;

import android.content.Context;
import android.util.Log;

import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Writes every log line to a file per day in the external "aph_log" folder, the folder that
 * LogReport zips and uploads when the server asks for the logs.
 */
public class FileLogTree extends Timber.Tree {
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    @Override
    protected synchronized void log(int priority, String tag, String message, Throwable t) {
        Context context = AppContextProvider.getContext();
        if (context == null || message == null) {
            return;
        }
        File dir = new File(context.getExternalFilesDir(null), "aph_log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        String level = priority >= Log.VERBOSE && priority <= Log.ASSERT ? LEVELS[priority] : "?";
        try (Writer writer = new FileWriter(new File(dir, dayFormat.format(now) + ".log"), true)) {
            writer.write(timeFormat.format(now) + " " + level + " " + (tag != null ? tag + ": " : "") + message + "\n");
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped.
        }
    }
}
