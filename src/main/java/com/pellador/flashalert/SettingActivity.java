/*
 * Settings screen for flash alerts. It loads stored values from the private preferences file
 * "data1" into seek bars, labels and level-list toggle icons, and each change is written straight
 * back with commit. Toggling call or SMS alerts also starts or stops the matching service, gated
 * on the "flash_alert" preference. Test On runs an endless FlashBlinker on a new thread with the
 * stored on and off lengths; Test Off, back and onDestroy stop it. The caller-ID entry may first
 * show the AdManager interstitial, which onResume reloads each time the screen returns.
 */
package com.pellador.flashalert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calldorado.android.ui.SettingsActivity;

import java.util.Iterator;
import java.util.List;

import flash.alert.callerid.R;

public class SettingActivity extends Activity {

    private TextView onLengthLabel, offLengthLabel, timeLabel, testOnView, testOffView;
    public TextView batteryView, batteryPercentView;
    private SeekBar onLengthSeekBar, offLengthSeekBar, timeSeekBar;
    private ImageView callOnOffIcon, smsOnOffIcon, normalModeIcon,
            vibrateModeIcon, silentModeIcon, backIcon;
    private boolean callEnabled, smsEnabled, normalEnabled,
            vibrateEnabled, silentEnabled;
    private LevelListDrawable callLevelDrawable, smsLevelDrawable,
            normalLevelDrawable, vibrateLevelDrawable, silentLevelDrawable;
    /**
     * Cached copies of stored values; the getters refresh them from prefs and the setters write
     * them through.
     */
    private int smsOnLength, smsOffLength, smsTimes, batteryThreshold;

    /**
     * Set by Test On and cleared by Test Off; onProgressChanged uses it to decide whether a bar
     * change goes to the running test or to preferences.
     */
    FlashBlinker flashBlinker;

    /**
     * Static, so every instance shares it; onCreate reassigns it, and every getter reads through
     * it, so none may run before onCreate.
     */
    private static SharedPreferences prefs;

    /**
     * The one editor made in onCreate is reused by every setter, and each setter commits at once,
     * so a value is on disk before the call returns.
     */
    private Editor editor;

    /**
     * Scans running processes for one with this app's uid at foreground importance, returning
     * false if none matches; used to skip opening the caller-ID settings when an ad closes while
     * the app is in the background.
     */
    private boolean isAppInForeground() {
        boolean foreground = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<RunningAppProcessInfo> i = l.iterator();
        while (i.hasNext()) {
            RunningAppProcessInfo info = i.next();
            if (info.uid == getApplicationInfo().uid
                    && info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                foreground = true;
                break;
            }
        }
        return (foreground);
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, which is why
        // these window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("data1", Context.MODE_PRIVATE);
        editor = prefs.edit();

        setContentView(R.layout.settings_main);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh interstitial on each resume, replacing the previous one, so the
        // caller-ID click has a chance to find a loaded ad.
        AdManager.getInstance().load(this);
    }

    /**
     * A test still blinking when the screen goes away, as on rotation, is stopped here, since no
     * later screen holds it.
     */
    @Override
    protected void onDestroy() {
        if (flashBlinker != null) {
            flashBlinker.stop();
        }
        super.onDestroy();
    }

