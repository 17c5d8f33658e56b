/*
 * Counts stats events in a private preferences file. broadcastStats sends an explicit broadcast
 * naming this receiver, and onReceive adds one to the integer stored under the event name.
 */
package com.calldorado.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Counts the SDK's stats events: each event is broadcast to this receiver, which adds one to that
 * event's count in its preferences.
 */
public class StatsReceiver extends BroadcastReceiver {

    public static final String ACTION_STATS = "com.calldorado.analytics.STATS";
    public static final String EXTRA_EVENT = "event";
    public static final String PREFS_NAME = "cdo_stats";

    public static void broadcastStats(Context context, String event, Bundle extras) {
        // Setting the class makes the intent explicit, so only this receiver gets it.
        Intent intent = new Intent(ACTION_STATS).setClass(context, StatsReceiver.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // This is put after the extras, so an event key in the caller's extras cannot replace the
        // event name.
        intent.putExtra(EXTRA_EVENT, event);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The count is read and then written back with apply, which saves asynchronously. A count
        // of 4 becomes 5, and a count at Integer.MAX_VALUE wraps to a negative number.
        prefs.edit().putInt(event, prefs.getInt(event, 0) + 1).apply();
    }

    /** Counts the stat as broadcastStats does, with no extras. */
    public static void sendStat(Context context, String stat) {
        broadcastStats(context, stat, null);
    }
}
