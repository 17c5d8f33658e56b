/*
 * Thin wrappers over android.util.Log at info, debug, error and verbose levels; String.valueOf
 * turns a null message into "null" instead of failing.
 */
package ads;

import android.util.Log;

/**
 * The SDK's log lines, written to the Android log.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** Logs the method that called the caller. */
    public static void trace(String tag) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Index 3 is read only when the stack is deep enough; otherwise an empty name is logged.
        Log.v(tag, stack.length > 3 ? stack[3].getMethodName() : "");
    }
}
