package com.lornetro.surahmuzzammil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows About's next banner each time its run() has waited delayMillis, and starts the next
 * refreshThread.
 */
class AboutHandler extends Handler {
	private final About about;

	AboutHandler(About about) {
		super(Looper.getMainLooper());
		this.about = about;
	}

	@Override
	public void handleMessage(Message msg) {
		about.bannerIndex = BannerRotation.showNext(about.bannerIndex, about.useAltAd, about.adImage, about.adView);
		about.refreshThread = new Thread(about);
		about.refreshThread.start();
	}
}
