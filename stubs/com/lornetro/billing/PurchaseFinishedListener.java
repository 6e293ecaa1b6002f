// Stand-in for the in-app billing helper's purchase listener (com.lornetro.billing).
package com.lornetro.billing;

public interface PurchaseFinishedListener {
    void onIabPurchaseFinished(BillingResult result, Purchase info);
}
