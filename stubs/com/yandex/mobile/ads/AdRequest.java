// Stand-in for the ad SDK's AdRequest: the ad service can't be had here. It carries no targeting.
package com.yandex.mobile.ads;

public class AdRequest
{
    public static Builder builder() { return new Builder(); }

    public static class Builder
    {
        public AdRequest build() { return new AdRequest(); }
    }
}
