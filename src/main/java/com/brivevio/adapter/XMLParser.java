/*
 * Walks an XmlPullParser event by event and collects the trimmed second attribute of each aya tag
 * inside the sura whose first attribute equals suraNo. The list starts with the given bismillah
 * translation, so index n holds the nth aya; collecting stops at the next sura tag or at the end
 * of the document.
 */
package com.brivevio.adapter;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XMLParser {

    public static ArrayList<String> getTranslatedAyaList(int menuPos, XmlPullParser xpp, int suraNo,
                                                         String bismillahTransalation) {
        ArrayList<String> ayaList = new ArrayList<String>();
        boolean done = false;
        boolean isSurahFound = false;
        boolean isNextSura = false;
        ayaList.add(bismillahTransalation);
        try {
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT && !done) {
                if (xpp.getEventType() == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals("sura")) {
                        // The attribute is compared as text, e.g. suraNo 73 matches "73"; a
                        // non-matching sura after the match ends the walk.
                        if (xpp.getAttributeValue(0).equals(suraNo + "")) {
                            isSurahFound = true;
                            xpp.nextTag();
                            // re-examine the tag just reached without advancing
                            continue;
                        } else if (isSurahFound) {
                            isNextSura = true;
                        }
                    }
                    if (isNextSura) {
                        done = true;
                        break;
                    }
                    if (xpp.getName().equals("aya") && isSurahFound) {
                        // Size 1 means only the leading entry is present, so when menuPos is 1 the
                        // first aya of the sura is replaced by a fixed literal.
                        if (ayaList.size() == 1 && menuPos == 1) {
                            ayaList.add("\u064a\u064e\u0670\u0653\u0623\u064e\u064a\u0651\u064f\u0647\u064e\u0627 \u0671\u0644\u0652\u0645\u064f\u0632\u0651\u064e\u0645\u0651\u0650\u0644");
                        } else {
                            String aya = xpp.getAttributeValue(1);
                            aya = aya.trim();
                            ayaList.add(aya);
                        }
                    }
                }
                xpp.next(); // move to next element
            }
        } catch (Exception e) {
        }

        // Any parser error is swallowed, so the returned list may hold only the aya read before
        // the failure.
        return ayaList;
    }
}
