package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's video controller of a native ad: it reports whether the ad it
 * was made for carries a video.
 */
public class VideoController {

    private final boolean hasVideoContent;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }
}
