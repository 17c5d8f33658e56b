/*
 * Main screen with a single power toggle that turns the flash alert on or off. The toggle's state
 * is kept under flash_alert in the data1 preferences, which AutoStart and the services also read.
 * Turning it on starts CallEvent and SMSEvent according to their call and sms switches, and
 * turning it off stops both. onCreate first runs a Calldorado consent flow, loads a banner ad and
 * exits if the device has no camera, then restores the toggle from the stored state. Back opens an
 * exit dialog and then a rating dialog built by showAlertDialog, and the menu opens
 * SettingActivity.
 */
package com.pellador.flashalert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calldorado.Calldorado;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import flash.alert.callerid.R;

public class MainActivity extends Activity {

    private ToggleButton powerButton;
    private boolean flashOn;
    private static SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private boolean smsEnabled;
    private boolean callEnabled;
    private TextView statusText;
    private AdView adView;
    private FirebaseAnalytics analytics;

    /**
     * The flow runs only while the show_cdo flag, which defaults to true, is set. Acceptance is
     * also recorded as calldoradoAccepted in a separate checker preferences file.
     */
    @SuppressLint("CommitPrefEdits")
    private void showCalldorado(Bundle savedInstanceState) {
        final SharedPreferences cdoPrefs = getSharedPreferences("show_cdo", Context.MODE_PRIVATE);
        if (cdoPrefs.getBoolean("show_cdo", true)) {
            Calldorado.a(this, null, savedInstanceState, new Calldorado.CalldoradoFullCallback() {
                @Override
                public void a(boolean accepted, final String[] permsDenied, final int[] permsGranted) {
                    if (accepted) {
                        b.a.a.a.c_2.a(MainActivity.this, new com.a.a.a_2());
                        // accepted is always true inside this branch, so this stores true.
                        cdoPrefs.edit()
                                .putBoolean("show_cdo", accepted)
                                .apply();

                        final SharedPreferences checkerSP = getSharedPreferences("checker", Context.MODE_PRIVATE);
                        checkerSP.edit()
                                .putBoolean("calldoradoAccepted", true)
                                .apply();
                    }
                }
            });
            Calldorado.a(this, -1, Color.parseColor("#96ffef"), Color.parseColor("#44b9a7"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showCalldorado(savedInstanceState);

        this.analytics = FirebaseAnalytics.getInstance(this);
        // Private mode here. The editor is created once and reused by setFlashAlert for every
        // write.
        prefs = getSharedPreferences("data1", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.callsms_main);
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // The bar view is shown only once an ad loads and hidden if loading fails.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                findViewById(R.id.bar).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                findViewById(R.id.bar).setVisibility(View.VISIBLE);
            }
        });

        Log.d("packagename", getPackageName());

        // On a device without a camera this finishes the activity and exits the process, so the
        // code below is not reached.
        checkFlashSupport();

        statusText = (TextView) findViewById(R.id.tvNotifi);
        powerButton = (ToggleButton) findViewById(R.id.btPower);
        powerButton.setOnClickListener(powerClickListener);
        // The toggle starts from the stored switch, which defaults to true, so a first launch
        // shows it on and starts the services.
        powerButton.setChecked(isFlashAlertOn());
        if (powerButton.isChecked()) {
            setFlashAlert(true);
            statusText.setText("The Flash Alert is on");
            // startService on a running service does not create a second instance, so calling this
            // on every onCreate only delivers another start request.
            if (isCallEnabled()) {
                startCallEvent();
            }
            if (isSmsEnabled()) {
                startSmsEvent();
            }
        } else if (!powerButton.isChecked()) {
            statusText.setText("The Flash Alert is off");
            // stopService on a service that is not running does nothing, so both stops have no
            // effect when the alert was already off.
            stopCallEvent();
            stopSmsEvent();
            setFlashAlert(false);
        }
    }

    public void setFlashAlert(boolean isOn) {
        flashOn = isOn;
        editor.putBoolean("flash_alert", isOn);
        // commit writes synchronously, so the value is stored before the caller starts or stops
        // services that read it.
        editor.commit();
    }

    public boolean isFlashAlertOn() {
        return prefs.getBoolean("flash_alert", true);
    }

    public boolean isCallEnabled() {
        // Reading also refreshes the callEnabled field. With no stored value the switch counts as
        // on.
        callEnabled = prefs.getBoolean("call", true);
        return callEnabled;
    }

    public boolean isSmsEnabled() {
        smsEnabled = prefs.getBoolean("sms", true);
        return smsEnabled;
    }


    public void startCallEvent() {
        startService(new Intent(MainActivity.this, CallEvent.class));
    }

