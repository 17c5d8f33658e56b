/*
 * Broadcast receiver that restarts the flash-alert services. It reads the data1 preferences and,
 * if the master flash_alert switch is on, starts CallEvent and SMSEvent according to the call and
 * sms switches. On a package-replaced broadcast it first calls into Calldorado.
 */
package com.pellador.flashalert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.calldorado.Calldorado;

public class AutoStart extends BroadcastReceiver {

    private static SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            //For Calldorado
            Calldorado.a(context, -1, Color.parseColor("#96ffef"),Color.parseColor("#44b9a7"));
        }

        // From HONEYCOMB on, multi-process mode makes getSharedPreferences reload the file, so
        // values written by another process are seen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            prefs = context.getSharedPreferences("data1", Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences("data1", Context.MODE_PRIVATE);
        }

        Log.d("AutoStart", "test");
        // All three switches default to true, so with no saved data both services start.
        if (prefs.getBoolean("flash_alert", true)) {
            Log.d("AutoStart", "flash_alert = true");

            if (prefs.getBoolean("call", true)) {
                Intent serviceIntent = new Intent(context, CallEvent.class);
                context.startService(serviceIntent);
                Log.d("AutoStart", "call = true");
            }
            if (prefs.getBoolean("sms", true)) {
                Intent serviceIntent = new Intent(context, SMSEvent.class);
                context.startService(serviceIntent);
                Log.d("AutoStart", "sms = true");
            }
        }
        prefs = context.getSharedPreferences("data1", Context.MODE_PRIVATE);
    }
}
