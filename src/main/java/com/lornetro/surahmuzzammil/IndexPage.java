/*
 * Home screen that chooses a layout from the display's pixel size, checks purchase state, and
 * routes button taps to the other screens, a store search, a share chooser or the upgrade screen.
 * onCreate runs isAdFree, which creates the shared PurchaseStore on first use, and when not
 * ad-free advances a launch counter that opens the upgrade screen every third launch. Banner
 * refresh follows the same cycle as the other screens: onResume starts a one-shot thread that
 * posts message 0 after delayMillis, and onPause interrupts it and drops queued messages.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.purchase.PurchaseStore;

public class IndexPage extends Activity implements Runnable {

	// Declare Variables
	ImageView mainImage;
	ImageView adImage;
	AdView adView;
	int bannerIndex = 1;
	int delayMillis = 3000;
	Boolean premiumFlag = false;
	Boolean useAltAd=false;

	Thread refreshThread;

	@SuppressLint("HandlerLeak")
	private Handler handler = new IndexPageHandler(this);
	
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
	 * Exact 720x1280 or 540x960, or any width of at least 1080 with height up to 1920 (1080x1920
	 * yes, 1440x2560 no), gets indexpage_s3; all else gets indexpage. It must run before
	 * findViewById because the views come from the layout chosen here.
	 */
	private void setLayoutForScreen(){
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenHeight = dm.heightPixels;

		int screenWidth = dm.widthPixels;

		if ( ( screenWidth == 720 && screenHeight == 1280) || ( screenWidth >= 1080 && screenHeight <= 1920) || ( screenWidth == 540 && screenHeight == 960) )
		{
			setContentView(R.layout.indexpage_s3);
		}
		else{
			setContentView(R.layout.indexpage);
		}
		
		
	}
	
	
	public boolean isAdFree() {
		
		// Only the first call creates the store and caches isPurchased() into adFree; later calls
		// reuse the cached flag without asking the store again.
		if (((GlobalClass)IndexPage.this.getApplication()).trialManager == null) {
			((GlobalClass)IndexPage.this.getApplication()).trialManager = new PurchaseStore(IndexPage.this);
			((GlobalClass)IndexPage.this.getApplication()).adFree = ((GlobalClass)IndexPage.this.getApplication()).trialManager.isPurchased();
		}		
		if (((GlobalClass)IndexPage.this.getApplication()).adFree) {
			// Hides mainImage as a side effect, so mainImage must be assigned before this is
			// called, as onCreate does.
			mainImage.setVisibility(View.GONE);
			return true;
		}
		return false;	
	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
	}
	
	
	public void btnAboutUSclick(View v) {

		Intent i = new Intent(IndexPage.this, About.class);
		startActivity(i);

	}
	
	public void btnBenifitsclick(View v) {

		Intent i = new Intent(IndexPage.this, Benefits.class);
		startActivity(i);

	}
	

	/**
	 * If no installed app handles the market scheme, startActivity throws
	 * ActivityNotFoundException.
	 */
	public void btnMoreAppClick(View v) {

		Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:Example+Publisher"));
		startActivity(i);

	}

	public void btnMuzammil(View v) {

		Intent i = new Intent(IndexPage.this, MainActivity.class);
		startActivity(i);

	}

	public void btnShareClick(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		String SubjectTitle="SURAH Al-MUZZAMMIL";
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,SubjectTitle);
		String ShareBody="I just found this beautiful Islamic App \"SURAH Al-MUZZAMMIL\" - Download here: https://play.google.com/store/apps/details?id=com.example.surahmuzzammil";
		sendIntent.putExtra(Intent.EXTRA_TEXT,ShareBody);
		// The chooser lets the user pick the target app on every share.
		startActivity((Intent.createChooser(sendIntent, "Share via")));

	}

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
		setLayoutForScreen();

		// Get the views from the layout
		mainImage = (ImageView) findViewById(R.id.imageView1);
		adImage = (ImageView) findViewById(R.id.adimg);
		adView=(AdView)findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new IndexPageAdListener(this));
		if (!isAdFree()){
	        	// trialManager is non-null here because isAdFree just created it if needed.
	        	int trialCount = ((GlobalClass)IndexPage.this.getApplication()).trialManager.getLaunchCount();
		        	
		        	 // The counter cycles 0, 1, 2; the upgrade screen shows whenever it is 0
		        	 if (trialCount == 0){
		        		 ((GlobalClass)IndexPage.this.getApplication()).showUpgrade=true; 
		        		 ((GlobalClass)IndexPage.this.getApplication()).trialManager.setLaunchCount(1);
		        	 }
		        	 else{
		        		 ((GlobalClass)IndexPage.this.getApplication()).showUpgrade=false;
		        		 // Trace: stored 1 becomes 2 with no upgrade; stored 2 becomes 3 and wraps
		        		 // to 0; the next launch reads 0, shows the upgrade and stores 1.
		        		 trialCount++;
		        		 if (trialCount == 3) trialCount=0;
		        		 ((GlobalClass)IndexPage.this.getApplication()).trialManager.setLaunchCount(trialCount);
	        		 
		        	 }
		        	 
		        	 // The upgrade screen opens on top of this one straight from onCreate.
		        	 if (((GlobalClass)IndexPage.this.getApplication()).showUpgrade){
		             		Intent i = new Intent(IndexPage.this, UpgradeActivity.class);
		             		startActivity(i);
				}
		}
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
			// Copied on every resume, so a flag changed elsewhere, for example in the upgrade
			// screen, takes effect when the user returns.
			useAltAd=((GlobalClass)this.getApplication()).useAltAd;
			if (!useAltAd){
		       	bannerIndex=1;
		       	adImage.setImageResource(R.drawable.adbanner1);
			}else {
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

	/**
	 * Opens the upgrade screen on request, whatever the launch counter holds.
	 */
	public void openUpgradeClick(View v) {
		Intent i = new Intent(IndexPage.this, UpgradeActivity.class);
		startActivity(i);
	}

}
