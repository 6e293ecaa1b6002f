/*
 * Lets the user preview and pick reading settings (reciter, Arabic typeface, text size, text and
 * background colors, and the translation and transliteration toggles) and writes them to a Store
 * only when the save or reset handler runs. onCreate binds the views and calls loadSettings, which
 * copies the stored values into fields and into the preview text. Later clicks and seek-bar moves
 * change only those fields, the views and the static AppSettings colors. Text size is looked up by
 * seek position in activeSizes and englishSizes, tables chosen by screen size and typeface. While
 * resumed, a banner rotates: a thread sleeps adDelay and messages the handler, which shows the
 * next banner and starts a fresh thread.
 */
package com.lornetro.surahmuzzammil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.storage.Store;

import java.util.HashMap;

public class SettingActivity extends Activity implements SeekBar.OnSeekBarChangeListener,Runnable {
	Context context = this;
	ImageView ghamidiRadio, mishariRadio, sudaisRadio, shatriRadio,translationCheck,translitrationCheck;
	SeekBar seekBar;
	TextView arabicText,englishText;
	/**
	 * Size tables indexed by the seek-bar position; activeSizes points at styleOneSizes or
	 * styleTwoSizes depending on the selected typeface, and englishSizes sizes the English
	 * preview.
	 */
	int[] activeSizes, styleTwoSizes = new int[0], styleOneSizes = new int[0],englishSizes;
	/**
	 * progress mirrors the seek bar and is the index used on save; reciter is 1 to 4, matching the
	 * four radio images; faceArabic is 1 to 3, selecting the typeface; paddingTop is applied as
	 * top padding only for typeface 2.
	 */
	int progress = 0, reciter = 1, paddingTop = 15,fontIndex,faceArabic = 1, textSize;
	
	Store settingsStore;
	RelativeLayout themeLayout;
	LinearLayout textContainer;
	
	/* Ads Variables*/
	Thread timerThread;
	AdView adView;
	/**
	 * adBannerType holds the value last returned by BannerRotation.showNext, and adDelay is the
	 * sleep in milliseconds before the next rotation.
	 */
	int adBannerType=1,adDelay=3000;
	ImageView adImage;
	/**
	 * mobquitySpotAdded marks that the 30-second slot was shown; showTutorAd is copied from the
	 * application's useAltAd in onResume and picks both the starting banner and the page opened on
	 * tap.
	 */
	Boolean mobquitySpotAdded=false,showTutorAd =false;
	
	
	
	// rotates the banner ads and restarts the timer
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The long-slot flag is cleared only once the rotation is back at banner type 1.
			if (mobquitySpotAdded) {

				if (adBannerType == 1)
					mobquitySpotAdded = false;

			}

