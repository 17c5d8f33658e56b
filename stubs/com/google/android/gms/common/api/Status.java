/*
 * Holds only a status code.
 */
package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services result status: it keeps the code it was made with.
 */
public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
