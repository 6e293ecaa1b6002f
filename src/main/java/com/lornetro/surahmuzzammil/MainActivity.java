/*
 * Hosts the app's single-frame layout and its fragments, and manages the banner ad, purchase
 * state, first-launch scheduling and the back-press upsell. onCreate chooses the first fragment
 * from the launching intent's "notificationID" extra and sets up GoogleAds only for
 * non-purchasers. Each onResume reloads the purchase flag into the shared GlobalClass, then either
 * hides the ad views or starts ad requests. It also queues a runnable that, on the first launch
 * only, posts a promotional notification and schedules alarms. That notification reopens this
 * activity with notificationID 2.
 */
package com.lornetro.surahmuzzammil;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.view.Window;

import app.alarm.AlarmHelper;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.tellevo.GlobalClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brivevio.ads.GoogleAds;
import com.rahmanindonesian.sharedpreference.PurchasePreferences;
import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

public class MainActivity extends FragmentActivity{

        GoogleAds googleAds;
        
        AdView adview;
        
        SettingsSharedPref settingPrefernce;
 
        GlobalClass mGlobal;
        /**
         * Keeps the last created instance so that the static finishActivity can close it from
         * another class.
         */
        private static MainActivity mActivity;
	
    	Runnable runnable;
    	Handler myHandler;
    	/**
    	 * Loaded from SettingsSharedPref in onCreate. The runnable sets it false and saves it, so
    	 * the first-launch work runs at most once, even though every onResume posts the runnable
    	 * again.
    	 */
    	boolean isFirstLaunch=false;
    	boolean isNotification=false;
    
