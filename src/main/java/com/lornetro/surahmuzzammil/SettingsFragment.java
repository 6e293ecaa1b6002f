/*
 * Settings screen that loads stored preferences into fields, lets the user change them with a live
 * preview, and writes them back only on save or reset. onCreate obtains the preference store and
 * the GlobalClass application object. onCreateView binds every view, registers this fragment as
 * the seek bar and click listener, then calls initialize to copy stored values into fields and
 * widgets. Every click goes through onClick to onButtonClick, which switches on the numeric tag of
 * the view and edits the shared fields. A changed app language restarts MainActivity; otherwise
 * the fragment removes itself and pops the back stack.
 */
package com.lornetro.surahmuzzammil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.alarm.AlarmHelper;

import com.tellevo.GlobalClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

import java.util.HashMap;

public class SettingsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	
	public static Activity activity;

	/**
	 * Codes that onButtonClick reads from each clickable view's tag, so the tags in the layout
	 * must use these exact numbers. The translation, reciter_1 and app_language codes open a
	 * picker dialog, while the toggle, style and reciter_2 codes change fields directly.
	 */
	public static final int btn_fsize_1 = 1;
	public static final int btn_fsize_2 = 2;
	public static final int btn_fsize_3 = 3;
	public static final int btn_fcolor_1 = 4;
	public static final int btn_fcolor_2 = 5;
	public static final int btn_fcolor_3 = 6;
	public static final int btn_bcolor_1 = 7;
	public static final int btn_bcolor_2 = 8;
	public static final int btn_bcolor_3 = 9;
	public static final int btn_translation = 10;
	public static final int btn_transliteration = 11;
	public static final int btn_reciter_1 = 12;
	public static final int btn_reciter_2 = 13;
	public static final int btn_fstyle_1 = 15;
	public static final int btn_fstyle_2 = 16;
	public static final int btn_fstyle_3 = 17;
	public static final int btn_app_language = 18;
	public static final int btn_notification = 19;
	public static final int btn_save = 20;
	public static final int btn_reset = 21;

	SeekBar seekControl;
	TextView txt_arabic;
	RelativeLayout reciterBtn, translationBtn, transliterationBtn, appLanguageLayout, notificationLayout;
	TextView txt_trans;
	TextView txt_font_size, txt_theme, txt_trans_theme, txt_transliteration, tv_font_style, txt_notification;
	boolean chkTransliteration = true;
	TextView headerTxt, tvTranslationLabel, tvLanguages, tvTranslations, tvReciterLabel, tvAppLanguageLabel, tvReciter;
	ImageButton btnfstyle1, btnfstyle2, btnfstyle3,btnSave,btnReset;
	ImageView img_transliteration, img_reciter_1, img_reciter_2, img_notification;
	boolean chkNotification;
	/**
	 * Per-device Arabic size tables copied from GlobalClass in initialize. Face 1 reads
	 * fontSize_A_2 and faces 2 and 3 read fontSize_A_1. fontSize_A points at whichever table is
	 * active and is indexed by f_index. If the stored device string is not small, medium or large,
	 * these arrays stay empty.
	 */
	int[]  fontSize_A_1 = {}, fontSize_A_2 = {};
	public int[] fontSize_A = {};
	public int[] fontSize_E = {};
	/**
	 * reciter is 1-based while arrReciter is 0-based, so every lookup subtracts one. topPadding
	 * depends on the device and is applied only to Arabic face 2.
	 */
	int reciter = 1, topPadding = 15, faceArabic = 1;
	LinearLayout txt_change_layout;
	int fontArabic, fontEnglish;
	GlobalClass mGlobal;
	
	String[] arrTranslation, arrLanguages,arrReciter;
	
	SettingsSharedPref settingsPref;
	
	/**
	 * Sent with saveSettings: false from the save path and true from the reset path.
	 */
	boolean isResetClicked = false;
    /**
     * Indexes into arrTranslation and arrLanguages. They start as the stored values and change
     * only in the picker dialogs or on reset.
     */
    int indexTranslation = 1;
    int indexAppLanguages = 0;
	int f_arabic_small;
	int f_eng_small;
	int f_arabic_med;
	int f_eng_med;
	int f_arabic_large;
	int f_eng_large;
	/**
	 * Seek bar position, also used as the index into fontSize_A and fontSize_E. A stored value of
	 * -1 means no index was saved, and initialize turns it into 2.
	 */
	int f_index = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Both objects are created here because onCreateView, and through it initialize, relies on
		// them. The cast requires the application class to be GlobalClass.
		settingsPref = new SettingsSharedPref(getActivity());
		mGlobal = (GlobalClass) getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_settings, container, false);
		
		seekControl = (SeekBar)rootView.findViewById(R.id.seek_bar);
		// Registered before initialize runs, so the setProgress call in initialize can already
		// reach onProgressChanged.
		seekControl.setOnSeekBarChangeListener(SettingsFragment.this);

		headerTxt = (TextView) rootView.findViewById(R.id.tv_header_settings);
		tvReciterLabel = (TextView) rootView.findViewById(R.id.tv_reciter_label);
		tvAppLanguageLabel = (TextView) rootView.findViewById(R.id.tv_app_language_label);
		tvTranslationLabel = (TextView) rootView.findViewById(R.id.tv_translation_label);
		txt_transliteration = (TextView) rootView.findViewById(R.id.txt_transliteration);
		appLanguageLayout = (RelativeLayout) rootView.findViewById(R.id.appLanguageLayout);
		notificationLayout = (RelativeLayout) rootView.findViewById(R.id.notificationLayout);
		txt_notification =  (TextView) rootView.findViewById(R.id.txt_notification);

		txt_theme = (TextView) rootView.findViewById(R.id.txt_theme);
		txt_font_size = (TextView) rootView.findViewById(R.id.txt_font_size);
		
		tv_font_style = (TextView) rootView.findViewById(R.id.tv_font_style);
		
		btnfstyle1 =  (ImageButton) rootView.findViewById(R.id.btn_fstyle_1);
		btnfstyle2 =  (ImageButton) rootView.findViewById(R.id.btn_fstyle_2);
		btnfstyle3 =  (ImageButton) rootView.findViewById(R.id.btn_fstyle_3);
		
        reciterBtn =  (RelativeLayout) rootView.findViewById(R.id.reciter);
        translationBtn =  (RelativeLayout) rootView.findViewById(R.id.translation);
        transliterationBtn =  (RelativeLayout) rootView.findViewById(R.id.transliteration);
        
        btnSave =  (ImageButton) rootView.findViewById(R.id.btn_save);
		btnReset =  (ImageButton) rootView.findViewById(R.id.btn_reset);
		
		btnfstyle1.setOnClickListener(SettingsFragment.this);
		btnfstyle2.setOnClickListener(SettingsFragment.this);
		btnfstyle3.setOnClickListener(SettingsFragment.this);
		
		reciterBtn.setOnClickListener(SettingsFragment.this);
		translationBtn.setOnClickListener(SettingsFragment.this);
		transliterationBtn.setOnClickListener(SettingsFragment.this);
		
		btnSave.setOnClickListener(SettingsFragment.this);
		btnReset.setOnClickListener(SettingsFragment.this);

		appLanguageLayout.setOnClickListener(SettingsFragment.this);
		notificationLayout.setOnClickListener(SettingsFragment.this);

		headerTxt.setTypeface(mGlobal.roboto_light);
		tvReciterLabel.setTypeface(mGlobal.roboto_light);
		tvAppLanguageLabel.setTypeface(mGlobal.roboto_light);
		txt_transliteration.setTypeface(mGlobal.roboto_light);
		txt_notification.setTypeface(mGlobal.roboto_light);
		txt_theme.setTypeface(mGlobal.roboto_light);
		txt_font_size.setTypeface(mGlobal.roboto_light);
		tv_font_style.setTypeface(mGlobal.roboto_light);
		tvTranslationLabel.setTypeface(mGlobal.roboto_light);
		
		txt_arabic = (TextView) rootView.findViewById(R.id.txt_arabic);
		txt_trans = (TextView) rootView.findViewById(R.id.txt_trans);
		
		txt_change_layout = (LinearLayout)rootView.findViewById(R.id.txt_layout);
		
		img_reciter_1 = (ImageView)rootView.findViewById(R.id.img_reciter_1);
		img_reciter_2 = (ImageView)rootView.findViewById(R.id.img_reciter_2);
		tvTranslations = (TextView)rootView.findViewById(R.id.tv_translation);
		tvLanguages = (TextView)rootView.findViewById(R.id.tv_app_language);
		tvReciter = (TextView)rootView.findViewById(R.id.tv_reciter);
		img_transliteration = (ImageView)rootView.findViewById(R.id.img_transliteration);
		img_notification = (ImageView)rootView.findViewById(R.id.img_notification);
		
		txt_trans.setTypeface(mGlobal.roboto_light);
		
		// Runs only after every findViewById above, because it writes sizes, typefaces, images and
		// labels into those views.
		initialize();

		sendAnalyticsData();

		return rootView;
	}

	private void sendAnalyticsData() {

		// The screen name is set on the tracker itself, so the event hits sent later from this
		// screen carry it as well.
		Tracker tracker = mGlobal.getTracker();

		tracker.setScreenName("Settings Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	/**
	 * Fills the fields from SettingsSharedPref, chooses size tables by device class and the active
	 * Arabic table by face, then sizes the preview text and sets the toggles and labels. Steps
	 * that index fontSize_A must come after the face choice.
	 */
	public void initialize() {
				
		arrTranslation = getResources().getStringArray(R.array.arr_translations);
		arrLanguages = getResources().getStringArray(R.array.arr_app_languages);
		arrReciter = getResources().getStringArray(R.array.arr_reciter);

		String device = settingsPref.getDevice();

		HashMap<String, Boolean> transSettings = settingsPref.getTransSettings();
		HashMap<String, Integer> fontSettings = settingsPref.getFontSettings();

		indexTranslation = settingsPref.getTransLaguage();
		indexAppLanguages = settingsPref.getAppLaguage();

		// These map values are unboxed into primitives, so a missing key yields null and throws
		// NullPointerException here.
		chkTransliteration = transSettings.get("transliteration");
		f_index = fontSettings.get("fontIndex");
		// The stored sizes read here are overwritten below by table lookups at f_index, so only
		// fontIndex and faceArabic really decide the preview sizes.
		fontArabic = fontSettings.get("fontArabic");
		fontEnglish = fontSettings.get("fontEnglish");
		reciter = fontSettings.get("reciter");
		faceArabic = fontSettings.get("faceArabic");
		chkNotification = settingsPref.isNotification();

		if(f_index==-1) {

			f_index = 2;
		}

		// Device class sets the top padding (40, 50 or 30) and the three tables. An unknown string
		// leaves the earlier defaults in place.
		if(device.equals("small")) {
			
			topPadding = 40;
			this.fontSize_A_1 = mGlobal.fontSize_A_small;
			this.fontSize_A_2 = mGlobal.fontSize_A_small_1;
			this.fontSize_E = mGlobal.fontSize_E_small;
			
		} else if(device.equals("medium")) {
			
			topPadding = 50;
			this.fontSize_A_1 = mGlobal.fontSize_A_med;
			this.fontSize_A_2 = mGlobal.fontSize_A_med_1;
			this.fontSize_E = mGlobal.fontSize_E_med;
			
		} else if(device.equals("large")) {
			
			topPadding = 30;
			this.fontSize_A_1 = mGlobal.fontSize_A_large;
			this.fontSize_A_2 = mGlobal.fontSize_A_large_1;
			this.fontSize_E = mGlobal.fontSize_E_large;		
		} 

		// Face 1 uses the second table with no padding. Face 2 uses the first table with the
		// device top padding. Face 3 uses the first table with no padding. Any other value leaves
		// fontSize_A as it was.
		if(faceArabic == 1) {
			
			this.fontSize_A = fontSize_A_2;
			txt_arabic.setPadding(0, 0, 0, 0);
			txt_arabic.setTypeface(mGlobal.faceArabic1);
			
		} else if(faceArabic == 2) {
			
			this.fontSize_A = fontSize_A_1;
			txt_arabic.setPadding(0, topPadding, 0, 0);
			txt_arabic.setTypeface(mGlobal.faceArabic2);
			
		} else if(faceArabic == 3 ) {
			
			this.fontSize_A = fontSize_A_1;
			txt_arabic.setPadding(0, 0, 0, 0);
			txt_arabic.setTypeface(mGlobal.faceArabic3);
		}
		
		// Example: with f_index 2 both sizes come from the third entry of the active Arabic table
		// and of fontSize_E.
		fontArabic = this.fontSize_A[f_index];
		fontEnglish = this.fontSize_E[f_index];
		
		txt_arabic.setTextSize(fontArabic);
	 	txt_trans.setTextSize(fontEnglish);
		
		// A change in progress triggers onProgressChanged, which recomputes the same two sizes
		// from the same index. If progress is already f_index, no callback fires, and the sizes
		// set just above remain.
		seekControl.setProgress(f_index);
		
		if(chkTransliteration) {

			img_transliteration.setImageResource(R.drawable.img_on);
			
		} else {

			img_transliteration.setImageResource(R.drawable.img_off);
		}
		if(chkNotification) {

			img_notification.setImageResource(R.drawable.img_on);

		} else {

			img_notification.setImageResource(R.drawable.img_off);
		}

		// Stored indexes are used directly. For reciter, 2 maps to arrReciter[1].
		tvTranslations.setText(arrTranslation[indexTranslation]);//set selected translation
		tvLanguages.setText(arrLanguages[indexAppLanguages]);//set selected app language
		tvReciter.setText(arrReciter[(reciter-1)]);//set selected Reciter
	}

	/**
	 * Persists the working fields. The notification flag is written before setNotification because
	 * setNotification reads the stored flag, not the field. The old language is read before it is
	 * overwritten so that a change can be detected.
	 */
	public void onSaveButtonClick(View v) {
		isResetClicked = false;


		settingsPref.setNotification(chkNotification);
		setNotification();

		int currentLanguage = settingsPref.getAppLaguage();
		settingsPref.setAppLaguage(indexAppLanguages);

		settingsPref.saveSettings(f_index, fontArabic, fontEnglish, "", "", reciter, indexTranslation, chkTransliteration, faceArabic, isResetClicked);
		
		// A new locale needs fresh UI, so the running MainActivity is finished through its static
		// helper and a new one is started. Otherwise the screen closes by removing this fragment
		// and popping the back stack.
		if(currentLanguage != indexAppLanguages) {
			mGlobal.setLocale(indexAppLanguages);

			MainActivity.finishActivity();
			Intent intMain = new Intent(getActivity(),MainActivity.class);
			startActivity(intMain);

		} else {

			FragmentTransaction trans = getActivity().getSupportFragmentManager()
					.beginTransaction();
			trans.remove(SettingsFragment.this);
			trans.commit();

			getActivity().getSupportFragmentManager().popBackStack();
		}
	}
	
	/**
	 * Shows a non-cancelable confirmation dialog. OK restores the default fields, persists them
	 * the same way saving does, logs an event and leaves the screen.
	 */
	public void onResetButtonClick(View v) {

		AlertDialog.Builder alertReset;
			alertReset = new AlertDialog.Builder(getActivity());
			
			alertReset.setCancelable(false)
		    .setTitle(getResources().getString(R.string.reset_settings))
		    .setMessage(getResources().getString(R.string.reset_settings_msg))
		    .setPositiveButton(getResources().getString(R.string.ok) , new DialogInterface.OnClickListener() {
		        @Override
				public void onClick(DialogInterface dialog, int which) {

		        	// Defaults: size index 2, face 1, reciter 1, translation 1, app language 0,
		        	// transliteration off and notification on.
		        	isResetClicked = true;
					f_index = 2;
					faceArabic = 1;
					// Face 1's table, as btn_fstyle_1 picks it, at index 2.
					fontSize_A = fontSize_A_2;
					fontArabic = fontSize_A[f_index];
					fontEnglish = fontSize_E[f_index];
					reciter = 1;
					indexTranslation = 1;
					indexAppLanguages = 0;
					chkTransliteration = false;
					chkNotification = true;


					// Moves the seek bar to 2. If it was elsewhere, onProgressChanged recomputes
					// the same values from the face 1 table that was assigned above.
					seekControl.setProgress(f_index);

					// The same read-before-write and notification order as in onSaveButtonClick,
					// for the same reasons.
					int currentLanguage = settingsPref.getAppLaguage();
					settingsPref.setAppLaguage(indexAppLanguages);
					settingsPref.setNotification(chkNotification);
					setNotification();
					settingsPref.saveSettings(f_index, fontArabic, fontEnglish, "", "", reciter, indexTranslation, chkTransliteration, faceArabic,isResetClicked);

					GlobalClass globalTracker = (GlobalClass)getActivity().getApplicationContext();
					Tracker tracker = globalTracker.getTracker();
					tracker.send(new HitBuilders.EventBuilder().setCategory("Setting Screen Buttons")
							.setAction("Reset ok").build());

					if(currentLanguage != indexAppLanguages) {
						mGlobal.setLocale(indexAppLanguages);

						MainActivity.finishActivity();
						Intent intMain = new Intent(getActivity(),MainActivity.class);
						startActivity(intMain);

					} else {
						// Without a language change, only the back stack is popped.
						getActivity().getSupportFragmentManager().popBackStack();
					}
		        }
		     })
		    .setNegativeButton(getResources().getString(R.string.cancel) , new DialogInterface.OnClickListener() {
		        @Override
				public void onClick(DialogInterface dialog, int which) {
		        }
		     })
		     .setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}
			});
		    
		    alertReset.show();
		
		
	}
	
	// The clicked view's tag holds one of the btn_* codes.
	public void onButtonClick(View v) {
		
		int id = Integer.parseInt(v.getTag().toString());
		switch(id) {
		
		case btn_fsize_1:
			fontArabic = f_arabic_small;
			fontEnglish = f_eng_small;
			txt_arabic.setTextSize(fontArabic);
			txt_trans.setTextSize(fontEnglish);
		break;
		case btn_fsize_2:
			fontArabic = f_arabic_med;
			fontEnglish = f_eng_med;
			txt_arabic.setTextSize(fontArabic);
			txt_trans.setTextSize(fontEnglish);
		break;
		case btn_fsize_3:
			fontArabic = f_arabic_large;
			fontEnglish = f_eng_large;
			txt_arabic.setTextSize(fontArabic);
			txt_trans.setTextSize(fontEnglish);
		break;
		
		// Changing the face switches the Arabic table and rereads the size at the current f_index.
		// fontEnglish stays the same because fontSize_E does not depend on the face.
		case btn_fstyle_1:
            
			faceArabic = 1;
			this.fontSize_A = fontSize_A_2;
			fontArabic = fontSize_A[f_index];
			txt_arabic.setTextSize(fontArabic);
			
			txt_arabic.setPadding(0, 0, 0, 0);
			txt_arabic.setTypeface(mGlobal.faceArabic1);
			
		break;
		case btn_fstyle_2:
			
			faceArabic = 2;
			this.fontSize_A = fontSize_A_1;
			fontArabic = fontSize_A[f_index];
			txt_arabic.setTextSize(fontArabic);
			txt_arabic.setPadding(0, topPadding, 0, 0);
			txt_arabic.setTypeface(mGlobal.faceArabic2);
			
		break;
		case btn_fstyle_3:
			faceArabic = 3;
			this.fontSize_A = fontSize_A_1;
			fontArabic = fontSize_A[f_index];
			txt_arabic.setTextSize(fontArabic);
			txt_arabic.setPadding(0, 0, 0, 0);
			txt_arabic.setTypeface(mGlobal.faceArabic3);
			
		break;
		
		case btn_translation:
			setTranslations();
		break;
		// Code 12 opens the reciter picker. Code 13 sets reciter 2 directly and flips the two
		// radio images.
		case btn_reciter_1:
			setReciter();
		break;
		case btn_reciter_2:
			reciter = 2;
			img_reciter_1.setImageResource(R.drawable.radio_uncheck);
			img_reciter_2.setImageResource(R.drawable.radio_check);
			
		break;
			
		// Toggles the field and its on/off image, then sends an event whose action text is the
		// label with the boolean appended, such as "Transletrationtrue".
		case btn_transliteration:
			
			if(chkTransliteration) {
				
				chkTransliteration = false;
				img_transliteration.setImageResource(R.drawable.img_off);
				
			} else {

				chkTransliteration = true;
				img_transliteration.setImageResource(R.drawable.img_on);
			}

			GlobalClass globalTracker = (GlobalClass) getActivity().getApplicationContext();
			Tracker tracker = globalTracker.getTracker();
			tracker.send(new HitBuilders.EventBuilder().setCategory("Setting Screen Buttons")
					.setAction("Transletration" + chkTransliteration).build());

			break;
			case btn_app_language:
				setAppLanguages();
				break;
			// Only the field and image change here. The alarm is scheduled or cancelled later by
			// setNotification, on save or reset.
			case btn_notification:

				if(chkNotification) {

					chkNotification = false;
					img_notification.setImageResource(R.drawable.img_off);

				} else {

					chkNotification = true;
					img_notification.setImageResource(R.drawable.img_on);
				}

				globalTracker = (GlobalClass) getActivity().getApplicationContext();
				tracker = globalTracker.getTracker();
				tracker.send(new HitBuilders.EventBuilder().setCategory("Setting Screen Buttons")
						.setAction("Notification" + chkNotification).build());
				break;

		case btn_save:
			onSaveButtonClick(v);
		break;
		case btn_reset:
			onResetButtonClick(v);
		break;
		}
	}

	/**
	 * Single-choice picker preselected at indexTranslation. A tap stores the index, updates the
	 * label, sends an event and dismisses the dialog. Exceptions are logged rather than thrown,
	 * and nothing is persisted until save.
	 */
	private void setTranslations() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(getResources().getString(R.string.select_translation))
			   .setSingleChoiceItems(arrTranslation, indexTranslation, new DialogInterface.OnClickListener() {
			       @Override
			       public void onClick(DialogInterface dialog, int item) {
			           try{

					   		indexTranslation = item;
							tvTranslations.setText(arrTranslation[indexTranslation]);
							GlobalClass globalTracker = (GlobalClass) getActivity().getApplicationContext();
							Tracker tracker = globalTracker.getTracker();
							tracker.send(new HitBuilders.EventBuilder().setCategory("Setting Screen Buttons")
									.setAction("Translation" + indexTranslation).build());
			               dialog.dismiss();
				   		}catch(Exception ex) {
				   			Log.e("DIALOG EXCEPTION", ex.toString());
				   		}

			       }
			});
		builder.create();
		builder.show();
	}

	/**
	 * Same flow for the app language. The locale switch is deferred to onSaveButtonClick, which
	 * compares this index with the stored one.
	 */
	private void setAppLanguages() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(getActivity().getResources().getString(R.string.select_language))
				.setSingleChoiceItems(arrLanguages, indexAppLanguages, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						try{

							indexAppLanguages = item;
							tvLanguages.setText(arrLanguages[indexAppLanguages]);
							GlobalClass globalTracker = (GlobalClass) getActivity().getApplicationContext();
							Tracker tracker = globalTracker.getTracker();
							tracker.send(new HitBuilders.EventBuilder().setCategory("Setting Screen Buttons")
									.setAction("App Language " + indexAppLanguages).build());
							dialog.dismiss();
						}catch(Exception ex) {
							Log.e("DIALOG EXCEPTION", ex.toString());
						}

					}
				});
		builder.create();
		builder.show();
	}

	/**
	 * Dialog positions are 0-based, so the preselection is reciter-1 and a tap stores item+1. For
	 * example, tapping position 0 stores reciter 1.
	 */
	private void setReciter() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(getResources().getString(R.string.select_reciter))
				.setSingleChoiceItems(arrReciter, (reciter-1), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						try{

							reciter = item+1;
							tvReciter.setText(arrReciter[item]);
							GlobalClass globalTracker = (GlobalClass) getActivity().getApplicationContext();
							Tracker tracker = globalTracker.getTracker();
							tracker.send(new HitBuilders.EventBuilder().setCategory("Setting Screen Buttons")
									.setAction("Reciter" + reciter).build());
							dialog.dismiss();
						}catch(Exception ex) {
							Log.e("DIALOG EXCEPTION", ex.toString());
						}

					}
				});
		builder.create();
		builder.show();
	}

	
	@Override
	public void onProgressChanged(SeekBar seekBar, int index, boolean fromUser) {
		this.f_index = index;
		
		fontArabic = this.fontSize_A[f_index];
		fontEnglish = fontSize_E[f_index];
		txt_arabic.setTextSize(fontArabic);
		txt_trans.setTextSize(fontEnglish);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	public static void finishActivity() {
		Activity activity = SettingsFragment.activity;
	}


	@Override
	public void onClick(View v) {
		onButtonClick(v);
	}

	/**
	 * Reads the persisted flag, so callers must store it first. When it is on, a daily alarm is
	 * set for 6:00 am through AlarmHelper; when it is off, cancelAlarm is called with 1.
	 */
	private void setNotification(){

		AlarmHelper alarmHelper = new AlarmHelper(getActivity());

		if(settingsPref.isNotification()) {

			alarmHelper.setAlarmEveryDay(alarmHelper.setAlarmTime(6, 0, "am"));

		} else {

			alarmHelper.cancelAlarm(1);

		}

	}
}
