/*
 * Process-wide instance, made on first use, that hands out the SDK's shared state. ClientConfig
 * and DeviceInfo are built on first request, while the holder, store and call info exist from
 * construction.
 */
package com.calldorado.android;

import android.content.Context;

import ads.ConfigHolder;
import ads.PriorityStore;
import ads.SearchNotifier;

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
            // It keeps the application context, so no Activity is held, and the context passed to
            // later calls is ignored.
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Synchronized, so two threads asking at once get the same ClientConfig instead of two.
     */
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

    private final ConfigHolder configHolder = new ConfigHolder();
    private final PriorityStore priorityStore = new PriorityStore();
    private final CallInfo callInfo = new CallInfo();

    /** Tells the app about search replies. */
    public SearchNotifier getSearchNotifier() {
        // Asks SearchNotifier for its instance on every call rather than caching it here.
        return SearchNotifier.getInstance(context);
    }

    public ConfigHolder getConfigHolder() {
        return configHolder;
    }

    public PriorityStore getPriorityStore() {
        return priorityStore;
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }
}
