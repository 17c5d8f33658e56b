package com.calldorado.android;

import android.content.Context;

/**
 * The SDK's look: colours, sizes and images that its screens use, one instance per process.
 */
public class XMLAttributes {

    private static XMLAttributes instance;

    private final Context context;

    private XMLAttributes(Context context) {
        this.context = context;
    }

    public static synchronized XMLAttributes getInstance(Context context) {
        if (instance == null) {
            instance = new XMLAttributes(context.getApplicationContext());
        }
        return instance;
    }
}
