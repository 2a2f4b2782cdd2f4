/*
 * Keeps a banner view hidden until its ad loads, so no empty ad space shows beforehand.
 */
package com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR.tool;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class GoogleAdListener extends AdListener{

    private AdView _adView;
    private Context _context;
    public GoogleAdListener(Context context, AdView adView){
        _context = context;
        _adView = adView;
        // Only onAdLoaded changes visibility afterwards, so the banner stays gone if loading never
        // succeeds.
        _adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        _adView.setVisibility(View.VISIBLE);
    }

}
