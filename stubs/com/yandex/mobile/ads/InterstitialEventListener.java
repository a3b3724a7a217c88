// Stand-in for the ad SDK's interstitial listener.
package com.yandex.mobile.ads;

public interface InterstitialEventListener
{
    /**
     * The only callback here; the SDK's listener also reports a failed load and dismissal.
     */
    void onInterstitialLoaded();

    class SimpleInterstitialEventListener implements InterstitialEventListener
    {
        public void onInterstitialLoaded() {}
    }
}
