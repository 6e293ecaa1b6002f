package com.lornetro.surahmuzzammil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetro.billing.BillingHelper;
import com.lornetro.billing.BillingResult;
import com.lornetro.billing.Purchase;
import com.lornetro.billing.PurchaseFinishedListener;
import com.lornetro.billing.QueryFinishedListener;
import com.lornetro.billing.SetupFinishedListener;
import com.purchase.PurchaseStore;

public class UpgradeActivity extends Activity {

	// local store of the purchase state
	PurchaseStore store;

	// if the user is already subscribed
	boolean subscribed = false;
	
	TextView upgradeButton;

	// if in-app billing is available
	boolean billingReady = false;

	// boolean indicating user is buying
	boolean purchasing = false;

	// the billing
	BillingHelper billingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog);

		upgradeButton = (TextView) findViewById(R.id.btnUpgrade);

		
		store = new PurchaseStore(UpgradeActivity.this);
	
		String base64EncodedPublicKey = getString(R.string.inapp_purchase_key);		
		
		billingHelper = new BillingHelper(this, base64EncodedPublicKey);

		// start the billing
		billingHelper
				.startSetup(new SetupFinishedListener() {
					@Override
					public void onIabSetupFinished(BillingResult result) {

						Log.d("6 Kalma Guide",
								"Setup finished...");

						if (!result.isSuccess()) {

							// in-app billing is not available
							logError("Problem setting up in-app billing: "
									+ result);

						} else {

							// in-app billing is available
							billingReady = true;

						}

					}
				});

	}

	public void grantUpgrade() {
		
		if(((GlobalClass)getApplication()).trialManager == null) {
		
			((GlobalClass)getApplication()).trialManager = new PurchaseStore(getApplicationContext());
		}
		
		((GlobalClass)getApplication()).adFree = true;
		((GlobalClass)getApplication()).trialManager.setPurchased(true);
		
		setResult(RESULT_OK, new Intent());

		finish();

	}

	/**
	 * Puts the error in the logs and cancels the whole process.
	 */
	void logError(String error) {
		Log.e("6 Kalma Guide", "****Error: " + error);
		finish();
	}

	  /** Listener for the onIabPurchaseFinished method. */
    PurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener() {  

		@Override
		public void onIabPurchaseFinished(BillingResult result, Purchase info) {

			purchasing = false;

			if (result.isFailure()) {

				return;

			} 

			grantUpgrade();

		}
	};
	
	/** Executes the purchase process. */
	public void openUpgrade(View v) {

		// check if already a subscriber
		if (subscribed) {

			logError("No need! You're subscribed");

		} else {

			if (billingReady) {

				String payload = "";

				// indicate the process started
				purchasing = true;

				// launch purchase flow
				billingHelper.launchPurchaseFlow(UpgradeActivity.this,
						"sku_unlock", 10001,
						purchaseFinishedListener, payload);

			} else {

				logError("In-app builling not setup");

			}

		}

	}

	/** Dismiss the whole thing. */
	public void openCancel(View v) {
		finish();
	}	
	
	
	/**
	 * Consume purchase.
	 *
	 * @param info the info
	 * @return always true
	 */
	boolean consumePurchase(Purchase info) {

		// consume the purchase
		info.consume();
		return true;
	}


	/**
     * Toast.
     *
     * @param message the message
     */
    public void showToast(String message) {

        //build the toast
        Toast toast =
                Toast.makeText(getBaseContext(), message,
                               Toast.LENGTH_SHORT);

        //change the positioning of the toast
        toast.setGravity(Gravity.CENTER, 0, 0);

        //show the toast
        toast.show();
    }


	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		Log.d("6 Kalma Guide", "onActivityResult(" + requestCode
				+ "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (billingHelper != null) {

			if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {

				// not handled by the billing helper, so pass it on
				super.onActivityResult(requestCode, resultCode, data);

			} else {

				Log.d("6 Kalma Guide", "onActivityResult handled by IABUtil.");

			}

		}

	}
	
	@Override
	public void onBackPressed() {
		
		if (!purchasing) {
			super.onBackPressed();
		}
		
		
	}
	
	/**
	 * Destroy the Activity.
	 */
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		Log.d("6 Kalma Guide", "Destroying helper.");
		
		if (billingHelper != null) {
			
			billingHelper.dispose();
			billingHelper = null;
			
		}
	}

    QueryFinishedListener purchaseListener = new QueryFinishedListener() {

		@Override
		public void onIabPurchaseFinished(BillingResult result,
				Purchase info) {	

        	  Log.d("6 Kalma Guide","onIabPurchaseFinished: "+info);
        	  
            // have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null) return;

            // is it a failure?
            if (result.isFailure()) {
                
                return;
            }	           
            
            grantUpgrade();
		
		}
    };

}
