// Stand-in for the in-app billing helper's query listener (com.lornetro.billing).
package com.lornetro.billing;

public interface QueryFinishedListener {
    void onIabPurchaseFinished(BillingResult result, Purchase info);
}
