/*
 * Android service that, on creation, saves the app's package name and writes a default ID string
 * into private preferences unless one is already stored. Binding returns a greeting provider whose
 * answer embeds that stored ID.
 */
package com.calldorado.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import ads.ClientServiceApi;
import ads.Logger;

public class CalldoradoClientService extends Service {

    private static final String TAG = CalldoradoClientService.class.getSimpleName();
    private static String packageName;
    private SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initPreferences, which builds the default ID from this static field.
        packageName = getPackageName();
        initPreferences();
    }

    private void initPreferences() {
        prefs = getSharedPreferences("CDO_TEST_PREFS", MODE_PRIVATE);
        // The ID is written only once per preferences file, so later creations keep the first
        // stored value.
        if (!prefs.contains("CDO_ID")) {
            final SharedPreferences.Editor editor = getSharedPreferences("CDO_TEST_PREFS", MODE_PRIVATE).edit();
            editor.putString("CDO_ID", "yaw=" + packageName);
            editor.commit();
            Logger.log(TAG, "Adding CDO ID");
        }
        Logger.log(TAG, "Calldorado service created from " + getPackageName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(TAG, "Calldorado service onStartCommand from " + packageName);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final ClientServiceApi.GreetingProvider binder = new ClientServiceApi.GreetingProvider() {
        @Override
        public String getGreeting() {
            // Opens the preferences if they are not set yet; DEFAULT is returned when no ID is
            // stored.
            if (prefs == null) {
                initPreferences();
            }
            return "Hellow from " + prefs.getString("CDO_ID", "DEFAULT");
        }
    };
}
