/*
 * Checks the launch sequence. During setup SplashScreen saves a screen size through Store. It
 * starts nothing until three seconds of looper time have passed, then starts MainActivity and
 * finishes itself. MainActivity, built from that intent, shows HomeFragment in mainFrame.
 */
package com.lornetro.surahmuzzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.storage.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashStoresTheScreenSizeAndOpensMainActivityAfterThreeSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Store reads the same preferences file that SplashScreen wrote, so this is the value
        // saved during setup.
        assertEquals("small", new Store(splash).getScreenSize());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // The splash start is a delayed task, so it runs only when the paused looper's clock is
        // moved forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFragment);
    }
}
