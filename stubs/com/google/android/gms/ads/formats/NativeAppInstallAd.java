/*
 * Keeps the assets passed to its constructor and returns them unchanged; real ads of this type
 * come loaded from the ad network.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the ad network's loaded app-install ad: it keeps the assets it was made with and
 * reports them.
 */
public class NativeAppInstallAd extends NativeAd {

    private final CharSequence headline;
    private final CharSequence callToAction;
    private final Image icon;
    private final Double starRating;
    private final VideoController videoController;

    public NativeAppInstallAd(CharSequence headline, CharSequence callToAction, Image icon,
            Double starRating, VideoController videoController) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.icon = icon;
        this.starRating = starRating;
        this.videoController = videoController;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    /** Null when the ad has no rating. */
    public Double getStarRating() {
        return starRating;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
