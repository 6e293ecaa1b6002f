/*
 * Covers the older screens (IndexPage, About, Benefits and SettingActivity), which keep state in
 * AppSettings statics, Store and PurchaseStore. Banner rotation runs on background threads that
 * post to the main looper. until therefore runs one queued task at a time and sleeps while the
 * queue is empty, which gives those threads time to post. open records every controller, and
 * stopBannerThreads pauses each one after the test.
 */
package com.lornetro.surahmuzzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.purchase.PurchaseStore;
import com.storage.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * Every controller built by open, kept so that all of them can be paused once the test ends.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The application object built for this test; its preferences files are the ones the screens
     * read and write.
     */
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Building a new activity does not reset static fields, so each test first restores
        // AppSettings to its initial values.
        AppSettings.screenSize = "medium";
        AppSettings.bgColor = "#e7ecf1";
        AppSettings.textColor = "#1a1a1a";
    }

    @After
    public void stopBannerThreads() {
        for (ActivityController<?> c : opened) c.pause();
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        return c.get();
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns the class name for an explicit intent, otherwise the action and the data joined
        // by a space, and null when nothing was started. The intent is consumed either way.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    private static int res(ImageView v) {
        // The resource id the drawable was created from, so banner and radio images can be
        // compared with R.drawable ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text case-insensitively, and only the first match is clicked.
        // If a label appears twice, the click goes to whichever view the search finds first.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    // Runs main-looper tasks one at a time, as the banner threads send them, until done holds.
    private static void until(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 800 rounds. With 10 ms sleeps on an empty queue this bounds the wait to about
        // eight seconds plus task time, after which the assert fails.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            // Sleeping, rather than idling the looper, leaves the banner thread free to wait and
            // post its next message.
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void indexPageOpensItsScreensAndOffersTheUpgradeOnEveryThirdStart() {
        // Sets the device qualifiers for this test before the first IndexPage is built.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        IndexPage page = open(IndexPage.class);
        assertEquals(UpgradeActivity.class.getName(), next(page));
        assertEquals(View.VISIBLE, page.mainImage.getVisibility());
        page.findViewById(R.id.btnAbout).performClick();
        assertEquals(About.class.getName(), next(page));
        page.findViewById(R.id.btnBenefits).performClick();
        assertEquals(Benefits.class.getName(), next(page));
        page.findViewById(R.id.btnMuzammil).performClick();
        assertEquals(MainActivity.class.getName(), next(page));
        page.mainImage.performClick();
        assertEquals(UpgradeActivity.class.getName(), next(page));
        page.findViewById(R.id.btnMoreApps).performClick();
        assertTrue(next(page).startsWith(Intent.ACTION_VIEW + " market://"));
        page.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        // The first start offered the upgrade. The second and third starts offer nothing, and the
        // fourth offers it again, three starts after the first.
        assertNull(next(open(IndexPage.class)));
        assertNull(next(open(IndexPage.class)));
        assertEquals(UpgradeActivity.class.getName(), next(open(IndexPage.class)));
    }

    @Test
    public void purchasedUserSeesNoMainImageNoBannerAndNoUpgrade() {
        // Stored on the application context before IndexPage is built, so the screen sees the
        // purchase when it starts.
        new PurchaseStore(app).setPurchased(true);
        IndexPage page = open(IndexPage.class);
        assertNull(next(page));
        assertEquals(View.GONE, page.mainImage.getVisibility());
        assertEquals(View.GONE, page.adImage.getVisibility());
        assertEquals(View.GONE, page.adView.getVisibility());
        About about = open(About.class);
        assertEquals(View.GONE, about.adImage.getVisibility());
        assertEquals(View.GONE, about.adView.getVisibility());
    }

    @Test
    public void indexPageBannerRotatesAndComesBackAfterTheFailedAdMobTurn() throws Exception {
        IndexPage page = open(IndexPage.class);
        // Shortens the wait between banners so the whole rotation fits inside until's bound. Setup
        // has already shown adbanner1.
        page.delayMillis = 20;
        assertEquals(R.drawable.adbanner1, res(page.adImage));
        until(() -> res(page.adImage) == R.drawable.adbanner2);
        until(() -> res(page.adImage) == R.drawable.adbanner3);
        // Turn 4 is the AdMob banner: the view shows and the house image hides. Then the AdMob
        // listener's failure path shows the house image again, still holding adbanner3.
        until(() -> page.adView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.adImage.getVisibility());
        until(() -> page.adImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.adView.getVisibility());
        assertEquals(R.drawable.adbanner3, res(page.adImage));
        // Turn 5 shows q_banner; the index then reaches 6 and wraps back to 1.
        until(() -> res(page.adImage) == R.drawable.q_banner);
        until(() -> res(page.adImage) == R.drawable.adbanner1);
        page.adImage.performClick();
        assertEquals(Intent.ACTION_VIEW + " http://www.publisher.example/", next(page));
        // With the listener removed, a failed AdMob load no longer restores the house image. It
        // comes back only on the next turn, 5, because showNext calls showHouseBanner on every
        // turn.
        page.adView.setAdListener(null);
        until(() -> page.adView.getVisibility() == View.VISIBLE);
        until(() -> res(page.adImage) == R.drawable.q_banner);
        assertEquals(View.VISIBLE, page.adImage.getVisibility());
        assertEquals(View.GONE, page.adView.getVisibility());
    }

    @Test
    public void settingsBannerStaysThirtySecondsOnTheAdMobTurn() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        // Setting the index to 3 makes the next turn the AdMob one, for which SettingActivity then
        // uses a 30000 ms delay.
        s.adBannerType = 3;
        until(() -> s.adBannerType == 4);
        assertEquals(30000, s.adDelay);
    }

    @Test
    public void aboutAndBenefitsShowTheirTextAndBanners() throws Exception {
        About about = open(About.class);
        // Set after About is built and before Benefits, so Benefits shows only q_banner while
        // About keeps rotating. The flag counts only for screens built after it is set.
        app.useAltAd = true;
        Benefits benefits = open(Benefits.class);
        about.delayMillis = benefits.delayMillis = 20;
        ArrayList<View> found = new ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(found, "recitation", View.FIND_VIEWS_WITH_TEXT);
        // Results from both screens go into one list; two matches means each screen shows its text
        // once.
        benefits.getWindow().getDecorView().findViewsWithText(found, about.getString(R.string.txt_app_benefits),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
        assertEquals(R.drawable.q_banner, res(benefits.adImage));
        until(() -> about.adView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, about.adImage.getVisibility());
        until(() -> about.adImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, about.adView.getVisibility());
        until(() -> res(about.adImage) == R.drawable.adbanner1);
        // Benefits is still on q_banner with the AdMob view hidden, because with useAltAd every
        // turn goes to 5.
        assertEquals(R.drawable.q_banner, res(benefits.adImage));
        assertEquals(View.GONE, benefits.adView.getVisibility());
        benefits.adImage.performClick();
        assertEquals(Intent.ACTION_VIEW + " http://www.tutor.example/", next(benefits));
    }

    @Test
    public void settingsShowWhatIsStoredAndSaveKeepsIt() {
        // Stores RECITER 3, seek value 4, the two colours, translation off, transliteration on and
        // faceArabic 2 before the screen opens, so the screen must show them.
        new Store(app).saveSettings(4, 3, 4, "#640000", "#fff2e2", false, true, 0, 0, 2);
        SettingActivity s = open(SettingActivity.class);
        // The screen shows the stored state: reciter 3 checks sudais, and seek value 4 both sets
        // the bar and selects index 4 of the size arrays.
        assertEquals(R.drawable.radio_check, res(s.sudaisRadio));
        assertEquals(R.drawable.radio_uncheck, res(s.ghamidiRadio));
        assertEquals(4, s.seekBar.getProgress());
        assertEquals(app.largeTextSizes[4], s.arabicText.getTextSize(), 0.1);
        assertEquals(app.compactTextSizes[4], s.englishText.getTextSize(), 0.1);
        assertSame(app.faceArabic2, s.arabicText.getTypeface());
        assertEquals(Color.parseColor("#640000"), s.englishText.getCurrentTextColor());
        assertEquals(R.drawable.bgcolor2, shadowOf(s.themeLayout.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#fff2e2"), ((ColorDrawable) s.textContainer.getBackground()).getColor());
        assertEquals(R.drawable.uncheck, res(s.translationCheck));
        assertEquals(R.drawable.check, res(s.translitrationCheck));
        // Save stores what the screen shows, so the values read back below match what was stored
        // above.
        click(s, "Save");
        assertTrue(s.isFinishing());
        Store store = new Store(app);
        assertEquals(3, (int) store.getIntSettings().get("RECITER"));
        assertEquals("#640000", store.getColorSettings().get("TEXTCOLOR"));
        assertEquals("#fff2e2", store.getColorSettings().get("BGCOLOR"));
        assertFalse(store.getTranslationSettings().get("TRANS"));
    }

    @Test
    public void settingsControlsChangeThePreviewSaveReopenAndReset() {
        SettingActivity s = open(SettingActivity.class);
        // With nothing stored, the defaults show: ghamidi checked, seek value 2 and the xlarge
        // Arabic size.
        assertEquals(R.drawable.radio_check, res(s.ghamidiRadio));
        assertEquals(2, s.seekBar.getProgress());
        assertEquals(app.xlargeTextSizes[2], s.arabicText.getTextSize(), 0.1);
        s.findViewById(R.id.layoutShatri).performClick();
        assertEquals(R.drawable.radio_check, res(s.shatriRadio));
        assertEquals(R.drawable.radio_uncheck, res(s.ghamidiRadio));
        s.seekBar.setProgress(5);
        assertEquals(app.xlargeTextSizes[5], s.arabicText.getTextSize(), 0.1);
        assertEquals(app.compactTextSizes[5], s.englishText.getTextSize(), 0.1);
        s.findViewById(R.id.btn_fstyle_3).performClick();
        assertSame(app.faceArabic3, s.arabicText.getTypeface());
        // Font style 2 also moves the Arabic size from the xlarge array to the large one and sets
        // 30 pixels of top padding.
        s.findViewById(R.id.btn_fstyle_2).performClick();
        assertSame(app.faceArabic2, s.arabicText.getTypeface());
        assertEquals(app.largeTextSizes[5], s.arabicText.getTextSize(), 0.1);
        assertEquals(30, s.arabicText.getPaddingTop());
        click(s, "Sky");
        click(s, "Blue Text");
        assertEquals(R.drawable.bgcolor3, shadowOf(s.themeLayout.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#063e5a"), s.arabicText.getCurrentTextColor());
        s.findViewById(R.id.layoutTranslation).performClick();
        s.findViewById(R.id.layoutTransliteration).performClick();
        assertEquals(R.drawable.uncheck, res(s.translationCheck));
        assertEquals(R.drawable.check, res(s.translitrationCheck));
        click(s, "Save");
        assertTrue(s.isFinishing());
        // Save writes the computed sizes, here largeTextSizes[5] and compactTextSizes[5], to
        // ARABICSIZE and ENGLISHSIZE.
        assertEquals(app.largeTextSizes[5] + " " + app.compactTextSizes[5], storedSizes());
        SettingActivity again = open(SettingActivity.class);
        assertEquals(R.drawable.radio_check, res(again.shatriRadio));
        assertEquals(5, again.seekBar.getProgress());
        assertEquals(app.largeTextSizes[5], again.arabicText.getTextSize(), 0.1);
        assertSame(app.faceArabic2, again.arabicText.getTypeface());
        assertEquals(Color.parseColor("#063e5a"), again.englishText.getCurrentTextColor());
        assertEquals(Color.parseColor("#e9f8fc"), ((ColorDrawable) again.textContainer.getBackground()).getColor());
        assertEquals(R.drawable.uncheck, res(again.translationCheck));
        assertEquals(R.drawable.check, res(again.translitrationCheck));
        // Reset stores the defaults and finishes: reciter 1, fontIndex 2, faceArabic 1, seek value
        // 2, the initial colours, translation on, transliteration off, and the sizes at index 2.
        click(again, "Reset");
        assertTrue(again.isFinishing());
        Store store = new Store(app);
        HashMap<String, Integer> ints = store.getIntSettings();
        assertEquals("1 2 1 2", ints.get("RECITER") + " " + ints.get("fontIndex") + " " + ints.get("faceArabic") + " "
                + ints.get("SEEKVALUE"));
        assertEquals("#1a1a1a #e7ecf1", store.getColorSettings().get("TEXTCOLOR") + " "
                + store.getColorSettings().get("BGCOLOR"));
        assertEquals("true false", store.getTranslationSettings().get("TRANS") + " "
                + store.getTranslationSettings().get("TRANSLITRATION"));
        assertEquals(app.xlargeTextSizes[2] + " " + app.compactTextSizes[2], storedSizes());
    }

    private String storedSizes() {
        // Reads the two sizes straight from the settings file, with -1 when a key is missing,
        // since Store has no getter for them.
        return app.getSharedPreferences("settings", 0).getInt("ARABICSIZE", -1) + " "
                + app.getSharedPreferences("settings", 0).getInt("ENGLISHSIZE", -1);
    }
}
