package com.lornetro.surahmuzzammil;

import com.google.android.gms.ads.AdListener;

/**
 * As SettingActivity's listener: a failed AdMob load shows About's house banner again.
 */
class AboutAdListener extends AdListener {
	private final About about;

	AboutAdListener(About about) {
		this.about = about;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		BannerRotation.showHouseBanner(about.adImage, about.adView);
	}
}
