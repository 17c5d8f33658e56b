/*
 * Keeps the key and service switches in static fields and measures nothing; init makes a random id
 * once, and only that id marks the SDK as initialized.
 */
package com.p3group.insight;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the network-insight measurement SDK: it keeps its key and the switches it is given,
 * and measures nothing.
 */
public class InsightCore {

    private static String key;
    private static String guid;
    private static boolean connectivityTest, coverageMapper, voiceService, appUsage, trafficAnalyzer;

    public static void init(Context context, String apiKey) {
        key = apiKey;
        if (guid == null) {
            guid = UUID.randomUUID().toString();
        }
    }

    public static boolean isInitialized() {
        return guid != null;
    }

    public static String getGUID() {
        return guid;
    }

    public static boolean getConnectivityTestEnabled() {
        return connectivityTest;
    }

    public static void setConnectivityTestEnabled(boolean enabled) {
        connectivityTest = enabled;
    }

    public static boolean getCoverageMapperServiceEnabled() {
        return coverageMapper;
    }

    public static void setCoverageMapperServiceEnabled(boolean enabled) {
        coverageMapper = enabled;
    }

    public static boolean getVoiceServiceEnabled() {
        return voiceService;
    }

    public static void setVoiceServiceEnabled(boolean enabled) {
        voiceService = enabled;
    }

    public static boolean getAppUsageServiceEnabled() {
        return appUsage;
    }

    public static void setAppUsageServiceEnabled(boolean enabled) {
        appUsage = enabled;
    }

    public static boolean getTrafficAnalyzerEnabled() {
        return trafficAnalyzer;
    }

    public static void setTrafficAnalyzerEnabled(boolean enabled) {
        trafficAnalyzer = enabled;
    }
}
