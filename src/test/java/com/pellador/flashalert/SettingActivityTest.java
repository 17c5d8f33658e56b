/*
 * Drives SettingActivity through Robolectric and checks each control against the data1 preferences
 * it saves, the services it stops or starts, the test blink it runs and the screens it opens.
 * start() sets the activity up and drains the main looper, so ad requests made at startup are
 * answered before any check. Tests that light the torch read the FlashBlinker from
 * activity.flashBlinker and wait on Blinkers.torchSeen. The caller-ID tests make the app's own
 * process look foreground or cached, which decides whether the settings screen opens after an
 * interstitial closes.
 */
package com.pellador.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calldorado.android.ui.SettingsActivity;
import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import flash.alert.callerid.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("data1", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // The fill switch and the blinkers outlive a single test, so both are reset here, or a
        // filled ad or a running blink thread would carry into the next test.
        AdRequest.setTestFill(false);
        Blinkers.stopAll();
    }

    private SettingActivity start() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Replaces Robolectric's process list with a single entry for this app's package and uid that
     * carries the given importance, the value the caller-ID tests vary.
     */
    private void setOwnProcessImportance(int importance) {
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        own.uid = app.getApplicationInfo().uid;
        own.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(own));
    }

    private int level(SettingActivity activity, int id) {
        // Switch images show their state by drawable level: 1 for on and 0 for off, as every test
        // below expects.
        return ((ImageView) activity.findViewById(id)).getDrawable().getLevel();
    }

    private String label(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String nextStartedActivity(SettingActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void callSwitchFlipsSavesAndStopsOrStartsItsService() {
        SettingActivity activity = start();
        // With nothing saved, the call switch starts on.
        assertEquals(1, level(activity, R.id.ivCallOnOff));

        // Turning the switch off saves call as false and stops CallEvent; turning it on again
        // saves true and starts it.
        activity.findViewById(R.id.ivCallOnOff).performClick();
        assertEquals(0, level(activity, R.id.ivCallOnOff));
        assertFalse(prefs.getBoolean("call", true));
        assertEquals(CallEvent.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.ivCallOnOff).performClick();
        assertEquals(1, level(activity, R.id.ivCallOnOff));
        assertTrue(prefs.getBoolean("call", false));
        assertEquals(CallEvent.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void smsSwitchStartsNothingWhileFlashAlertIsOff() {
        // With flash_alert false, turning SMS on only saves the key: no service starts while the
        // whole alert is off.
        prefs.edit().putBoolean("flash_alert", false).putBoolean("sms", false).commit();
        SettingActivity activity = start();
        assertEquals(0, level(activity, R.id.ivSMSOnOff));

        activity.findViewById(R.id.ivSMSOnOff).performClick();

        assertEquals(1, level(activity, R.id.ivSMSOnOff));
        assertTrue(prefs.getBoolean("sms", false));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void modeSwitchesFlipAndSaveTheirKeys() {
        SettingActivity activity = start();
        int[] ids = {R.id.ivNormalMode, R.id.ivVibrateMode, R.id.ivSilentMode};
        // Keys must match those the activity saves exactly, including "nomal".
        String[] keys = {"nomal", "vibrate", "silent"};
        // Each mode starts on, so one click turns it off and a second turns it back on; the key
        // doubles as the failure message.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(keys[i], 0, level(activity, ids[i]));
            assertFalse(keys[i], prefs.getBoolean(keys[i], true));
            activity.findViewById(ids[i]).performClick();
            assertEquals(keys[i], 1, level(activity, ids[i]));
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
        }
    }

    @Test
    public void barsSaveAndShowTheirValues() {
        // 520 is saved before start and is expected to come back as 500: 520 / 50 = 10.4, which
        // keeps 10 whole steps of 50 ms, and the snapped value is saved again.
        prefs.edit().putInt("sms_on", 520).commit();
        SettingActivity activity = start();
        assertEquals("500 ms", label(activity, R.id.tvOnLength));
        assertEquals(500, prefs.getInt("sms_on", 0));

        ((SeekBar) activity.findViewById(R.id.sbOnLength)).setProgress(3);
        ((SeekBar) activity.findViewById(R.id.sbOffLength)).setProgress(0);
        ((SeekBar) activity.findViewById(R.id.sbTime)).setProgress(4);

        // The length bars map progress p to (p + 1) × 50 ms, so 3 gives 200 ms and 0 gives 50 ms;
        // the count bar maps p to p + 1 blinks, so 4 gives 5. Each change is saved at once.
        assertEquals(200, prefs.getInt("sms_on", 0));
        assertEquals("200 ms", label(activity, R.id.tvOnLength));
        assertEquals(50, prefs.getInt("sms_off", 0));
        assertEquals("50 ms", label(activity, R.id.tvOffLength));
        assertEquals(5, prefs.getInt("sms_times", 0));
        assertEquals("5 time(s)", label(activity, R.id.tvTime));
    }

    @Test
    public void batteryDialogSavesTheAbsoluteValueAndKeepsBadInputOpen() {
        SettingActivity activity = start();
        // Clicking the battery label opens an input dialog whose etTime field holds the
        // percentage.
        activity.findViewById(R.id.tvBattery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.etTime);

        // Empty and non-numeric input must keep the dialog open and save nothing.
        for (String bad : new String[]{"", "abc"}) {
            input.setText(bad);
            dialog.findViewById(R.id.btSave).performClick();
            assertTrue(dialog.isShowing());
            assertFalse(prefs.contains("battery"));
        }

        // A negative entry is saved as its absolute value: -20 becomes 20, is shown as 20%, and
        // the dialog closes.
        input.setText("-20");
        dialog.findViewById(R.id.btSave).performClick();
        assertEquals(20, prefs.getInt("battery", 0));
        assertEquals("20%", label(activity, R.id.tvBatteryPercent));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void testOnAndOffDriveTheBlinkerAndTheBars() throws Exception {
        // The saved lengths of 300 and 150 ms are what Test On must hand to the blinker.
        prefs.edit().putInt("sms_on", 300).putInt("sms_off", 150).commit();
        SettingActivity activity = start();
        TextView testOn = (TextView) activity.findViewById(R.id.tvTestOn);
        SeekBar onBar = (SeekBar) activity.findViewById(R.id.sbOnLength);

        testOn.performClick();
        // flashBlinker is set while a test blink runs and must be null after Test Off.
        FlashBlinker blinker = activity.flashBlinker;
        assertEquals(300, blinker.onDuration);
        assertEquals(150, Blinkers.field(blinker, "offDuration"));
        assertTrue(Blinkers.torchSeen(blinker));
        // While a test runs, Test On and both length bars are disabled, but the terms link stays
        // usable.
        assertFalse(testOn.isEnabled());
        assertTrue(activity.findViewById(R.id.term_cond).isEnabled());
        assertFalse(onBar.isEnabled());
        assertFalse(activity.findViewById(R.id.sbOffLength).isEnabled());

        // A disabled bar still takes setProgress; during a test the new value, 50 ms for progress
        // 0, must go to the running blinker while sms_on keeps 300.
        onBar.setProgress(0);
        assertEquals(50, blinker.onDuration);
        assertEquals(300, prefs.getInt("sms_on", 0));

        // Test Off must stop the blinker, clear flashBlinker and enable the controls again.
        activity.findViewById(R.id.tvTestOff).performClick();
        assertFalse(blinker.isRunning());
        assertNull(activity.flashBlinker);
        assertTrue(testOn.isEnabled());
        assertTrue(onBar.isEnabled());
        assertTrue(activity.findViewById(R.id.sbOffLength).isEnabled());
    }

    @Test
    public void destroyingTheScreenStopsARunningTest() throws Exception {
        // Kept as a controller so the lifecycle can be run down to destroy.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        controller.get().findViewById(R.id.tvTestOn).performClick();
        FlashBlinker blinker = controller.get().flashBlinker;
        assertTrue(Blinkers.torchSeen(blinker));

        // Taking the screen down through pause, stop and destroy must also stop the running test
        // blink.
        controller.pause().stop().destroy();

        assertFalse(blinker.isRunning());
    }

    @Test
    public void callerIdOpensSettingsAtOnceWithoutAnAd() {
        SettingActivity activity = start();
        // With no ad filled, the caller-ID link must open the settings screen at once.
        activity.findViewById(R.id.callerid_tv).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStartedActivity(activity));
    }

    @Test
    public void callerIdShowsALoadedAdAndOpensSettingsAfterItCloses() {
        // Fill must be on before start so the interstitial's load is answered during start's
        // looper drain.
        AdRequest.setTestFill(true);
        SettingActivity activity = start();
        assertTrue(AdManager.getInstance().interstitialAd.isLoaded());
        // The app must look foreground, or nothing opens after the ad closes.
        setOwnProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        activity.findViewById(R.id.callerid_tv).performClick();
        // Nothing opens at the click: the ad is shown first, and its close is posted to the main
        // looper.
        assertNull(nextStartedActivity(activity));
        // Draining the looper delivers onAdClosed, after which the settings screen must open.
        ShadowLooper.idleMainLooper();
        assertEquals(SettingsActivity.class.getName(), nextStartedActivity(activity));
    }

    @Test
    public void callerIdAfterTheAdOpensNothingWhenTheAppIsNotInFront() {
        AdRequest.setTestFill(true);
        SettingActivity activity = start();
        // IMPORTANCE_CACHED makes the app look not in front, so nothing may open once the ad
        // closes.
        setOwnProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);

        activity.findViewById(R.id.callerid_tv).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(nextStartedActivity(activity));
    }

    @Test
    public void termsOpensTheTermsLink() {
        SettingActivity activity = start();
        activity.findViewById(R.id.term_cond).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://legal.example/terms-conditions/", intent.getDataString());
    }

    @Test
    public void backIconAndBackKeyStopTheTestFlashAndFinish() throws Exception {
        // Each round uses a fresh activity: round 0 leaves through the back icon and round 1
        // through the back key, and both must stop the test blink and finish.
        for (int i = 0; i < 2; i++) {
            SettingActivity activity = start();
            activity.findViewById(R.id.tvTestOn).performClick();
            FlashBlinker blinker = activity.flashBlinker;
            assertTrue(Blinkers.torchSeen(blinker));
            if (i == 0) {
                activity.findViewById(R.id.btBack).performClick();
            } else {
                // onKeyDown must report the back key as handled.
                assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            }
            assertFalse(blinker.isRunning());
            assertTrue(activity.isFinishing());
        }
    }
}
