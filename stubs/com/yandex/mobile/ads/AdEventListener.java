// Stand-in for the ad SDK's banner listener.
package com.yandex.mobile.ads;

public interface AdEventListener
{
    /**
     * The only callback here; the SDK's listener also reports a failed load.
     */
    void onAdLoaded();

    class SimpleAdEventListener implements AdEventListener
    {
        public void onAdLoaded() {}
    }
}
