/*
 * Application subclass that holds process-wide shared state. At startup it reads the purchase
 * status, starts interstitial ad loading for non-purchasers, loads all typefaces from assets and
 * applies the saved app language. Screens cast the application context to this class to read the
 * preloaded fonts, display flags and font-size tables, and to get analytics trackers. The static
 * showInterstialAd relies on mInterstialClass having been created in onCreate.
 */
package com.tellevo;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import app.alarm.AlarmHelper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brivevio.ads.InterstialClass;
import com.rahmanindonesian.sharedpreference.PurchasePreferences;
import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

import java.util.Locale;

public class GlobalClass extends Application  {
	public Typeface faceArabic,faceArabic1,faceArabic2,faceArabic3;
	public Typeface roboto_light,roboto_medium,roboto_bold;
	public PurchasePreferences purchasePref;
	private static final String  ROBOTO_LIGHT ="Roboto_Light_1.ttf";
	private static final String  ROBOTO_MEDIUM ="Roboto_Medium.ttf";
	private static final String  ROBOTO_BOLD ="Roboto-Bold.ttf";
	private final String  ARABIC_FONT_1 ="trado.ttf";
	private final String  ARABIC_FONT_2 ="AnjaliOldLipi.ttf";
	private final String ARABIC_FONT_3 ="noorehira.ttf";
	public int font_size_arabic;
	public int font_size_eng;
	public int translationIndex =0;
	public boolean hideTransliteration=false;
	public boolean isPurchase=false;
	public static int adCount;
	public int ayahPos=0;
	public boolean deviceS3=false;
	SettingsSharedPref settingsPrefs;
	public boolean showTranslation=false;
	public boolean showTransliteration=false;
	public int ayahPadding=40;
	public static  InterstialClass mInterstialClass;
	AlarmHelper alarmHelper;


	@Override
	public void onCreate() {
		super.onCreate();

		purchasePref =new PurchasePreferences(GlobalClass.this);
		alarmHelper =new AlarmHelper(this);

		// Purchase status is read once at startup; a later purchase does not change isPurchase
		// unless it is set again.
		isPurchase =purchasePref.getPurchased();

		// For purchasers mInterstialClass stays null, and showInterstialAd dereferences it on
		// counts 0 and 2, so it should be called only when isPurchase is false.
		if(!isPurchase) {
			mInterstialClass = new InterstialClass();
			mInterstialClass.showAdd(GlobalClass.this);
		}
		setTypeFace();

		// settingsPrefs must be set before setLocale, which writes the language back through it.
		settingsPrefs = new SettingsSharedPref(this);
		setLocale(settingsPrefs.getAppLaguage());
	}


	public static void showInterstialAd(){
		// Trace from adCount 0: call 1 matches case 0, tries a show, resets to 0, then ends at 1;
		// call 2 just increments to 2; call 3 matches case 2 and ends at 1 again. So every
		// odd-numbered call tries a show, and the count resets whether or not the ad was loaded.
		switch (adCount) {
			case 0:case 2:

				if(mInterstialClass.getAd().isLoaded())
					mInterstialClass.getAd().show();

				adCount = 0;
		}
		adCount++;
	}


	public void setLocale(int appLanguage) {
		// Both entries are "en", so index 0 or 1 gives English; any other index throws
		// ArrayIndexOutOfBoundsException before anything is saved.
		String LANGUAGES[] = {"en", "en"};
		Locale locale = new Locale(LANGUAGES[appLanguage]);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// Updating the shared resources configuration makes later string lookups use this locale,
		// and the chosen index is then stored for the next start.
		conf.locale = locale;
		res.updateConfiguration(conf, dm);
		settingsPrefs.setAppLaguage(appLanguage);
	}


	private void sendAnalyticsData(String screenname){
		Tracker t = getTracker();

		// Set screen name.
		// Where path is a String representing the screen name.
		t.setScreenName(screenname);
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}


	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";



	private void setTypeFace(){
		// faceArabic and faceArabic1 load the same asset file as two separate Typeface objects.
		faceArabic =Typeface.createFromAsset(getAssets(), ARABIC_FONT_1);
		faceArabic1 =Typeface.createFromAsset(getAssets(), ARABIC_FONT_1);
		faceArabic2=Typeface.createFromAsset(getAssets(), ARABIC_FONT_2);
		faceArabic3=Typeface.createFromAsset(getAssets(), ARABIC_FONT_3);
		roboto_light =Typeface.createFromAsset(getAssets(), ROBOTO_LIGHT);
		roboto_medium =Typeface.createFromAsset(getAssets(), ROBOTO_MEDIUM);
		roboto_bold =Typeface.createFromAsset(getAssets(), ROBOTO_BOLD);
	}


	/**
	 * A new tracker is created for PROPERTY_ID on every call; synchronized serializes callers on
	 * this instance.
	 */
	synchronized public Tracker getTracker() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		return analytics.newTracker(PROPERTY_ID);
	}

	/**
	 * Screen Font Size
	 */

	public final int[] fontSize_A_small = {28,30,33,36,38,42};
	/**
	 * Each font-size table holds six ascending sizes, so any index into them must be in 0..5.
	 */
	public final int[] fontSize_A_small_1 = {34,36,38,40,42,44};
	public final int[] fontSize_E_small = {16,18,21,24,26,30};

	public final int[] fontSize_A_med = {40,45,50,56,64,70};
	public final int[] fontSize_A_med_1 = {58,61,64,67,70,73};
	public final int[] fontSize_E_med = {28,30,32,36,40,46};

	public final int[] fontSize_A_large = {50,54,58,62,66,72};
	public final int[] fontSize_A_large_1 = {60,64,68,72,76,80};
	public final int[] fontSize_E_large = {30,32,36,40,46,52};




	/**
	 * Each reciter table has 22 ascending values starting at 0; a lookup index must stay within
	 * 0..21.
	 */
	public final  int []time_Reciter_1={0,6580,11400,15085,21216,26827,33155,40725,46900,51990,61400,68700,76205,84100,91000,99507,117617,124944,133642,143417,154000,247777};
	public final  int []time_Reciter_2={0,3882,6111,9278,12600,18219,23029,29294,33913,38875,46540,52815,58900,64445,70059,77497,88342,94904,105000,114000,126616,210200};

}
