// Stand-in for the Baidu ad SDK's splash ad: a numeric place ID shows a plain box for 5 s.
package com.baidu.mobads;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    public SplashAd(Activity activity, ViewGroup parent, SplashAdListener listener, String placeId,
            boolean canClick) {
        if (!placeId.matches("\\d+")) {
            listener.onAdFailed("no such place ID");
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText(placeId);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(v -> listener.onAdClick());
        parent.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdPresent();
        parent.postDelayed(listener::onAdDismissed, 5000);
    }
}
