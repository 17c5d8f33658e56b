/*
 * Exercises the call and SMS flash services through the broadcasts they receive (battery level,
 * phone state and incoming SMS), with the ringer mode and the data1 preferences deciding whether a
 * FlashBlinker runs. setUp stores a battery threshold of 20 and grants phone-state permission.
 * Each helper sends its broadcast and idles the main looper, so the receivers have run before the
 * next assertion. The blinker a service started is read from its task field, tearDown stops any
 * blink threads still running, and the last two tests check which services boot and package
 * replacement start.
 */
package com.pellador.flashalert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.calldorado.Calldorado;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlertServicesTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs = app.getSharedPreferences("data1", Context.MODE_PRIVATE);
        // The threshold is the same for every test: a level of 20 must not flash and 21 must.
        prefs.edit().putInt("battery", 20).commit();
    }

    @After
    public void tearDown() {
        Blinkers.stopAll();
    }

    private void battery(int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
        ShadowLooper.idleMainLooper();
    }

    private void phone(int state) {
        // The broadcast carries no state extra, so the new call state is set on the shadow
        // TelephonyManager first.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
    }

    private void ringerMode(int mode) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    private FlashBlinker task(Object service) throws Exception {
        // The task field is null here whenever no flash has been started.
        return (FlashBlinker) Blinkers.field(service, "task");
    }

    @Test
    public void ringingAboveTheThresholdLightsTheTorchAndHangingUpStopsIt() throws Exception {
        CallEvent service = Robolectric.buildService(CallEvent.class).create().get();
        ringerMode(AudioManager.RINGER_MODE_VIBRATE);
        battery(21);

        phone(TelephonyManager.CALL_STATE_RINGING);
        FlashBlinker task = task(service);
        // Vibrate mode with the battery at 21 is enough for ringing to light the torch.
        assertTrue(Blinkers.torchSeen(task));

        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        // Going off-hook must stop the blinker.
        assertFalse(task.isRunning());

        // The blinker is resumed by hand to show that the idle state stops it as well.
        task.resume();
        phone(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(task.isRunning());
    }

    @Test
    public void ringingFlashesOnlyWhenItsModeIsOnAndTheBatteryIsAboveTheThreshold() throws Exception {
        CallEvent service = Robolectric.buildService(CallEvent.class).create().get();
        // Silent mode with the silent switch off gives no flash, even at 50 percent battery.
        ringerMode(AudioManager.RINGER_MODE_SILENT);
        prefs.edit().putBoolean("silent", false).commit();
        battery(50);
        phone(TelephonyManager.CALL_STATE_RINGING);
        assertNull(task(service));

        ringerMode(AudioManager.RINGER_MODE_NORMAL);
        // Normal mode with the battery exactly at the threshold of 20 gives no flash; one percent
        // more does.
        battery(20);
        phone(TelephonyManager.CALL_STATE_RINGING);
        assertNull(task(service));

        battery(21);
        phone(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(Blinkers.torchSeen(task(service)));
    }

    @Test
    public void destroyedCallServiceNoLongerFlashesAfterItHasFlashed() throws Exception {
        ServiceController<CallEvent> controller = Robolectric.buildService(CallEvent.class).create();
        battery(80);
        phone(TelephonyManager.CALL_STATE_RINGING);
        FlashBlinker task = task(controller.get());
        assertTrue(Blinkers.torchSeen(task));
        phone(TelephonyManager.CALL_STATE_IDLE);

        // After destroy, a new ringing state must not start the old blinker again.
        controller.destroy();
        phone(TelephonyManager.CALL_STATE_RINGING);

        assertFalse(task.isRunning());
    }

    @Test
    public void incomingSmsBlinksTheSavedTimesWithTheSavedLengths() throws Exception {
        // Stores on and off lengths and a repeat count, which the SMS service must copy into its
        // blinker unchanged.
        prefs.edit().putInt("sms_on", 150).putInt("sms_off", 250).putInt("sms_times", 4).commit();
        SMSEvent service = Robolectric.buildService(SMSEvent.class).create().get();
        battery(30);

        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        ShadowLooper.idleMainLooper();

        FlashBlinker task = task(service);
        assertEquals(150, task.onDuration);
        assertEquals(250, Blinkers.field(task, "offDuration"));
        assertEquals(4, Blinkers.field(task, "repeatCount"));
    }

    @Test
    public void smsFlashesOnlyInAnAllowedRingerModeAndAgainForTheNextMessage() throws Exception {
        // Turning the nomal switch off means the first message, sent while the ringer is still in
        // its default normal mode, starts no blinker.
        prefs.edit().putInt("sms_on", 50).putInt("sms_off", 50).putInt("sms_times", 1)
                .putBoolean("nomal", false).commit();
        SMSEvent service = Robolectric.buildService(SMSEvent.class).create().get();
        battery(30);
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);

        app.sendBroadcast(sms);
        ShadowLooper.idleMainLooper();
        assertNull(task(service));

        // Robolectric's SystemClock.sleep moves the clock, so each blink cycle moves it 100 ms.
        ringerMode(AudioManager.RINGER_MODE_VIBRATE);
        for (int message = 0; message < 2; message++) {
            long sent = SystemClock.uptimeMillis();
            app.sendBroadcast(sms);
            ShadowLooper.idleMainLooper();
            // Polls at most 200 times, 10 ms apart, until the blinker is idle and at least one
            // cycle has passed on the clock; the assertion holds on the second pass only if the
            // next message started a new blink.
            for (int i = 0; i < 200 && (task(service).isRunning()
                    || SystemClock.uptimeMillis() - sent < 100); i++) {
                Thread.sleep(10);
            }
            assertTrue(SystemClock.uptimeMillis() - sent >= 100);
        }
    }

    @Test
    public void bootStartsTheServicesThatTheSwitchesAllow() {
        prefs.edit().putBoolean("sms", false).commit();
        // Boot with the sms switch off must start CallEvent alone, so the second lookup finds no
        // further service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(CallEvent.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // With flash_alert also off, boot starts no service at all.
        prefs.edit().putBoolean("flash_alert", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void packageReplacedAlsoRepeatsTheSdkColours() {
        // Calldorado.a is called with zeros before the broadcast; afterwards getColors must return
        // exactly the three listed values, and CallEvent must have been started.
        Calldorado.a(app, 0, 0, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{-1, Color.parseColor("#96ffef"), Color.parseColor("#44b9a7")},
                Calldorado.getColors());
        assertEquals(CallEvent.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
