// Stand-in for the ad SDK's banner: the ad service can't be had here. loadAd loads at once and
// shows a plain placeholder, the word "Ad" on a solid block of the given size; destroy removes it.
package com.yandex.mobile.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
    private AdSize adSize;
    private AdEventListener listener;

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The block ID is ignored here; in the SDK it names the ad unit to load.
     */
    public void setBlockId(String blockId) {}

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdEventListener(AdEventListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request)
    {
        float density = getResources().getDisplayMetrics().density;
        setWidth((int)(adSize.width * density));
        setHeight((int)(adSize.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
        if( listener != null ) listener.onAdLoaded();
    }

    public void destroy()
    {
        listener = null;
        setBackground(null);
        setText(null);
    }
}
