package com.purchase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the remove-ads purchase and the launch counter that IndexPage uses to offer the upgrade.
 * PurchasePreferences reads the same purchase.
 */
public class PurchaseStore {
	private static final String PREFS_NAME = "purchase";
	private static final String KEY_PURCHASED = "purchased";
	private static final String KEY_LAUNCH_COUNT = "launchCount";

	private final SharedPreferences prefs;

	public PurchaseStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean isPurchased() {
		return prefs.getBoolean(KEY_PURCHASED, false);
	}

	public void setPurchased(boolean purchased) {
		prefs.edit().putBoolean(KEY_PURCHASED, purchased).apply();
	}

	public int getLaunchCount() {
		return prefs.getInt(KEY_LAUNCH_COUNT, 0);
	}

	public void setLaunchCount(int launchCount) {
		prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
	}
}
