package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner, which no registry here serves: a plain grey bar. A load fetches
 * nothing and completes on the main thread's next turn, as a network load would, telling the listener.
 */
public class AdView extends View {
    private AdListener _adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdListener(AdListener adListener) {
        _adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Always succeeds; the SDK's AdView may call onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (_adListener != null) {
                _adListener.onAdLoaded();
            }
        });
    }
}
