/*
 * Tests of the settings screen reached from the Surah screen check its preview, its choice dialogs
 * and switches, saving, and resetting. settings() opens the screen; click() answers a dialog by
 * button or list item; assertStored reads the saved values; and assertSurah checks row 3 and the
 * player on the Surah screen after a save or reset. A language change must finish MainActivity and
 * start it again, so main is replaced inside that test.
 */
package com.lornetro.surahmuzzammil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rahmanindonesian.sharedpreference.SettingsSharedPref;
import com.tellevo.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SurahSettingsTest {
    /**
     * Not final, because the language test swaps in each restarted activity; g and pref come from
     * the first one.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final GlobalClass g = (GlobalClass) main.getApplication();
    private final SettingsSharedPref pref = new SettingsSharedPref(main);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After a save the Surah screen is already shown, so passing false skips the home-screen
     * button.
     */
    private View settings(boolean fromHome) throws Exception {
        SurahHost.registerAudio(main);
        if (fromHome)
            main.findViewById(R.id.yasinBtn).performClick();
        SurahHost.surah(main).btnSettings.performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrame).getView();
    }

    /**
     * A negative value is an AlertDialog button constant (BUTTON_POSITIVE is -1, BUTTON_NEGATIVE
     * is -2) and is pressed; zero or more picks that list item.
     */
    private static void click(View s, int id, int button) {
        s.findViewById(id).performClick();
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (button < 0)
            d.getButton(button).performClick();
        else
            d.getListView().performItemClick(null, button, button);
        idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int image(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void assertFace(View v, int id, float size, Object face, int top) {
        TextView t = (TextView) v.findViewById(id);
        // The size must match exactly, and the typeface must be the same instance GlobalClass
        // holds.
        assertEquals(size, t.getTextSize(), 0);
        assertSame(face, t.getTypeface());
        assertEquals(top, t.getPaddingTop());
    }

    private void assertSurah(int translation, int translit, float size, Object face, int top, int reciter) throws Exception {
        SurahFragment f = SurahHost.surah(main);
        View row = f.customAdapter.getView(3, null, f.ayahListView);
        assertEquals(translation, row.findViewById(R.id.text_translation).getVisibility());
        assertEquals(translit, row.findViewById(R.id.text_transliteration).getVisibility());
        assertFace(row, R.id.text_ayah, size, face, top);
        // The chosen reciter decides which timing array the fragment uses and which raw resource
        // the player loads.
        assertSame(reciter == 1 ? g.time_Reciter_1 : g.time_Reciter_2, f.timeAyahSurah);
        assertEquals(SurahHost.audio(main, reciter), shadowOf(f.mp).getSourceResId());
    }

    private void assertStored(int... v) {
        Map<String, Integer> m = pref.getFontSettings();
        // The order is font index, Arabic face, reciter, translation language, transliteration (1
        // = on) and notification (1 = on).
        assertArrayEquals(v, new int[]{m.get("fontIndex"), m.get("faceArabic"), m.get("reciter"), pref.getTransLaguage(),
                pref.getTransSettings().get("transliteration") ? 1 : 0, pref.isNotification() ? 1 : 0});
    }

    @Test
    public void choicesChangeThePreviewAndSaveShowsThemOnTheSurahScreenUntilReset() throws Exception {
        View s = settings(true);
        ((SeekBar) s.findViewById(R.id.seek_bar)).setProgress(5);
        assertFace(s, R.id.txt_arabic, 44, g.faceArabic1, 0);
        assertEquals(30f, ((TextView) s.findViewById(R.id.txt_trans)).getTextSize(), 0);
        s.findViewById(R.id.btn_fstyle_3).performClick();
        // Style 3 changes the preview to size 42, and style 2 to size 42 with a top padding of 40.
        assertFace(s, R.id.txt_arabic, 42, g.faceArabic3, 0);
        s.findViewById(R.id.btn_fstyle_2).performClick();
        assertFace(s, R.id.txt_arabic, 42, g.faceArabic2, 40);
        click(s, R.id.translation, 0);
        assertEquals("None", text(s, R.id.tv_translation));
        click(s, R.id.reciter, 1);
        assertEquals("Reciter 2", text(s, R.id.tv_reciter));
        s.findViewById(R.id.transliteration).performClick();
        assertEquals(R.drawable.img_on, image(s, R.id.img_transliteration));
        s.findViewById(R.id.notificationLayout).performClick();
        assertEquals(R.drawable.img_off, image(s, R.id.img_notification));
        s.findViewById(R.id.btn_save).performClick();
        // Saved as font index 5, face 2, reciter 2, translation 0 ("None"), transliteration on and
        // notification off.
        assertStored(5, 2, 2, 0, 1, 0);
        assertSurah(View.GONE, View.VISIBLE, 42, g.faceArabic2, 40, 2);
        s = settings(false);
        assertFace(s, R.id.txt_arabic, 42, g.faceArabic2, 40);
        // Cancelling the reset changes nothing; confirming it restores 2, 1, 1, 1, 0, 1 and sets
        // fontArabic from fontSize_A_small_1[2].
        click(s, R.id.btn_reset, AlertDialog.BUTTON_NEGATIVE);
        assertStored(5, 2, 2, 0, 1, 0);
        click(s, R.id.btn_reset, AlertDialog.BUTTON_POSITIVE);
        assertStored(2, 1, 1, 1, 0, 1);
        assertEquals(g.fontSize_A_small_1[2], (int) pref.getFontSettings().get("fontArabic"));
        assertSurah(View.VISIBLE, View.GONE, 38, g.faceArabic1, 0, 1);
    }

    @Test
    public void aChangedLanguageRestartsMainActivityOnSaveAndOnReset() throws Exception {
        // The first pass saves language 1; the second resets it to 0. Each must finish the
        // activity and start MainActivity again, and the next pass runs on the activity built from
        // that intent.
        for (int language = 1; language >= 0; language--) {
            View s = settings(true);
            if (language == 1) {
                click(s, R.id.appLanguageLayout, 1);
                assertEquals("English (UK)", text(s, R.id.tv_app_language));
                s.findViewById(R.id.btn_save).performClick();
            } else {
                click(s, R.id.btn_reset, AlertDialog.BUTTON_POSITIVE);
            }
            assertEquals(language, pref.getAppLaguage());
            assertTrue(main.isFinishing());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        }
    }
}
