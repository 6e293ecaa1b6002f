package com.brivevio.model;

/**
 * One row of the surah: the Arabic ayah with its translation and transliteration.
 */
public class SurahModel {
    public String arabicAyah;
    public String translation;
    public String transliteration;

    public SurahModel(String arabicAyah, String translation, String transliteration) {
        this.arabicAyah = arabicAyah;
        this.translation = translation;
        this.transliteration = transliteration;
    }
}
