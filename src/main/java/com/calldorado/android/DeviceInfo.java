/*
 * Looks up facts about the device through system services, using the context it is given.
 */
package com.calldorado.android;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about the device the SDK runs on.
 */
public class DeviceInfo {

    private final Context context;

    DeviceInfo(Context context) {
        this.context = context;
    }

    /** The device's own phone number, as the SIM gives it. */
    public String getPhoneNumber() {
        // Can return null or an empty string when the SIM does not expose its number.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }
}
