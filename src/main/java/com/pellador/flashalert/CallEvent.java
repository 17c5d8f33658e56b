/*
 * Background service that runs a FlashBlinker while the phone rings. In onCreate it registers one
 * receiver for phone-state and battery broadcasts. Battery broadcasts keep batteryLevel current. A
 * ringing state, filtered by the ringer mode and that mode's own switch, starts or resumes the
 * blinker through startAlertTask. Going off-hook or idle stops the blinker, and onDestroy stops it
 * and unregisters the receiver.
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
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallEvent extends Service {

    private FlashBlinker task;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("service", "start");
            // Broadcasts are handled only above HONEYCOMB; on HONEYCOMB and below the receiver
            // does nothing at all, including battery updates.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                // The static prefs is assigned here and nowhere else in this class, so every
                // getter below relies on a broadcast having arrived first; startAlertTask is only
                // reached after this line.
                prefs = getSharedPreferences("data1", Context.MODE_MULTI_PROCESS);
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                String action = intent.getAction();
                if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                    // The raw level extra is stored, defaulting to 0. Until a battery broadcast
                    // arrives batteryLevel stays 0, and with the default threshold 0 the test 0 >
                    // 0 fails, so nothing flashes.
                    batteryLevel = intent.getIntExtra("level", 0);
                }
                if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                    int state = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getCallState();
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            // Each ringer mode is checked against its own switch: with the ringer
                            // on vibrate, only the vibrate switch matters.
                            if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                                if (isSilentModeEnabled()) {
                                    startAlertTask();
                                }
                            } else if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                                if (isVibrateModeEnabled()) {
                                    startAlertTask();
                                }
                            } else if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                                if (isNormalModeEnabled()) {
                                    startAlertTask();
                                }
                            }
                            break;

                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            // A call is dialing, active or on hold
                            try {
                                // Answering or placing a call stops the blinker. The null check
                                // covers a ring that never started one, for example when the
                                // battery was at or below the threshold.
                                if (task != null) {
                                    task.stop();
                                }
                            } catch (NullPointerException e) {
                                System.out.print("NullPointerException caught");
                            }
                            break;

                        case TelephonyManager.CALL_STATE_IDLE:
                            // A call ending or being rejected stops the blinker too; the next ring
                            // resumes it through startAlertTask.
                            try {
                                if (task != null) {
                                    task.stop();
                                }
                            } catch (NullPointerException e) {
                                System.out.print("NullPointerException caught");
                            }
                            break;
                    }
                }
            }
        }
    };
    private static SharedPreferences prefs;
    private int batteryLevel;
    private int smsOnDelay;
    private int smsOffDelay;

    /**
     * The blinker is created and started on a thread on the first ring with enough battery only;
     * later it is only resumed, and only when not running. Both paths need the battery strictly
     * above the threshold: level 20 with threshold 20 does not flash.
     */
    private void startAlertTask() {
        if (task == null) {
            if (batteryLevel > getBatteryThreshold()) {
                // The blinker takes the sms_on and sms_off timings read at creation. The third
                // argument is 0 here, while SMSEvent passes its sms_times count.
                task = new FlashBlinker(getSmsOnDuration(), getSmsOffDuration(), 0);
                new Thread(task).start();
            }
        } else if (task != null && !task.isRunning()) {
            if (batteryLevel > getBatteryThreshold()) {
                task.resume();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // onDestroy unregisters this receiver, which throws IllegalArgumentException if
        // registration never happened.
        registerReceiver(receiver, filter);
        super.onCreate();
    }

    public int getBatteryThreshold() {
        return prefs.getInt("battery", 0);
    }

    public int getSmsOnDuration() {
        smsOnDelay = prefs.getInt("sms_on", 500);
        return smsOnDelay;
    }

    public int getSmsOffDuration() {
        smsOffDelay = prefs.getInt("sms_off", 500);
        return smsOffDelay;
    }

    public boolean isNormalModeEnabled() {

        return prefs.getBoolean("nomal", true);
    }

    public boolean isSilentModeEnabled() {
        return prefs.getBoolean("silent", true);
    }

    public boolean isVibrateModeEnabled() {
        return prefs.getBoolean("vibrate", true);
    }

    @Override
    public void onDestroy() {
        if (task != null) {
            task.stop();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
