/*
 * Robolectric tests drive the Surah screen's audio player through its buttons, row taps, the end
 * of the recording and phone-call states, checking the highlighted ayah, the play/pause icon and
 * the saved last-read ayah. play() registers the recordings, opens the screen and starts reciter
 * 1. After that, at() moves the shadow player to a position and pumps main-looper tasks so the
 * fragment can react. t holds reciter 1's timings, with t[i] as the first millisecond of ayah i,
 * so a position of t[i] - 1 still belongs to ayah i - 1.
 */
package com.lornetro.surahmuzzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecitationTest {
    /**
     * The activity is built and set up when the instance is created, and JUnit makes a new
     * instance for each test method, so no test sees another's screen.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Tests step main-looper tasks through this shadow, so they control how many posted callbacks
     * run after each change.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private SurahFragment f;
    private ShadowMediaPlayer player;
    private int[] t;

    private void play() throws Exception {
        // Removes the Choreographer frame delay, so frame callbacks queued while playing run as
        // soon as the looper reaches them.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // Audio must be registered before the screen opens; without it the fragment has no player,
        // as withNoPlayableRecordingPlayAndStopDoNothing shows.
        SurahHost.registerAudio(main);
        main.findViewById(R.id.yasinBtn).performClick();
        f = SurahHost.surah(main);
        player = shadowOf(f.mp);
        // Confirms that reciter 1's raw resource is loaded, which is why t is taken from
        // time_Reciter_1.
        assertEquals(SurahHost.audio(main, 1), player.getSourceResId());
        t = f.mGlobal.time_Reciter_1;
        f.btnAudio.performClick();
        assertPlaying(true, R.drawable.pause_btn);
    }

    private void at(int ms) {
        player.setCurrentPosition(ms);
        run();
    }

    private void run() {
        // Runs a fixed four queued tasks instead of idling, so callbacks that react to the new
        // position get a bounded number of turns.
        for (int n = 0; n < 4; n++)
            looper.runOneTask();
    }

    private void assertAyah(int ayah) {
        assertEquals(ayah, f.mGlobal.ayahPos);
        // Checks both the stored position and that a freshly built row for that ayah has the
        // selection background.
        assertEquals(R.drawable.selection_color,
                shadowOf(f.customAdapter.getView(ayah, null, f.ayahListView).getBackground()).getCreatedFromResId());
    }

    private void assertPlaying(boolean playing, int drawable) {
        assertEquals(playing, f.mp.isPlaying());
        assertEquals(drawable, shadowOf(f.btnAudio.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playHighlightsEachAyahAsItStartsAndPauseStopAndRowTapsSteerIt() throws Exception {
        play();
        SettingsSharedPref pref = new SettingsSharedPref(main);
        // For i = 1, position t[1] - 1 must still leave ayah 0 current; at t[1] ayah 1 becomes
        // current and is saved as lastRead.
        for (int i = 1; i <= 20; i++) {
            at(t[i] - 1);
            assertEquals(i - 1, f.mGlobal.ayahPos);
            at(t[i]);
            assertAyah(i);
            assertEquals(i, (int) pref.getFontSettings().get("lastRead"));
        }
        // Pausing and playing again must resume from the same position, not restart.
        int p = f.mp.getCurrentPosition();
        f.btnAudio.performClick();
        assertPlaying(false, R.drawable.play_btn);
        f.btnAudio.performClick();
        assertPlaying(true, R.drawable.pause_btn);
        assertEquals(p, f.mp.getCurrentPosition());
        // A row tap during playback seeks to that ayah's start (t[5]), highlights it and saves it
        // as last read.
        f.ayahListView.performItemClick(null, 5, 5);
        run();
        assertAyah(5);
        assertEquals(5, (int) pref.getFontSettings().get("lastRead"));
        assertEquals(t[5], f.mp.getCurrentPosition());
        at(t[6]);
        assertAyah(6);
        f.btnStop.performClick();
        assertPlaying(false, R.drawable.play_btn);
        // Draining the looper after stop lets the reset to position 0 and ayah 0 take effect.
        looper.idle();
        assertEquals(0, f.mp.getCurrentPosition());
        assertAyah(0);
        // While stopped, a tap only highlights; the next play then starts from t[12].
        f.ayahListView.performItemClick(null, 12, 12);
        assertAyah(12);
        assertFalse(f.mp.isPlaying());
        f.btnAudio.performClick();
        run();
        assertPlaying(true, R.drawable.pause_btn);
        assertEquals(t[12], f.mp.getCurrentPosition());
        at(t[13] - 1);
        assertAyah(12);
        at(t[13]);
        assertAyah(13);
        // After a jump to the last ayah and half a second past t[21], playback is still expected
        // to run.
        f.ayahListView.performItemClick(null, 20, 20);
        run();
        at(t[21] + 500);
        run();
        assertPlaying(true, R.drawable.pause_btn);
    }

    @Test
    public void withNoPlayableRecordingPlayAndStopDoNothing() throws Exception {
        main.findViewById(R.id.yasinBtn).performClick();
        f = SurahHost.surah(main);
        assertNull(f.mp);
        f.btnAudio.performClick();
        f.btnStop.performClick();
        assertEquals(R.drawable.play_btn, shadowOf(f.btnAudio.getDrawable()).getCreatedFromResId());
    }

    private void playToTheEnd() {
        // Seeks one second before the 200000 ms length that SurahHost registers, then advances the
        // clock a second so playback completes. Up to nine tasks run, stopping early once ayahPos
        // is back at 0.
        f.mp.seekTo(199000);
        run();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        for (int n = 0; n < 9 && f.mGlobal.ayahPos != 0; n++)
            looper.runOneTask();
    }

    @Test
    public void theEndResetsTheScreenAndPlaysAgainWithRepeatOn() throws Exception {
        play();
        playToTheEnd();
        assertPlaying(false, R.drawable.play_btn);
        looper.idle();
        assertEquals(0, f.mp.getCurrentPosition());
        assertAyah(0);
        // With repeat on, completion must start again from position 0 and keep playing.
        f.btnRepeat.performClick();
        f.btnAudio.performClick();
        playToTheEnd();
        run();
        assertPlaying(true, R.drawable.pause_btn);
        assertEquals(0, f.mp.getCurrentPosition());
        at(t[1]);
        assertAyah(1);
    }

    @Test
    public void aCallPausesTheAudioAndItsEndResumesOnlyWhatItPaused() throws Exception {
        play();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertPlaying(false, R.drawable.pause_btn);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertPlaying(true, R.drawable.pause_btn);
        at(t[1]);
        assertAyah(1);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertPlaying(false, R.drawable.pause_btn);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertPlaying(true, R.drawable.pause_btn);
        // The user paused before this call, so its end must leave the audio paused.
        f.btnAudio.performClick();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertPlaying(false, R.drawable.play_btn);
        // On each pass the call pauses playing audio. The user then presses play on the first pass
        // or stop on the second, and the call's end must leave audio stopped.
        for (int stop = 0; stop < 2; stop++) {
            f.btnAudio.performClick();
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
            (stop == 0 ? f.btnAudio : f.btnStop).performClick();
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertPlaying(false, R.drawable.play_btn);
        }
    }
}