    public void stopCallEvent() {
        stopService(new Intent(MainActivity.this, CallEvent.class));
    }

    public void startSmsEvent() {
        startService(new Intent(MainActivity.this, SMSEvent.class));
    }

    public void stopSmsEvent() {
        stopService(new Intent(MainActivity.this, SMSEvent.class));
    }


    /**
     * Tests for FEATURE_CAMERA. Without it, a toast is placed 70 dp above the bottom, then finish
     * and System.exit(0) end the activity and the process.
     */
    public void checkFlashSupport() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "This device has no Flash!", Toast.LENGTH_SHORT);

            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, dpToPx(70));
            toast.show();
            finish();
            System.exit(0);
        }
    }

    /**
     * Converts using the system display density and truncates: 70 dp at density 1.5 gives 105 px,
     * and at 2.75 gives 192 (192.5 truncated).
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    View.OnClickListener powerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btPower:
                    // By the time onClick runs the toggle has already flipped, so isChecked gives
                    // the new state: checked means the user just turned the alert on.
                    if (powerButton.isChecked()) {
                        setFlashAlert(true);
                        // Only clicks change the background drawable; onCreate leaves it as laid
                        // out.
                        powerButton.setBackgroundResource(R.drawable.onflash);
                        statusText.setText("The Flash Alert is on");
                        if (isCallEnabled()) {
                            startCallEvent();
                        }
                        if (isSmsEnabled()) {
                            startSmsEvent();
                        }
                    } else {
                        setFlashAlert(false);
                        powerButton.setBackgroundResource(R.drawable.offflash);
                        statusText.setText("The Flash Alert is off");
                        stopCallEvent();
                        stopSmsEvent();
                    }
                    break;

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back is consumed by returning true, so the default handling that would close the
            // activity does not run; closing is left to the rating dialog's buttons.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * OK on the exit dialog closes it and opens a rating dialog, and both of that dialog's buttons
     * close it and finish the activity. Cancel dismisses through the Dialog stored in the button's
     * tag. Neither dialog can be cancelled by Back or an outside tap.
     */
    private void showExitDialog() {
        showAlertDialog(this, getString(R.string.app_name),
                getString(R.string.dialog_message_exit), "OK",
                "Cancel", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                        showAlertDialog(
                                MainActivity.this,
                                "Rate",
                                getString(R.string.dialog_message_rate),
                                "Rate", "Cancel",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // If no app handles market: links, the exception is
                                        // logged, and the dialog still closes and the activity
                                        // finishes.
                                        try {
                                            Intent intent = new Intent(
                                                    Intent.ACTION_VIEW);
                                            intent.setData(Uri
                                                    .parse("market://details?id="
                                                            + getPackageName()));
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Log.e("Not Found", "Not found link rate app");
                                        }
                                        ((Dialog) v.getTag()).dismiss();
                                        finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((Dialog) v.getTag()).dismiss();
                                        finish();
                                    }
                                }, false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = (Dialog) v.getTag();
                        dialog.dismiss();
                    }
                }, false);
    }

    public void showAlertDialog(Context context,
                                String header,
                                String message,
                                String positive,
                                String negative,
                                final View.OnClickListener positiveListener,
                                View.OnClickListener negativeListener,
                                boolean isCancel) {

        final Dialog dialog = new Dialog(context);
        final Window window = dialog.getWindow();
        // The no-title feature must be requested before setContentView; requesting it after
        // content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        // A transparent window background lets the custom layout's own drawables show instead of
        // the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView messeageHeader = (TextView) window.findViewById(R.id.dialogtitle);
        messeageHeader.setText(header);
        TextView messeageBody = (TextView) window.findViewById(R.id.message);
        messeageBody.setText(message);

        TextView messeagePositive = (TextView) window
                .findViewById(R.id.dialog_positive);
        // Each button carries the dialog as its tag, which is how the listeners passed in reach
        // and dismiss it through v.getTag().
        messeagePositive.setTag(dialog);
        messeagePositive.setText(positive);
        messeagePositive.setOnClickListener(positiveListener);

        TextView messeageNegative = (TextView) window
                .findViewById(R.id.dialog_negative);
        messeageNegative.setTag(dialog);
        messeageNegative.setText(negative);
        messeageNegative.setOnClickListener(negativeListener);
        // A null negative listener hides that button; the positive one is always shown.
        if (negativeListener == null) {
            messeageNegative.setVisibility(View.GONE);
        }
        dialog.setCancelable(isCancel);
        dialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_setting:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
        }
        // True is returned for every item, including ones not matched above, so no item falls
        // through to default handling.
        return true;
    }
}
