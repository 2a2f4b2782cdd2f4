package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's full-screen ad, which no registry here serves: a load fetches nothing and
 * completes on the main thread's next turn; show() spends the loaded ad and shows nothing.
 */
public class InterstitialAd {
    private boolean _loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the SDK's loadAd throws if no unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> _loaded = true);
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public void show() {
        _loaded = false;
    }
}
