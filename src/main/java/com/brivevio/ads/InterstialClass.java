package com.brivevio.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lornetro.surahmuzzammil.R;

/**
 * Holds one interstitial. Each adsDisplay call builds a new ad and replaces the previous one.
 */
public class InterstialClass {

    InterstitialAd mInterstitialAd;

    //Method to call from any class
    public void showAdd(Context context) {
        // This only creates and loads the ad; displaying it is left to the caller through getAd().
        adsDisplay(context);
    }

    //Creates the interstitial ad and keeps it loaded
    public void adsDisplay(Context context) {

        // The same request object is reused for every load below.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstial_id));
        mInterstitialAd.loadAd(adRequest);
        // A close or a failure starts another load with the same request; an ad that is loaded or
        // on screen is kept until it is closed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // request new add after close
                mInterstitialAd.loadAd(adRequest);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                //If error occur try loading again here
                mInterstitialAd.loadAd(adRequest);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    //Method to return current ad
    public InterstitialAd getAd() {
        // This is null until showAdd or adsDisplay has run.
        return mInterstitialAd;
    }
}
