package com.lornetro.surahmuzzammil;

/**
 * Values shared by the older screens: the screen size that SplashScreen reads from Store, and the
 * colours that SettingActivity picks. The colours begin as its reset colours.
 */
public class AppSettings {
	public static String screenSize = "medium";
	public static String bgColor = "#e7ecf1";
	public static String textColor = "#1a1a1a";
}
