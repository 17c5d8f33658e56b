package com.calldorado.android;

import android.content.Context;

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
        return context.getResources().getColor(R.color.cdo_primary_text);
    }

    public int getSecondaryTextColor() {
        return context.getResources().getColor(R.color.cdo_secondary_text);
    }

    public int getBackgroundColor() {
        return context.getResources().getColor(R.color.cdo_background);
    }

    public int getCheckBoxMarginDp() {
        return context.getResources().getInteger(R.integer.cdo_checkbox_margin_dp);
    }

    public int getRowPaddingDp() {
        return context.getResources().getInteger(R.integer.cdo_row_padding_dp);
    }
}
