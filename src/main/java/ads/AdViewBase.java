/*
 * Runs a fixed order on each createAdView call: buildLayout, then bindAd, then return adView. A
 * subclass's buildLayout must assign adView before bindAd uses it; otherwise adView keeps whatever
 * it held before, null at first. Each call builds a new tree.
 */
package ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * Base of the native ad layouts: a subclass builds its view tree in code and binds a loaded ad's
 * assets to it.
 */
public abstract class AdViewBase {

    protected final Context context;
    protected NativeAppInstallAdView adView;

    public AdViewBase(Context context) {
        this.context = context;
    }

    protected abstract void buildLayout();

    protected abstract void bindAd(NativeAd nativeAd);

    /** Builds the layout, binds the loaded ad to it and returns the ad view. */
    public View createAdView(NativeAd nativeAd) {
        buildLayout();
        bindAd(nativeAd);
        return adView;
    }
}
