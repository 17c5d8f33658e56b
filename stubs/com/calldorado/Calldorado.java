package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the caller-ID SDK's public entry. No SDK server is reachable here, so the opt-in
 * answers "not accepted" unless a test's own call to setOptInAcceptedForTests(true) says otherwise.
 * The colour call keeps the colours it was given.
 */
public class Calldorado {

    public interface CalldoradoFullCallback {
        void a(boolean accepted, String[] permsDenied, int[] permsGranted);
    }

    private static boolean optInAccepted;
    private static int[] colors;

    /** Only a test calls this. */
    public static void setOptInAcceptedForTests(boolean accepted) {
        optInAccepted = accepted;
    }

    /** The opt-in flow: the callback hears whether the user accepted. */
    public static void a(Activity activity, Map<String, String> options, Bundle savedInstanceState,
                         CalldoradoFullCallback callback) {
        if (callback != null) {
            callback.a(optInAccepted, new String[0], new int[0]);
        }
    }

    /** Sets the SDK's colours: a theme colour (-1 for none), then the primary and secondary. */
    public static void a(Context context, int theme, int primary, int secondary) {
        colors = new int[]{theme, primary, secondary};
    }

    /** The colours of the last colour call, or null when none was made. */
    public static int[] getColors() {
        return colors;
    }
}