		AlarmHelper alarmHelper;	
	

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.activity_main);

         
         if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
     		FacebookSdk.sdkInitialize(this);
         
         alarmHelper=new AlarmHelper(MainActivity.this);
 		settingPrefernce=new SettingsSharedPref(MainActivity.this);
 		 
 		 mGlobal=(GlobalClass)getApplication();
 		 mActivity=MainActivity.this;
 		 
 	   	 myHandler=new Handler();
 	   	 isFirstLaunch=settingPrefernce.isFirstLaunch();
 	   	 
 	   	 // Steps in order: post the promotional notification, set its daily alarm, save the
 	   	 // first-launch flag as false, store notification counter 2, and then schedule or cancel
 	   	 // the daily reminder depending on the user's setting.
 	   	 runnable=new Runnable(){

 			@Override
 			public void run() {
 				if(isFirstLaunch)
	    		{
	    			 isFirstLaunch=false;
		    		LilMuslimNotification();
		    		alarmHelper.setDailyLilMuslimAlarm();
		    		settingPrefernce.setFirstLaunch(isFirstLaunch);
		    		settingPrefernce.setNotiCounter(2); // Setting the Notification Counter
		    		setNotification();
	    		}
 			}
 	   	 };
	    
 		 // Picks the first fragment from the "notificationID" extra. A value of 1 gives
 		 // HomeFragment, which then opens SurahFragment. A value of 2 opens the store page and
 		 // then shows HomeFragment. A missing extra or 0 gives HomeFragment. Other positive values
 		 // add no fragment. A recreated activity keeps the fragments that it restores.
 		 if (savedInstanceState == null)
 		 	checkNotificationActivity();
	 // Must run before onResume, which uses adview and, for non-purchasers, googleAds.
	 initializeAdds();	 
	}
	

	
	void checkNotificationActivity()
	{		
		   // getIntExtra returns 0 when the extra is absent, which sends control to the else
		   // branch that shows HomeFragment.
		   if(this.getIntent().getIntExtra("notificationID",0)>0)
		   {
			   if(this.getIntent().getIntExtra("notificationID",0)==1)
			   {		
					FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
					// newInstance puts "notification"=1 in the arguments, which makes HomeFragment
					// open SurahFragment from its onCreateView.
					fragment.replace(R.id.mainFrame, newInstance());
					fragment.commit();
			   }
			   
			   	/* For Lil Muslim*/
				if(this.getIntent().getIntExtra("notificationID",0)==2)
				{
					Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lornetro.muslim.kids&referrer=utm_source%3DSurahMuzamilAppNotification"));
					startActivity(intent);
					
					
					Tracker t = ((GlobalClass) getApplication())
                            .getTracker();
           t.send(new HitBuilders.EventBuilder()
                    .setCategory("Notification")
                    .setAction("Lil Muslim")
                    .build());
        
					// After the promoted store page opens, alarm 2 is cancelled, the notification
					// counter is set to 4, and the reboot flag is saved for later alarm handling.
					alarmHelper.cancelAlarm(2);
					settingPrefernce.setNotiCounter(4);
					settingPrefernce.setNotificationOnReBoot(true);
					
					FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
					fragment.replace(R.id.mainFrame, new HomeFragment());
					fragment.commit();					
				}
		   }		
		   else 
	        {
		   FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
			fragment.replace(R.id.mainFrame, new HomeFragment());
			fragment.commit();
	        }
}
	
	
	 /**
	  * Builds a HomeFragment whose arguments ask it to open SurahFragment as soon as its view is
	  * created.
	  */
	 public static HomeFragment newInstance() {
			Bundle bundle = new Bundle();
			bundle.putInt("notification",1);  
			HomeFragment fragment = new HomeFragment();
			fragment.setArguments(bundle);
			return fragment;
		}
	
	private void setNotification() {
		if(settingPrefernce.isNotification())
		{
			 // setAlarmTime(6, 00, "am") returns a time in milliseconds, and setAlarmEveryDay
			 // repeats from that time. When notifications are turned off, alarm 1 is cancelled
			 // instead.
			 long milisecond = alarmHelper.setAlarmTime(6,00,"am");
			 alarmHelper.setAlarmEveryDay(milisecond);
		}
		else
		{
			alarmHelper.cancelAlarm(1);
		}
	}
	
	private void initializeAdds()
    {
    	adview=(AdView)findViewById(R.id.adView);
    	adview.setVisibility(View.GONE);
    	
    	// GoogleAds is built only for non-purchasers. onPause checks the same flag before calling
    	// stopAdsCall.
    	if(!((GlobalClass) getApplication()).isPurchase)
    	googleAds=new GoogleAds(this,adview);
    }
	
	/**
	 * Uses id 2 both for the PendingIntent request code and for notify, so a repeat call replaces
	 * the earlier notification and its extras instead of adding a second one. setAutoCancel
	 * removes the notification when it is tapped.
	 */
	private void LilMuslimNotification(){
		 
	    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_lilmuslim);
	    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplication())
	                                        .setSmallIcon(R.drawable.ic_lilmuslim)
	                                        .setLargeIcon(icon)
	                                        .setAutoCancel(true)
	                                        .setContentTitle("Lil Muslim")
	                                        .setContentText("Arabic Game for Kids")
	                                        .setTicker("Lil Muslim");

	                // Set pending intent
	                Intent resultIntent = new Intent(getApplicationContext(),
	                                MainActivity.class);
	                // NEW_TASK with CLEAR_TASK replaces the existing task. The activity then
	                // starts fresh with savedInstanceState null, so checkNotificationActivity
	                // reads notificationID 2.
	                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	                resultIntent.putExtra("notificationID",2);
	           
	                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplication());
	                 stackBuilder.addParentStack(MainActivity.class);
	           
	                 // Adds the Intent that starts the Activity to the top of the stack
	                 stackBuilder.addNextIntent(resultIntent);
	                
	                 PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(2,
	                                PendingIntent.FLAG_UPDATE_CURRENT);

	                notificationBuilder.setContentIntent(resultPendingIntent);
	                // Set SoundUri
	                
	                 Uri soundUri = RingtoneManager
	                                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	              
	                // getDefaultUri can return null when no default notification sound is set, and
	                // in that case no sound is attached.
	                if(soundUri!=null)
	                    notificationBuilder.setSound(soundUri);
	                notificationManager.notify(2, notificationBuilder.build());			   
	}
	
    @Override
    protected void onResume() {
      super.onResume();    	
      // Waits 10000 ms, ten seconds, before the first-launch work. A second onResume within that
      // time posts another copy, which the isFirstLaunch guard turns into a no-op.
      myHandler.postDelayed(runnable, 10000);
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
 		AppEventsLogger.activateApp(this);
      
      // checkPurchase also writes the fresh value into GlobalClass.isPurchase, which
      // HomeFragment.onResume reads.
      if(checkPurchase())
      {
    	  adview.setVisibility(View.GONE);
    	  HomeFragment.imgRemoveAd.setVisibility(View.GONE);
      }
      else
      {
    	  googleAds.startAdsCall();
      }
      
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        AppEventsLogger.deactivateApp(this);
        if(!((GlobalClass) getApplication()).isPurchase)
        googleAds.stopAdsCall();
    }
    
    @Override
    public void onBackPressed()
    {       
        // At the root of the back stack, a non-purchaser sees UpgradeActivity on the first back
        // press and exits on the next one.
        if(getSupportFragmentManager().getBackStackEntryCount()==0) {   	 

        	// The flag is set before UpgradeActivity starts, so the next back press at the root
        	// exits. HomeFragment.onCreate sets it false again.
        	if(!((GlobalClass) getApplication()).isPurchase && !HomeFragment.isRemoveAdsShown)
        	{
        		HomeFragment.isRemoveAdsShown=true;
        		Intent intent=new Intent(this,UpgradeActivity.class);
        		startActivity(intent);
        	}
        	else
        	{
        		super.onBackPressed();
        	}
        }else {       	 
	       super.onBackPressed();
        }
    }
    
	 /**
	  * Does nothing if no instance has been created.
	  */
	 public static void finishActivity() {
			
			if(mActivity!=null)
			mActivity.finish();
		}
	 
	 /**
	  * Creates the PurchasePreferences lazily on first use. It then copies getPurchased() into the
	  * application-wide isPurchase, so every reader sees the stored value from this call onward.
	  */
	 public boolean checkPurchase()
		{	
			 if(((GlobalClass) getApplication()).purchasePref==null)
			 {
				 ((GlobalClass) getApplication()).purchasePref=new PurchasePreferences(this);
			 }
			
			 ((GlobalClass) getApplication()).isPurchase=((GlobalClass) getApplication()).purchasePref.getPurchased();
			 
			 if(((GlobalClass) getApplication()).isPurchase==true)
			 {			 
				 return true;
			 }
			else {
				return false;
			}		
			
		}
	/**
	 * Forwards an ad-image tap to GoogleAds.onBannerClick.
	 */
	public void onClickAdImage(View v)
	{
		googleAds.onBannerClick();
	}
	
}
