/*
 * Lets the user pick a sound file for each timer event and switch each sound on or off, storing
 * both in SharedPreferences. onCreate chooses one of two layouts from the list design setting.
 * onStart styles the old layout, wires the eleven pick buttons to one listener that opens the
 * system ringtone picker, and fills labels and checkboxes from Prefs. The picker's answer arrives
 * in onActivityResult keyed by the pressed button's id; there the content URI is resolved to a
 * file path through MediaStore, stored and redisplayed. The public static path fields carry the
 * current choices between these callbacks, and onPause writes them and every checkbox state back
 * under the same keys.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

public class SoundSettingsActivity extends Activity {

	/**
	 * Full file paths of the chosen sounds, one per timer event; loadPaths and onActivityResult
	 * fill them and onPause stores them. Being public and static, they are shared by every
	 * instance and reachable from other classes without an instance.
	 */
	public static String prepSoundPath = "";
	public static String prepTickPath = "";
	public static String roundSoundPath = "";
	public static String roundTickPath = "";
	public static String roundWarningPath = "";
	public static String restSoundPath = "";
	public static String restTickPath = "";
	public static String coolSoundPath = "";
	public static String coolTickPath = "";
	public static String finishPath = "";
	public static String roundStartWarningPath = "";
	// true when the "edd" layout is in use; the old layout gets styled in initViews()
	private static boolean newLayout = false;

	/**
	 * The layout is fixed here once per instance, so later callbacks look up the same view ids in
	 * whichever layout was inflated; both layouts must therefore contain every id used below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A design value such as "edd_o" matches both tests, giving the new layout with black
		// value labels; "edd" alone gives the new layout unrecolored; any other value falls back
		// to the old layout.
		if (Prefs.getListDesign(this).contains("edd")) {
			newLayout = true;
			setContentView(R.layout.sound_settings_edd);
			
			if (Prefs.getListDesign(this).contains("_o")) {
				int black = getResources().getColor(R.color.black);
				TimerActivity.setTextViewColor(this, R.id.prep_sound_value, black);
				TimerActivity.setTextViewColor(this, R.id.prep_tick_value, black);
				TimerActivity.setTextViewColor(this, R.id.round_sound_value, black);
				TimerActivity.setTextViewColor(this, R.id.round_tick_value, black);
				TimerActivity.setTextViewColor(this, R.id.timerRound3sec, black);
				TimerActivity.setTextViewColor(this, R.id.rest_sound_value, black);
				TimerActivity.setTextViewColor(this, R.id.rest_tick_value, black);
				TimerActivity.setTextViewColor(this, R.id.cool_down_sound_value, black);
				TimerActivity.setTextViewColor(this, R.id.cool_down_tick_value, black);
				TimerActivity.setTextViewColor(this, R.id.finish_sound_value, black);
				TimerActivity.setTextViewColor(this, R.id.round_start_warning_value, black);
			}
			
		} else {
			newLayout = false;
			setContentView(R.layout.sound_settings);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// save sound paths into SharedPreferences
		SharedPreferences prefs = getSharedPreferences("skhalmiitimer", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Paths come from the static fields rather than the labels, because the labels hold only
		// the file name that stripPath leaves.
		editor.putString("path_prep_s", prepSoundPath);
		editor.putString("path_prep_t", prepTickPath);
		editor.putString("path_round_s", roundSoundPath);
		editor.putString("path_round_t", roundTickPath);
		editor.putString("path_rest_s", restSoundPath);
		// round warning
		editor.putString("path_round_w", roundWarningPath);
		editor.putString("path_rest_t", restTickPath);
		editor.putString("path_cool_s", coolSoundPath);
		editor.putString("path_cool_t", coolTickPath);
		editor.putString("path_finish", finishPath);
		// round start warning
		editor.putString("path_round_start_w", roundStartWarningPath);
		// save if sounds are playing or not
		editor.putBoolean("sounds_enabled", ((CheckBox) findViewById(R.id.enable_sounds_cb)).isChecked());
		// Each checkbox is read straight from the view, so the state the user left on screen is
		// what gets stored; loadSoundToggles restores it through the Prefs getters on the next
		// onStart.
		editor.putBoolean("sounds_prep_s", ((CheckBox) findViewById(R.id.enable_prep_sound_cb)).isChecked());
		editor.putBoolean("sounds_prep_t", ((CheckBox) findViewById(R.id.enable_prep_tick_cb)).isChecked());
		editor.putBoolean("sounds_round_s", ((CheckBox) findViewById(R.id.enable_round_sound_cb)).isChecked());
		editor.putBoolean("sounds_round_t", ((CheckBox) findViewById(R.id.enable_round_tick_cb)).isChecked());
		// round warning
		editor.putBoolean("sounds_round_w", ((CheckBox) findViewById(R.id.enable_round_3sec_warning_cb)).isChecked());
		editor.putBoolean("sounds_rest_s", ((CheckBox) findViewById(R.id.enable_rest_sound_cb)).isChecked());
		editor.putBoolean("sounds_rest_t", ((CheckBox) findViewById(R.id.enable_rest_tick_cb)).isChecked());
		editor.putBoolean("sounds_cool_s", ((CheckBox) findViewById(R.id.enable_cool_down_sound_cb)).isChecked());
		editor.putBoolean("sounds_cool_t", ((CheckBox) findViewById(R.id.enable_cool_down_tick_cb)).isChecked());
		editor.putBoolean("sounds_finish", ((CheckBox) findViewById(R.id.enable_finish_sound_cb)).isChecked());
		// round start warning
		editor.putBoolean("sounds_round_start_w", ((CheckBox) findViewById(R.id.start_round_3sec_warning_cb)).isChecked());
		// commit
		editor.commit();
	}

	/**
	 * Runs each time the activity becomes visible again, so styling, listeners and displayed
	 * values are rebuilt from stored settings after every return from another screen, including
	 * the ringtone picker.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Only the old layout is styled in code; the new layout relies on its own resources plus
		// the optional recolor in onCreate.
		if (!newLayout) {
			initViews();
		}

		
		bindPickButtons();

		// Labels and fields are reloaded here, after onPause has committed, so what is shown
		// matches what was last saved.
		loadPaths();
		loadSoundToggles();

		// Reset is bound here together with the pick buttons, so all listeners are in place before
		// the user can touch the screen.
		findViewById(R.id.reset_sounds_btn).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						resetSoundDefaults();
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String localSoundPath = null;
		Uri uri = null;
		// Any other result, such as a cancelled picker, leaves localSoundPath null and the second
		// test below returns with nothing changed.
		if (resultCode == Activity.RESULT_OK) {
			uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// A successful result without a picked URI also changes nothing.
			if (uri == null) return;
			try {
				// Lookup failures, including a null cursor or an empty result row, surface as
				// exceptions here and become a short toast plus a debug log, with no setting
				// touched.
				localSoundPath = getPathFromUri(uri);
			} catch (Exception e) {
				Toast.makeText(this, R.string.cannot_set_local_ringtone, Toast.LENGTH_SHORT).show();
				Log.d("itimer", "cannot set path to ringtone", e);
				return;
			}
		}
		if (localSoundPath == null || resultCode != Activity.RESULT_OK) {
			return;
		}
		// The chosen path is committed at once, so it survives even if the activity is destroyed
		// before its next onPause.
		SharedPreferences prefs = getSharedPreferences("skhalmiitimer", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// the request code is the id of the button that started the picker
		switch (requestCode) {
			case R.id.prep_sound_btn:
				prepSoundPath = localSoundPath;
				editor.putString("path_prep_s", localSoundPath);
				break;
			case R.id.prep_tick_btn:
				prepTickPath = localSoundPath;
				editor.putString("path_prep_t", localSoundPath);
				break;
			case R.id.round_sound_btn:
				roundSoundPath = localSoundPath;
				editor.putString("path_round_s", localSoundPath);
				break;
			case R.id.round_tick_btn:
				roundTickPath = localSoundPath;
				editor.putString("path_round_t", localSoundPath);
				break;
			case R.id.finish_sound_btn:
				finishPath = localSoundPath;
				editor.putString("path_finish", localSoundPath);
				break;
			case R.id.rest_sound_btn:
				restSoundPath = localSoundPath;
				editor.putString("path_rest_s", localSoundPath);
				break;
			case R.id.rest_tick_btn:
				restTickPath = localSoundPath;
				editor.putString("path_rest_t", localSoundPath);
				break;
			case R.id.cool_down_sound_btn:
				coolSoundPath = localSoundPath;
				editor.putString("path_cool_s", localSoundPath);
				break;
			case R.id.cool_down_tick_btn:
				coolTickPath = localSoundPath;
				editor.putString("path_cool_t", localSoundPath);
				break;
			case R.id.round_start_warning_btn:
				roundStartWarningPath = localSoundPath;
				editor.putString("path_round_start_w", localSoundPath);
				break;
			case R.id.round_warning_btn:
				roundWarningPath = localSoundPath;
				editor.putString("path_round_w", localSoundPath);
				break;
			default:
				// An unknown id still reaches the commit and loadPaths below, which then only
				// redisplay the stored values.
				Log.e("onActivityResult", "didnt find id " + requestCode);
		}
		editor.commit();
		// Refreshes both the labels and the static fields from Prefs so the new choice is visible
		// immediately.
		loadPaths();
	}

	/**
	 * One listener serves all eleven pick buttons; only the id of the clicked view distinguishes
	 * them.
	 */
	private View.OnClickListener ringtonePickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Asks the system picker for notification sounds; the result comes back through
			// onActivityResult.
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			String localSoundPath = null;
			if (localSoundPath != null) {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(localSoundPath));
			} else {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
			}
			// The clicked button's id travels as the request code and is the only link between the
			// click and the slot that gets filled.
			startActivityForResult(intent, v.getId()); 
		}
	};
	
	/**
	 * Binds the same listener to every pick button; a new sound slot needs its button added here
	 * and a matching case in onActivityResult.
	 */
	private void bindPickButtons() {
		findViewById(R.id.prep_sound_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.prep_tick_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.round_sound_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.round_tick_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.round_warning_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.rest_sound_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.rest_tick_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.cool_down_sound_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.cool_down_tick_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.finish_sound_btn).setOnClickListener(ringtonePickListener);
		findViewById(R.id.round_start_warning_btn).setOnClickListener(ringtonePickListener);
	}

	// returns the file name part of a path
	private String stripPath(String path) {
		// For "/sdcard/Notifications/beep.ogg" lastIndexOf gives the final slash and the result is
		// "beep.ogg"; a value with no slash, including the empty string after a reset, comes back
		// unchanged.
		if (path.contains("/")) { return path
				.substring(path.lastIndexOf('/') + 1); }
		return path;
	}

	/**
	 * Shows only the file name of each stored path, then refreshes the static fields from the same
	 * getters so onPause writes back what is displayed.
	 */
	private void loadPaths() {

		((TextView) findViewById(R.id.prep_sound_value)).setText(stripPath(Prefs.getPathPrepS(this)));
		((TextView) findViewById(R.id.prep_tick_value)).setText(stripPath(Prefs.getPathPrepT(this)));
		((TextView) findViewById(R.id.round_sound_value)).setText(stripPath(Prefs.getPathRoundS(this)));
		((TextView) findViewById(R.id.round_tick_value)).setText(stripPath(Prefs.getPathRoundT(this)));
		((TextView) findViewById(R.id.rest_sound_value)).setText(stripPath(Prefs.getPathRestS(this)));
		((TextView) findViewById(R.id.rest_tick_value)).setText(stripPath(Prefs.getPathRestT(this)));
		((TextView) findViewById(R.id.cool_down_sound_value)).setText(stripPath(Prefs.getPathCoolS(this)));
		((TextView) findViewById(R.id.cool_down_tick_value)).setText(stripPath(Prefs.getPathCoolT(this)));
		((TextView) findViewById(R.id.finish_sound_value)).setText(stripPath(Prefs.getPathFinish(this)));
		// round warning
		((TextView) findViewById(R.id.timerRound3sec)).setText(stripPath(Prefs.getPathRoundW(this)));
		// round start warning
		((TextView) findViewById(R.id.round_start_warning_value)).setText(stripPath(Prefs.getPathRoundStartW(this)));
		// load values
		prepSoundPath = Prefs.getPathPrepS(this);
		prepTickPath = Prefs.getPathPrepT(this);
		roundSoundPath = Prefs.getPathRoundS(this);
		roundTickPath = Prefs.getPathRoundT(this);
		roundWarningPath = Prefs.getPathRoundW(this);
		restSoundPath = Prefs.getPathRestS(this);
		restTickPath = Prefs.getPathRestT(this);
		coolSoundPath = Prefs.getPathCoolS(this);
		coolTickPath = Prefs.getPathCoolT(this);
		finishPath = Prefs.getPathFinish(this);
		roundStartWarningPath = Prefs.getPathRoundStartW(this);
	}

	/**
	 * Sets the twelve checkboxes from the Prefs getters; onPause reads these same views back, so
	 * their state round-trips through storage.
	 */
	private void loadSoundToggles() {
		((CheckBox) findViewById(R.id.enable_sounds_cb)).setChecked(Prefs.isSoundsEnabled(this));
		((CheckBox) findViewById(R.id.enable_prep_sound_cb)).setChecked(Prefs.isSoundsPrepS(this));
		((CheckBox) findViewById(R.id.enable_prep_tick_cb)).setChecked(Prefs.isSoundsPrepT(this));
		((CheckBox) findViewById(R.id.enable_round_sound_cb)).setChecked(Prefs.isSoundsRoundS(this));
		((CheckBox) findViewById(R.id.enable_round_tick_cb)).setChecked(Prefs.isSoundsRoundT(this));
		// round warning
		((CheckBox) findViewById(R.id.enable_round_3sec_warning_cb)).setChecked(Prefs.isSoundsRoundW(this));
		((CheckBox) findViewById(R.id.enable_rest_sound_cb)).setChecked(Prefs.isSoundsRestS(this));
		((CheckBox) findViewById(R.id.enable_rest_tick_cb)).setChecked(Prefs.isSoundsRestT(this));
		((CheckBox) findViewById(R.id.enable_cool_down_sound_cb)).setChecked(Prefs.isSoundsCoolS(this));
		((CheckBox) findViewById(R.id.enable_cool_down_tick_cb)).setChecked(Prefs.isSoundsCoolT(this));
		((CheckBox) findViewById(R.id.enable_finish_sound_cb)).setChecked(Prefs.isSoundsFinish(this));
		// round start warning
		((CheckBox) findViewById(R.id.start_round_3sec_warning_cb)).setChecked(Prefs.isSoundsRoundStartW(this));

	}

	/**
	 * Clears all eleven paths to empty and turns all twelve sound switches on, then redisplays
	 * through loadPaths and loadSoundToggles, which also resets the static fields.
	 */
	final void resetSoundDefaults() {
		// reset sound paths in SharedPreferences
		SharedPreferences prefs = getSharedPreferences("skhalmiitimer", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("path_prep_s", "");
		editor.putString("path_prep_t", "");
		editor.putString("path_round_s", "");
		editor.putString("path_round_t", "");
		// round warning
		editor.putString("path_round_w", "");
		editor.putString("path_rest_s", "");
		editor.putString("path_rest_t", "");
		editor.putString("path_cool_s", "");
		editor.putString("path_cool_t", "");
		editor.putString("path_finish", "");
		// round start warning
		editor.putString("path_round_start_w", "");
		// save if sounds are playing or not
		editor.putBoolean("sounds_enabled", true);
		editor.putBoolean("sounds_prep_s", true);
		editor.putBoolean("sounds_prep_t", true);
		editor.putBoolean("sounds_round_s", true);
		editor.putBoolean("sounds_round_t", true);
		// round warning
		editor.putBoolean("sounds_round_w", true);
		editor.putBoolean("sounds_rest_s", true);
		editor.putBoolean("sounds_rest_t", true);
		editor.putBoolean("sounds_cool_s", true);
		editor.putBoolean("sounds_cool_t", true);
		editor.putBoolean("sounds_finish", true);
		// round start warning
		editor.putBoolean("sounds_round_start_w", true);

		// Committing before the reload ensures the getters called next read the cleared values.
		editor.commit();
		loadPaths();
		loadSoundToggles();
	}



	/**
	 * Applies the app's colors to the old layout: heading background, then every button, checkbox
	 * and value label. It runs on every onStart, so a changed color setting shows on return.
	 */
	private void initViews() {
		TimerActivity.applyBackground(this, findViewById(R.id.soundSettingsHeading));
		// buttons
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.reset_sounds_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.prep_sound_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.prep_tick_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.round_sound_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.round_tick_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.round_warning_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.rest_sound_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.rest_tick_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.cool_down_sound_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.cool_down_tick_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.finish_sound_btn));
		TimerActivity.applyButtonColors(this, (Button) findViewById(R.id.round_start_warning_btn));
		// checkboxes
		TimerActivity.applyCheckBoxColor(this, R.id.enable_sounds_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_prep_sound_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_prep_tick_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_round_sound_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_round_tick_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_round_3sec_warning_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_rest_sound_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_rest_tick_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_cool_down_sound_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_cool_down_tick_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.enable_finish_sound_cb);
		TimerActivity.applyCheckBoxColor(this, R.id.start_round_3sec_warning_cb);
		// txt views
		TimerActivity.applyTextColor(this, R.id.prep_sound_value);
		TimerActivity.applyTextColor(this, R.id.prep_tick_value);
		TimerActivity.applyTextColor(this, R.id.round_sound_value);
		TimerActivity.applyTextColor(this, R.id.round_tick_value);
		TimerActivity.applyTextColor(this, R.id.timerRound3sec);
		TimerActivity.applyTextColor(this, R.id.rest_sound_value);
		TimerActivity.applyTextColor(this, R.id.rest_tick_value);
		TimerActivity.applyTextColor(this, R.id.cool_down_sound_value);
		TimerActivity.applyTextColor(this, R.id.cool_down_tick_value);
		TimerActivity.applyTextColor(this, R.id.finish_sound_value);
		TimerActivity.applyTextColor(this, R.id.round_start_warning_value);
	}
	
	
	/**
	 * Resolves a content URI to a file path by querying its MediaStore DATA column and returning
	 * the value in the first row.
	 */
	public String getPathFromUri( Uri contentUri ) {
	    String[] proj = { MediaStore.Audio.Media.DATA };
	    // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
	    Cursor cursor = managedQuery( contentUri, proj, null, null, null);
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
	    // If the query returns no rows, moveToFirst fails and getString throws; onActivityResult
	    // catches that and shows a toast.
	    cursor.moveToFirst();
	    return cursor.getString(column_index);
	}

}
