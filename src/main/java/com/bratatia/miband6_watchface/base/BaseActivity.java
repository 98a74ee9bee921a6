package com.bratatia.miband6_watchface.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial ad that may show when a watch face is opened.
 */
public class BaseActivity extends FragmentActivity {
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
    }

    public InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }
}
