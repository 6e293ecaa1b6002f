package com.lornetro.surahmuzzammil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows IndexPage's next banner each time its run() has waited delayMillis, and starts the next
 * refreshThread.
 */
class IndexPageHandler extends Handler {
	private final IndexPage page;

	IndexPageHandler(IndexPage page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.bannerIndex = BannerRotation.showNext(page.bannerIndex, page.useAltAd, page.adImage, page.adView);
		page.refreshThread = new Thread(page);
		page.refreshThread.start();
	}
}
