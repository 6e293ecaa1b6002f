package com.brivevio.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lornetro.surahmuzzammil.Constants;
import com.lornetro.surahmuzzammil.R;

/**
 * The banner of an activity: the AdMob banner while it loads, and the house banner R.id.adimg
 * where it fails. The activity starts it in onResume and stops it in onPause.
 */
public class GoogleAds {
    private final Activity activity;
    private final AdView adView;
    private final ImageView adImage;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            adImage.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adView.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
        }
    };

    public GoogleAds(Activity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
        adImage = (ImageView) activity.findViewById(R.id.adimg);
    }

    public void startAdsCall() {
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Hides both banners and stops listening, so a late answer does not show one on a paused
     * screen.
     */
    public void stopAdsCall() {
        adView.setAdListener(null);
        adView.setVisibility(View.GONE);
        adImage.setVisibility(View.GONE);
    }

    public void onBannerClick() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.BANNER_IMAGE_URL)));
    }
}
