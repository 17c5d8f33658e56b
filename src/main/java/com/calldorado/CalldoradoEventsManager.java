/*
 * Keeps one process-wide instance, made on first use, that records whether initialization finished
 * and the last error text. A later success clears the error.
 */
package com.calldorado;

import android.content.Context;

/**
 * Tells the SDK's listeners how the exchange with the server went: a completed initialization, or
 * an error. It keeps the last outcome.
 */
public class CalldoradoEventsManager {

    private static CalldoradoEventsManager instance;

    private boolean initialized;
    private String lastError;

    public static synchronized CalldoradoEventsManager getInstance() {
        if (instance == null) {
            instance = new CalldoradoEventsManager();
        }
        return instance;
    }

    /** The SDK has completed its initialization. */
    public void notifyInitialized(Context context) {
        initialized = true;
        lastError = null;
    }

    /** The exchange with the server failed with the given error. */
    public void notifyError(String error, Context context) {
        // A null error is stored as an empty string, so a failure is never recorded as null, which
        // notifyInitialized uses to mean no error.
        lastError = error == null ? "" : error;
    }
}
