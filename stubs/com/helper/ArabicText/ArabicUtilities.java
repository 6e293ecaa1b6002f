// Stand-in for the ArabicUtilities reshaper (com.helper.ArabicText): hands on to android.icu's ArabicShaping.
package com.helper.ArabicText;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicUtilities {
    private static final ArabicShaping SHAPING = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);
    /** The combining marks of the spacing forms U+FE70..U+FE7F that ArabicShaping makes of them. */
    private static final String MARKS = "\u064B\u064B\u064C\uFE73\u064D\uFE75\u064E\u064E"
            + "\u064F\u064F\u0650\u0650\u0651\u0651\u0652\u0652";

    public static String reshapeSentence(String sentence) {
        try {
            StringBuilder shaped = new StringBuilder(SHAPING.shape(sentence));
            for (int i = 0; i < shaped.length(); i++)
                if (shaped.charAt(i) >= '\uFE70' && shaped.charAt(i) <= '\uFE7F')
                    shaped.setCharAt(i, MARKS.charAt(shaped.charAt(i) - '\uFE70'));
            return shaped.toString();
        } catch (ArabicShapingException e) {
            return sentence;
        }
    }
}