			adBannerType = BannerRotation.showNext(adBannerType, showTutorAd, adImage, adView);
			// Type 4 stays up for 30 seconds; every other type gets 3 seconds.
			if (adBannerType == 4) {
				adDelay = 30000;
				mobquitySpotAdded = true;
			}
			else
				adDelay=3000;
			// Each tick needs a new Thread because a finished Thread cannot be started again;
			// onPause interrupts whichever one is current.
			timerThread = new Thread(SettingActivity.this);
			timerThread.start();
		}

	};
	

	/**
	 * Maps ad error codes 0 to 3 to text; any other code gives an empty string.
	 */
	final String getErrorMessage(int errorCode) {

		String errorMessage = "";

		switch (errorCode) {
		case 0:

			errorMessage = "Internal error";
			break;
		case 1:

			errorMessage = "Invalid request";
			break;
		case 2:

			errorMessage = "Network Error";
			break;
		case 3:

			errorMessage = "No fill";
			break;
		default:
			break;

		}

		return errorMessage;

	}

	private void loadSettings() {

		// The screen-size label stored by the splash screen chooses the top padding and the three
		// size tables: "small", "large", or the default for anything else.
		if (AppSettings.screenSize.equalsIgnoreCase("small")) {
			paddingTop = 40;
			englishSizes = ((GlobalClass) getApplication()).tinyTextSizes;
			styleTwoSizes = ((GlobalClass) getApplication()).smallTextSizes;
			styleOneSizes = ((GlobalClass) getApplication()).mediumTextSizes;
		} else if(AppSettings.screenSize.equalsIgnoreCase("large")){
			paddingTop = 50;
			styleTwoSizes = ((GlobalClass) getApplication()).bigTextSizes;
			styleOneSizes = ((GlobalClass) getApplication()).hugeTextSizes;
			englishSizes = ((GlobalClass) getApplication()).minTextSizes;
		}
		else{
			paddingTop = 30;
			styleTwoSizes = ((GlobalClass) getApplication()).largeTextSizes;
			styleOneSizes = ((GlobalClass) getApplication()).xlargeTextSizes;
			englishSizes = ((GlobalClass) getApplication()).compactTextSizes;
		}
		
		

		HashMap<String, Integer> info = settingsStore.getIntSettings();

		int reciterValue = info.get("RECITER");
		fontIndex = info.get("fontIndex");
		faceArabic = info.get("faceArabic");
		// A stored fontIndex of -1 falls back to index 2.
		if (fontIndex == -1) {
			fontIndex = 2;
		}
		// Typeface 1 uses styleOneSizes; typefaces 2 and 3 share styleTwoSizes, and only typeface
		// 2 gets paddingTop. On a small screen, for example, typeface 2 uses smallTextSizes with
		// 40 px of top padding.
		if (faceArabic == 1) {
			activeSizes = styleOneSizes;
			arabicText.setPadding(0, 0, 0, 0);
			arabicText.setTypeface(((GlobalClass) getApplication()).faceArabic1);
		} else if (faceArabic == 2) {
			activeSizes = styleTwoSizes;

			arabicText.setPadding(0, paddingTop, 0, 0);
			arabicText.setTypeface(((GlobalClass) getApplication()).faceArabic2);
		}
		else  if (faceArabic == 3) {
			activeSizes = styleTwoSizes;
			arabicText.setPadding(0, 0, 0, 0);
			arabicText.setTypeface(((GlobalClass) getApplication()).faceArabic3);
		}

		
		
		//Setting text color
		HashMap<String, String> colors = settingsStore.getColorSettings();
		// The stored colors are copied into AppSettings, so a save with no color click writes them
		// back unchanged.
		AppSettings.textColor = colors.get("TEXTCOLOR");
		AppSettings.bgColor = colors.get("BGCOLOR");
		arabicText.setTextColor(Color.parseColor(colors.get("TEXTCOLOR")));
		englishText.setTextColor(Color.parseColor(colors.get("TEXTCOLOR")));
		
		String bgColor = colors.get("BGCOLOR");
		
		// Only the three known background strings select a drawable; any other stored value leaves
		// both backgrounds as the layout set them.
		if (bgColor.equalsIgnoreCase("#e7ecf1")) {
			themeLayout.setBackgroundResource(R.drawable.bgcolor1);
			textContainer.setBackgroundColor(Color.parseColor(colors.get("BGCOLOR")));
		}
		if (bgColor.equalsIgnoreCase("#fff2e2")) {
			themeLayout.setBackgroundResource(R.drawable.bgcolor2);
			textContainer.setBackgroundColor(Color.parseColor(colors.get("BGCOLOR")));
		}
		if (bgColor.equalsIgnoreCase("#e9f8fc")) {
			themeLayout.setBackgroundResource(R.drawable.bgcolor3);
			textContainer.setBackgroundColor(Color.parseColor(colors.get("BGCOLOR")));
		}
		
		

		// Shows the stored reciter as the single checked radio image; a value outside 1 to 4
		// leaves reciter at its default of 1 and the images untouched.
		switch (reciterValue) {
		case 1:
			reciter = 1;
			ghamidiRadio.setImageResource(R.drawable.radio_check);
			mishariRadio.setImageResource(R.drawable.radio_uncheck);
			sudaisRadio.setImageResource(R.drawable.radio_uncheck);
			shatriRadio.setImageResource(R.drawable.radio_uncheck);
			break;
		case 2:
			reciter = 2;
			ghamidiRadio.setImageResource(R.drawable.radio_uncheck);
			mishariRadio.setImageResource(R.drawable.radio_check);
			sudaisRadio.setImageResource(R.drawable.radio_uncheck);
			shatriRadio.setImageResource(R.drawable.radio_uncheck);
			break;
		case 3:
			reciter = 3;
			ghamidiRadio.setImageResource(R.drawable.radio_uncheck);
			mishariRadio.setImageResource(R.drawable.radio_uncheck);
			sudaisRadio.setImageResource(R.drawable.radio_check);
			shatriRadio.setImageResource(R.drawable.radio_uncheck);
			break;
		case 4:
			reciter = 4;
			ghamidiRadio.setImageResource(R.drawable.radio_uncheck);
			sudaisRadio.setImageResource(R.drawable.radio_uncheck);
			mishariRadio.setImageResource(R.drawable.radio_uncheck);
			shatriRadio.setImageResource(R.drawable.radio_check);
			break;
		}
		
		HashMap<String, Boolean> textSettings = settingsStore.getTranslationSettings();
		
		translationEnabled = textSettings.get("TRANS");		
		
		if (translationEnabled) {
			translationCheck.setImageResource(R.drawable.check);		
		}else {
			translationCheck.setImageResource(R.drawable.uncheck);
		}
		
		translitrationEnabled = textSettings.get("TRANSLITRATION");		
		
		if (translitrationEnabled) {
			translitrationCheck.setImageResource(R.drawable.check);		
		}else {
			translitrationCheck.setImageResource(R.drawable.uncheck);
		}
		
		
		// Because the listener is attached before loadSettings, a changed progress fires
		// onProgressChanged, which sets progress and the sizes; a stored 0 fires nothing and
		// progress stays 0.
		int seekvalue = info.get("SEEKVALUE");
		seekBar.setProgress(seekvalue);
		
		// The initial preview sizes are taken by fontIndex; from here on, seek-bar moves index the
		// tables by progress instead.
		arabicText.setTextSize(activeSizes[fontIndex]);
		englishText.setTextSize(englishSizes[fontIndex]);

	}

	/**
	 * Click handler for the four reciter rows: stores 1 to 4 in reciter and checks only the
	 * matching image; nothing is persisted until btnsavedClick.
	 */
	public void OnReciterClick(View view) {
		switch (view.getId()) {
		case R.id.layoutGhamidi:

			reciter = 1;
			ghamidiRadio.setImageResource(R.drawable.radio_check);
			mishariRadio.setImageResource(R.drawable.radio_uncheck);
			sudaisRadio.setImageResource(R.drawable.radio_uncheck);
			shatriRadio.setImageResource(R.drawable.radio_uncheck);
			break;
		case R.id.layoutMishary:

			reciter = 2;
			ghamidiRadio.setImageResource(R.drawable.radio_uncheck);
			mishariRadio.setImageResource(R.drawable.radio_check);
			sudaisRadio.setImageResource(R.drawable.radio_uncheck);
			shatriRadio.setImageResource(R.drawable.radio_uncheck);
			break;
		case R.id.layoutSudais:

			reciter = 3;
			ghamidiRadio.setImageResource(R.drawable.radio_uncheck);
			mishariRadio.setImageResource(R.drawable.radio_uncheck);
			sudaisRadio.setImageResource(R.drawable.radio_check);
			shatriRadio.setImageResource(R.drawable.radio_uncheck);
			break;
		case R.id.layoutShatri:

			reciter = 4;
			ghamidiRadio.setImageResource(R.drawable.radio_uncheck);
			mishariRadio.setImageResource(R.drawable.radio_uncheck);
			sudaisRadio.setImageResource(R.drawable.radio_uncheck);
			shatriRadio.setImageResource(R.drawable.radio_check);
			break;

		}
	}

	/**
	 * The index is the seek position, so it must lie within both activeSizes and englishSizes.
	 */
	public void updateTextSize(int fontSizeInex) {
		
		arabicText.setTextSize(activeSizes[fontSizeInex]);
		englishText.setTextSize(englishSizes[fontSizeInex]);

	}

	/**
	 * Returns true only when an active network exists and reports itself both connected and
	 * available.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = conMgr.getActiveNetworkInfo();
		if (ni == null || !ni.isConnected() || !ni.isAvailable())
			return false;
		return true;
	}

	/**
	 * Each background handler sets the static AppSettings.bgColor, which btnsavedClick writes
	 * later, and updates the preview with the matching drawable and color.
	 */
	public void bgColor1Click(View v)
	{
		AppSettings.bgColor = "#e7ecf1";
		themeLayout.setBackgroundResource(R.drawable.bgcolor1);
		textContainer.setBackgroundColor(Color.parseColor("#e7ecf1"));
	}
	
	public void bgColor2Click(View v)
	{
		AppSettings.bgColor = "#fff2e2";
		themeLayout.setBackgroundResource(R.drawable.bgcolor2);
		textContainer.setBackgroundColor(Color.parseColor("#fff2e2"));
	}
	public void bgColor3Click(View v)
	{
		AppSettings.bgColor = "#e9f8fc";
		themeLayout.setBackgroundResource(R.drawable.bgcolor3);
		textContainer.setBackgroundColor(Color.parseColor("#e9f8fc"));
	}
	
	/**
	 * Saves the current selections and closes. The seek position goes in both the first and third
	 * arguments, and the Arabic and English sizes are read from the tables at that position.
	 */
	public void btnsavedClick(View v)
	{
		Store settingStore = new Store(context);		
		settingStore.saveSettings(progress, reciter,progress, AppSettings.textColor, AppSettings.bgColor,translationEnabled,translitrationEnabled,activeSizes[progress],englishSizes[progress],faceArabic);
		
		finish();
	}
	
	
	
	
	/**
	 * Switches the typeface: sets faceArabic, swaps activeSizes and reapplies the size at the
	 * current seek position, so the preview matches what a save would store.
	 */
	public void facebuttonclick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_fstyle_1:
			 faceArabic = 1;
			activeSizes = styleOneSizes;
			textSize = activeSizes[progress];
			arabicText.setTextSize(textSize);
			arabicText.setPadding(0, 0, 0, 0);
			arabicText.setTypeface(((GlobalClass) getApplication()).faceArabic1);
			break;
		case R.id.btn_fstyle_2:
			 faceArabic = 2;
			activeSizes = styleTwoSizes;
			textSize = activeSizes[progress];
			arabicText.setTextSize(textSize);
			arabicText.setPadding(0, paddingTop, 0, 0);
			arabicText.setTypeface(((GlobalClass) getApplication()).faceArabic2);
			break;
			
		case R.id.btn_fstyle_3:
			 faceArabic = 3;
			activeSizes = styleTwoSizes;
			textSize = activeSizes[progress];
			arabicText.setTextSize(textSize);
			arabicText.setPadding(0, 0, 0, 0);
			arabicText.setTypeface(((GlobalClass) getApplication()).faceArabic3);
			break;
			

		default:
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		
	super.onBackPressed();
	finish();
	}
	/**
	 * Opens one of two web pages, chosen by the same showTutorAd flag that chose the banner set.
	 */
	public void onClickAdImage(View view) {
		
		if (!showTutorAd) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/"));
			startActivity(intent);
		}else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.lessons.example/"));
			startActivity(intent);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		settingsStore = new Store(SettingActivity.this);
		ghamidiRadio = (ImageView) findViewById(R.id.img_ghamidi);
		mishariRadio = (ImageView) findViewById(R.id.img_mishary);
		sudaisRadio = (ImageView) findViewById(R.id.img_sudais);
		shatriRadio = (ImageView) findViewById(R.id.img_shatri);
		translationCheck = (ImageView) findViewById(R.id.img_tran_chk);
		translitrationCheck = (ImageView) findViewById(R.id.img_translitraton_chk);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		arabicText = (TextView) findViewById(R.id.txtArabic);
		englishText = (TextView) findViewById(R.id.txtEng);
		themeLayout = (RelativeLayout) findViewById(R.id.Layouttheme);
		textContainer=(LinearLayout) findViewById(R.id.layouttxtContainorArbicEngTXt);
		

		// The listener must be attached before loadSettings so that the restored seek value
		// reaches onProgressChanged.
		seekBar.setOnSeekBarChangeListener(this);
		
		((GlobalClass) getApplication()).registerActivity(this);
		loadSettings();
		
		/*Ads*/
		adImage = (ImageView) findViewById(R.id.adimg);
		adView = (AdView) findViewById(R.id.adView);
		// The ad view starts hidden; when a banner fails to load, the listener shows a house
		// banner through BannerRotation instead.
		adView.setVisibility(View.GONE);		
		adView.setAdListener(new AdListener() {		
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				BannerRotation.showHouseBanner(adImage, adView);
			}

		});
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// onResume starts a timer thread only when ads are on, so it is interrupted only then;
		// removing pending messages keeps a tick that was already posted from starting another
		// thread.
		if (!((GlobalClass) getApplication()).adFree)
			timerThread.interrupt();
		handler.removeMessages(0);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Fires both for user drags and for the setProgress call in loadSettings; progress is kept
		// so that saving and typeface changes use the same index.
		this.progress = progress;
		updateTextSize(this.progress);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Ad-free users get no banners and no timer. Otherwise the alt-ad flag chooses the
		// starting banner type, 1 or 5, and the first tick comes 3 seconds later.
		if (((GlobalClass) getApplication()).adFree) {
			adImage.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		} else {
			showTutorAd = ((GlobalClass) getApplication()).useAltAd;
			if (!showTutorAd) {
				adBannerType = 1;
				adImage.setImageResource(R.drawable.adbanner1);
			}else {
				adBannerType = 5;
				adImage.setImageResource(R.drawable.q_banner);
			}
			adDelay = 3000;
			timerThread = new Thread(this);
			timerThread.start();
		}
	}



	@Override
	public void run() {
		// Runs off the main thread: the sleep sets the pause, and the empty message hands the
		// rotation back to the handler on the main thread. An interrupt during the sleep lands in
		// the catch, no message is sent and the rotation stops.
		try {
			Thread.sleep(adDelay);
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Translation and transliteration flags: loaded in loadSettings, flipped by the two check
	 * handlers and written by btnsavedClick.
	 */
	boolean translationEnabled,translitrationEnabled;
	
	
	/**
	 * Resets by saving fixed values and closing: font index 2, reciter 1, seek value 2, the first
	 * text and background color strings, translation on, transliteration off and typeface 1, with
	 * sizes taken from styleOneSizes and englishSizes at index 2.
	 */
	public void settingReset(View v)
	{
		fontIndex=2;
		faceArabic =1;
		ghamidiRadio.setImageResource(R.drawable.radio_uncheck);
		mishariRadio.setImageResource(R.drawable.radio_uncheck);
		sudaisRadio.setImageResource(R.drawable.radio_uncheck);
		shatriRadio.setImageResource(R.drawable.radio_uncheck);
		
		
		Store settingStore = new Store(context);		
		settingStore.saveSettings(fontIndex, 1,2, "#1a1a1a", "#e7ecf1",true,false,styleOneSizes[fontIndex],englishSizes[fontIndex],faceArabic);
		
		finish();
	}
	
/**
 * Each toggle flips its flag and its check image; the value is persisted only by btnsavedClick.
 */
public void translationChecked(View v)
{
	if (translationEnabled) {
		translationEnabled =false;
		translationCheck.setImageResource(R.drawable.uncheck);
	}else {
		translationEnabled =true;
		translationCheck.setImageResource(R.drawable.check);
	}
}

public void translitrationChecked(View v)
{
	if (translitrationEnabled) {
		translitrationEnabled =false;
		translitrationCheck.setImageResource(R.drawable.uncheck);
	}else {
		translitrationEnabled =true;
		translitrationCheck.setImageResource(R.drawable.check);
	}
}

/**
 * The text color handlers set the static AppSettings.textColor that btnsavedClick writes, and
 * recolor both preview lines.
 */
public void textColor1Click(View v)
{AppSettings.textColor = "#1a1a1a";
arabicText.setTextColor(Color.parseColor("#1a1a1a"));
englishText.setTextColor(Color.parseColor("#1a1a1a"));

	
	
}public void textColor2Click(View v)
{
	AppSettings.textColor = "#063e5a";
	
	arabicText.setTextColor(Color.parseColor("#063e5a"));
	englishText.setTextColor(Color.parseColor("#063e5a"));
}
public void textColor3Click(View v)
{
	AppSettings.textColor = "#640000";
arabicText.setTextColor(Color.parseColor("#640000"));
englishText.setTextColor(Color.parseColor("#640000"));
}
}
