/*
 * Only reports whether it succeeded.
 */
package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services finished task: it keeps whether it succeeded.
 */
public class Task<TResult> {

    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
