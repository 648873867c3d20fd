/*
 * Replacement for the shrunk copy of Timber (com.jakewharton.timber) the app was built against: its
 * log calls keep their shrunk names a, b, c beside d and e, which the served Timber 4.7.1 does not
 * have. Called members only: a (verbose), b and d (debug), c (info), e (error), plant and Tree.
 * Messages are formatted like Timber's (String.format with the arguments, the throwable's stack
 * trace appended) and handed to every planted tree.
 */
package timber.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Timber {
    private static final List<Tree> FOREST = new ArrayList<>();

    private Timber() {
    }

    public static void plant(Tree... trees) {
        synchronized (FOREST) {
            FOREST.addAll(Arrays.asList(trees));
        }
    }

    public static void a(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public static void a(Throwable t) {
        log(Log.VERBOSE, t, null);
    }

    public static void a(Throwable t, String message, Object... args) {
        log(Log.VERBOSE, t, message, args);
    }

    public static void b(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void b(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void b(Throwable t, String message, Object... args) {
        log(Log.DEBUG, t, message, args);
    }

    public static void c(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void c(Throwable t) {
        log(Log.INFO, t, null);
    }

    public static void c(Throwable t, String message, Object... args) {
        log(Log.INFO, t, message, args);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void d(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void d(Throwable t, String message, Object... args) {
        log(Log.DEBUG, t, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void e(Throwable t) {
        log(Log.ERROR, t, null);
    }

    public static void e(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        if (message != null && args != null && args.length > 0) {
            message = String.format(message, args);
        }
        if (t != null) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            message = message == null ? trace.toString() : message + "\n" + trace;
        }
        List<Tree> trees;
        synchronized (FOREST) {
            trees = new ArrayList<>(FOREST);
        }
        for (Tree tree : trees) {
            tree.log(priority, null, message, t);
        }
    }

    /** A destination for log messages. */
    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message, Throwable t);
    }
}
