// Stand-in for the ArabicUtilities reshaper (com.helper.ArabicText): hands on to android.icu's ArabicShaping.
package com.helper.ArabicText;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicUtilities {
    private static final ArabicShaping SHAPING = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);

    public static String reshapeSentence(String sentence) {
        try {
            return SHAPING.shape(sentence);
        } catch (ArabicShapingException e) {
            return sentence;
        }
    }
}
