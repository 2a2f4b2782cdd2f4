package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener: AdView calls onAdLoaded once its stand-in load completes.
 */
public abstract class AdListener {
    /**
     * The SDK's AdListener also has failure, open and close callbacks.
     */
    public void onAdLoaded() {
    }
}
