package com.lornetro.surahmuzzammil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part for the Surah screen: the recitations' length, and waiting for its list. */
final class SurahHost {
    static void registerAudio(Context context) {
        for (int reciter = 1; reciter <= 2; reciter++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://"
                    + context.getPackageName() + "/" + audio(context, reciter))), new ShadowMediaPlayer.MediaInfo(200000, 0));
    }

    static int audio(Context context, int reciter) {
        return context.getResources().getIdentifier("reciter_" + reciter, "raw", context.getPackageName());
    }

    /** Waits for the Surah screen shown in MainActivity to load its rows. */
    static SurahFragment surah(MainActivity main) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        SurahFragment surah = (SurahFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        for (int i = 0; i < 2000 && surah.customAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return surah;
    }
}
