package com.rahmanindonesian.sharedpreference;

import android.content.Context;

import com.purchase.PurchaseStore;

/**
 * Reads the purchase that UpgradeActivity stores through PurchaseStore.
 */
public class PurchasePreferences {
	private final PurchaseStore store;

	public PurchasePreferences(Context context) {
		store = new PurchaseStore(context);
	}

	public boolean getPurchased() {
		return store.isPurchased();
	}
}
