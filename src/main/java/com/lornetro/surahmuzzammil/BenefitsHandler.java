package com.lornetro.surahmuzzammil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows Benefits's next banner each time its run() has waited delayMillis, and starts the next
 * refreshThread.
 */
class BenefitsHandler extends Handler {
	private final Benefits benefits;

	BenefitsHandler(Benefits benefits) {
		super(Looper.getMainLooper());
		this.benefits = benefits;
	}

	@Override
	public void handleMessage(Message msg) {
		benefits.bannerIndex = BannerRotation.showNext(benefits.bannerIndex, benefits.useAltAd, benefits.adImage, benefits.adView);
		benefits.refreshThread = new Thread(benefits);
		benefits.refreshThread.start();
	}
}
