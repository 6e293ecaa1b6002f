/*
 * Runs the app's home screen: it inflates the menu buttons, gives them the shared light typeface
 * held by the application object, and sends every tap on them through onClick to onButtonClick,
 * which dispatches on the number stored in the tapped view's tag. The isButtonClicked flag lets
 * only one tap act until onResume clears it, so a fast double tap cannot push two screens or start
 * two activities. When MainActivity creates it with the "notification" argument set to 1,
 * onCreateView opens SurahFragment at once. The static imgRemoveAd and isRemoveAdsShown are shared
 * with MainActivity, which hides the upgrade image and decides whether a back press shows
 * UpgradeActivity.
 */
package com.lornetro.surahmuzzammil;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.alarm.AlarmHelper;

import com.tellevo.GlobalClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

public class HomeFragment extends Fragment implements View.OnClickListener {

	ImageView shareBtn, moreAppsBtn, aboutBtn, removeAdsBtn;
	/**
	 * Static so that MainActivity.onResume can hide the upgrade image. It holds the view from the
	 * latest onCreateView and is looked up by the same id as removeAdsBtn.
	 */
	public static ImageView imgRemoveAd;	
	/**
	 * onButtonClick parses each clicked view's tag with Integer.parseInt and compares the result
	 * to these values. A tag that is not numeric text throws NumberFormatException, and a missing
	 * tag throws NullPointerException.
	 */
	public static final int btn_Surah = 1;
	public static final int btn_Instrct = 3;
	public static final int btn_Benefits = 3;
	public static final int btn_Share = 4;
	public static final int btn_More = 5;
	public static final int btn_About = 6;
	public static final int btn_download_surah_yasin = 7;
	public static final int btn_download_qibla_connect = 8;
	
	Button btnSurah, btnbenefits;

	Button downloadTxt, downloadyaseentxt;

	Runnable runnable;
	Handler myHandler;
	/**
	 * Becomes true on the first handled tap, from onButtonClick or from the upgrade listener, and
	 * blocks every later tap until onResume resets it.
	 */
	boolean isButtonClicked = false;
	TextView txtHeader;

	AlarmHelper alarmHelper;
	
	
	SettingsSharedPref settingPrefernce;
	boolean isFirstLaunch=false;
	
	/**
	 * A value of 1 means the next onCreateView opens SurahFragment. It is read from the arguments
	 * in onCreate.
	 */
	int isNotification=0;
	GlobalClass mGlobal;
	/**
	 * Static so that MainActivity.onBackPressed can show UpgradeActivity only once per back
	 * attempt. It is cleared again in onCreate, not on the return from UpgradeActivity.
	 */
	public static boolean isRemoveAdsShown=false;
	
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isRemoveAdsShown=false;
		alarmHelper=new AlarmHelper(getActivity());
		settingPrefernce=new SettingsSharedPref(getActivity());
        mGlobal=(GlobalClass) getActivity().getApplicationContext();
        
