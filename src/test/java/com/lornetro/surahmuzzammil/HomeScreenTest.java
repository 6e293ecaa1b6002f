/*
 * Exercises MainActivity's home screen through clicks. Each tap clicks a view, drains the main
 * looper, then takes the next started intent, so each check sees only the intent that its own
 * click produced, or null. controller is a field so that a test can pause and resume the same
 * activity; that is how a visit ends and a new one begins. The last test carries a purchase from
 * UpgradeActivity back to a paused MainActivity through PurchaseStore, then clears GlobalClass's
 * static interstitial state before starting another MainActivity.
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
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lornetro.billing.BillingHelper;
import com.purchase.PurchaseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Set by startMain and replaced in the upgrade test; each pause() and resume() acts on
     * whichever activity it holds at that moment.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a click that starts nothing yields
     * null instead of an intent from an earlier click.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void benefitsButtonShowsTheBenefitsWithTheirHeaderAndText() {
        MainActivity main = startMain();
        tap(main, R.id.benefitsBtn);
        // The tap has already drained the looper, so the fragment transaction has run and the
        // fragment is in mainFrame.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        assertTrue(shown instanceof BenefitsandBlessingsFragment);
        assertEquals(main.getString(R.string.txt_benefits), text(main, R.id.txt_header));
        assertEquals(main.getString(R.string.txt_app_benefits), text(main, R.id.txt_content));
    }

    @Test
    public void shareOpensAChooserForTheAppsSubjectAndMessage() {
        Intent chooser = tap(startMain(), R.id.shareBtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(controller.get().getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(controller.get().getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeLinksOpenOncePerVisit() {
        MainActivity main = startMain();
        assertEquals("market://search?q=pub:Example+Apps", tap(main, R.id.moreAppsBtn).getDataString());
        // A second store link in the same visit starts nothing. After pause and resume a link
        // opens again, so links become available again on each resume.
        assertNull(tap(main, R.id.downloadTxt));
        controller.pause().resume();
        assertTrue(tap(main, R.id.downloadYaseenUrdu).getDataString().contains("id=com.LorneTro.SurahYaseen"));
        controller.pause().resume();
        assertTrue(tap(main, R.id.downloadTxt).getDataString().contains("id=com.lornetro.qibladirection"));
    }

    @Test
    public void aboutOpensAboutusAndItsLinkAndAboutFragmentShowsItsFonts() {
        Intent about = tap(startMain(), R.id.aboutBtn);
        assertEquals(AboutusActivity.class.getName(), about.getComponent().getClassName());
        AboutusActivity aboutus = Robolectric.buildActivity(AboutusActivity.class, about).setup().get();
        assertEquals(aboutus.getString(R.string.app_name), text(aboutus, R.id.appNametxt));
        assertTrue(tap(aboutus, R.id.visitSite).getDataString().contains("utm_campaign=SurahMaryamApp"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the typeface lookups
        // that follow. The typefaces are compared with the ones held by the application object.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commitNow();
        com.tellevo.GlobalClass global = (com.tellevo.GlobalClass) host.getApplication();
        assertSame(global.roboto_light, ((TextView) host.findViewById(R.id.appNametxt)).getTypeface());
        assertSame(global.roboto_bold, ((TextView) host.findViewById(R.id.versiontxt)).getTypeface());
        assertTrue(tap(host, R.id.visitSite).getDataString().contains("utm_campaign=SurahAl-MuzzammilApp"));
    }

    @Test
    public void unpaidUserSeesTheHouseBannerThatOpensTheRecitationApp() {
        MainActivity main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adimg).getVisibility());
        assertEquals(Constants.BANNER_IMAGE_URL, tap(main, R.id.adimg).getDataString());
    }

    @Test
    public void removeAdsIsOfferedOnceOnBackAndOnlyAPaidPurchaseRemovesTheAds() throws Exception {
        MainActivity main = startMain();
        // The upgrade button opens UpgradeActivity. The first back press also offers
        // UpgradeActivity instead of finishing. After a pause and resume, the next back press
        // finishes the activity.
        assertEquals(UpgradeActivity.class.getName(), tap(main, R.id.imageupgrade).getComponent().getClassName());
        main.onBackPressed();
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertFalse(main.isFinishing());
        controller.pause().resume();
        main.onBackPressed();
        assertTrue(main.isFinishing());

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main = controller.get();
        // MainActivity is paused while UpgradeActivity is in front, as it would be on a device, so
        // the resume further down is where it has to notice the purchase.
        controller.pause();
        UpgradeActivity buy = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
        // The first click stores no purchase and the screen stays open. After
        // BillingHelper.answerNextPurchasePaid, the second click stores the purchase and finishes
        // the screen.
        buy.findViewById(R.id.btnUpgrade).performClick();
        assertFalse(new PurchaseStore(buy).isPurchased());
        assertFalse(buy.isFinishing());
        BillingHelper.answerNextPurchasePaid();
        buy.findViewById(R.id.btnUpgrade).performClick();
        assertTrue(new PurchaseStore(buy).isPurchased());
        assertTrue(buy.isFinishing());

        // Resuming the same MainActivity, without recreating it, hides the AdMob view, the house
        // banner and the upgrade button.
        controller.resume();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adimg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imageupgrade).getVisibility());

        // Clears GlobalClass's static interstitial and its count, then reruns
        // Application.onCreate, so the next MainActivity does not inherit interstitial state from
        // earlier starts.
        com.tellevo.GlobalClass.mInterstialClass = null;
        com.tellevo.GlobalClass.adCount = 0;
        main.getApplication().onCreate();
        main = startMain();
        // Audio is registered before the surah is opened. The list then holds 21 rows; one back
        // press returns home and a second one finishes the activity.
        SurahHost.registerAudio(main);
        tap(main, R.id.yasinBtn);
        assertEquals(21, SurahHost.surah(main).customAdapter.getCount());
        main.onBackPressed();
        idle();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
