/*
 * Shared constants: store link prefixes that expect a package id appended, a referrer suffix, a
 * fixed banner link, a developer store page and two language-slot indexes.
 */
package com.lornetro.surahmuzzammil;

public class Constants {
    /**
     * The referrer is already URL-encoded and starts with "&", so it is meant to go after a link
     * that already has a query, such as a store prefix plus package id.
     */
    public static final String URL_REFFERER = "&referrer=utm_source%3DSurahMuzamilApp";
    public static final String appLinkMarket = "market://details?id=";
    public static final String appLinkGoogleURL = "http://play.google.com/store/apps/details?id=";
    public static final String BANNER_IMAGE_URL ="market://details?id=com.sampledev.recitationapp";
    public static final String storeLink= "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static final   int APP_LANGUAGE_INDEX =0;
    public static final   int TRANSLATION_LANGUAGE_INDEX =1;
}
