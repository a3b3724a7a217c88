// Stand-in for the ad SDK's interstitial: the ad service can't be had here. loadAd loads at once;
// show() puts up a plain placeholder over the screen, the word "Ad" on a solid block, that Back or
// a touch outside dismisses; destroy() takes it down.
package com.yandex.mobile.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd
{
    private final Context context;
    private InterstitialEventListener listener;
    private Dialog dialog;

    public InterstitialAd(Context context) { this.context = context; }

    /**
     * The block ID is ignored here; in the SDK it names the ad unit to load.
     */
    public void setBlockId(String blockId) {}

    public void setInterstitialEventListener(InterstitialEventListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request)
    {
        if( listener != null ) listener.onInterstitialLoaded();
    }

    public void show()
    {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();
    }

    public void destroy()
    {
        if( dialog != null ) dialog.dismiss();
    }
}
