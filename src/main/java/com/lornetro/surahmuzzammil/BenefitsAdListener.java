package com.lornetro.surahmuzzammil;

import com.google.android.gms.ads.AdListener;

/**
 * As SettingActivity's listener: a failed AdMob load shows Benefits's house banner again.
 */
class BenefitsAdListener extends AdListener {
	private final Benefits benefits;

	BenefitsAdListener(Benefits benefits) {
		this.benefits = benefits;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		BannerRotation.showHouseBanner(benefits.adImage, benefits.adView);
	}
}
