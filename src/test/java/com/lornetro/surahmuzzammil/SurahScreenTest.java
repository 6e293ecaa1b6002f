/*
 * Robolectric tests cover the Surah screen's list and tools: the rows and their texts, the repeat
 * toggle, last read, the go-to dialog and the calibration overlay shown on the first open. open()
 * registers the recordings, enters from the home screen and waits for the rows. reopen() goes back
 * and opens the screen again, so only stored state carries over. Rows are checked through getView
 * with a null convertView, which builds a fresh row each time.
 */
package com.lornetro.surahmuzzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevio.model.SurahModel;
import com.helper.ArabicText.ArabicUtilities;
import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurahScreenTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SurahFragment open() throws Exception {
        SurahHost.registerAudio(main);
        main.findViewById(R.id.yasinBtn).performClick();
        return SurahHost.surah(main);
    }

    private SurahFragment reopen() throws Exception {
        main.onBackPressed();
        idle();
        return open();
    }

    /** A finger's tap on the middle of the view, dispatched from the window as a touch screen does. */
    private void touch(int id) {
        View view = main.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        idle();
    }

    private static TextView text(SurahFragment f, int row, int id) {
        return (TextView) f.customAdapter.getView(row, null, f.ayahListView).findViewById(id);
    }

    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Exactly one row, the current ayah, may have the selection background; each of the 21 rows is
     * checked.
     */
    private static void assertAyah(SurahFragment f, int ayah) {
        assertEquals(ayah, f.mGlobal.ayahPos);
        for (int i = 0; i <= 20; i++)
            assertEquals(i == ayah, res(f.customAdapter.getView(i, null, f.ayahListView).getBackground()) == R.drawable.selection_color);
    }

    @Test
    public void listsTheBismillahAndTwentyNumberedAyatWithTheirTranslation() throws Exception {
        SurahFragment f = open();
        // 21 rows: the bismillah at row 0, then ayat 1 to 20.
        assertEquals(21, f.ayahListView.getAdapter().getCount());
        for (int i = 0; i <= 20; i++) {
            SurahModel m = (SurahModel) f.customAdapter.getItem(i);
            // Row 0 hides its number container and shows an empty number, while row i shows "i".
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, ((View) text(f, i, R.id.text_ayah_no).getParent()).getVisibility());
            assertEquals(i == 0 ? "" : "" + i, text(f, i, R.id.text_ayah_no).getText().toString());
            // The Arabic is shown after reshaping by ArabicUtilities, not as stored in the model.
            assertEquals(ArabicUtilities.reshapeSentence(m.arabicAyah), text(f, i, R.id.text_ayah).getText().toString());
            assertEquals(m.translation, text(f, i, R.id.text_translation).getText().toString());
            assertEquals(View.VISIBLE, text(f, i, R.id.text_translation).getVisibility());
            assertEquals(View.GONE, text(f, i, R.id.text_transliteration).getVisibility());
        }
        assertEquals(main.getString(R.string.bismillah), ((SurahModel) f.customAdapter.getItem(0)).arabicAyah);
        assertEquals(main.getString(R.string.bismillahTextEngSaheeh), text(f, 0, R.id.text_translation).getText());
        assertEquals("O you who wraps himself [in clothing]", text(f, 1, R.id.text_translation).getText());
        // Transliteration is hidden by default, yet its text is filled in.
        assertTrue(text(f, 20, R.id.text_transliteration).getText().toString().startsWith("Inna rabbaka"));
    }

    @Test
    public void repeatTurnsOnAndOffWithItsToastAndTheChoiceIsKept() throws Exception {
        SurahFragment f = open();
        // Three presses go On, Off, On, and each is checked for its toast, stored value and icon;
        // the reopen then shows that the final On is kept.
        for (String state : new String[]{"On", "Off", "On"}) {
            f.btnRepeat.performClick();
            assertEquals("Repeat " + state, ShadowToast.getTextOfLatestToast());
            assertEquals(state.equals("On"), new SettingsSharedPref(main).isRepeatSurah());
            assertEquals(state.equals("On") ? R.drawable.bg_repeat_on : R.drawable.bg_repeat_off, res(f.btnRepeat.getDrawable()));
        }
        f = reopen();
        assertEquals(R.drawable.bg_repeat_on, res(f.btnRepeat.getDrawable()));
    }

    @Test
    public void lastReadGoesToTheSavedAyahOrSaysNoneIsSaved() throws Exception {
        SurahFragment f = open();
        // With nothing saved, last read only shows a toast and the highlight stays on ayah 0.
        f.btnLastread.performClick();
        assertEquals("No Last Read Saved", ShadowToast.getTextOfLatestToast());
        assertAyah(f, 0);
        f.ayahListView.performItemClick(null, 7, 7);
        assertAyah(f, 7);
        // After a reopen the highlight starts at 0 again; only pressing last read returns to the
        // saved ayah 7.
        f = reopen();
        assertAyah(f, 0);
        f.btnLastread.performClick();
        assertAyah(f, 7);
    }

    @Test
    public void goToTakesZeroToTwentyAndKeepsTheDialogOpenForOtherInput() throws Exception {
        SurahFragment f = open();
        // Both limits, 20 and 0, are accepted and close the dialog.
        for (String n : new String[]{"20", "0"}) {
            f.gotoText.performClick();
            idle();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            EditText in = (EditText) shadowOf(d).getView();
            // An empty entry and 21 are rejected: the dialog stays open, the field is cleared and
            // a toast is shown. The toast is then reset so each check reads a new one.
            for (String bad : new String[]{"", "21"}) {
                in.setText(bad);
                d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                assertTrue(d.isShowing());
                assertEquals("", in.getText().toString());
                assertEquals("Enter a number from 0 to 20", ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            in.setText(n);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertFalse(d.isShowing());
            assertAyah(f, Integer.parseInt(n));
        }
    }

    @Test
    public void calibrationShowsOnTheFirstOpenUntilATouchOnDoneThenGoToIsInReach() throws Exception {
        View v = open().getView();
        int[] ids = {R.id.layout_main_calibration, R.id.calibration1, R.id.btn_transparent};
        // All three overlay parts are visible on the first open.
        for (int id : ids)
            assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
        touch(R.id.tv_Done_);
        for (int id : ids)
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
        // After Done, the go-to text fits on one line and a real touch on it opens the dialog, so
        // nothing covers it.
        assertEquals(1, ((TextView) v.findViewById(R.id.goToTxt)).getLineCount());
        touch(R.id.goToTxt);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The overlay stays hidden on later opens.
        v = reopen().getView();
        for (int id : ids)
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
    }
}
