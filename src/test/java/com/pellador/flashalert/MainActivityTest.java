/*
 * Drives MainActivity through Robolectric with a camera declared present, then checks the screen,
 * the preference files it writes and the services and activities it starts. start() runs the
 * activity through setup and then drains the main looper, so work posted during setup has run
 * before any assertion. The service helpers pop Robolectric's started and stopped queues one
 * intent at a time, so assertions must come in the order the activity made its calls. Calldorado's
 * opt-in switch is static and is reset after each test.
 */
package com.pellador.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calldorado.Calldorado;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import flash.alert.callerid.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric reports no system feature unless one is set, so this declares a camera for
        // every test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    @After
    public void tearDown() {
        // The opt-in flag is static, so an accepting test would otherwise leak its answer into the
        // next one.
        Calldorado.setOptInAcceptedForTests(false);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup, so delayed answers
        // are in before the assertions.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private String startedService() {
        // Each call removes the next started service from Robolectric's queue and gives null once
        // it is empty, so calls must follow the order the app used.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String stoppedService() {
        Intent intent = shadowOf(app).getNextStoppedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Draining after the click lets work the listener posted run before the caller looks up
        // the next dialog.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithFlashAlertOnAndHidesTheFailedAdBar() {
        MainActivity activity = start();

        assertEquals("The Flash Alert is on",
                ((TextView) activity.findViewById(R.id.tvNotifi)).getText().toString());
        // With no saved preferences both services are expected to start, CallEvent before
        // SMSEvent.
        assertEquals(CallEvent.class.getName(), startedService());
        assertEquals(SMSEvent.class.getName(), startedService());
        // The ad bar must be gone once the ad's failed load has been delivered by the looper drain
        // in start().
        assertEquals(View.GONE, activity.findViewById(R.id.bar).getVisibility());
    }

    @Test
    public void powerToggleSavesAndStopsOrStartsTheServices() {
        // sms is saved as false before start so that turning the power back on should start only
        // CallEvent.
        app.getSharedPreferences("data1", Context.MODE_PRIVATE).edit().putBoolean("sms", false).commit();
        MainActivity activity = start();
        // Pops every start queued during onCreate so the queue holds only what the clicks below
        // cause.
        while (startedService() != null) {
            // drop the starts made by onCreate
        }
        ToggleButton power = (ToggleButton) activity.findViewById(R.id.btPower);
        TextView status = (TextView) activity.findViewById(R.id.tvNotifi);

        // The first click turns the alert off: flash_alert is saved as false, the off drawable and
        // text appear, and both services are stopped even though sms was already off.
        power.performClick();
        assertFalse(app.getSharedPreferences("data1", Context.MODE_PRIVATE).getBoolean("flash_alert", true));
        assertEquals(R.drawable.offflash, shadowOf(power.getBackground()).getCreatedFromResId());
        assertEquals("The Flash Alert is off", status.getText().toString());
        assertEquals(CallEvent.class.getName(), stoppedService());
        assertEquals(SMSEvent.class.getName(), stoppedService());

        // The second click turns it back on; with sms false only CallEvent starts, so the next
        // poll must give null.
        power.performClick();
        assertTrue(app.getSharedPreferences("data1", Context.MODE_PRIVATE).getBoolean("flash_alert", false));
        assertEquals(R.drawable.onflash, shadowOf(power.getBackground()).getCreatedFromResId());
        assertEquals("The Flash Alert is on", status.getText().toString());
        assertEquals(CallEvent.class.getName(), startedService());
        assertNull(startedService());
    }

    @Test
    public void backOpensExitDialogWhoseCancelOnlyDismisses() {
        MainActivity activity = start();
        // onKeyDown must report the back key as handled, so instead of closing the activity shows
        // the exit dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_message_exit),
                ((TextView) exit.findViewById(R.id.message)).getText().toString());

        // Cancel only dismisses the dialog: isFinishing must stay false.
        click(exit, R.id.dialog_negative);

        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitOkThenRateOpensTheMarketAndFinishes() {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirming exit opens a second dialog, the rate prompt, which getLatestDialog now
        // returns.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_positive);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("Rate", ((TextView) rate.findViewById(R.id.dialogtitle)).getText().toString());

        click(rate, R.id.dialog_positive);

        // Rating must send a market view intent for the app's package and then finish the
        // activity.
        assertEquals("market://details?id=flash.alert.callerid",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateCancelFinishesWithoutTheMarket() {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowDialog.getLatestDialog(), R.id.dialog_positive);

        click(ShadowDialog.getLatestDialog(), R.id.dialog_negative);

        // null here means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuSettingsOpensSettingActivity() {
        MainActivity activity = start();
        // clickMenuItem gives true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_setting));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedOptInIsSavedAndStartsTheCrashKit() {
        // Set before start(), because the opt-in answer is read while the activity is being set
        // up.
        Calldorado.setOptInAcceptedForTests(true);
        MainActivity activity = start();
        // Acceptance is saved in the checker file, and c_2 must have been started with this very
        // activity.
        assertTrue(app.getSharedPreferences("checker", Context.MODE_PRIVATE).getBoolean("calldoradoAccepted", false));
        assertSame(activity, b.a.a.a.c_2.startedContext());
    }

    @Test
    public void refusedOptInSavesNothingAndStartsNoCrashKit() {
        MainActivity activity = start();
        // Refusal must leave the key absent, not stored as false.
        assertFalse(app.getSharedPreferences("checker", Context.MODE_PRIVATE).contains("calldoradoAccepted"));
        // startedContext is static and never reset, so it may still hold an earlier test's
        // activity or be null; assertNotSame only checks that this activity was not passed.
        assertNotSame(activity, b.a.a.a.c_2.startedContext());
    }
}