        // MainActivity.newInstance sets "notification" to 1. With that value, onCreateView opens
        // SurahFragment straight away; a fragment restored after a rotation does not again.
        Bundle b=getArguments();
        if(b!=null && savedInstanceState==null)
        {
        	// getInt returns 0 when the key is absent, which leaves the home screen in place.
        	isNotification=b.getInt("notification");
        }
               
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_home, container,false);
		
		txtHeader = (TextView) v.findViewById(R.id.txt_Header);
		 
		btnSurah = (Button) v.findViewById(R.id.yasinBtn);
		btnbenefits = (Button) v.findViewById(R.id.benefitsBtn);
		downloadTxt= (Button) v.findViewById(R.id.downloadTxt);
		downloadyaseentxt= (Button) v.findViewById(R.id.downloadYaseenUrdu);

		shareBtn = (ImageView) v.findViewById(R.id.shareBtn);
		moreAppsBtn = (ImageView) v.findViewById(R.id.moreAppsBtn);
		aboutBtn = (ImageView) v.findViewById(R.id.aboutBtn);
		removeAdsBtn = (ImageView) v.findViewById(R.id.imageupgrade);

		
		// Lower-cases the label and then upper-cases its first letter, so a text such as "ABC DEF"
		// becomes "Abc def". charAt(0) needs a non-empty string.
		String btnSurahText=getResources().getString(R.string.surah);
		btnSurahText=btnSurahText.toLowerCase();
		btnSurahText=Character.toString(btnSurahText.charAt(0)).toUpperCase()+btnSurahText.substring(1);
		btnSurah.setText(btnSurahText);
				
		downloadyaseentxt.setTypeface(mGlobal.roboto_light);
		downloadTxt.setTypeface(mGlobal.roboto_light);
		btnSurah.setTypeface(mGlobal.roboto_light);
		btnbenefits.setTypeface(mGlobal.roboto_light);
		txtHeader.setTypeface(mGlobal.roboto_light);

		btnSurah.setOnClickListener(this);
		btnbenefits.setOnClickListener(this);
		downloadTxt.setOnClickListener(this);
		downloadyaseentxt.setOnClickListener(this);

		shareBtn.setOnClickListener(this);
		moreAppsBtn.setOnClickListener(this);
		aboutBtn.setOnClickListener(this);
		removeAdsBtn.setOnClickListener(this);
		// Stored in the static field so that MainActivity can reach the same view that
		// removeAdsBtn refers to.
		imgRemoveAd=(ImageView) v.findViewById(R.id.imageupgrade);
		
		/* sending data for analytics */
		sendAnalyticsData();
		
		// Replaces the listener set on removeAdsBtn above. The upgrade image opens
		// UpgradeActivity directly and never reaches onButtonClick.
		onUpgradeCLick();
		
		if(isNotification==1)
		{
			// Cleared before the transaction. Otherwise a view recreated later, such as when
			// SurahFragment is popped off the back stack, would open SurahFragment again.
			isNotification=0;
			
			FragmentTransaction fragment = getActivity().getSupportFragmentManager().beginTransaction();
			fragment.replace(R.id.mainFrame, new SurahFragment());
			// Putting the transaction on the back stack makes back return here. It also makes
			// MainActivity.onBackPressed see a non-zero entry count, so the upgrade screen is not
			// shown.
			fragment.addToBackStack(null);
			fragment.commit();
		}
		
		return v;
	}

	/**
	 * Sets the screen name on the shared Tracker and then sends an app-view hit. The name stays on
	 * the tracker, so later hits from that tracker carry it too.
	 */
	private void sendAnalyticsData(){
	
            Tracker tracker = ((GlobalClass) getActivity()
            		
                    			.getApplicationContext()).getTracker();
            tracker.setScreenName("Index Screen");
            
            tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Intent intent = new Intent(getActivity().getBaseContext(),HomeFragment.class);
		startActivity(intent);
	}	
	
	
	/**
	 * Gives the upgrade image its own listener, which shares the isButtonClicked guard with the
	 * other buttons. It must run after removeAdsBtn has been found in onCreateView.
	 */
	public  void onUpgradeCLick()
	{
		removeAdsBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
	    		 if(isButtonClicked==false)
	    		 {	    			 
	    			isButtonClicked=true;
	   				Intent intent=new Intent(getActivity(),UpgradeActivity.class);
	   				startActivity(intent);
	    		 }
			}
		});
	} 
	/**
	 * Each branch either replaces R.id.mainFrame with a new fragment and adds it to the back
	 * stack, or starts an external or internal activity. The share, more-apps and download
	 * branches also send an analytics event under the category "Index Screen Button".
	 */
	public void onButtonClick(View v) {
				
		if(isButtonClicked==false)
		{	
		// The tag is parsed before the flag is set, so a tag that fails to parse throws without
		// blocking later taps.
		int id = Integer.parseInt(v.getTag().toString());
		isButtonClicked=true;	
		
		switch (id) {
		case btn_Surah:

			FragmentTransaction fragment = getActivity().getSupportFragmentManager().beginTransaction();
			fragment.replace(R.id.mainFrame, new SurahFragment());
			fragment.addToBackStack(null);
			fragment.commit();
			// Shown after the Surah transaction is committed, so the fragment is already queued
			// under the ad. No interstitial is made for a user who had purchased at start-up.
			if(!mGlobal.isPurchase)
				GlobalClass.showInterstialAd();
			break;
				
		case btn_Benefits:
			
			FragmentTransaction fragmentBenfit = getActivity().getSupportFragmentManager().beginTransaction();
			// newInstance supplies the argument FROM=BENEFIT to the benefits fragment.
			fragmentBenfit.replace(R.id.mainFrame, newInstance());
			fragmentBenfit.addToBackStack(null);
			fragmentBenfit.commit();
			
			break;

		case btn_Share:

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
					.getString(R.string.share_subject));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(
					R.string.share_msg));
			// The chooser lets the user pick the target app each time instead of using a saved
			// default.
			startActivity(Intent.createChooser(sharingIntent, "Share via"));

			// Obtain the shared Tracker instance.
            Tracker t = ((GlobalClass) getActivity().getApplicationContext()).getTracker();
            
           // Build and send an Event.
           t.send(new HitBuilders.EventBuilder()
                          .setCategory("Index Screen Button").setAction(
                                          "Share App").build());

			break;
		case btn_More:
			
			// The market: scheme opens a publisher search in the store app. Without an app that
			// handles it, startActivity throws ActivityNotFoundException.
			Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:Example+Apps"));
			startActivity(moreIntent);

			// Obtain the shared Tracker instance.
             t = ((GlobalClass) getActivity().getApplicationContext()).getTracker();
            
           // Build and send an Event.
           t.send(new HitBuilders.EventBuilder()
                          .setCategory("Index Screen Button").setAction(
                                          "More Apps").build());
			break;
		case btn_About:
			Intent aboutIntent=new Intent(getActivity(),AboutusActivity.class);
			startActivity(aboutIntent);
			break;
		case btn_download_surah_yasin :
			
			Intent yasinIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=com.LorneTro.SurahYaseen&hl=en&referrer=utm_source%3DSurahMuzamilApp"));
			startActivity(yasinIntent);

			// Obtain the shared Tracker instance.
                     t = ((GlobalClass) getActivity().getApplicationContext()).getTracker();
            
           // Build and send an Event.
           t.send(new HitBuilders.EventBuilder()
                          .setCategory("Index Screen Button").setAction(
                                          "Download Surah Yasin").build());
			break;
		
		case btn_download_qibla_connect :
			
			Intent qiblaIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://market.android.com/details?id=com.lornetro.qibladirection&referrer=utm_source%3DSurahMuzamilApp"));
			startActivity(qiblaIntent);

			// Obtain the shared Tracker instance.
                     t = ((GlobalClass) getActivity().getApplicationContext()).getTracker();
            
           // Build and send an Event.
           t.send(new HitBuilders.EventBuilder()
                          .setCategory("Index Screen Button").setAction(
                                          "Download Qibla Connect").build());
			break;

		default:
			break;
		}
		}
	}
	
	/**
	 * Starts UpgradeActivity without checking isButtonClicked.
	 */
	public void showUpdateDilog() {
		Intent intent=new Intent(getActivity(),UpgradeActivity.class);
		startActivity(intent);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Returning to this screen allows taps again.
		isButtonClicked=false;
		// isPurchase on the application object is refreshed by MainActivity.checkPurchase.
		// Purchasers never see the upgrade image again once it has been set to GONE.
		if(mGlobal.isPurchase==true)
		imgRemoveAd.setVisibility(View.GONE);
	}
	
	/**
	 * Builds the benefits fragment with the "FROM" argument set to "BENEFIT" and has no link to
	 * this fragment's state.
	 */
	public static BenefitsandBlessingsFragment newInstance() {
		Bundle bundle = new Bundle();
		bundle.putString("FROM", "BENEFIT");
		BenefitsandBlessingsFragment fragment = new BenefitsandBlessingsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * Serves as the shared listener for every button set in onCreateView. The upgrade image gets
	 * its own listener from onUpgradeCLick.
	 */
	@Override
	public void onClick(View v) {
		onButtonClick(v);
	}

}
