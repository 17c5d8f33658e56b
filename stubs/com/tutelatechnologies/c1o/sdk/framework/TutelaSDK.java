/*
 * Stores only key, id and an active flag; initializing marks it active and always broadcasts a
 * false deployment-key status to registered receivers.
 */
package com.tutelatechnologies.c1o.sdk.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stand-in for the network-measurement SDK. No measurement server is reachable here: it keeps the
 * key, id and state it is given, and answers the deployment-key check with a "not initialized"
 * broadcast.
 */
public class TutelaSDK {

    private String apiKey;
    private String aaid;
    private boolean serviceActive;

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    public void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public void initializeWithApiKey(String apiKey, Context context) {
        this.apiKey = apiKey;
        serviceActive = true;
        context.sendBroadcast(new Intent("tutelaSdkDeploymentKeyBroadcast")
                .putExtra("tutelaSdkDeploymentKeyStatusExtra", false));
    }

    public void setAaid(String aaid, Context context) {
        this.aaid = aaid;
    }

    public boolean isTutelaServiceActive(Context context) {
        return serviceActive;
    }

    public void stopTutelaService(Context context) {
        serviceActive = false;
    }
}
