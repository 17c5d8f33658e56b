package com.calldorado.android;

import android.content.Context;
import android.graphics.Color;

/**
 * The SDK's client configuration: the values that the server's config reply sets and that the
 * SDK's screens read.
 */
public class ClientConfig {

    private final Context context;

    ClientConfig(Context context) {
        this.context = context;
    }

    private int gradientStartColor = Color.parseColor("#2e3192");
    private int gradientEndColor = Color.parseColor("#00a8c5");
    private String smsIconColor;
    private int headerTextColor = Color.WHITE;
    private String imageBorderColor;
    private String carouselItems = "phone,message,contact,block";
    private int nativeItemStartColor = Color.parseColor("#383838");
    private int nativeItemEndColor = Color.parseColor("#bdbdbd");
    private boolean doubleClickEnabled;

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    /** The colour text of the card's call icon, or null for the default. */
    public String getSmsIconColor() {
        return smsIconColor;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    /** The colour text of the avatar's border, or null for white. */
    public String getImageBorderColor() {
        return imageBorderColor;
    }

    /** The carousel's item keys, comma-separated, in order. */
    public String getCarouselItems() {
        return carouselItems;
    }

    public int getNativeItemStartColor() {
        return nativeItemStartColor;
    }

    public int getNativeItemEndColor() {
        return nativeItemEndColor;
    }

    public boolean isDoubleClickEnabled() {
        return doubleClickEnabled;
    }
}
