// Stand-in for the ad SDK's AdSize: a banner's width and height in dp.
package com.yandex.mobile.ads;

public class AdSize
{
    public static final AdSize BANNER_300x250 = new AdSize(300, 250);

    final int width, height;

    AdSize(int width, int height) { this.width = width; this.height = height; }
}
