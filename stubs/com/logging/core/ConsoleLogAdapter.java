// Stand-in for the logger library's console adapter (named com.logging.core in the code): writes to android.util.Log.
package com.logging.core;

import android.util.Log;

public class ConsoleLogAdapter {
    private final LogFormatStrategy strategy;

    public ConsoleLogAdapter(LogFormatStrategy strategy) {
        this.strategy = strategy;
    }

    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    void log(int priority, String tag, String message) {
        Log.println(priority, tag != null ? tag : String.valueOf(strategy.tag), message);
    }
}
