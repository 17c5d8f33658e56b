/*
 * Background service that runs a FlashBlinker when an SMS arrives. Like CallEvent, it registers
 * one receiver in onCreate for SMS-received and battery broadcasts, tracks batteryLevel, and
 * reloads the data1 preferences on each broadcast. An SMS passes the ringer-mode switch check and
 * then startAlertTask, which either builds a blinker with the sms_times count or reruns the
 * existing one.
 */
package com.pellador.flashalert;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Telephony;

public class SMSEvent extends Service {
    private FlashBlinker task;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are handled only above HONEYCOMB; on HONEYCOMB and below, neither SMS nor
            // battery broadcasts are handled.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                // The getters read the static prefs set here, so they assume a broadcast has
                // already been received.
                prefs = getSharedPreferences("data1", Context.MODE_MULTI_PROCESS);
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                String action = intent.getAction();
                if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                    // Until a battery broadcast arrives the level is 0 and fails any threshold,
                    // even the default 0.
                    batteryLevel = intent.getIntExtra("level", 0);
                }
                // As in CallEvent, only the switch for the current ringer mode counts.
                if (action.equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
                    if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                            && isNormalModeEnabled()) {
                        startAlertTask();
                    }
                    if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                            && isSilentModeEnabled()) {
                        startAlertTask();
                    }
                    if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                            && isVibrateModeEnabled()) {
                        startAlertTask();
                    }
                }
            }
        }
    };
    private static SharedPreferences prefs;
    private int batteryLevel;

    public int getBatteryThreshold() {
        return prefs.getInt("battery", 0);
    }

    /**
     * Same battery rule as in CallEvent, and strictly above: level 20 with threshold 20 does not
     * flash. A finished sequence runs again on a new thread.
     */
    public void startAlertTask(){
        if (task == null) {
            if (batteryLevel > getBatteryThreshold()) {
                // Durations and the count, which defaults to 3, are read once here. Later runs
                // reuse this object, so changes to sms_on, sms_off or sms_times are not picked up
                // until the service is recreated.
                task = new FlashBlinker(getSmsOnDuration(), getSmsOffDuration(), getSmsTimes());
                new Thread(task).start();
            }
        } else if (task != null && !task.isRunning()) {
            if (batteryLevel > getBatteryThreshold()) {
                // An SMS that arrives while isRunning reports true is ignored.
                new Thread(task).start();
            }
        }
    }

    public boolean isNormalModeEnabled() {
        // Stored under the key nomal, the same key CallEvent reads for this switch.
        return prefs.getBoolean("nomal", true);

    }

    public boolean isSilentModeEnabled() {
        return prefs.getBoolean("silent", true);
    }

    public boolean isVibrateModeEnabled() {
        return prefs.getBoolean("vibrate", true);
    }

    public int getSmsOffDuration() {
        return prefs.getInt("sms_off", 500);
    }

    public int getSmsOnDuration() {
        return prefs.getInt("sms_on", 500);
    }

    public int getSmsTimes(){
        return prefs.getInt("sms_times", 3);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(receiver, filter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
