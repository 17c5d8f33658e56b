/*
 * One process-wide instance, made on first use, that serves the SDK's look. Some colours and dp
 * sizes are read from resources on every call, others are fixed fields set at construction, and
 * xlid values are kept from replies. It holds only the application context.
 */
package com.calldorado.android;

import android.content.Context;
import android.graphics.Color;

import ads.XlidReply;

/**
 * The SDK's look: colours, sizes and images that its screens use, one instance per process.
 */
public class XMLAttributes {

    private static XMLAttributes instance;

    private final Context context;

    private XMLAttributes(Context context) {
        this.context = context;
    }

    public static synchronized XMLAttributes getInstance(Context context) {
        if (instance == null) {
            instance = new XMLAttributes(context.getApplicationContext());
        }
        return instance;
    }

    public int getPrimaryTextColor() {
        // Resources.getColor(int) returns the colour as defined, with no theme applied.
        return context.getResources().getColor(R.color.cdo_primary_text);
    }

    public int getSecondaryTextColor() {
        return context.getResources().getColor(R.color.cdo_secondary_text);
    }

    public int getBackgroundColor() {
        return context.getResources().getColor(R.color.cdo_background);
    }

    public int getCheckBoxMarginDp() {
        // Returned as dp numbers, so callers must convert them to pixels before applying them to
        // layout params.
        return context.getResources().getInteger(R.integer.cdo_checkbox_margin_dp);
    }

    public int getRowPaddingDp() {
        return context.getResources().getInteger(R.integer.cdo_row_padding_dp);
    }

    /**
     * Fixed at construction from hex strings, and nothing shown changes them.
     */
    private int spamPrimaryColor = Color.parseColor("#e53935");
    private int spamSecondaryColor = Color.parseColor("#ff8a65");
    private int spamIconColor = Color.WHITE;
    private int defaultSmsIconColor = Color.parseColor("#00a8c5");
    private int iconColor = Color.WHITE;
    private int businessColor = Color.parseColor("#2e3192");
    private byte[] appIconBytes;

    public int getSpamPrimaryColor() {
        return spamPrimaryColor;
    }

    public int getSpamSecondaryColor() {
        return spamSecondaryColor;
    }

    public int getSpamIconColor() {
        return spamIconColor;
    }

    public int getDefaultSmsIconColor() {
        return defaultSmsIconColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getBusinessColor() {
        return businessColor;
    }

    /** True when the app's icon is a drawable resource of the app. */
    public boolean isAppIconResource() {
        // ApplicationInfo.icon is 0 when the app declares no icon, so that case reads false.
        return context.getApplicationInfo().icon != 0;
    }

    public String getAppIconResourceName() {
        // Throws Resources.NotFoundException when icon is 0, so check isAppIconResource first.
        return context.getResources().getResourceEntryName(context.getApplicationInfo().icon);
    }

    /** The app icon as image bytes, for an app whose icon is no resource; null when none was given. */
    public byte[] getAppIconBytes() {
        return appIconBytes;
    }

    private String xlid;
    private String xlidData;

    /** Keeps the data of an accepted xlid reply. */
    public void setXlidData(XlidReply reply) {
        // Takes the data only; setXlid stores the xlid separately, and a null reply throws
        // NullPointerException.
        xlidData = reply.getData();
    }

    /** Keeps the xlid of an accepted xlid reply. */
    public void setXlid(XlidReply reply) {
        xlid = reply.getXlid();
    }
}
