/*
 * Holds application-wide state that screens reach by casting getApplication(): font faces, text
 * size tables, the purchase store and the ad flags. IndexPage creates trialManager and sets adFree
 * from it; every screen then reads adFree and useAltAd in onResume and onPause to decide whether
 * banner refresh runs.
 */
package com.lornetro.surahmuzzammil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.purchase.PurchaseStore;

/**
 * The application class. The older screens cast to it; the others cast to com.tellevo.GlobalClass,
 * which does the start-up.
 */
public class GlobalClass extends com.tellevo.GlobalClass {

		public Typeface defaultFont;
		/**
		 * Null until loadFonts has run with a context.
		 */
		public Typeface tradoFont;
		public Typeface anjaliFont;
		public Typeface noorehiraFont;
	
	public int fontSize;
	public int fontSizeIndex;
	/**
	 * Each table holds six sizes in ascending order, so an index into any of them must lie in 0 to
	 * 5.
	 */
	final public int [] smallTextSizes = new int [] {28, 30, 32, 34, 36, 38};
	final public int [] mediumTextSizes = new int [] {34, 36, 38, 40, 42, 44};
	final public int [] tinyTextSizes = new int [] {16, 18, 20, 22, 24, 26};
	final public int [] largeTextSizes = new int [] {40, 45, 55, 58, 61, 64};
	final public int [] xlargeTextSizes = new int [] {58, 61, 64, 67, 70, 73};
	final public int [] compactTextSizes = new int [] {28, 30, 35, 43, 46, 49};
	final public int [] bigTextSizes = new int [] {44, 50, 56, 60, 64, 68};
	final public int [] hugeTextSizes = new int [] {60, 64, 68, 72, 76, 80};
	final public int [] minTextSizes = new int [] {22, 26, 32, 36, 40, 44};
	public int  defaultTextSize=40;

	public boolean showUpgrade=true;
	public boolean useAltAd=false;
	public boolean adFree=false;
	
	/**
	 * Created lazily by IndexPage.isAdFree and kept here so later launches of that screen reuse
	 * it.
	 */
	PurchaseStore trialManager;

	Activity registeredActivity;

	public void loadFonts(Context context) {
		//Loads custom fonts
		tradoFont = Typeface.createFromAsset(context.getAssets(), "trado.ttf");
		anjaliFont = Typeface.createFromAsset(context.getAssets(), "AnjaliOldLipi.ttf");
		noorehiraFont = Typeface.createFromAsset(context.getAssets(), "noorehira.ttf");
	}

	public void setUseAltAd(boolean useAltAd) {
		this.useAltAd=useAltAd;
	}

	/**
	 * Holds only the latest activity passed in; each call replaces the previous reference.
	 */
	public void registerActivity(Activity activity) {
		registeredActivity=activity;
	}

}
