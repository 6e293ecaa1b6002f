// Stand-in for the in-app billing helper (com.lornetro.billing): there is no store here. Setup succeeds and every
// purchase answers unpaid; only a test's own call to answerNextPurchasePaid() makes the next one succeed. No key is
// checked.
package com.lornetro.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingHelper {
    private static boolean nextPurchasePaid;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the next purchase flow succeeds. */
    public static void answerNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onIabSetupFinished(new BillingResult(true, "Setup successful"));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String payload) {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        if (paid)
            listener.onIabPurchaseFinished(new BillingResult(true, "Purchased " + sku), new Purchase(sku));
        else
            listener.onIabPurchaseFinished(new BillingResult(false, "Not paid: no store here"), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
