// Stand-in for the logger library's facade (named com.logging.core in the code): hands each message to the
// added adapters that accept it.
package com.logging.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogFacade {
    private static final List<ConsoleLogAdapter> adapters = new CopyOnWriteArrayList<>();
    private final String tag;

    private LogFacade(String tag) {
        this.tag = tag;
    }

    public static void addAdapter(ConsoleLogAdapter adapter) {
        adapters.add(adapter);
    }

    /** A printer for one message under this tag; on its own it prints nothing. */
    public static LogFacade tag(String tag) {
        return new LogFacade(tag);
    }

    public void log(String message) {
        print(Log.DEBUG, tag, message);
    }

    public static void printObject(Object object) {
        print(Log.DEBUG, null, String.valueOf(object));
    }

    public static void printFormatted(String format, Object... args) {
        print(Log.DEBUG, null, format(format, args));
    }

    public static void printMessage(String message, Object... args) {
        print(Log.INFO, null, format(message, args));
    }

    private static String format(String message, Object[] args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private static void print(int priority, String tag, String message) {
        for (ConsoleLogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }
}
