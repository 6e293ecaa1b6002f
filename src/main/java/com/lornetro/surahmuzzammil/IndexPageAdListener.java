package com.lornetro.surahmuzzammil;

import com.google.android.gms.ads.AdListener;

/**
 * As SettingActivity's listener: a failed AdMob load shows IndexPage's house banner again.
 */
class IndexPageAdListener extends AdListener {
	private final IndexPage page;

	IndexPageAdListener(IndexPage page) {
		this.page = page;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		BannerRotation.showHouseBanner(page.adImage, page.adView);
	}
}
