/*
 * Shows one surah, at position 73, as a list of ayahs with Arabic text, translation and
 * transliteration, and plays a recitation that highlights the current ayah as it goes.
 * onCreateView wires the buttons and starts a background task that reads the settings and prepares
 * the player; that task's onPostExecute then builds the list adapter on the UI thread. A Runnable
 * that keeps reposting itself on the main Handler compares the player position with a per-reciter
 * table of ayah start times. It moves delayIndex and the shared mGlobal.ayahPos, which is the
 * highlighted index. Row taps, last read and go-to all pass through chkSelection, while phone
 * calls, the settings screen and lifecycle callbacks pause or resume both the player and the
 * poller.
 */
package com.lornetro.surahmuzzammil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevo.GlobalClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brivevio.adapter.CustomAyaListAdapter;
import com.brivevio.adapter.XMLParser;
import com.brivevio.model.SurahModel;
import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as its own click and completion listener. Every button reaches onButtonClick through its
 * numeric view tag, and the end of the recording reaches onCompletion.
 */
public class SurahFragment extends Fragment implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    private static Activity activity;
    /**
     * Application object shared with the rest of the app: it holds typefaces, font-size tables,
     * the per-reciter ayah time tables and ayahPos, the highlighted ayah. It is set in onCreate,
     * before onCreateView reads its typefaces.
     */
    GlobalClass mGlobal;
    SettingsSharedPref settngPref;
    /**
     * Reused for each XML resource in turn; getTranslation reassigns it, so the order of the
     * parses in initializaSurahData matters.
     */
    XmlPullParser xpp;
    private String bismillahText;
    private int dialogLanguagePosition = 0;
    ListView ayahListView;
    MediaPlayer mp;
    /**
     * f_index indexes the per-device font-size arrays; the stored value -1 is mapped to 2 in
     * initializeSettings.
     */
    int f_index, fontArabic, fontEnglish;
    /**
     * Binds to the looper of the thread that creates the fragment, so sendUpdatesToUI and every
     * view change it makes run on that thread.
     */
    private final Handler handler = new Handler();

    boolean isRepeatON = false;
    Button btnTransprnt, btnSettings;
    ImageView btnAudio, btnRepeat, btnStop, btnLastread;
    CustomAyaListAdapter customAdapter;
    TextView headertxt, lastReadTxt;
    TextView gotoText;
    TextView textDone;
    RelativeLayout mainLayout, layout_calibration, layout_calibration1;
    ProgressBar progressBar;
    TelephonyManager telephonyManeger;
    String suraName;

    /**
     * play is 1 while playback is meant to run and 0 otherwise; delayIndex is the next ayah whose
     * start time is awaited. prev_Reciter is compared with reciter to decide whether the player is
     * rebuilt, and lastRead -1 means nothing is saved.
     */
    int suraPosition = 73, play = 0, delayIndex = 0, topPadding = 15, faceArabic = 1, reciter = 1, prev_Reciter = 0,
            lastRead = -1;
    /**
     * callCheck records that a phone call paused the player, so only that pause is undone when the
     * call ends.
     */
    boolean callCheck = false, chkTransliteration = true;
    /**
     * chkSettngs stays true from opening settings until the next background load finishes.
     * rowClick means an ayah was chosen while stopped, so the next play seeks to it.
     */
    boolean chkSettngs = false, rowClick = false;

    /**
     * Stays empty until initializeSettings picks a reciter table; with length 0, focusOnView never
     * highlights anything.
     */
    int[] timeAyahSurah = new int[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // lastReadTxt and gotoText are looked up by the same id, so the typeface and the click
        // listener below land on one view.
        View myFragmentView = inflater.inflate(R.layout.activity_surah, container, false);

        headertxt = (TextView) myFragmentView.findViewById(R.id.Header_txt);
        lastReadTxt = (TextView) myFragmentView.findViewById(R.id.goToTxt);
        mainLayout = (RelativeLayout) myFragmentView.findViewById(R.id.main_layout);
        progressBar = (ProgressBar) myFragmentView.findViewById(R.id.progressBar);

        btnTransprnt = (Button) myFragmentView.findViewById(R.id.btn_transparent);
        ayahListView = (ListView) myFragmentView.findViewById(R.id.listView);

        btnAudio = (ImageView) myFragmentView.findViewById(R.id.btn_audio);
        btnRepeat = (ImageView) myFragmentView.findViewById(R.id.btn_repeat);
        btnStop = (ImageView) myFragmentView.findViewById(R.id.btn_stop);
        btnLastread = (ImageView) myFragmentView.findViewById(R.id.btn_lastread);
        gotoText = (TextView) myFragmentView.findViewById(R.id.goToTxt);
        btnSettings = (Button) myFragmentView.findViewById(R.id.btnSettings);
        textDone = (TextView) myFragmentView.findViewById(R.id.tv_Done_);

        headertxt.setTypeface(mGlobal.roboto_medium);
        lastReadTxt.setTypeface(mGlobal.roboto_medium);

        btnAudio.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        btnLastread.setOnClickListener(this);
        gotoText.setOnClickListener(this);
        btnSettings.setOnClickListener(this);

        layout_calibration = (RelativeLayout) myFragmentView.findViewById(R.id.layout_main_calibration);
        layout_calibration1 = (RelativeLayout) myFragmentView.findViewById(R.id.calibration1);

        // Starts the settings and audio load; the list gets its adapter only in onPostExecute,
        // after this method has returned.
        startAsyncTask();

        ayahListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                chkSelection(position);
                // When a player exists, chkSelection has just set mGlobal.ayahPos to the tapped
                // row, and that row is saved as last read. With no player, the previous ayahPos is
                // saved unchanged.
                settngPref.setLastRead(mGlobal.ayahPos);
            }

        });

        sendAnalyticsData();
        return myFragmentView;
    }

    /**
     * mGlobal must be set here, because onCreateView uses its typefaces.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGlobal = (GlobalClass) getActivity().getApplicationContext();

        settngPref = new SettingsSharedPref(getActivity());

        // Each creation starts with the first ayah highlighted.
        mGlobal.ayahPos = 0;

        // Call-state events pause and resume playback; onDestroy unregisters this listener with
        // LISTEN_NONE.
        telephonyManeger = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManeger != null)
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Tags map to actions: 1 play or pause, 2 stop, 3 repeat, 4 last read, 5 go to ayah, 6
     * settings. A view without a tag makes toString throw, and a non-numeric tag makes parseInt
     * throw.
     */
    private void onButtonClick(final View mView) {
        switch (Integer.parseInt(mView.getTag().toString())) {

            case 1:
                onPlayClick(mView);
                break;

            case 2:
                onStopClick(mView);
                break;

            case 3:
                onRepeatClick(mView);
                break;

            case 4:
                onLastRead(mView);
                break;

            case 5:
                openGoTo(mView);
                break;

            case 6:
                onSettingClick(mView);
                break;

            default:
                break;
        }
    }

    /**
     * Sends one screen-view hit to the analytics tracker each time the view is created.
     */
    private void sendAnalyticsData() {
        // Get tracker.
        Tracker t = mGlobal.getTracker();
        // Set screen name.
        t.setScreenName("Surah Screen");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Runs on the background thread. The device string picks the size tables and top padding, and
     * faceArabic picks the typeface, padding and Arabic size table. For example, device "medium",
     * f_index 2 and face 2 give padding 50 and font_size_arabic = fontSize_A_med[2]. If device
     * matches none of the three, the temporary arrays stay empty and the face branches throw;
     * doInBackground catches that.
     */
    public void initializeSettings() {
        int[] tempFontA = new int[0], tempFontA1 = new int[0];
        String device = settngPref.getDevice();
        isRepeatON = settngPref.isRepeatSurah();

        HashMap<String, Boolean> hshMapTrans = settngPref.getTransSettings();
        HashMap<String, Integer> hshMapFont = settngPref.getFontSettings();

        dialogLanguagePosition = settngPref.getTransLaguage();
        chkTransliteration = hshMapTrans.get("transliteration");

        f_index = hshMapFont.get("fontIndex");
        fontArabic = hshMapFont.get("fontArabic");
        fontEnglish = hshMapFont.get("fontEnglish");
        reciter = hshMapFont.get("reciter");
        faceArabic = hshMapFont.get("faceArabic");
        // -1 is the unset value; index 2 is the default size.
        if (f_index == -1)
            f_index = 2;

        if (device.equals("small")) {
            topPadding = 40;
            tempFontA = mGlobal.fontSize_A_small;
            tempFontA1 = mGlobal.fontSize_A_small_1;
            mGlobal.font_size_eng = mGlobal.fontSize_E_small[f_index];
        } else if (device.equals("medium")) {
            topPadding = 50;
            tempFontA = mGlobal.fontSize_A_med;
            tempFontA1 = mGlobal.fontSize_A_med_1;
            mGlobal.font_size_eng = mGlobal.fontSize_E_med[f_index];
        } else if (device.equals("large")) {
            topPadding = 30;
            tempFontA = mGlobal.fontSize_A_large;
            tempFontA1 = mGlobal.fontSize_A_large_1;
            mGlobal.font_size_eng = mGlobal.fontSize_E_large[f_index];
        }
        // Face 1 uses the "_1" size table; faces 1 and 3 use no ayah padding, and face 2 uses the
        // device top padding.
        if (faceArabic == 1) {
            mGlobal.ayahPadding = 0;
            mGlobal.faceArabic = mGlobal.faceArabic1;
            mGlobal.font_size_arabic = tempFontA1[f_index];

        } else if (faceArabic == 2) {
            mGlobal.ayahPadding = topPadding;
            mGlobal.faceArabic = mGlobal.faceArabic2;
            mGlobal.font_size_arabic = tempFontA[f_index];

        } else if (faceArabic == 3) {
            mGlobal.ayahPadding = 0;
            mGlobal.faceArabic = mGlobal.faceArabic3;
            mGlobal.font_size_arabic = tempFontA[f_index];

        }
        // Any reciter other than 1 uses the second time table; the table has to match the audio
        // that initializeAudios loads for the same reciter.
        if (reciter == 1)
            timeAyahSurah = mGlobal.time_Reciter_1;
        else
            timeAyahSurah = mGlobal.time_Reciter_2;

        mGlobal.translationIndex = dialogLanguagePosition;
        mGlobal.hideTransliteration = chkTransliteration;
    }

    /**
     * Runs on the UI thread from onPostExecute. The three lists are zipped by index against the
     * Arabic list, so the translation and transliteration lists must be at least as long, or get
     * throws.
     */
    public void initializaSurahData() {
        xpp = getResources().getXml(R.xml.quran_uthmani);
        ArrayList<String> arabicAyaList = XMLParser.getTranslatedAyaList(1, xpp, suraPosition, getResources().getString(R.string.bismillah));

        // Must sit between the two parses: it points xpp at the translation resource and sets the
        // bismillahText that the next call uses.
        getTranslation();

        ArrayList<String> englishTranslationAyaList = XMLParser.getTranslatedAyaList(2, xpp, suraPosition, bismillahText);

        xpp = getResources().getXml(R.xml.english_transliteration);
        ArrayList<String> englishTransliterationAyaList = XMLParser.getTranslatedAyaList(2, xpp, suraPosition, "Bismi Allahi arrahmani arraheem");

        List<SurahModel> surahList = new ArrayList<SurahModel>();

        for (int i = 0; i < arabicAyaList.size(); i++) {
            surahList.add(new SurahModel(arabicAyaList.get(i), englishTranslationAyaList.get(i), englishTransliterationAyaList.get(i)));
        }
        // Clears only the temporary lists; each SurahModel already holds references to its own
        // strings.
        arabicAyaList.clear();
        englishTranslationAyaList.clear();
        englishTransliterationAyaList.clear();

        customAdapter = new CustomAyaListAdapter(getActivity(), surahList);
        ayahListView.setAdapter(customAdapter);
    }


    /**
     * Releases any old player and resets delayIndex, then looks up a raw resource by name; reciter
     * 2 gives "reciter_2". MediaPlayer.create returns a prepared player, and only that player gets
     * the completion listener. If no resource is found, mp stays a new player that has never been
     * prepared.
     */
    public void initializeAudios() {

        if (mp != null)
            mp.release();
        delayIndex = 0;
        mp = new MediaPlayer();
        String mSurahName = "reciter_" + reciter;
        int resID = getResources().getIdentifier(mSurahName, "raw", getActivity().getPackageName());
        if (resID > 0) {
            mp.release();
            mp = MediaPlayer.create(getActivity(), resID);

            mp.setOnCompletionListener(this);
        }
    }

    /**
     * Saves the reciter so the reload after settings can tell whether audio must be rebuilt.
     * chkSettngs makes onPause pause playback. The back stack entry returns here by recreating the
     * view, which runs startAsyncTask again while keeping this instance and its player.
     */
    public void onSettingClick(final View v) {
        prev_Reciter = reciter;
        chkSettngs = true;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainFrame, new SettingsFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Toggles playback. From a stopped state with a player, it starts, seeking first if a row was
     * chosen; for example, row 3 seeks to timeAyahSurah[3] and sets delayIndex to 4, since
     * chkSelection already highlighted row 3. It then restarts the poller and returns.
     */
    public void onPlayClick(View v) {
        if (play == 0) {
            if (mp != null) {
                play = 1;
                if (rowClick) {
                    rowClick = false;
                    mp.seekTo(timeAyahSurah[delayIndex]);
                    mp.start();
                    ayahListView.setSelection(delayIndex);
                    delayIndex++;
                } else {
                    mp.start();
                }
                handler.removeCallbacks(sendUpdatesToUI);
                handler.postDelayed(sendUpdatesToUI, 0);
                btnAudio.setImageResource(R.drawable.pause_btn);
                return;
            }
        }
        // Reached when playing, or when play is 0 but no player exists; in the second case only
        // the icon and flag change.
        handler.removeCallbacks(sendUpdatesToUI);
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        play = 0;
        btnAudio.setImageResource(R.drawable.play_btn);
    }

    /**
     * Flips repeat, updates the icon, shows a toast and persists the choice; onCompletion reads
     * the flag when the recording ends.
     */
    public void onRepeatClick(View v) {
        if (isRepeatON) {
            isRepeatON = false;
            btnRepeat.setImageResource(R.drawable.bg_repeat_off);
            showShortToast(getString(R.string.repeat_off), 1000, Gravity.BOTTOM);

        } else {
            isRepeatON = true;
            btnRepeat.setImageResource(R.drawable.bg_repeat_on);
            showShortToast(getString(R.string.repeat_on), 1000, Gravity.BOTTOM);
        }
        settngPref.setRepeatSurah(isRepeatON);
    }

    /**
     * On "large" devices the toast lasts the system's short length; elsewhere it is cancelled
     * after time ms through a Handler local to this call.
     */
    private void showShortToast(String msg, int time, int gravity) {
        if (getString(R.string.device).equals("large")) {
            Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        } else {
            final Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, time);
        }
    }

    public void onStopClick(View v) {
        reset();
    }

    /**
     * This pauses rather than stops, so the player stays prepared and seekTo and start can be used
     * again without preparing it anew. With no player, only the screen is reset.
     */
    public void reset() {
        handler.removeCallbacks(sendUpdatesToUI);
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            }
            mp.seekTo(0);
        }
        mGlobal.ayahPos = 0;
        // Redraws the list with ayah 0 highlighted; customAdapter must already exist, which holds
        // once onPostExecute has run.
        customAdapter.notifyDataSetChanged();
        btnAudio.setImageResource(R.drawable.play_btn);
        delayIndex = 0;
        ayahListView.setSelection(0);
        play = 0;
    }

    /**
     * timeAyahSurah holds the start of each ayah in milliseconds, the unit of seekTo and
     * getCurrentPosition. Once playback reaches the start of ayah delayIndex, that ayah is
     * highlighted and saved as last read, and delayIndex moves to the next one. For example, with
     * starts {0, 5200, 9800}, at 5200 ms ayah 1 is highlighted and delayIndex becomes 2. Past the
     * table's last entry nothing more is highlighted.
     */
    private final void focusOnView() {

        // Advances at most one ayah per call, so after a jump past several start times the
        // following polls catch up one ayah per run. The poller is only posted when mp exists,
        // which this call relies on.
        if (delayIndex < timeAyahSurah.length && mp.getCurrentPosition() >= timeAyahSurah[delayIndex]) {
            Log.v(String.valueOf(mp.getCurrentPosition()), timeAyahSurah[delayIndex] + "---" + delayIndex);
            mGlobal.ayahPos = delayIndex;
            customAdapter.notifyDataSetChanged();
            ayahListView.setSelection(mGlobal.ayahPos);
            delayIndex++;
            settngPref.setLastRead(mGlobal.ayahPos);
        }
    }

    /**
     * Reposts itself with zero delay, so it polls continuously on the main looper until
     * removeCallbacks. Every start path removes it first, so only one copy stays queued.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        @Override
        public void run() {
            focusOnView();
            handler.postDelayed(this, 0);
        }
    };

    /**
     * Reads the saved ayah from the font settings map under "lastRead", then selects it through
     * chkSelection and scrolls to it.
     */
    public void onLastRead(View v) {
        // Go to last read, as stored now; -1 means none is saved
        lastRead = settngPref.getFontSettings().get("lastRead");
        if (lastRead == -1) {
            Toast.makeText(getActivity().getBaseContext(), "No Last Read Saved", Toast.LENGTH_SHORT).show();
        } else {
            chkSelection(lastRead);
            ayahListView.setSelection(lastRead);
        }
    }

    /**
     * While playing, it pauses, highlights the chosen ayah, sets delayIndex one past it, seeks to
     * its start and restarts both player and poller. arrayPosition must be below
     * timeAyahSurah.length. While not playing, it only highlights the ayah and sets rowClick, so
     * the next play seeks there. With no player it does nothing.
     */
    public void chkSelection(int arrayPosition) {
        if (mp != null) {

            if (mp.isPlaying()) {
                handler.removeCallbacks(sendUpdatesToUI);
                mp.pause();
                delayIndex = arrayPosition;
                play = 1;
                mGlobal.ayahPos = delayIndex;
                customAdapter.notifyDataSetChanged();
                ayahListView.setSelection(mGlobal.ayahPos);
                delayIndex++;
                // Seek to the start of the selected ayah
                mp.seekTo(timeAyahSurah[arrayPosition]);
                mp.start();
                handler.removeCallbacks(sendUpdatesToUI);
                handler.postDelayed(sendUpdatesToUI, 0);
            } else {
                rowClick = true;
                delayIndex = arrayPosition;
                mGlobal.ayahPos = delayIndex;
                customAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * reset leaves play at 0 and the position at 0, so with repeat on, onPlayClick takes its start
     * branch and plays again from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        reset();
        if (isRepeatON)
            onPlayClick(btnAudio);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the poller after a normal resume. On return from settings, chkSettngs is still
        // true until the background task clears it, and onPause has already paused the player.
        if (mp != null && !chkSettngs && play == 1) {
            handler.removeCallbacks(sendUpdatesToUI);
            handler.postDelayed(sendUpdatesToUI, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An ordinary pause saves the current ayah as last read and leaves the player and poller
        // running. Leaving for settings stops the poller and pauses the player instead.
        if (!chkSettngs) {
            settngPref.setLastRead(mGlobal.ayahPos);
        } else {
            // Remove the UI updater callback
            handler.removeCallbacks(sendUpdatesToUI);
        }
        if (mp != null && chkSettngs && play == 1) {
            mp.pause();
            play = 0;
            btnAudio.setImageResource(R.drawable.play_btn);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the poller, frees the player and unregisters the call listener before the fragment
        // goes away.
        handler.removeCallbacks(sendUpdatesToUI);
        if (mp != null)
            mp.release();
        if (telephonyManeger != null)
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Numeric input is capped at two digits. The OK listener is set in the show listener,
     * replacing the button's own handler, so invalid input leaves the dialog open. Values from 0
     * to 20 select and scroll to that ayah; anything else clears the field and shows a toast.
     */
    public void openGoTo(View v) {
        final EditText input = new EditText(getActivity());
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.txt_enter_between_0_98);

        final AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.txt_goto_ayah)
                .setMessage(R.string.txt_enter_ayah_number)
                .setView(input)
                .setPositiveButton(getString(R.string.ok), null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    }
                })
                .create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        String value = input.getText().toString();
                        if (value.length() > 0 && value.length() < 20) {
                            int ayaPosition = Integer.parseInt(value);
                            if (ayaPosition >= 0 && ayaPosition <= 20) {

                                chkSelection(ayaPosition);
                                ayahListView.setSelection(ayaPosition);

                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

                                alert.dismiss();
                            } else {
                                input.setText("");
                                showShortToast(getString(R.string.txt_enter_between_0_98), 1000, Gravity.CENTER);
                            }
                        } else {
                            input.setText("");
                            showShortToast(getString(R.string.txt_enter_between_0_98), 1000, Gravity.CENTER);
                        }
                    }
                });
            }
        });
        alert.show();
        // The keyboard is forced open when the dialog appears and hidden again on cancel or on a
        // valid entry.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    void dailog() {
        final AlertDialog d = new AlertDialog.Builder(getActivity())
                .setView(new View(activity))
                .setTitle("")
                .setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
                .setNegativeButton(android.R.string.cancel, null)

                .create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        d.dismiss();
                    }
                });
            }
        });

    }

    /**
     * On Honeycomb and later, executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run
     * alongside other tasks instead of queueing serially; older versions use execute.
     * doInBackground ignores the string argument.
     */
    public void startAsyncTask() {
        AsyncTaskHandler mTask = new AsyncTaskHandler();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            mTask.execute("s");
        }
    }

    /**
     * Loads settings, and audio only when the reciter differs from prev_Reciter, away from the UI
     * thread. On first load prev_Reciter is 0, so a stored reciter of 1 or 2 loads audio. Any
     * exception is printed, and onPostExecute still runs.
     */
    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        protected String doInBackground(final String... nothing) {
            try {
                initializeSettings();
                if (prev_Reciter != reciter) {
                    initializeAudios();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onPostExecute(final String results) {

            initializaSurahData();
            ayahListView.setSelection(mGlobal.ayahPos);
            // A changed reciter brings a new time table and a new player, so highlighting restarts
            // from the first ayah.
            if (prev_Reciter != reciter) {
                delayIndex = 0;
                ayahListView.setSelection(0);
                mGlobal.ayahPos = 0;
            }
            // After a return from settings, the flag is cleared and the list is redrawn with the
            // new font and translation values.
            if (chkSettngs) {
                chkSettngs = false;
                customAdapter.notifyDataSetChanged();
            }
            if (isRepeatON) {
                btnRepeat.setImageResource(R.drawable.bg_repeat_on);
            } else{
                btnRepeat.setImageResource(R.drawable.bg_repeat_off);
            }
            mainLayout.setBackgroundColor(Color.parseColor("#E1E8ED"));
            // Loading is done: the progress bar and the transparent cover button are hidden unless
            // the calibration overlay needs them.
            progressBar.setVisibility(View.GONE);
            btnTransprnt.setVisibility(View.GONE);
            // The calibration overlay is shown until its Done text is tapped, which persists the
            // flag so later loads skip it.
            if (settngPref.isSettingsCalibration()) {
                layout_calibration.setVisibility(View.GONE);
                layout_calibration1.setVisibility(View.GONE);
            } else {
                layout_calibration.setVisibility(View.VISIBLE);
                btnTransprnt.setVisibility(View.VISIBLE);
                layout_calibration1.setVisibility(View.VISIBLE);
                onCalibrationClick();
            }
        }
    }

    /**
     * Every case, including the default, loads the same translation resource and opening text, so
     * the language index does not change the output here.
     */
    private void getTranslation() {
        switch (dialogLanguagePosition) {
            case 0:
                xpp = getResources().getXml(R.xml.english_translation);
                bismillahText = getResources().getString(R.string.bismillahTextEngSaheeh);
                break;
            case 1:
                xpp = getResources().getXml(R.xml.english_translation);
                bismillahText = getResources().getString(R.string.bismillahTextEngSaheeh);
                break;
            case 2:
            default:
                xpp = getResources().getXml(R.xml.english_translation);
                bismillahText = getResources().getString(R.string.bismillahTextEngSaheeh);
                break;
        }
    }

    /**
     * Ringing and off-hook both stop the poller and pause only if audio is playing, marking
     * callCheck. Idle resumes only when callCheck is set and play is 1, then clears callCheck. For
     * example, if playback was already paused before a call, isPlaying is false, callCheck stays
     * false and nothing restarts.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(final int state, final String incomingNumber) {
            if (mp != null) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    handler.removeCallbacks(sendUpdatesToUI);
                    if (mp.isPlaying()) {
                        callCheck = true;
                        mp.pause();
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (callCheck && play == 1) {
                        handler.removeCallbacks(sendUpdatesToUI);
                        handler.postDelayed(sendUpdatesToUI, 0);
                        mp.start();
                    }
                    callCheck = false;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    handler.removeCallbacks(sendUpdatesToUI);
                    if (mp.isPlaying()) {
                        callCheck = true;
                        mp.pause();
                    }
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Only installs the Done listener; tapping Done hides the overlay and the cover button and
     * saves that calibration is complete.
     */
    public void onCalibrationClick() {
        textDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                layout_calibration.setVisibility(View.GONE);
                btnTransprnt.setVisibility(View.GONE);
                layout_calibration1.setVisibility(View.GONE);
                settngPref.setSettingsCalibration(true);
            }
        });
    }

    /**
     * Every wired view carries a tag that onButtonClick dispatches on.
     */
    @Override
    public void onClick(View v) {
        onButtonClick(v);
    }
}
