package com.calldorado.android;

import android.content.Context;

/**
 * The SDK's process-wide holder of its state objects, made once per process from the application
 * context.
 */
public class CalldoradoApplication {

    private static CalldoradoApplication instance;

    private final Context context;
    private ClientConfig clientConfig;

    private CalldoradoApplication(Context context) {
        this.context = context;
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null) {
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized ClientConfig getClientConfig() {
        if (clientConfig == null) {
            clientConfig = new ClientConfig(context);
        }
        return clientConfig;
    }

    private DeviceInfo deviceInfo;

    public synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        return deviceInfo;
    }
}
