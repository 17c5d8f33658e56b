/*
 * Holds the looked-up call's phone number, exposed read-only.
 */
package com.calldorado.android;

/**
 * The call that the SDK is looking up.
 */
public class CallInfo {

    private String phoneNumber;

    /** The number of the call being looked up, or null when there is none. */
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
