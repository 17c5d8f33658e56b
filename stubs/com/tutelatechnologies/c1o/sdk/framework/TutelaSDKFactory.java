/*
 * Always returns one instance.
 */
package com.tutelatechnologies.c1o.sdk.framework;

/**
 * Stand-in for the network-measurement SDK's entry: one SDK object per process.
 */
public class TutelaSDKFactory {

    private static final TutelaSDK SDK = new TutelaSDK();

    public static TutelaSDK getTheSDK() {
        return SDK;
    }
}
