/*
 * Wraps the private preferences file app_settings with one getter and setter per key. Each setter
 * writes through apply(), so the value is in memory at once and reaches disk in the background.
 * The map getters build a new HashMap on each call from the stored values or their defaults, so a
 * caller gets a snapshot, and changing that map changes nothing stored. The screen size is not
 * kept in this file: it is read through Store, so both classes report the same value.
 */
package com.rahmanindonesian.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornetro.surahmuzzammil.Constants;
import com.storage.Store;

import java.util.HashMap;

/**
 * Settings of the fragment screens and the reminder state. The defaults are what SettingsFragment's
 * reset stores, except that a fontIndex or lastRead of -1 means none is stored.
 */
public class SettingsSharedPref {
	/**
	 * Kept apart from Store's "settings" file and PurchaseStore's "purchase" file, so keys that
	 * share a name, such as fontIndex and faceArabic, never overwrite each other.
	 */
	private static final String PREFS_NAME = "app_settings";

	/**
	 * Needed only by getDevice, which opens a Store on each call.
	 */
	private final Context context;
	private final SharedPreferences prefs;

	public SettingsSharedPref(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getNotiCounter() {
		return prefs.getInt("notiCounter", 0);
	}

	public void setNotiCounter(int counter) {
		prefs.edit().putInt("notiCounter", counter).apply();
	}

	public void setNotificationOnReBoot(boolean onReboot) {
		prefs.edit().putBoolean("notificationOnReboot", onReboot).apply();
	}

	/**
	 * Returns Constants.APP_LANGUAGE_INDEX until setAppLaguage stores an index; getTransLaguage
	 * falls back to TRANSLATION_LANGUAGE_INDEX in the same way.
	 */
	public int getAppLaguage() {
		return prefs.getInt("appLanguage", Constants.APP_LANGUAGE_INDEX);
	}

	public void setAppLaguage(int appLanguage) {
		prefs.edit().putInt("appLanguage", appLanguage).apply();
	}

	/**
	 * True until setFirstLaunch(false) is stored, so a fresh install or cleared data counts as a
	 * first launch again.
	 */
	public boolean isFirstLaunch() {
		return prefs.getBoolean("firstLaunch", true);
	}

	public void setFirstLaunch(boolean firstLaunch) {
		prefs.edit().putBoolean("firstLaunch", firstLaunch).apply();
	}

	public boolean isNotification() {
		return prefs.getBoolean("notification", true);
	}

	public void setNotification(boolean notification) {
		prefs.edit().putBoolean("notification", notification).apply();
	}

	/**
	 * The screen size ("small", "medium" or "large") that SplashScreen saves through Store.
	 */
	public String getDevice() {
		return new Store(context).getScreenSize();
	}

	/**
	 * The map holds the single key transliteration, which is false unless a value was saved.
	 */
	public HashMap<String, Boolean> getTransSettings() {
		HashMap<String, Boolean> settings = new HashMap<String, Boolean>();
		settings.put("transliteration", prefs.getBoolean("transliteration", false));
		return settings;
	}

	/**
	 * Callers must check fontIndex and lastRead for -1 before using them as indices. reciter and
	 * faceArabic default to 1, and both sizes default to 0.
	 */
	public HashMap<String, Integer> getFontSettings() {
		HashMap<String, Integer> settings = new HashMap<String, Integer>();
		settings.put("fontIndex", prefs.getInt("fontIndex", -1));
		settings.put("fontArabic", prefs.getInt("fontArabic", 0));
		settings.put("fontEnglish", prefs.getInt("fontEnglish", 0));
		settings.put("reciter", prefs.getInt("reciter", 1));
		settings.put("faceArabic", prefs.getInt("faceArabic", 1));
		settings.put("lastRead", prefs.getInt("lastRead", -1));
		return settings;
	}

	public int getTransLaguage() {
		return prefs.getInt("translationIndex", Constants.TRANSLATION_LANGUAGE_INDEX);
	}

	/**
	 * The two colours and isReset are not kept: no screen of this generation reads them.
	 */
	public void saveSettings(int fontIndex, int fontArabic, int fontEnglish, String textColor, String bgColor,
			int reciter, int translationIndex, boolean transliteration, int faceArabic, boolean isReset) {
		// All seven keys go into one editor, so a single apply() makes them visible together
		// rather than as seven separate writes.
		prefs.edit()
				.putInt("fontIndex", fontIndex)
				.putInt("fontArabic", fontArabic)
				.putInt("fontEnglish", fontEnglish)
				.putInt("reciter", reciter)
				.putInt("translationIndex", translationIndex)
				.putBoolean("transliteration", transliteration)
				.putInt("faceArabic", faceArabic)
				.apply();
	}

	/**
	 * Only this setter writes lastRead, and saveSettings leaves it out, so saving or resetting the
	 * settings keeps the last-read position.
	 */
	public void setLastRead(int lastRead) {
		prefs.edit().putInt("lastRead", lastRead).apply();
	}

	public boolean isRepeatSurah() {
		return prefs.getBoolean("repeatSurah", false);
	}

	public void setRepeatSurah(boolean repeat) {
		prefs.edit().putBoolean("repeatSurah", repeat).apply();
	}

	public boolean isSettingsCalibration() {
		return prefs.getBoolean("settingsCalibration", false);
	}

	public void setSettingsCalibration(boolean calibrated) {
		prefs.edit().putBoolean("settingsCalibration", calibrated).apply();
	}
}
