package com.lornetro.surahmuzzammil;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The banner rotation of SettingActivity, IndexPage, About and Benefits: house banners 1 to 3,
 * the AdMob banner at 4, q_banner at 5; with the alternative ad only q_banner.
 */
class BannerRotation {

	/**
	 * Shows the banner after bannerIndex and returns its index; only the AdMob turn hides the house
	 * banner.
	 */
	static int showNext(int bannerIndex, boolean useAltAd, ImageView adImage, AdView adView) {
		if (!useAltAd) {
			bannerIndex += 1;
			if (bannerIndex == 6)
				bannerIndex = 1;
		} else {
			bannerIndex = 5;
		}
		showHouseBanner(adImage, adView);

		switch (bannerIndex) {
		case 1:
			adImage.setImageResource(R.drawable.adbanner1);
			break;
		case 2:
			adImage.setImageResource(R.drawable.adbanner2);
			break;
		case 3:
			adImage.setImageResource(R.drawable.adbanner3);
			break;
		case 4:
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
			adImage.setVisibility(View.GONE);
			break;
		case 5:
			adImage.setImageResource(R.drawable.q_banner);
			break;
		}
		return bannerIndex;
	}

	/**
	 * Hides the AdMob view and shows the house banner again, on each turn and after a failed
	 * AdMob load.
	 */
	static void showHouseBanner(ImageView adImage, AdView adView) {
		adView.setVisibility(View.GONE);
		adImage.setVisibility(View.VISIBLE);
	}
}
