// Stand-in for the in-app billing helper's setup listener (com.lornetro.billing).
package com.lornetro.billing;

public interface SetupFinishedListener {
    void onIabSetupFinished(BillingResult result);
}
