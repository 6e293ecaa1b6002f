/*
 * Shows the benefits layout with an in-house banner image and an AdView that starts hidden,
 * letting the application's adFree and useAltAd flags decide what runs. On each resume, unless
 * ad-free, it picks the banner drawable and bannerIndex from useAltAd, then starts a one-shot
 * background thread that sleeps delayMillis and posts an empty message 0 to its handler. onPause
 * interrupts that thread and drops any queued message 0. Tapping the banner opens one of two web
 * pages, chosen by the same useAltAd copy.
 */
package com.lornetro.surahmuzzammil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

public class Benefits extends Activity implements Runnable {

	// Declare Variables
	ImageView adImage;
	AdView adView;
	int bannerIndex = 1;
	int delayMillis = 3000;
	Boolean showAds=false;
	Boolean useAltAd=false;	
	Thread refreshThread;

	@SuppressLint("HandlerLeak")
	private Handler handler = new BenefitsHandler(this);
	
	/**
	 * Maps an ad error code 0 to 3 to a short label; any other code matches no case and returns
	 * the empty string.
	 */
	final String errorText(int errorCode) {
		String errorMessg = "";
		switch (errorCode) {
		case 0:
			errorMessg = "Internal error";
			break;
		case 1:
			errorMessg = "Invalid request";
			break;
		case 2:
			errorMessg = "Network Error";
			break;
		case 3:
			errorMessg = "No fill";
			break;
		}
		return errorMessg;
	}
	
	/**
	 * True only when an active network exists and reports itself both connected and available;
	 * with no active network the null check returns false instead of throwing.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
	}

	/**
	 * Uses the useAltAd copy taken in onResume, so the page opened matches the banner drawable
	 * shown.
	 */
	public void onClickAdImage(View v) {
		if (!useAltAd){
			Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.publisher.example/"));
			startActivity(i);
		}
		else{
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.tutor.example/"));
			startActivity(i);
		}

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.benefits);

		// Get the view from benefits.xml
		adImage = (ImageView) findViewById(R.id.adimg);
		adView=(AdView)findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new BenefitsAdListener(this));
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors the branch in onResume that starts refreshThread; the interrupt wakes a sleeping
		// run() so it skips its send, and removeMessages drops a message 0 already queued.
		if (!((GlobalClass)this.getApplication()).adFree){
			refreshThread.interrupt();
			handler.removeMessages(0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (((GlobalClass)this.getApplication()).adFree){
			adImage.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		}
		else{
			// Copied on every resume, so a flag changed on another screen takes effect when the
			// user returns here.
			useAltAd=((GlobalClass)this.getApplication()).useAltAd;
			if (!useAltAd){
		       	bannerIndex=1;
		       	adImage.setImageResource(R.drawable.adbanner1);
			}else {
				// bannerIndex is 1 with the default banner and 5 with the alternate one.
				bannerIndex=5;
		       	adImage.setImageResource(R.drawable.q_banner);
			}
			
			delayMillis = 3000;
			// A new Thread is needed on each resume because a finished Thread cannot be started
			// again.
			refreshThread = new Thread(this);
			refreshThread.start();
		}
	}

	@Override
	public void run() {
		try {
			// With delayMillis at 3000, message 0 reaches the handler about three seconds after
			// onResume; an interrupt from onPause lands in the catch and nothing is sent.
			Thread.sleep(delayMillis);
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
