/*
 * Keeps one lazily created instance that holds a single interstitial ad. load() builds a fresh ad
 * for the given context and requests it, replacing any earlier ad. showAd() shows the ad if it has
 * loaded, then forwards the ad's close event to an OnAdClosedListener. load() must run before
 * showAd(), which reads interstitialAd directly.
 */
package com.pellador.flashalert;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
	public String adUnitId ="YOUR_AD_UNIT_ID";
    static private AdManager instance=null;

    public InterstitialAd interstitialAd;
	
    private AdManager() {
    	
    }
    
    static public AdManager getInstance() {
	    if(instance==null)
		    instance = new AdManager();
	    return instance;
    }
    
    public void load(Context context) {
    	interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
    	AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    	Log.d("AdUnitID",adUnitId);
    }

    public void showAd(final OnAdClosedListener listener) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // The close listener is attached on every call, even when nothing was shown, so a later
        // close of this ad still reaches the listener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
                Log.i("Ads", "onAdClosed");
            }
        });
    }
}
