/*
 * Wraps the private preferences file settings that the older screens use. saveSettings writes all
 * ten values in one apply(). The three map getters read them back in groups (integers, colours,
 * translation flags) and fill in a default for any key never saved. ARABICSIZE and ENGLISHSIZE are
 * only written here; OlderScreensTest reads them from the file by name.
 */
package com.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornetro.surahmuzzammil.R;

import java.util.HashMap;

/**
 * Settings of the older screens, and the screen size that SplashScreen reads from its layout.
 * The defaults are what SettingActivity's reset saves; a fontIndex of -1 means none is stored.
 */
public class Store {
	/**
	 * OlderScreensTest opens this same name directly to read the stored sizes, so renaming it
	 * moves every older screen's settings.
	 */
	private static final String PREFS_NAME = "settings";

	/**
	 * Used only to resolve the string resource that serves as the screen-size default.
	 */
	private final Context context;
	private final SharedPreferences prefs;

	public Store(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void saveScreenSize(String screenSize) {
		prefs.edit().putString("SCREENSIZE", screenSize).apply();
	}

	/**
	 * Before SplashScreen has saved one, this is the size of the device's own resources.
	 */
	public String getScreenSize() {
		// getString is resolved on each call, so until a size is saved the result follows the
		// resource configuration in use at that moment.
		return prefs.getString("SCREENSIZE", context.getString(R.string.device));
	}

	/**
	 * RECITER and faceArabic default to 1, SEEKVALUE to 2 and fontIndex to -1. After
	 * SettingActivity's Reset, OlderScreensTest reads 1, 2, 1, 2 for these keys, so Reset stores
	 * fontIndex 2 rather than relying on the default.
	 */
	public HashMap<String, Integer> getIntSettings() {
		HashMap<String, Integer> settings = new HashMap<String, Integer>();
		settings.put("RECITER", prefs.getInt("RECITER", 1));
		settings.put("fontIndex", prefs.getInt("fontIndex", -1));
		settings.put("faceArabic", prefs.getInt("faceArabic", 1));
		settings.put("SEEKVALUE", prefs.getInt("SEEKVALUE", 2));
		return settings;
	}

	public HashMap<String, String> getColorSettings() {
		HashMap<String, String> settings = new HashMap<String, String>();
		settings.put("TEXTCOLOR", prefs.getString("TEXTCOLOR", "#1a1a1a"));
		settings.put("BGCOLOR", prefs.getString("BGCOLOR", "#e7ecf1"));
		return settings;
	}

	public HashMap<String, Boolean> getTranslationSettings() {
		HashMap<String, Boolean> settings = new HashMap<String, Boolean>();
		// Translation defaults to on and transliteration to off. Readers must use the exact key
		// strings TRANS and TRANSLITRATION.
		settings.put("TRANS", prefs.getBoolean("TRANS", true));
		settings.put("TRANSLITRATION", prefs.getBoolean("TRANSLITRATION", false));
		return settings;
	}

	/**
	 * The parameter order differs from SettingsSharedPref.saveSettings. For example, (4, 3, 4,
	 * "#640000", "#fff2e2", false, true, 0, 0, 2) stores fontIndex 4, RECITER 3, SEEKVALUE 4,
	 * translation off, transliteration on, both sizes 0 and faceArabic 2.
	 */
	public void saveSettings(int fontIndex, int reciter, int seekValue, String textColor, String bgColor,
			boolean translation, boolean transliteration, int arabicSize, int englishSize, int faceArabic) {
		prefs.edit()
				.putInt("fontIndex", fontIndex)
				.putInt("RECITER", reciter)
				.putInt("SEEKVALUE", seekValue)
				.putString("TEXTCOLOR", textColor)
				.putString("BGCOLOR", bgColor)
				.putBoolean("TRANS", translation)
				.putBoolean("TRANSLITRATION", transliteration)
				.putInt("ARABICSIZE", arabicSize)
				.putInt("ENGLISHSIZE", englishSize)
				.putInt("faceArabic", faceArabic)
				.apply();
	}
}