    /**
     * Finds and wires every view, then fills them from preferences; must run after setContentView
     * and after prefs is assigned, since it depends on both.
     */
    public void initViews() {

        backIcon = (ImageView) findViewById(R.id.btBack);
        backIcon.setOnClickListener(clickListener);
        callOnOffIcon = (ImageView) findViewById(R.id.ivCallOnOff);
        callOnOffIcon.setOnClickListener(clickListener);
        smsOnOffIcon = (ImageView) findViewById(R.id.ivSMSOnOff);
        smsOnOffIcon.setOnClickListener(clickListener);
        normalModeIcon = (ImageView) findViewById(R.id.ivNormalMode);
        normalModeIcon.setOnClickListener(clickListener);
        vibrateModeIcon = (ImageView) findViewById(R.id.ivVibrateMode);
        vibrateModeIcon.setOnClickListener(clickListener);
        silentModeIcon = (ImageView) findViewById(R.id.ivSilentMode);
        silentModeIcon.setOnClickListener(clickListener);

        batteryView = (TextView) findViewById(R.id.tvBattery);
        batteryView.setOnClickListener(clickListener);
        batteryPercentView = (TextView) findViewById(R.id.tvBatteryPercent);

        onLengthLabel = (TextView) findViewById(R.id.tvOnLength);
        offLengthLabel = (TextView) findViewById(R.id.tvOffLength);
        timeLabel = (TextView) findViewById(R.id.tvTime);

        onLengthSeekBar = (SeekBar) findViewById(R.id.sbOnLength);
        onLengthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        offLengthSeekBar = (SeekBar) findViewById(R.id.sbOffLength);
        offLengthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        timeSeekBar = (SeekBar) findViewById(R.id.sbTime);
        timeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        testOnView = (TextView) findViewById(R.id.tvTestOn);
        testOnView.setOnClickListener(clickListener);

        // testOnView is borrowed to wire the caller-ID and terms views to clickListener, then
        // pointed back at the test-on view, whose listener was attached above.
        testOnView = (TextView) findViewById(R.id.callerid_tv);
        testOnView.setOnClickListener(clickListener);

        testOnView = (TextView) findViewById(R.id.term_cond);
        testOnView.setOnClickListener(clickListener);
        testOnView = (TextView) findViewById(R.id.tvTestOn);
        testOffView = (TextView) findViewById(R.id.tvTestOff);
        testOffView.setOnClickListener(clickListener);

        getSmsOnLength();
        onLengthLabel.setText(smsOnLength + " ms");
        // Bars count 50 ms steps starting at 50, so progress = value / 50 - 1: the default 500 ms
        // gives progress 9, and 520 also gives 9 by integer division. A progress change can fire
        // seekBarListener, which writes the rounded value back to preferences.
        onLengthSeekBar.setProgress(smsOnLength / 50 - 1);

        getSmsOffLength();
        offLengthLabel.setText(smsOffLength + " ms");
        offLengthSeekBar.setProgress(smsOffLength / 50 - 1);

        getSmsTimes();
        timeLabel.setText(smsTimes + " time(s)");
        // Repeat count maps to progress + 1, so the default 3 gives progress 2.
        timeSeekBar.setProgress(smsTimes - 1);

        batteryPercentView.setText(getBatteryThreshold() + "%");

        // The icons' drawables are cast to LevelListDrawable; level 1 shows enabled and level 0
        // disabled, and clickListener reads these levels as the current state.
        callLevelDrawable = (LevelListDrawable) callOnOffIcon.getDrawable();
        smsLevelDrawable = (LevelListDrawable) smsOnOffIcon.getDrawable();
        normalLevelDrawable = (LevelListDrawable) normalModeIcon.getDrawable();
        vibrateLevelDrawable = (LevelListDrawable) vibrateModeIcon.getDrawable();
        silentLevelDrawable = (LevelListDrawable) silentModeIcon.getDrawable();

        // Only enabled settings are raised to level 1 here; disabled ones keep the drawable's
        // initial level.
        if (isCallEnabled()) {
            callOnOffIcon.setImageLevel(1);
        }
        if (isSmsEnabled()) {
            smsOnOffIcon.setImageLevel(1);
        }
        if (isNormalEnabled()) {
            normalModeIcon.setImageLevel(1);
        }
        if (isVibrateEnabled()) {
            vibrateModeIcon.setImageLevel(1);
        }
        if (isSilentEnabled()) {
            silentModeIcon.setImageLevel(1);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Stops the test blinker before closing so its loop turns the flash off.
                case R.id.btBack:
                    if (flashBlinker != null)
                        flashBlinker.stop();
                    finish();
                    break;

                case R.id.callerid_tv:
                    final Intent settingsIntent = new Intent(
                            SettingActivity.this,
                            SettingsActivity.class);
                    // NEW_TASK with CLEAR_TOP starts the imported settings screen in a task and
                    // clears any activities above an existing instance; EXCLUDE_FROM_RECENTS keeps
                    // that task out of the recents list.
                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                    // With a loaded ad, the settings screen opens only from the ad's close
                    // callback, and only if the app is still in the foreground then; otherwise it
                    // opens at once.
                    if ((AdManager.getInstance().interstitialAd != null)
                            && (AdManager.getInstance().interstitialAd.isLoaded())) {

                        AdManager.getInstance().showAd(new OnAdClosedListener() {
                            @Override
                            public void onClosed() {
                                if (isAppInForeground()) {
                                    startActivity(settingsIntent);
                                }
                            }
                        });

                    } else {
                        Log.d("Ads", "Null activity is starting");
                        startActivity(settingsIntent);
                    }
                    break;

                case R.id.ivCallOnOff:
                    // The icon level is the toggle's state: a tap flips level, stored flag and
                    // service together. Any level other than 0 or 1 is ignored.
                    if (callLevelDrawable.getLevel() == 1) {
                        callOnOffIcon.setImageLevel(0);
                        setCallEnabled(false);
                        // Stopping is unconditional, while startCallService also needs the
                        // "flash_alert" preference, so enabling can leave the service stopped.
                        stopCallService();
                    } else if (callLevelDrawable.getLevel() == 0) {
                        callOnOffIcon.setImageLevel(1);
                        setCallEnabled(true);
                        startCallService();
                    }
                    break;

                case R.id.ivSMSOnOff:
                    if (smsLevelDrawable.getLevel() == 1) {
                        smsOnOffIcon.setImageLevel(0);
                        setSmsEnabled(false);
                        stopSmsService();
                    } else if (smsLevelDrawable.getLevel() == 0) {
                        smsOnOffIcon.setImageLevel(1);
                        setSmsEnabled(true);
                        startSmsService();
                    }
                    break;

                case R.id.ivNormalMode:
                    // The ringer-mode toggles only store a flag; no service is started or stopped
                    // for them.
                    if (normalLevelDrawable.getLevel() == 1) {
                        normalModeIcon.setImageLevel(0);
                        setNormalEnabled(false);
                    } else if (normalLevelDrawable.getLevel() == 0) {
                        normalModeIcon.setImageLevel(1);
                        setNormalEnabled(true);
                    }
                    break;

                case R.id.ivVibrateMode:
                    if (vibrateLevelDrawable.getLevel() == 1) {
                        vibrateModeIcon.setImageLevel(0);
                        setVibrateEnabled(false);
                    } else if (vibrateLevelDrawable.getLevel() == 0) {
                        vibrateModeIcon.setImageLevel(1);
                        setVibrateEnabled(true);
                    }
                    break;

                case R.id.ivSilentMode:
                    if (silentLevelDrawable.getLevel() == 1) {
                        silentModeIcon.setImageLevel(0);
                        setSilentEnabled(false);
                    } else if (silentLevelDrawable.getLevel() == 0) {
                        silentModeIcon.setImageLevel(1);
                        setSilentEnabled(true);
                    }
                    break;

                case R.id.tvBattery:
                    showBatteryDialog();
                    break;

                case R.id.term_cond:
                    // Opens the terms page in whichever app handles a browsable VIEW intent;
                    // startActivity throws ActivityNotFoundException if none does.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri
                            .parse("http://legal.example/terms-conditions/"));
                    startActivity(i);
                    break;

                case R.id.tvTestOn:
                    // Greys and disables Test On, enables Test Off, and locks the length bars so
                    // they cannot change while the blinker runs.
                    testOffView.setTextColor(getResources().getColor(
                            R.color.white));
                    testOnView.setTextColor(getResources().getColor(
                            R.color.lollipop_dark_subtitle_text));
                    testOnView.setEnabled(false);
                    testOffView.setEnabled(true);
                    onLengthSeekBar.setEnabled(false);
                    offLengthSeekBar.setEnabled(false);
                    startTest();
                    break;

                case R.id.tvTestOff:
                    testOnView.setTextColor(getResources().getColor(
                            R.color.white));
                    testOffView.setTextColor(getResources().getColor(
                            R.color.lollipop_dark_subtitle_text));
                    testOnView.setEnabled(true);
                    testOffView.setEnabled(false);
                    onLengthSeekBar.setEnabled(true);
                    offLengthSeekBar.setEnabled(true);
                    // Stop only sets the blinker's flag; dropping the reference makes the next
                    // Test On build a new blinker and thread rather than resume this one.
                    if (flashBlinker != null) {
                        flashBlinker.stop();
                        flashBlinker = null;
                    }
                    break;

                default:
                    break;
            }
        }

    };

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.sbOnLength:
                    if (flashBlinker != null) {
                        // While a test blinker exists, the new length goes only to it and the
                        // label and stored value stay unchanged; progress 3 gives (3 + 1) * 50 =
                        // 200 ms.
                        flashBlinker.setOnDuration((progress + 1) * 50);
                    } else {
                        onLengthLabel.setText((progress + 1) * 50 + " ms");
                        setSmsOnLength((progress + 1) * 50);
                    }
                    break;
                case R.id.sbOffLength:
                    if (flashBlinker != null) {
                        flashBlinker.setOffDuration((progress + 1) * 50);
                    } else {
                        offLengthLabel.setText((progress + 1) * 50 + " ms");
                        setSmsOffLength((progress + 1) * 50);
                    }
                    break;
                case R.id.sbTime:
                    // The repeat count is never passed to a blinker and is saved even during a
                    // test.
                    timeLabel.setText((progress + 1) + " time(s)");
                    setSmsTimes(progress + 1);
                    break;
            }

        }
    };

    /**
     * Each setter updates the field and commits synchronously on the UI thread; dragging a bar
     * calls one per progress step.
     */
    public void setSmsOnLength(int smsOnLength) {
        this.smsOnLength = smsOnLength;
        editor.putInt("sms_on", smsOnLength);
        editor.commit();
    }

    public void setSmsOffLength(int smsOffLength) {
        this.smsOffLength = smsOffLength;
        editor.putInt("sms_off", smsOffLength);
        editor.commit();
    }

    public void setSmsTimes(int smsTimes) {
        this.smsTimes = smsTimes;
        editor.putInt("sms_times", smsTimes);
        editor.commit();
    }

    public void setBatteryThreshold(int batteryThreshold) {
        this.batteryThreshold = batteryThreshold;
        editor.putInt("battery", batteryThreshold);
        editor.commit();
    }

    /**
     * Shows the threshold editor with the keyboard forced visible and a transparent background,
     * the field prefilled with the stored value.
     */
    public void showBatteryDialog() {
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.time_setting_dialog);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        final EditText timeInput = (EditText) dialog.findViewById(R.id.etTime);

        int per = getBatteryThreshold();
        Log.d("per", String.valueOf(per));
        // Both branches yield the same text, since String.valueOf(0) is also "0".
        if (per == 0) {
            timeInput.setText("0");
        } else
            timeInput.setText(String.valueOf(per));

        TextView saveButton = (TextView) dialog.findViewById(R.id.btSave);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.btCancel);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Math.abs turns "-20" into 20, and no upper bound is applied, so 150 is
                    // stored as is. Empty or non-numeric input throws NumberFormatException, which
                    // is swallowed, leaving the dialog open and nothing saved.
                    int percent = Math.abs(Integer.parseInt(timeInput.getText()
                            .toString()));
                    setBatteryThreshold(percent);
                    batteryPercentView.setText(percent + "%");
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Each getter rereads preferences and refreshes the cached field; defaults are 500 ms on, 500
     * ms off, 3 times and battery 0.
     */
    public int getSmsOnLength() {
        smsOnLength = prefs.getInt("sms_on", 500);
        return smsOnLength;
    }

    public int getSmsOffLength() {
        smsOffLength = prefs.getInt("sms_off", 500);
        return smsOffLength;
    }

    public int getSmsTimes() {
        smsTimes = prefs.getInt("sms_times", 3);
        return smsTimes;
    }

    public int getBatteryThreshold() {
        batteryThreshold = prefs.getInt("battery", 0);
        return batteryThreshold;
    }

    /**
     * Repeat count 0 makes FlashBlinker.run loop without end on its thread, so the test blinks
     * until stopped. An existing blinker whose stop flag is set is resumed on its same thread
     * instead of starting another.
     */
    private void startTest() {
        if (flashBlinker == null) {
            flashBlinker = new FlashBlinker(getSmsOnLength(), getSmsOffLength(),
                    0);
            new Thread(flashBlinker).start();
        } else if (flashBlinker != null
                && flashBlinker.isRunning() == false) {
            flashBlinker.resume();
        }
    }

    public void startCallService() {
        // "flash_alert" defaults to true, so the service starts unless that flag was stored as
        // false.
        if (isFlashAlertEnabled())
            startService(new Intent(this, CallEvent.class));
    }

    public boolean isFlashAlertEnabled() {
        return prefs.getBoolean("flash_alert", true);
    }

    public void stopCallService() {
        stopService(new Intent(this, CallEvent.class));
    }

    public void startSmsService() {
        if (isFlashAlertEnabled() == true)
            startService(new Intent(this, SMSEvent.class));
    }

    public void stopSmsService() {
        stopService(new Intent(this, SMSEvent.class));
    }

    /**
     * Call, SMS and mode flags default to true when never stored, so a fresh install shows every
     * toggle enabled.
     */
    public boolean isCallEnabled() {
        callEnabled = prefs.getBoolean("call", true);
        return callEnabled;
    }

    public void setCallEnabled(boolean callEnabled) {
        this.callEnabled = callEnabled;
        editor.putBoolean("call", callEnabled);
        editor.commit();
    }

    public boolean isSmsEnabled() {
        smsEnabled = prefs.getBoolean("sms", true);
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
        editor.putBoolean("sms", smsEnabled);
        editor.commit();
    }

    public boolean isNormalEnabled() {
        // "nomal" is the stored key for this flag; setNormalEnabled writes the same key, and the
        // two must stay matched.
        normalEnabled = prefs.getBoolean("nomal", true);
        return normalEnabled;
    }

    public void setNormalEnabled(boolean normalEnabled) {
        this.normalEnabled = normalEnabled;
        editor.putBoolean("nomal", normalEnabled);
        editor.commit();
    }

    public boolean isVibrateEnabled() {
        this.vibrateEnabled = prefs.getBoolean("vibrate", true);
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
        editor.putBoolean("vibrate", vibrateEnabled);
        editor.commit();
    }

    public boolean isSilentEnabled() {
        this.silentEnabled = prefs.getBoolean("silent", true);
        return silentEnabled;
    }

    public void setSilentEnabled(boolean silentEnabled) {
        this.silentEnabled = silentEnabled;
        editor.putBoolean("silent", silentEnabled);
        editor.commit();
    }

    /**
     * Back is consumed here: the blinker is stopped and the activity finished directly, and
     * returning true keeps the default back handling from also running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flashBlinker != null) {
                flashBlinker.stop();
            }
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
