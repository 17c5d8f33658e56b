/*
 * Callback that AdManager.showAd runs when the interstitial ad closes.
 */
package com.pellador.flashalert;

public interface OnAdClosedListener  {
    public void onClosed();
}
