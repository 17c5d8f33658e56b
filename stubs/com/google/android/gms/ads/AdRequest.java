package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's request. No ad network is reachable here, so every request fails
 * to load, unless a test's own call to setTestFill(true) makes requests fill.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private static boolean testFill;

    /** Only a test calls this. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    static boolean fills() {
        return testFill;
    }

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
