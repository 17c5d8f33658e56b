package com.calldorado.android;

import android.content.Context;

/**
 * The SDK's client configuration: the values that the server's config reply sets and that the
 * SDK's screens read.
 */
public class ClientConfig {

    private final Context context;

    ClientConfig(Context context) {
        this.context = context;
    }
}
