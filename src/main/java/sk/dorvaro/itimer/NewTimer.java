/*
 * Runs an interval-training countdown screen: a preparation phase, a set of rounds each followed
 * by rest, a cool-down, and optional whole repeats, with per-round increments added to round and
 * rest length. Almost all state sits in static fields, so a screen rebuilt during a run shares
 * running, paused, phase and the countdown with the one it replaces. Settings move between shared
 * preferences, the edit fields and those statics through loadSettings, saveSettings,
 * populateFields and readAllFields, and updateTotalDisplay turns them into the total shown and
 * into totalSeconds. startTraining checks the settings, fixes the phase lengths and creates a
 * one-second counter that updatePauseButton starts; playPhaseSound and vibrateForPhase act on
 * event codes, and finishRepeat and timerHandler move on to the next repeat or end the run. The
 * completion, award, error-report and rating dialogs are static and take a Context, so they also
 * work when called with another activity.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.sql.Date;
import java.util.List;

import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.helper.Award;
import sk.dorvaro.itimer.helper.Constants;
import sk.dorvaro.itimer.helper.ErrorReporter;
import sk.dorvaro.itimer.listeners.FadeInAnimListener;
import sk.dorvaro.itimer.listeners.FadeOutAnimListener;
import sk.dorvaro.itimer.objects.Stat;
import sk.dorvaro.itimer.objects.Training;
import sk.dorvaro.itimer.sound.SoundManager;

/**
 * Instance fields are limited to the sound manager, the listeners and the handler, while the
 * training settings and run state are static. A new instance therefore starts with the values of
 * the previous one, and onCreate relies on this to pick up a countdown already in progress.
 */
public class NewTimer extends Activity {

	/** Handle to sound effects */
	SoundManager soundManager;

	/** Repeats of the whole training still to run */
	private static int startCountdown;

	/** Vibration patterns */
	private static long[] vibratePrepS;
	private static long[] vibrateRoundS;
	private static long[] vibrateRestS;
	private static long[] vibrateCoolS;
	private static long[] vibratePrepT;
	private static long[] vibrateRoundT;
	private static long[] vibrateRestT;
	private static long[] vibrateCoolT;
	/**
	 * The S patterns serve event codes 0 to 3 in vibrateForPhase and the T patterns codes 4 to 7;
	 * this one serves 8, vibrateRoundWarn serves 9 and vibrateRoundStartWarn serves 10.
	 * loadSettings fills each one from its preference text, or from a fixed Constants pattern when
	 * that text is empty.
	 */
	private static long[] vibrateFinish;
	private static long[] vibrateRoundWarn;
	private static long[] vibrateRoundStartWarn;

	/** Seconds of the round start warning, 0 when it is off */
	static int roundStartWarnSeconds;

	/** Training progress phases */
	private static final int PHASE_PREP = 0, PHASE_ROUND = 1, PHASE_REST = 2;

	/** Current phase */
	static int phase;

	/** App/timer state codes */
	private static final int STATE_STOPPED = 0, STATE_RUNNING = 1;

	private static final int SLOT_2 = 2, SLOT_3 = 3, SLOT_4 = 4, SLOT_5 = 5,
			SLOT_6 = 6, SLOT_7 = 7, SLOT_8 = 8, SLOT_9 = 9, SLOT_10 = 10,
			SLOT_11 = 11;

	/** Which ready phase is starting */
	static int startPhase;

	/** Event code that the next tick plays and vibrates */
	static int displayCode;

	/** Are we paused? */
	static boolean paused;
	/** Is clock running / stopped? */
	static boolean running;
	/** Is wakelock held? */
	private static boolean wakeLockHeld;

	/** The wake lock to keep the CPU awake */
	private static PowerManager.WakeLock wakeLock;

	/** Volume is controlled by hardware keys */
	private static float volume = 0.0f;

	/** Request code for waiting for training activity */
	public static final int SELECT_TRAINING = 0;

	/** Menu item ids */
	private static final int MENU_EDIT_ROUNDS = 10, MENU_RATE = 11,
			MENU_ABOUT = 12, MENU_SEND = 13, MENU_VIEW_MORE = 14,
			MENU_MARKET = 15;

	/** Names of trainings in starting/started series */
	static String[] trainingNames;

	/** Animation for views */
	static Animation fadeOutAnimation, fadeInAnimation;

	/** Listeners for animation */
	static FadeOutAnimListener fadeOutListener;
	/**
	 * The two fade animations are reused for different views, so startTraining and
	 * dismissTrainingDialog point these listeners at the views to act on before starting an
	 * animation; a listener acts on whichever views were set last.
	 */
	static FadeInAnimListener fadeInListener;

	Animation slideInAnimation;

	// Repeats
	static int rounds, totalRounds;

	// Values
	static int prepMinutes, prepSeconds;
	static int roundMinutes, roundSeconds;
	static int restMinutes, restSeconds;
	static int coolMinutes, coolSeconds;

	// Incrementing round / rest time
	static int roundIncrement, restIncrement, repeatIncrement;
	/**
	 * Length of the whole session in seconds, every repeat included, as last computed by
	 * updateTotalDisplay. startTraining refuses to start when it is 0, and every new counter is
	 * sized from it plus one second.
	 */
	static int totalSeconds;

	// Total time in minutes and seconds
	private static int displayMinutes, displaySeconds;

	// Phase lengths in seconds
	static int prepTotal, roundTotal, restTotal, coolTotal;

	// Notification to initiate vibrations
	private static Notification notification = new Notification();

	// The countdown timer
	static NewTimer$Counter countdown;

	// Whether there is a theme
	private static boolean themed = false;

	// Start right away
	static boolean startRightAway = false;

	// Current training index
	static int trainingIndex = 0;

	// Counters for the statistics of a session
	static int elapsedPrep = 0;
	/**
	 * elapsedPrep, restRoundsDone and extraRoundsDone are set back to 0 by each successful
	 * startTraining, and saveSessionTotals adds them up when a run is stopped early from the stop
	 * dialog.
	 */
	static int restRoundsDone = 0;
	static int extraRoundsDone = 0;

	// Strings for minutes and seconds display
	private static String minutesText, secondsText;

	// Number of rounds of the training
	static int savedRounds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without "edd" in the list design preference, the screen opens the activity behind the
		// oldtimer action and finishes itself; onStart makes the same check again.
		if (!Prefs.getListDesign(this).contains("edd")) {
			startActivity(new Intent(
					"sk.dorvaro.itimer.intent.action.oldtimer"));
			finish();
		}

		// Window features have to be requested before setContentView, so this call precedes the
		// layout choice; loadSettings later uses this feature to show the spinner while sounds
		// load.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// The landscape preference gives a full-screen landscape window with the _hc layout, and
		// otherwise the portrait layout. Both layouts have to hold every view id this class looks
		// up, since most lookups are cast and used without a null check.
		if (Prefs.isLandscapeOn(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.timer_dashboard_hc);
		} else {
			setContentView(R.layout.timer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.table_slide_in_up);
		// The fade animations and their listeners are static and are created afresh with every new
		// instance, replacing those of the previous screen.
		fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.table_fade_out);
		fadeOutListener = new FadeOutAnimListener();
		fadeOutAnimation.setAnimationListener(fadeOutListener);
		fadeInAnimation = AnimationUtils
				.loadAnimation(this, R.anim.table_fade_in);
		fadeInListener = new FadeInAnimListener();
		fadeInAnimation.setAnimationListener(fadeInListener);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 4 is outside the phase codes and marks that no training has started. populateFields()
		// refreshes the total field only while phase holds 4. A screen made anew during a run
		// keeps the run's phase and takes over its ticks.
		if (!running) {
			phase = 4;
		} else if (countdown != null) {
			countdown.cancel();
			countdown = new NewTimer$Counter(this, (totalSeconds + 1) * 1000, 1000L);
			if (!paused) countdown.start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (!Prefs.getListDesign(this).contains("edd")) {
			startActivity(new Intent(
					"sk.dorvaro.itimer.intent.action.oldtimer"));
			finish();
		}
		// Opens an analytics session for this screen; onStop closes it, so the two calls stay
		// paired with the visible lifetime.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");

		setClickListeners();

		// loadSettings creates soundManager, so it has to run before soundManager.setVolume
		// further down. acquireWakeLock acts only while a run is going, which covers a screen
		// brought back to the front mid-run.
		loadSettings();
		acquireWakeLock();

		// The stored preference is shifted by one so that 0 can stand for off: a preference of 0
		// gives 1, which is turned into 0, and a preference of 3 gives 4.
		roundStartWarnSeconds = Prefs.getRoundStartWarnSeconds(this) + 1;
		if (roundStartWarnSeconds == 1) {
			roundStartWarnSeconds = 0;
		}

		// A stopped timer shows the settings frame and hides the progress bars; during a run the
		// layout is left as it was inflated.
		if (!running) {
			findViewById(R.id.progress_bars).setVisibility(View.GONE);
			findViewById(R.id.FrameLayout).setVisibility(View.VISIBLE);
		}

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The cast on the current volume forces float division, giving a fraction between 0 and 1:
		// volume 7 of a maximum of 15 gives about 0.47. This fraction is also the starting point
		// for the volume keys in onKeyDown.
		volume = (float) audioManager
				.getStreamVolume(SoundManager.STREAM)
				/ audioManager.getStreamMaxVolume(SoundManager.STREAM);
		soundManager.setVolume(volume);

		// A list design containing "_o" selects the orange theme. themed has to be set before
		// populateFields runs, because applyFieldColors reads it to pick the themed or plain
		// colors and backgrounds.
		if (Prefs.getListDesign(this).contains("_o")) {
			themed = true;

			int rcolor = getResources().getColor(R.color.orange);
			TimerActivity.setTextViewColor(this, R.id.current_time_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.phase_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.prep_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.round_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.rest_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.cool_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.prep_total, rcolor);
			TimerActivity.setTextViewColor(this, R.id.phase_sound, rcolor);

			int bannerColor = getResources().getColor(R.color.orange_1);
			TimerActivity.setTextViewColor(this, R.id.current_round, bannerColor);
			TimerActivity.setTextViewColor(this, R.id.round_count, bannerColor);
			TimerActivity.setTextViewColor(this, R.id.total_banner, bannerColor);

			findViewById(R.id.field_prep).setBackgroundResource(
					R.drawable.background_textfield_focus);
			findViewById(R.id.field_round).setBackgroundResource(
					R.drawable.background_textfield_focus);
			findViewById(R.id.field_rest).setBackgroundResource(
					R.drawable.background_textfield_focus);
			findViewById(R.id.field_cool).setBackgroundResource(
					R.drawable.background_textfield_focus);
			findViewById(R.id.field_set_count).setBackgroundResource(
					R.drawable.background_textfield_focus);
			findViewById(R.id.field_d_total).setBackgroundResource(
					R.drawable.background_textfield_focus);
			findViewById(R.id.field_set_count_c).setBackgroundResource(
					R.drawable.background_textfield_focus);
			((Button) findViewById(R.id.start_button))
					.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.edit), null, null, null);

			try {
				TimerActivity.setTextViewColor(this, R.id.training_name,
						rcolor);
			} catch (Exception e) {
				// No training name in this layout
			}
		} else {
			themed = false;

			int rcolor = getResources().getColor(R.color.text_normal);
			TimerActivity.setTextViewColor(this, R.id.current_time_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.phase_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.prep_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.round_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.rest_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.cool_text, rcolor);
			TimerActivity.setTextViewColor(this, R.id.prep_total, rcolor);
			TimerActivity.setTextViewColor(this, R.id.phase_sound, rcolor);

			findViewById(R.id.field_prep).setBackgroundResource(
					R.drawable.background_textfield);
			findViewById(R.id.field_round).setBackgroundResource(
					R.drawable.background_textfield);
			findViewById(R.id.field_rest).setBackgroundResource(
					R.drawable.background_textfield);
			findViewById(R.id.field_cool).setBackgroundResource(
					R.drawable.background_textfield);
			findViewById(R.id.field_set_count).setBackgroundResource(
					R.drawable.background_textfield);
			findViewById(R.id.field_d_total).setBackgroundResource(
					R.drawable.background_textfield);
			findViewById(R.id.field_set_count_c).setBackgroundResource(
					R.drawable.background_textfield);
			((Button) findViewById(R.id.start_button))
					.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.edit_white), null, null,
							null);

			try {
				TimerActivity.setTextViewColor(this, R.id.training_name,
						rcolor);
			} catch (Exception e) {
				// No training name in this layout
			}
		}

		((ImageView) findViewById(R.id.current_digit)).setAlpha(179);
		((ImageView) findViewById(R.id.current_digit_two)).setAlpha(179);
		((ImageView) findViewById(R.id.digit_total)).setAlpha(179);
		((ImageView) findViewById(R.id.digit_total_two)).setAlpha(179);

		// populateFields styles the fields with the theme chosen above; handleStartIntent then may
		// load and start a training passed in the intent, which overwrites the values just shown.
		populateFields();

		handleStartIntent();

	}

	final void updatePauseButton() {
		// Pausing swaps in the resume icon, shows the stop button and cancels the counter;
		// resuming swaps in the pause icon, hides stop and starts the counter. startTraining also
		// uses this method to start a new counter, so paused has to hold the wanted state before
		// the call.
		if (paused) {
			((Button) findViewById(R.id.pause_button))
					.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.icon_resume), null, null,
							null);
			findViewById(R.id.stop_button).setVisibility(View.VISIBLE);

			if (countdown != null) {
				countdown.cancel();
			}
		} else {
			((Button) findViewById(R.id.pause_button))
					.setCompoundDrawablesWithIntrinsicBounds(getResources()
							.getDrawable(R.drawable.icon_pause), null, null,
							null);
			findViewById(R.id.stop_button).setVisibility(View.GONE);

			if (countdown != null) {
				countdown.start();
			}
		}
	}

	/**
	 * Set up on-click listeners
	 */
	private void setClickListeners() {
		findViewById(R.id.settings_button).setOnClickListener(clickListener);
		findViewById(R.id.start_button).setOnClickListener(clickListener);
		findViewById(R.id.pause_button).setOnClickListener(clickListener);
		findViewById(R.id.change_times_button).setOnClickListener(clickListener);
		findViewById(R.id.extra_button).setOnClickListener(clickListener);
		findViewById(R.id.stop_button).setOnClickListener(clickListener);
		findViewById(R.id.increase_total_digit).setOnClickListener(
				clickListener);
		findViewById(R.id.increase_current_digit).setOnClickListener(
				clickListener);
		findViewById(R.id.decrease_total_digit).setOnClickListener(
				clickListener);
		findViewById(R.id.decrease_current_digit).setOnClickListener(
				clickListener);
		findViewById(R.id.plus_ten_t).setOnClickListener(clickListener);
		findViewById(R.id.plus_ten_s).setOnClickListener(clickListener);
		findViewById(R.id.plus_five_t).setOnClickListener(clickListener);
		findViewById(R.id.plus_five_s).setOnClickListener(clickListener);
		findViewById(R.id.minus_five_t).setOnClickListener(clickListener);
		findViewById(R.id.minus_five_s).setOnClickListener(clickListener);
		findViewById(R.id.minus_ten_t).setOnClickListener(clickListener);
		findViewById(R.id.minus_ten_s).setOnClickListener(clickListener);
		findViewById(R.id.field_head).setOnClickListener(clickListener);
		findViewById(R.id.field_span).setOnClickListener(clickListener);
		findViewById(R.id.phase_sound).setOnClickListener(buttonListener);
		findViewById(R.id.phase_vibrate).setOnClickListener(buttonListener);
		findViewById(R.id.b_load).setOnClickListener(buttonListener);
		findViewById(R.id.b_save).setOnClickListener(buttonListener);
		findViewById(R.id.about_button).setOnClickListener(buttonListener);
		findViewById(R.id.preferences_button).setOnClickListener(buttonListener);
		findViewById(R.id.b_awards).setOnClickListener(buttonListener);

		((EditText) findViewById(R.id.field_set_count))
				.setOnKeyListener(keyListener);
		((EditText) findViewById(R.id.field_prep))
				.setOnKeyListener(keyListener);
		((EditText) findViewById(R.id.field_rest))
				.setOnKeyListener(keyListener);
		((EditText) findViewById(R.id.field_round))
				.setOnKeyListener(keyListener);
		((EditText) findViewById(R.id.field_cool))
				.setOnKeyListener(keyListener);

		findViewById(R.id.start_button).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.pause_button).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.change_times_button).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.extra_button).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.stop_button).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.increase_total_digit).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.increase_current_digit).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.decrease_total_digit).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.plus_ten_t).setOnLongClickListener(longClickListener);
		findViewById(R.id.plus_ten_s).setOnLongClickListener(longClickListener);
		findViewById(R.id.minus_ten_t)
				.setOnLongClickListener(longClickListener);
		findViewById(R.id.minus_ten_s).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.minus_five_t).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.minus_five_s).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.plus_five_t).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.plus_five_s).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.field_head).setOnLongClickListener(
				longClickListener);
		findViewById(R.id.field_span).setOnLongClickListener(
				longClickListener);
	}

	/**
	 * Load, save, about, preferences, stats and awards, and the sound and vibration switches
	 */
	private View.OnClickListener buttonListener = new NewTimer$1(this);

	/**
	 * Attach on-click listeners
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// Each time stepper changes one static value, carries across a minute when the seconds
			// leave 0 to 59, and then calls saveSettings, which stores every value and refreshes
			// the fields and the total.
			switch (v.getId()) {
			case R.id.settings_button:
				showRoundsDialog();
				break;

			case R.id.start_button:
				startTraining();
				break;

			case R.id.pause_button:
				// The pause flag is flipped first because updatePauseButton reads it to decide
				// whether to cancel or start the counter.
				paused = !paused;
				updatePauseButton();
				break;

			// change_times_button and stop_button both go through stopTraining, so either one asks
			// before ending the run.
			case R.id.change_times_button:
				stopTraining();
				break;

			case R.id.stop_button:
				stopTraining();
				break;
			// plus_five_t and plus_five_s each add 5 to restSeconds; at 60 or more the seconds
			// wrap and restMinutes goes up by one, so 58 becomes 3 with one more minute.
			case R.id.plus_five_t:
				restSeconds += 5;
				if (restSeconds > 59) {
					restSeconds -= 60;
					restMinutes++;
				}
				saveSettings();
				break;
			case R.id.plus_five_s:
				restSeconds += 5;
				if (restSeconds > 59) {
					restSeconds -= 60;
					restMinutes++;
				}
				saveSettings();
				break;
			case R.id.increase_total_digit:
				// Minute steps have no bound here. A negative minute count is shown as 00 by
				// twoDigits, and updateTotalDisplay clamps a negative total to 0.
				prepMinutes++;
				saveSettings();
				break;

			case R.id.increase_current_digit:
				roundMinutes++;
				saveSettings();
				break;

			case R.id.decrease_total_digit:
				prepMinutes--;
				saveSettings();
				break;

			case R.id.decrease_current_digit:
				roundMinutes--;
				saveSettings();
				break;

			case R.id.plus_ten_t:
				// Ten-second steps wrap the same way: prepSeconds 55 plus 10 is 65, stored as 5
				// with prepMinutes one higher.
				prepSeconds += 10;
				if (prepSeconds > 59) {
					prepSeconds -= 60;
					prepMinutes++;
				}
				saveSettings();
				break;

			case R.id.plus_ten_s:
				roundSeconds += 10;
				if (roundSeconds > 59) {
					roundSeconds -= 60;
					roundMinutes++;
				}
				saveSettings();
				break;

			case R.id.minus_five_t:
				// Below zero the seconds borrow a minute: 3 minus 5 is -2, stored as 58 with
				// restMinutes one lower.
				restSeconds -= 5;
				if (restSeconds < 0) {
					restSeconds += 60;
					restMinutes--;
				}
				saveSettings();
				break;

			case R.id.minus_five_s:
				restSeconds -= 5;
				if (restSeconds < 0) {
					restSeconds += 60;
					restMinutes--;
				}
				saveSettings();
				break;

			case R.id.minus_ten_t:
				prepSeconds -= 10;
				if (prepSeconds < 0) {
					prepSeconds += 60;
					prepMinutes--;
				}
				saveSettings();
				break;

			case R.id.minus_ten_s:
				roundSeconds -= 10;
				if (roundSeconds < 0) {
					roundSeconds += 60;
					roundMinutes--;
				}
				saveSettings();
				break;
			}
		}
	};

	/**
	 * Start training
	 */
	final void startTraining() {
		String temp;

		// Only a stopped timer can start, so a press while running does nothing.
		if (!running) {
			// Values typed with the soft keyboard reach the settings only here.
			readAllFields();
			// An empty or non-numeric set count gives 0 rounds, which the check further down turns
			// into the invalid-settings dialog.
			try {
				temp = ((EditText) findViewById(R.id.field_set_count))
						.getText().toString();
				rounds = Integer.parseInt(temp);
			} catch (Exception e) {
				rounds = 0;
			}

			// savedRounds keeps the target count, because rounds is reset to 1 below while
			// totalRounds counts the rounds done. saveSettings() runs before that reset, so the
			// full count is what gets stored.
			savedRounds = rounds;
			// finishRepeat counts this down once for each extra pass, so repeatIncrement 2 runs
			// the training three times.
			startCountdown = repeatIncrement;

			// Recomputes totalSeconds from the settings just read, before it is checked and used
			// to size the counter, and shows the total on the banner.
			updateTotalDisplay(R.id.total_banner, R.string.total_time_1arg);

			// Lengths in seconds, e.g. 1 minute 30 gives 90. roundTotal and restTotal here hold
			// the first round's lengths; computeRoundTimes adds the increments for later rounds.
			prepTotal = (prepMinutes * 60) + prepSeconds;
			roundTotal = (roundMinutes * 60) + roundSeconds;
			restTotal = (restMinutes * 60) + restSeconds;
			coolTotal = (coolMinutes * 60) + coolSeconds;

			// A run needs a round of at least one second, a non-zero total and at least one round.
			if (roundTotal < 1 || totalSeconds == 0 || rounds == 0) {
				showInvalidSettingsDialog();
			} else {
				// The settings frame fades out and the progress bars fade in, each listener being
				// told first which view it acts on.
				fadeOutListener.setView(findViewById(R.id.FrameLayout));
				findViewById(R.id.FrameLayout).setAnimation(fadeOutAnimation);
				findViewById(R.id.FrameLayout).getAnimation().startNow();

				fadeInListener.setViews(findViewById(R.id.progress_bars),
						null, null, null, null);
				findViewById(R.id.progress_bars).setAnimation(fadeInAnimation);
				findViewById(R.id.progress_bars).getAnimation().startNow();

				setTitle(Constants.getTrainingName(this, false));

				((TextView) findViewById(R.id.phase_time))
						.setText(getString(
								R.string.phase_text,
								twoDigits(prepMinutes),
								twoDigits(prepSeconds)));
				((TextView) findViewById(R.id.current_round)).setText("01");
				((TextView) findViewById(R.id.round_count))
						.setText(twoDigits(rounds));

				paused = false;
				// running has to be true before acquireWakeLock, which does nothing while the
				// timer is stopped.
				running = true;

				acquireWakeLock();
				saveSettings();
				rounds = 1;
				totalRounds = 1;

				// With a preparation time the run opens in the preparation phase shown in yellow;
				// without one it goes straight to the first round shown in green. startPhase
				// records which one was chosen.
				if (prepTotal > 0) {
					phase = PHASE_PREP;
					((TextView) findViewById(R.id.phase_time))
							.setTextColor(getResources().getColor(
									R.color.yellow));
					startPhase = PHASE_PREP;
				} else {
					phase = PHASE_ROUND;
					((TextView) findViewById(R.id.phase_time))
							.setTextColor(getResources().getColor(
									R.color.green));
					startPhase = PHASE_ROUND;
				}

				// The first tick plays the start of the first phase.
				displayCode = startPhase;
				// The countdown runs one second longer than the computed total and starts itself
				// again while the training runs, so the training ends when its phases do. For
				// example, totalSeconds 47 gives 48000 ms. countdown must be assigned before
				// updatePauseButton(), because that call is what starts it.
				countdown = new NewTimer$Counter(this, (totalSeconds + 1) * 1000, 1000L);
				updatePauseButton();

				// The session counters start at 0 for each run, so an early stop saves only this
				// run's values.
				elapsedPrep = 0;
				restRoundsDone = 0;
				extraRoundsDone = 0;
			}
		}
	}

	/**
	 * Show a dialog for invalid settings
	 */
	private void showInvalidSettingsDialog() {
		// The shared message_dialog layout is reduced to a title, a text and the OK button, which
		// only closes the dialog.
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.message_dialog, null);
		View tableRow = textEntryView.findViewById(R.id.half_space);
		tableRow.setVisibility(View.GONE);
		tableRow = textEntryView.findViewById(R.id.message_dialog_save_button);
		tableRow.setVisibility(View.GONE);
		tableRow = textEntryView.findViewById(R.id.item_type_view);
		tableRow.setVisibility(View.GONE);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(
				textEntryView).create();
		((TextView) textEntryView.findViewById(R.id.message_dialog_title))
				.setText(R.string.no_training_dialog_title);
		((TextView) textEntryView.findViewById(R.id.message_dialog_text))
				.setText(R.string.no_training_dialog_text);
		textEntryView.findViewById(R.id.message_dialog_ok_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		if (Prefs.getListDesign(this).contains("_o")) {
			int orangercolor = getResources().getColor(R.color.orange);
			applyTextColors(textEntryView,
					new int[] { R.id.message_dialog_title,
							R.id.message_dialog_text }, orangercolor);
			applyBackgroundResources(textEntryView,
					new int[] { R.id.half_space },
					R.drawable.background_textfield_focus);
		}
		dialog.show();
	}

	/**
	 * Stop an active workout/training
	 */
	final void stopTraining() {
		// The state from before the press is kept, since paused is forced to true for as long as
		// the stop dialog is up.
		boolean paused_original = paused;
		paused = true;
		showStopDialog(paused_original);

	}

	/**
	 * Show a dialog for stopping
	 */
	private void showStopDialog(final boolean paused_original) {
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.message_dialog, null);
		View tableRow = textEntryView.findViewById(R.id.half_space);
		tableRow.setVisibility(View.GONE);
		tableRow = textEntryView.findViewById(R.id.item_type_view);
		tableRow.setVisibility(View.GONE);
		// The dialog offers continue, which hands back the earlier pause state, and finish, which
		// ends the run and saves what was done.
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(
				textEntryView).create();
		((TextView) textEntryView.findViewById(R.id.message_dialog_title))
				.setText(R.string.finish_early_dialog_title);
		((TextView) textEntryView.findViewById(R.id.message_dialog_text))
				.setText(R.string.finish_early_dialog_text);
		// Continuing gives back the pause state from before the dialog.
		textEntryView.findViewById(R.id.message_dialog_ok_button)
				.setOnClickListener(new NewTimer$4(this, dialog, paused_original));
		textEntryView.findViewById(R.id.message_dialog_save_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// running is cleared before the countdown is cancelled and the partial
						// session is saved. The screen is then ready for the next training.
						// Passing -1 for every award with no training means nothing is shared
						// and no award dialog opens.
						running = false;
						paused = false;
						phase = 4;
						rounds = savedRounds;
						if (countdown != null) {
							countdown.cancel();
						}
						saveSessionTotals();

						dismissTrainingDialog(NewTimer.this, dialog,
								false, -1, -1, -1, -1, null);
					}
				});
		if (Prefs.getListDesign(this).contains("_o")) {
			int orangercolor = getResources().getColor(R.color.orange);
			applyTextColors(textEntryView,
					new int[] { R.id.message_dialog_title,
							R.id.message_dialog_text }, orangercolor);
			applyBackgroundResources(textEntryView,
					new int[] { R.id.half_space },
					R.drawable.background_textfield_focus);
		}
		// Not cancelable, so the dialog closes only through its two buttons and a back press can't
		// leave paused forced on.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Read values from shared preferences
	 */
	private void loadSettings() {
		// Missing keys fall back to 0:12 preparation, 0:10 rounds, 0:05 rest, 0:10 cool-down, 2
		// rounds and no increments or repeats.
		SharedPreferences settings = getSharedPreferences("skhalmiitimer",
				Context.MODE_PRIVATE);
		coolMinutes = settings.getInt("value_cool_m", 0);
		coolSeconds = settings.getInt("value_cool_s", 10);
		prepMinutes = settings.getInt("value_prep_m", 0);
		prepSeconds = settings.getInt("value_prep_s", 12);
		restMinutes = settings.getInt("value_rest_m", 0);
		restSeconds = settings.getInt("value_rest_s", 5);
		roundMinutes = settings.getInt("value_round_m", 0);
		roundSeconds = settings.getInt("value_round_s", 10);
		rounds = settings.getInt("value_rounds", 2);
		roundIncrement = settings.getInt("value_round_d", 0);
		restIncrement = settings.getInt("value_rest_d", 0);
		repeatIncrement = settings.getInt("value_repeat_d", 0);

		populateFields();

		// The start button stays disabled and the title bar spinner shows from here until sound
		// loading reports back through timerHandler.
		setProgressBarIndeterminateVisibility(true);
		findViewById(R.id.start_button).setEnabled(false);
		findViewById(R.id.start_button).setClickable(false);
		setTitle(R.string.app_name_short);

		// A new SoundManager is made on each call, and loadSettings runs on each onStart;
		// onKeyDown and playPhaseSound use whichever is current.
		soundManager = new SoundManager();
		soundManager.init(this);
		findViewById(R.id.layout_dashboard).setVisibility(View.VISIBLE);
		// NewTimer$5 loads the sounds on its own thread, then timerHandler enables the start
		// button and hides the loading view.
		new Thread(new NewTimer$5(this)).start();

		((CheckBox) findViewById(R.id.phase_sound)).setChecked(Prefs
				.isSoundsEnabled(this));
		((CheckBox) findViewById(R.id.phase_vibrate)).setChecked(Prefs
				.isVibrateEnabled(this));

		// Each pattern comes from its preference when the stored text is non-empty, parsed by
		// Prefs, and otherwise from a fixed pattern in Constants.
		vibratePrepS = "".equals(Prefs.getVibratePatternPrepS(this)) ? Constants.vibrateRepeatPattern
				: Prefs.getParsedVibratePatternPrepS(this);
		vibrateRoundS = "".equals(Prefs.getVibratePatternRoundS(this)) ? Constants.vibrateDoublePattern
				: Prefs.getParsedVibratePatternRoundS(this);
		vibrateRestS = "".equals(Prefs.getVibratePatternRestS(this)) ? Constants.vibrateTriplePattern
				: Prefs.getParsedVibratePatternRestS(this);
		vibrateCoolS = "".equals(Prefs.getVibratePatternCoolS(this)) ? Constants.vibrateSequencePattern
				: Prefs.getParsedVibratePatternCoolS(this);
		vibratePrepT = "".equals(Prefs.getVibratePatternPrepT(this)) ? Constants.vibrateShortPattern
				: Prefs.getParsedVibratePatternPrepT(this);
		vibrateRoundT = "".equals(Prefs.getVibratePatternRoundT(this)) ? Constants.vibrateMediumPattern
				: Prefs.getParsedVibratePatternRoundT(this);
		vibrateRestT = "".equals(Prefs.getVibratePatternRestT(this)) ? Constants.vibrateBriefPattern
				: Prefs.getParsedVibratePatternRestT(this);
		vibrateCoolT = "".equals(Prefs.getVibratePatternCoolT(this)) ? Constants.vibrateShortPattern
				: Prefs.getParsedVibratePatternCoolT(this);
		vibrateFinish = "".equals(Prefs.getVibratePatternFinish(this)) ? Constants.vibrateFastPattern
				: Prefs.getParsedVibratePatternFinish(this);
		vibrateRoundWarn = "".equals(Prefs.getVibratePatternRoundW(this)) ? Constants.vibrateAlternatePattern
				: Prefs.getParsedVibratePatternRoundW(this);
		vibrateRoundStartWarn = "".equals(Prefs.getVibratePatternRoundStartW(this)) ? Constants.vibrateLongPattern
				: Prefs.getParsedVibratePatternRoundStartW(this);
	}

	/**
	 * Populate the totals fields
	 */
	final void populateFields() {
		((EditText) findViewById(R.id.field_set_count)).setText("" + rounds);

		((EditText) findViewById(R.id.field_prep))
				.setText(twoDigits(prepMinutes) + ":"
						+ twoDigits(prepSeconds));
		((EditText) findViewById(R.id.field_round))
				.setText(twoDigits(roundMinutes) + ":"
						+ twoDigits(roundSeconds));
		((EditText) findViewById(R.id.field_rest))
				.setText(twoDigits(restMinutes) + ":"
						+ twoDigits(restSeconds));
		((EditText) findViewById(R.id.field_cool))
				.setText(twoDigits(coolMinutes) + ":"
						+ twoDigits(coolSeconds));

		// Every check reads back the text just written, so it compares the formatted value: a set
		// count of 0 or a time of 00:00 gets the red style, any other value the normal one, each
		// chosen for the current theme by applyFieldColors.
		if ("0".equals(((EditText) findViewById(R.id.field_set_count))
				.getText().toString())) {
			applyFieldColors(R.id.field_set_count, R.color.dark_red,
					R.drawable.background_textfield_red, R.color.orange_dark,
					R.drawable.background_textfield_red);
		} else {
			applyFieldColors(R.id.field_set_count, R.color.green,
					R.drawable.background_textfield, R.color.orange_1,
					R.drawable.background_textfield_focus);
		}

		if ("00:00".equals(((EditText) findViewById(R.id.field_prep)).getText()
				.toString())) {
			applyFieldColors(R.id.field_prep, R.color.dark_red,
					R.drawable.background_textfield_red, R.color.orange_dark,
					R.drawable.background_textfield_red);
		} else {
			applyFieldColors(R.id.field_prep, R.color.green,
					R.drawable.background_textfield, R.color.orange_1,
					R.drawable.background_textfield_focus);
		}

		if ("00:00".equals(((EditText) findViewById(R.id.field_round))
				.getText().toString())) {
			applyFieldColors(R.id.field_round, R.color.dark_red,
					R.drawable.background_textfield_red, R.color.orange_dark,
					R.drawable.background_textfield_red);
		} else {
			applyFieldColors(R.id.field_round, R.color.green,
					R.drawable.background_textfield, R.color.orange_1,
					R.drawable.background_textfield_focus);
		}

		if ("00:00".equals(((EditText) findViewById(R.id.field_rest)).getText()
				.toString())) {
			applyFieldColors(R.id.field_rest, R.color.dark_red,
					R.drawable.background_textfield_red, R.color.orange_dark,
					R.drawable.background_textfield_red);
		} else {
			applyFieldColors(R.id.field_rest, R.color.green,
					R.drawable.background_textfield, R.color.orange_1,
					R.drawable.background_textfield_focus);
		}

		if ("00:00".equals(((EditText) findViewById(R.id.field_cool)).getText()
				.toString())) {
			applyFieldColors(R.id.field_cool, R.color.dark_red,
					R.drawable.background_textfield_red, R.color.orange_dark,
					R.drawable.background_textfield_red);
		} else {
			applyFieldColors(R.id.field_cool, R.color.green,
					R.drawable.background_textfield, R.color.orange_1,
					R.drawable.background_textfield_focus);
		}

		// Writing the total also recomputes totalSeconds from the current settings.
		if (phase == 4) {
			updateTotalDisplay(R.id.field_d_total, R.string.total_value_1arg);
			if ("00:00".equals(((EditText) findViewById(R.id.field_d_total))
					.getText().toString())) {
				applyFieldColors(R.id.field_d_total, R.color.dark_red,
						R.drawable.background_textfield_red,
						R.color.orange_dark,
						R.drawable.background_textfield_red);
			} else {
				applyFieldColors(R.id.field_d_total, R.color.green,
						R.drawable.background_textfield, R.color.orange_1,
						R.drawable.background_textfield_focus);
			}
		}
	}

	/**
	 * Update a digital total time display
	 */
	final void updateTotalDisplay(int viewId, int stringId) {
		// Preparation and cool-down count once per pass; each round c then adds its round and rest
		// with c times the increment, a negative sum counting as 0. Example: preparation 12,
		// cool-down 10, round 10, rest 5, 2 rounds, round increment 2: 22, plus 10 and 5 gives 37,
		// plus 12 and 5 gives 54.
		totalSeconds = (prepMinutes * 60) + prepSeconds + (coolMinutes * 60)
				+ coolSeconds;

		for (int c = 0; c < rounds; c++) {
			totalSeconds += (((roundIncrement * c) + (roundMinutes * 60) + roundSeconds) > 0 ? ((roundIncrement * c)
					+ (roundMinutes * 60) + roundSeconds)
					: 0);
			totalSeconds += (((restIncrement * c) + (restMinutes * 60) + restSeconds) > 0 ? ((restIncrement * c)
					+ (restMinutes * 60) + restSeconds)
					: 0);
		}

		// With the last rest disabled, the rest of the final round, (rounds - 1) times the rest
		// increment plus the base rest, is taken off: the example above drops from 54 to 49.
		if (Prefs.isDisableLastRest(this)) { // If skip last rest
			totalSeconds -= ((rounds - 1) * restIncrement) + (restMinutes * 60)
					+ restSeconds;
		}

		// The sum covers one pass and is multiplied by the number of passes: repeatIncrement 2
		// triples it.
		totalSeconds *= repeatIncrement + 1;

		if (totalSeconds < 0) {
			totalSeconds = 0;
		}

		displayMinutes = totalSeconds / 60;
		displaySeconds = totalSeconds % 60;
		minutesText = twoDigits(displayMinutes);
		secondsText = twoDigits(displaySeconds);

		// The two total views get plain minutes and seconds; other views get the string resource
		// filled with both parts. Minutes are not capped at 59, so 3725 seconds shows as 62:05.
		if (viewId == R.id.field_d_total || viewId == R.id.total_banner) {
			((TextView) findViewById(viewId)).setText(minutesText + ":"
					+ secondsText);
		} else {
			((TextView) findViewById(viewId)).setText(getString(stringId,
					minutesText, secondsText));
		}
	}

	/**
	 * Update a digital time display
	 */
	final void updateDisplayTime(int viewId, int stringId, int timerValue) {
		// Same formatting as updateTotalDisplay, applied to any given number of seconds instead of
		// the computed total.
		displayMinutes = timerValue / 60;
		displaySeconds = timerValue % 60;
		minutesText = twoDigits(displayMinutes);
		secondsText = twoDigits(displaySeconds);

		if (viewId == R.id.field_d_total || viewId == R.id.total_banner) {
			((TextView) findViewById(viewId)).setText(minutesText + ":"
					+ secondsText);
		} else {
			((TextView) findViewById(viewId)).setText(getString(stringId,
					minutesText, secondsText));
		}
	}

	/**
	 * Version of formatTime() with hours display
	 */
	public static String formatTime(int totalSeconds, boolean dummy) {
		String retval;
		// With the flag set, the value is split into hours, minutes and seconds, so 3725 gives the
		// parts 1, 2 and 5; without it, minutes are not capped and 3725 gives 62 and 5. Each part
		// goes through TimerActivity.twoDigits.
		if (dummy) {
			int totalHours = totalSeconds / 3600;
			int totalMinutes = (totalSeconds % 3600) / 60;
			int remainingSeconds = totalSeconds % 60;
			retval = TimerActivity.twoDigits(totalHours) + ":"
					+ TimerActivity.twoDigits(totalMinutes) + ":"
					+ TimerActivity.twoDigits(remainingSeconds);
		} else {
			int totalMinutes = totalSeconds / 60;
			int remainingSeconds = totalSeconds % 60;
			retval = TimerActivity.twoDigits(totalMinutes) + ":"
					+ TimerActivity.twoDigits(remainingSeconds);
		}
		return retval;
	}

	/**
	 * Format single digits by adding a leading zero
	 */
	public static String twoDigits(int digitString) {
		// Negative values show as "00", values 0 to 9 get a leading zero, and anything from 10 up
		// is printed as it is, so 125 stays "125".
		if (digitString < 0) {
			digitString = 0;
		}
		String retval = "";
		if (digitString < 10) {
			retval = "0" + digitString;
		} else {
			retval = "" + digitString;
		}
		return retval;
	}

	/**
	 * Watch for hardware volume key presses
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = true;
		// During a run the back key toggles pause instead of leaving the screen. The volume keys
		// change only the sound manager's volume and return true, marking the key handled.
		if (running && keyCode == KeyEvent.KEYCODE_BACK) {
			paused = !paused;
			updatePauseButton();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Each key press moves the volume by 0.1. The value is set to exactly 1.0 or 0 on
			// a press made once it would already pass that bound.
			if (volume < 0.9f) {
				volume += 0.1f;
			} else {
				volume = 1.0f;
			}
			soundManager.setVolume(volume);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (volume > 0.1f) {
				volume -= 0.1f;
			} else {
				volume = 0;
			}
			soundManager.setVolume(volume);
		} else if (running && keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu is not shown while the timer runs
		} else {
			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A stopped timer gives up any wake lock it still holds; during a run the lock is kept
		// while the screen is in the background.
		if (!running && wakeLockHeld) {
			releaseWakeLock();
		}

		// While stopped, values typed but not yet taken over are read and stored, so they survive
		// the screen going away.
		if (!running && !paused) {
			readAllFields();
			saveSettings();
		}
	}

	/**
	 * Acquire the wake lock, respecting preferences
	 */
	private void acquireWakeLock() {
		PowerManager pm;
		// With the screen-on preference a bright screen lock is taken, otherwise a partial lock
		// that keeps only the CPU awake. Both branches need a running timer and no lock held, so
		// repeated calls from onStart and startTraining don't stack a second lock.
		if (running && Prefs.isScreenOn(this) && !wakeLockHeld) {
			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "DoNotDimScreen");
			wakeLock.acquire();
			wakeLockHeld = true;
		} else if (running && !wakeLockHeld && !Prefs.isScreenOn(this)) {
			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"DoNotDimScreen");
			wakeLock.acquire();
			wakeLockHeld = true;
		}
	}

	/**
	 * Release the wake lock if possible
	 */
	final void releaseWakeLock() {
		try {
			// The flag is cleared before release, so even when release throws, for example because
			// no lock was ever created, the state reads as not held and the next run can acquire a
			// new one.
			wakeLockHeld = false;
			wakeLock.release();
		} catch (Exception e) {
			// Nothing to do
		}
	}

	/**
	 * Save settings to shared preferences
	 */
	private void saveSettings() {
		SharedPreferences settings = getSharedPreferences("skhalmiitimer",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("value_cool_m", coolMinutes);
		editor.putInt("value_cool_s", coolSeconds);
		editor.putInt("value_prep_m", prepMinutes);
		editor.putInt("value_prep_s", prepSeconds);
		editor.putInt("value_rest_m", restMinutes);
		editor.putInt("value_rest_s", restSeconds);
		editor.putInt("value_round_m", roundMinutes);
		editor.putInt("value_round_s", roundSeconds);
		editor.putInt("value_rounds", rounds);
		editor.putInt("value_round_d", roundIncrement);
		editor.putInt("value_rest_d", restIncrement);
		editor.putInt("value_repeat_d", repeatIncrement);
		// commit writes synchronously, so later reads in loadSettings and showRoundsDialog see
		// these values.
		editor.commit();

		((EditText) findViewById(R.id.field_set_count)).setText("" + rounds);

		((EditText) findViewById(R.id.field_prep))
				.setText(twoDigits(prepMinutes) + ":"
						+ twoDigits(prepSeconds));
		((EditText) findViewById(R.id.field_round))
				.setText(twoDigits(roundMinutes) + ":"
						+ twoDigits(roundSeconds));
		((EditText) findViewById(R.id.field_rest))
				.setText(twoDigits(restMinutes) + ":"
						+ twoDigits(restSeconds));
		((EditText) findViewById(R.id.field_cool))
				.setText(twoDigits(coolMinutes) + ":"
						+ twoDigits(coolSeconds));

		// The landscape layout shows the current training name as the window title.
		if (Prefs.isLandscapeOn(this))
			setTitle(Constants.getTrainingName(this, false));
		populateFields();
	}

	/**
	 * Compute times in seconds for the current round
	 */
	final void computeRoundTimes(int round) {
		// Round 1 gets no increment; later rounds add one increment per round already done. Round
		// 3 with a 5-second round increment and a 1:00 round gives 2 × 5 + 60 = 70.
		roundTotal = ((round - 1) * roundIncrement) + (roundMinutes * 60)
				+ roundSeconds;
		restTotal = ((round - 1) * restIncrement) + (restMinutes * 60)
				+ restSeconds;
	}

	/**
	 * Show the dialog for a completed workout
	 */
	public static void showTrainingDialog(final Context context,
			final Training training) {

		// The three sums and the count are fed to grantAward with type codes 1, 2, 3 and 0, and
		// all four awards are stored before the dialog is built. Each result is an award index, or
		// -1 when there is none.
		int currentBasic = DB.sumStats(context, 1);
		int currentRound = DB.sumStats(context, 2);
		int currentTime = DB.sumStats(context, 3);
		final int sessionAward = grantAward(context,
				DB.countStats(context), 0);
		final int basicAward = grantAward(context, currentBasic, 1);
		final int roundAward = grantAward(context, currentRound, 2);
		final int timeAward = grantAward(context, currentTime, 3);
		View textEntryView = LayoutInflater.from(context).inflate(
				R.layout.message_dialog, null);
		View tableRow = textEntryView.findViewById(R.id.half_space);
		tableRow.setVisibility(View.GONE);
		tableRow = textEntryView.findViewById(R.id.item_type_view);
		tableRow.setVisibility(View.GONE);
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(
				textEntryView).create();
		((TextView) textEntryView.findViewById(R.id.message_dialog_title))
				.setText(R.string.congratulations);
		((TextView) textEntryView.findViewById(R.id.message_dialog_text))
				.setText(R.string.workout_complete);
		((Button) textEntryView.findViewById(R.id.message_dialog_save_button))
				.setText(R.string.go_to_email);
		// OK closes without sharing. The second button, relabelled for e-mail, asks for sharing
		// only when a training was passed in, so dismissTrainingDialog never shares a null
		// training.
		textEntryView.findViewById(R.id.message_dialog_ok_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissTrainingDialog(context, dialog, false,
								sessionAward, basicAward, roundAward,
								timeAward, training);
					}
				});
		textEntryView.findViewById(R.id.message_dialog_save_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissTrainingDialog(context, dialog,
								training != null, sessionAward, basicAward,
								roundAward, timeAward, training);
					}
				});
		if (Prefs.getListDesign(context).contains("_o")) {
			int orangercolor = context.getResources().getColor(
					R.color.orange);
			applyTextColors(textEntryView,
					new int[] { R.id.message_dialog_title,
							R.id.message_dialog_text }, orangercolor);
			applyBackgroundResources(textEntryView,
					new int[] { R.id.half_space },
					R.drawable.background_textfield_focus);
		}
		// Not cancelable, so the awards step in dismissTrainingDialog is reached only through one
		// of the two buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Dismiss dialog and show the new awards
	 */
	static void dismissTrainingDialog(Context context,
			AlertDialog dialog, boolean saveStats, int sessionAward,
			int basicAward, int roundAward, int timeAward, Training training) {
		dialog.dismiss();

		// Only the timer screen has the frame and progress bars to swap back and a wake lock to
		// release; other contexts skip straight to the awards.
		if (context instanceof NewTimer) { // From Timer
			fadeInListener.setViews(
					((Activity) context).findViewById(R.id.FrameLayout), null,
					null, null, null);
			((Activity) context).findViewById(R.id.FrameLayout).setAnimation(
					fadeInAnimation);
			((Activity) context).findViewById(R.id.FrameLayout).getAnimation()
					.startNow();

			fadeOutListener.setView(((Activity) context)
					.findViewById(R.id.progress_bars));
			((Activity) context).findViewById(R.id.progress_bars).setAnimation(
					fadeOutAnimation);
			((Activity) context).findViewById(R.id.progress_bars)
					.getAnimation().startNow();

			((NewTimer) context).releaseWakeLock();
		}

		// With no award at all, sharing happens here when asked for; otherwise the awards dialog
		// opens and shares when its OK is pressed. The stop dialog passes -1 four times with no
		// training, so it ends here without sharing.
		if (sessionAward == -1 && basicAward == -1 && roundAward == -1
				&& timeAward == -1) {
			if (saveStats) {
				training.share(context, R.string.training_text,
						R.string.alltrainings_email_subject);
			}
		} else {
			showAwardsDialog(context, basicAward, timeAward, roundAward,
					sessionAward, saveStats, training);
		}
	}

	/**
	 * Save any awards to the database and get the icon id for the best
	 * one
	 * 
	 * @param context
	 *            the Context for the database access
	 * @param x
	 *            the base value for the award icon
	 * @param type
	 *            the type code for the award category
	 * @return best icon id
	 */
	public static int grantAward(Context context, int x, int type) {
		// lookupAwardIndex returns -1 when the value earns no award. A valid index is stored as a
		// new Award stamped with the current time; when DB.saveAward returns -1, this method
		// returns -1 as well, so the dialogs treat it as no award.
		int y = Award.lookupAwardIndex(x, type);
		if (y != -1) { // Only save valid indices
			if (DB.saveAward(context, new Award(0L, System
					.currentTimeMillis(), y)) == -1)
				return -1;
		}
		return y;
	}

	/**
	 * Start the next repeat of the training or end it
	 */
	final void finishRepeat() {
		// Extra passes remain while startCountdown is above 0. With repeatIncrement 1, the first
		// end of the training starts a second pass and the second end finishes.
		if (startCountdown > 0) {
			startCountdown--;
			restartRepeat();
		} else {
			paused = true;
			running = false;

			if (countdown != null) {
				countdown.cancel();
			}
			// The phase display is left at one second, and the end of the run reaches timerHandler
			// one second later with arg1 0.
			updateDisplayTime(R.id.phase_time, R.string.phase_text, 1);

			Message message = Message.obtain();
			message.arg1 = 0;
			timerHandler.sendMessageDelayed(message, 1000L);
		}
	}

	/**
	 * Start the training again from the first round
	 */
	private void restartRepeat() {
		// Round counting starts again at 1 and round and rest lengths go back to round 1's values,
		// while preparation and cool-down lengths are recomputed from the settings.
		rounds = 1;
		totalRounds = 1;
		computeRoundTimes(rounds);
		prepTotal = (prepMinutes * 60) + prepSeconds;
		coolTotal = (coolMinutes * 60) + coolSeconds;

		// The first phase of the new pass is announced at once, with sound and vibration, rather
		// than waiting for the next tick.
		if (prepTotal > 0) {
			phase = PHASE_PREP;
			((TextView) findViewById(R.id.phase_time))
					.setTextColor(getResources().getColor(R.color.yellow));
			playPhaseSound(PHASE_PREP);
			vibrateForPhase(PHASE_PREP);
		} else {
			phase = PHASE_ROUND;
			((TextView) findViewById(R.id.phase_time))
					.setTextColor(getResources().getColor(R.color.green));
			playPhaseSound(PHASE_ROUND);
			vibrateForPhase(PHASE_ROUND);
		}

		// timerHandler receives the round number one second later with arg1 2.
		Message message = Message.obtain();
		message.arg1 = 2;
		message.arg2 = rounds;
		timerHandler.sendMessageDelayed(message, 1000L);
	}

	/**
	 * The timer event handler
	 * 
	 * arg1 == 0: the training is over; arg1 == 1: the sounds are loaded; arg1 ==
	 * 2: a new round or repeat starts with the round in arg2.
	 */
	Handler timerHandler = new NewTimer$8(this);

	public void playPhaseSound(int phase) {
		boolean playsound = false;
		// Event codes 0 to 3 are phase starts and 4 to 10 are the other events, each checked
		// against its own sound preference. The code 4 here is an event, not the phase value 4
		// that marks no run in progress.
		if (Prefs.isSoundsEnabled(this)) {
			switch (phase) {
			case PHASE_PREP:
				playsound = Prefs.isSoundsPrepS(this);
				break;
			case PHASE_ROUND:
				playsound = Prefs.isSoundsRoundS(this);
				break;
			case PHASE_REST:
				playsound = Prefs.isSoundsRestS(this);
				break;
			case 3:
				playsound = Prefs.isSoundsCoolS(this);
				break;
			case 4:
				playsound = Prefs.isSoundsPrepT(this);
				break;
			case 5:
				playsound = Prefs.isSoundsRoundT(this);
				break;
			case 6:
				playsound = Prefs.isSoundsRestT(this);
				break;
			case 7:
				playsound = Prefs.isSoundsCoolT(this);
				break;
			case 8:
				playsound = Prefs.isSoundsFinish(this);
				break;
			case 9:
				playsound = Prefs.isSoundsRoundW(this);
				break;
			case 10:
				playsound = Prefs.isSoundsRoundStartW(this);
				break;
			}
			// When the event's sound is off, for ids outside 0 to 10, or with sound off entirely,
			// the call falls through to soundManager.play(11).
			if (playsound)
				soundManager.play(phase);
			else
				soundManager.play(11);
		} else {
			soundManager.play(11);
		}
	}

	/**
	 * Create vibrations based on what phase we're starting
	 */
	final void vibrateForPhase(int phase) {
		// One static Notification is shared by every vibration, so its pattern is cleared first
		// and a pattern from an earlier event can't carry over.
		notification.vibrate = null;
		if (Prefs.isVibrateEnabled(this)) {
			switch (phase) {
			case PHASE_PREP:
				if (Prefs.isVibrateOnPrepS(this))
					notification.vibrate = vibratePrepS;
				break;
			case PHASE_ROUND:
				if (Prefs.isVibrateOnRoundS(this))
					notification.vibrate = vibrateRoundS;
				break;
			case PHASE_REST:
				if (Prefs.isVibrateOnRestS(this))
					notification.vibrate = vibrateRestS;
				break;
			case 3:
				if (Prefs.isVibrateOnCoolS(this))
					notification.vibrate = vibrateCoolS;
				break;
			case 4:
				if (Prefs.isVibrateOnPrepT(this))
					notification.vibrate = vibratePrepT;
				break;
			case 5:
				if (Prefs.isVibrateOnRoundT(this))
					notification.vibrate = vibrateRoundT;
				break;
			case 6:
				if (Prefs.isVibrateOnRestT(this))
					notification.vibrate = vibrateRestT;
				break;
			case 7:
				if (Prefs.isVibrateOnCoolT(this))
					notification.vibrate = vibrateCoolT;
				break;
			case 8:
				if (Prefs.isVibrateOnFinish(this))
					notification.vibrate = vibrateFinish;
				break;
			case 9:
				if (Prefs.isVibrateOnRoundW(this))
					notification.vibrate = vibrateRoundWarn;
				break;
			case 10:
				if (Prefs.isVibrateOnRoundStartW(this))
					notification.vibrate = vibrateRoundStartWarn;
				break;
			default:
				notification.vibrate = null;
				break;
			}
			// A notification is posted only when a pattern was chosen. Posting under the same id
			// each time replaces the previous notification instead of adding a new one.
			if (notification.vibrate != null) {
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
						.notify(R.string.app_name, notification);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		case SELECT_TRAINING:
			if (resultCode == RESULT_OK) {
				// The result carries the training as text in the intent action. Its values are
				// copied into the settings; repeatIncrement is not among them and keeps its value.
				// saveSettings then stores them and refreshes the fields.
				Training training = Training.parse(intent
						.getAction());
				rounds = training.repeats;
				prepMinutes = training.startHour;
				prepSeconds = training.startMinute;
				roundMinutes = training.workMinutes;
				roundSeconds = training.workSeconds;
				restMinutes = training.restMinutes;
				restSeconds = training.restSeconds;
				coolMinutes = training.prepareMinutes;
				coolSeconds = training.prepareSeconds;
				roundIncrement = training.workStep;
				restIncrement = training.restStep;
				saveSettings();
			}
			break;
		default:
			break;
		}
	}

	final void showRoundsDialog() {
		final View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.edit_sets_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(
				textEntryView).create();

		SharedPreferences settings = getSharedPreferences("skhalmiitimer",
				Context.MODE_PRIVATE);
		// The increments are read from preferences again, so the dialog opens with the stored
		// values rather than any unsaved ones.
		roundIncrement = settings.getInt("value_round_d", 0);
		restIncrement = settings.getInt("value_rest_d", 0);
		repeatIncrement = settings.getInt("value_repeat_d", 0);

		((EditText) textEntryView.findViewById(R.id.field_round_inc))
				.setText("" + roundIncrement);
		((EditText) textEntryView.findViewById(R.id.field_rest_inc))
				.setText("" + restIncrement);
		((EditText) textEntryView.findViewById(R.id.field_repeat))
				.setText("" + repeatIncrement);

		// Short presses step a field by 1 and long presses by 10, with no bounds, so increments
		// and repeats can go negative. A field that holds no number counts as 0 before the step.
		textEntryView.findViewById(R.id.plus_round_inc).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_round_inc);
						field.setText("" + (parseViewInt(field) + 1));
					}
				});
		textEntryView.findViewById(R.id.minus_round_inc).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_round_inc);
						field.setText("" + (parseViewInt(field) - 1));
					}
				});
		textEntryView.findViewById(R.id.plus_rest_inc).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_rest_inc);
						field.setText("" + (parseViewInt(field) + 1));
					}
				});
		textEntryView.findViewById(R.id.minus_rest_inc).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_rest_inc);
						field.setText("" + (parseViewInt(field) - 1));
					}
				});
		textEntryView.findViewById(R.id.plus_repeat).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_repeat);
						field.setText("" + (parseViewInt(field) + 1));
					}
				});
		textEntryView.findViewById(R.id.minus_repeat).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_repeat);
						field.setText("" + (parseViewInt(field) - 1));
					}
				});

		textEntryView.findViewById(R.id.plus_round_inc).setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_round_inc);
						field.setText("" + (parseViewInt(field) + 10));
						return true;
					}
				});
		textEntryView.findViewById(R.id.minus_round_inc).setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_round_inc);
						field.setText("" + (parseViewInt(field) - 10));
						return true;
					}
				});
		textEntryView.findViewById(R.id.plus_rest_inc).setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_rest_inc);
						field.setText("" + (parseViewInt(field) + 10));
						return true;
					}
				});
		textEntryView.findViewById(R.id.minus_rest_inc).setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_rest_inc);
						field.setText("" + (parseViewInt(field) - 10));
						return true;
					}
				});
		textEntryView.findViewById(R.id.minus_repeat).setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_repeat);
						field.setText("" + (parseViewInt(field) - 10));
						return true;
					}
				});
		textEntryView.findViewById(R.id.plus_repeat).setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditText field = (EditText) textEntryView
								.findViewById(R.id.field_repeat);
						field.setText("" + (parseViewInt(field) + 10));
						return true;
					}
				});

		textEntryView.findViewById(R.id.message_dialog_ok_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// parseViewInt turns anything that is not a whole number into 0, so a
						// cleared field stores 0.
						int tempRI = parseViewInt(textEntryView
								.findViewById(R.id.field_round_inc));
						int tempRSI = parseViewInt(textEntryView
								.findViewById(R.id.field_rest_inc));
						int tempRDI = parseViewInt(textEntryView
								.findViewById(R.id.field_repeat));

						roundIncrement = tempRI;
						restIncrement = tempRSI;
						repeatIncrement = tempRDI;

						SharedPreferences settings = getSharedPreferences(
								"skhalmiitimer", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("value_round_d", roundIncrement);
						editor.putInt("value_rest_d", restIncrement);
						editor.putInt("value_repeat_d", repeatIncrement);
						editor.commit();

						// The total is recomputed with the new increments, and readAllFields then
						// takes over any values typed into the main fields.
						updateTotalDisplay(R.id.field_d_total,
								R.string.total_value_1arg);

						readAllFields();
						dialog.dismiss();
					}
				});

		// The second button closes without storing anything, leaving the statics as read when the
		// dialog opened.
		textEntryView.findViewById(R.id.message_dialog_save_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		if (Prefs.getListDesign(this).contains("_o")) {
			int orangercolor = getResources().getColor(R.color.orange);
			applyTextColors(
					textEntryView,
					new int[] { R.id.message_dialog_title,
							R.id.message_dialog_text, R.id.field_round_txt,
							R.id.field_rest_txt, R.id.field_repeat_txt },
					orangercolor);
			applyBackgroundResources(textEntryView, new int[] {
					R.id.half_space, R.id.field_round_inc,
					R.id.field_rest_inc, R.id.field_repeat },
					R.drawable.background_textfield_focus);
		}

		dialog.show();
	}

	final int parseViewInt(View v) {
		int i = 0;
		try {
			// Empty text, decimals and numbers beyond int range all make parseInt throw, which
			// leaves 0.
			i = Integer.parseInt(((EditText) v).getText().toString());
		} catch (Exception e) {
			// Not a number
		}
		return i;
	}

	/**
	 * Take over typed values
	 */
	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			// Fields are read on key release, and false is returned so the EditText still handles
			// the key itself.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				onEditFieldChanged(view);
			}
			return false;
		}
	};

	/**
	 * Attach on-long-click listeners (timed repeating click)
	 */
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(final View v) {

			// A low-priority thread sleeps, then posts a click on the UI thread while the view is
			// still pressed. The first four repeats come about 222 ms apart, the next four about
			// 111 ms, then four at about 55 ms and the rest at about 33 ms, until the press ends
			// or 25 repeats are reached.
			Thread t = new Thread() {
				int timeToSleep = 222;
				int longClickReps = 0;

				public void run() {
					boolean keepRunning = true;
					do {
						try {
							Thread.sleep(timeToSleep);
						} catch (InterruptedException e) {
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (v.isPressed()) {
									clickListener.onClick(v);
									longClickReps++;
									if (longClickReps > 3
											&& longClickReps < 8) {
										timeToSleep = 111;
									} else if (longClickReps >= 8
											&& longClickReps < 12) {
										timeToSleep = 55;
									} else if (longClickReps >= 12) {
										timeToSleep = 33;
									}
								}
							}
						});
						if (v.isPressed() && longClickReps < 25) {
							// Wait for next
						} else {
							// Stop the thread
							keepRunning = false;
							longClickReps = 0;
							timeToSleep = 222;
						}
					} while (keepRunning);
				}
			};
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
			// Returning true marks the long press as handled.
			return true;
		}
	};

	/**
	 * Create options menu items e.g. ratings
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Five items are added; returning true lets the menu show.
		menu.clear();
		menu.add(0, MENU_EDIT_ROUNDS, 0, R.string.edit_sets)
				.setIcon(android.R.drawable.ic_menu_agenda);
		menu.add(0, MENU_RATE, 0, R.string.rate).setIcon(R.drawable.icon_rate);
		menu.add(0, MENU_SEND, 0, R.string.share)
				.setIcon(android.R.drawable.ic_menu_send);
		menu.add(0, MENU_VIEW_MORE, 0, R.string.more)
				.setIcon(android.R.drawable.ic_menu_view);
		menu.add(0, MENU_ABOUT, 0, R.string.about)
				.setIcon(android.R.drawable.ic_menu_info_details);

		return true;
	}

	/**
	 * Run the options menu item which was selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case 0:
			List<Stat> stats = DB.getStats(this, -1L, -1L);
			for (Stat stat : stats) {
				Log.w("Status: ", new Date(stat.duration).toLocaleString()
						+ ", total: " + twoDigits(stat.sessions) + ", work: "
						+ twoDigits(stat.totalSets) + ", rest: "
						+ twoDigits(stat.totalRepeats));
			}
			break;
		case 1:
			Toast.makeText(this, "" + DB.countStats(this),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, "" + DB.sumStats(this, 1),
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, "" + DB.sumStats(this, 2),
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(this, "" + DB.sumStats(this, 3),
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(this, "" + DB.sumStats(this, 2),
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(this, "" + DB.sumStats(this, 3),
					Toast.LENGTH_SHORT).show();
			break;
		case MENU_EDIT_ROUNDS:
			showRoundsDialog();
			break;
		case MENU_RATE:
			// Show Market listing
			startActivity(new Intent("android.intent.action.VIEW", Uri
					.parse(getString(R.string.rating_url))));
			break;
		case MENU_ABOUT:
			startActivity(new Intent(
					"sk.dorvaro.itimer.intent.action.about"));
			break;
		case MENU_SEND:
			// Show Messaging
			final String[] sendtos = { getString(R.string.developer_email) };
			// The chooser is filled with an e-mail to the developer_email address, with the app
			// name and version as subject; the message/rfc822 type offers e-mail apps.
			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.app_name) + " "
							+ AboutActivity.getVersionName(this));
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, sendtos);
			intent.setType("message/rfc822");
			startActivity(Intent.createChooser(intent,
					getString(R.string.share)));
			break;
		case MENU_VIEW_MORE:
			intent = new Intent("android.intent.action.VIEW", Uri
					.parse(getString(R.string.more_apps_url)));
			// When no activity takes the more_apps_url address, the same intent is sent again with
			// the web address.
			try {
				startActivity(intent);
			} catch (Exception e) {
				// Fall back to the web address
				intent.setData(Uri.parse(getString(R.string.more_apps_web_url)));
				startActivity(intent);
			}
			break;
		case MENU_MARKET:
			try {
				// Show Market listing
				startActivity(new Intent(
						"android.intent.action.VIEW",
						Uri.parse("market://search?q=pname:"
								+ AboutActivity
										.getAppPackageName(this))));
			} catch (Exception e) {
				// Market not available
				Toast.makeText(this, R.string.no_market,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 101:
			startActivity(new Intent(
					"sk.dorvaro.itimer.intent.action.extended"));
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Shows the user what awards he's most recently achieved
	 */
	public static void showAwardsDialog(final Context context, int basicAward,
			int timeAward, int roundAward, int sessionAward,
			final boolean saveStats, final Training training) {
		View textEntryView = LayoutInflater.from(context).inflate(
				R.layout.awards_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(
				textEntryView).create();

		// Parameters come in the order basic, time, round, session; dismissTrainingDialog passes
		// its arguments in that order. Each award of -1 hides its icon, and a valid index is
		// turned into an image through Award.drawableResId.
		if (sessionAward != -1) {
			((ImageView) textEntryView.findViewById(R.id.award_icon_3))
					.setImageDrawable(context.getResources().getDrawable(
							Award.drawableResId(sessionAward)));
		} else {
			textEntryView.findViewById(R.id.award_icon_3)
					.setVisibility(View.GONE);
		}

		if (basicAward != -1) {
			((ImageView) textEntryView.findViewById(R.id.award_icon_0))
					.setImageDrawable(context.getResources().getDrawable(
							Award.drawableResId(basicAward)));
		} else {
			textEntryView.findViewById(R.id.award_icon_0).setVisibility(
					View.GONE);
		}

		if (roundAward != -1) {
			((ImageView) textEntryView.findViewById(R.id.award_icon_2))
					.setImageDrawable(context.getResources().getDrawable(
							Award.drawableResId(roundAward)));
		} else {
			textEntryView.findViewById(R.id.award_icon_2).setVisibility(
					View.GONE);
		}

		if (timeAward != -1) {
			((ImageView) textEntryView.findViewById(R.id.award_icon_1))
					.setImageDrawable(context.getResources().getDrawable(
							Award.drawableResId(timeAward)));
		} else {
			textEntryView.findViewById(R.id.award_icon_1).setVisibility(
					View.GONE);
		}

		textEntryView.findViewById(R.id.message_dialog_ok_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sharing, when asked for, runs only after the awards have been seen and
						// OK pressed.
						if (saveStats && training != null) {
							training.share(context, R.string.training_text,
									R.string.alltrainings_email_subject);
						}
						dialog.dismiss();
					}
				});

		if (Prefs.getListDesign(context).contains("_o")) {
			int orangercolor = context.getResources().getColor(
					R.color.orange);
			applyTextColors(textEntryView,
					new int[] { R.id.message_dialog_title }, orangercolor);
		}
		dialog.show();
	}

	/**
	 * Sets up a screen the way the timers set up theirs: the soft keyboard stays hidden until a
	 * field is touched.
	 */
	public static void setUpActivity(Activity activity) {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Create a short vibration
	 */
	public static void vibrateNotify(Context context) {
		String notificationService = Context.NOTIFICATION_SERVICE;

		// Runs only with the button vibration preference on. It uses the same Notification object
		// and id as vibrateForPhase, so it replaces a phase notification and leaves the short
		// pattern set until vibrateForPhase clears it.
		if (Prefs.isButtonsVibrOn(context)) {
			notification.vibrate = Constants.vibrateShortPattern;
			NotificationManager mManager = (NotificationManager) context
					.getSystemService(notificationService);

			mManager.notify(R.string.app_name, notification);
		}
	}

	/**
	 * Report application errors to developer
	 * 
	 * @param context
	 *            Context on which to show alert dialog
	 */
	public static void showErrorReport(final Context context) {
		final ErrorReporter er = ErrorReporter.getInstance();
		// init comes before hasReports. With stored reports, OK sends them and Cancel deletes
		// them; without any, no dialog appears.
		er.init(context);

		if (er.hasReports()) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.error_title)
					.setMessage(R.string.error_message)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									er.sendReports(context);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Delete reports
									er.deleteReports();
								}
							}).show();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public static void maybeShowCommentDialog(Activity activity) {
		// The prompt appears once the "commented" flag is unset and DB.countStats returns more
		// than 15, that is from 16 on.
		if (!activity.getSharedPreferences("skhalmiitimer",
				Context.MODE_PRIVATE).getBoolean("commented", false)
				&& DB.countStats(activity) > 15) {
			showCommentDialog(activity);
		}
	}

	/**
	 * Ask the user to rate the app
	 */
	private static void showCommentDialog(final Activity activity) {
		View textEntryView = LayoutInflater.from(activity).inflate(
				R.layout.message_dialog, null);
		View tableRow = textEntryView.findViewById(R.id.half_space);
		tableRow.setVisibility(View.GONE);
		tableRow = textEntryView.findViewById(R.id.item_type_view);
		tableRow.setVisibility(View.GONE);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(
				textEntryView).create();
		((TextView) textEntryView.findViewById(R.id.message_dialog_title))
				.setText(R.string.stuck_title);
		((TextView) textEntryView.findViewById(R.id.message_dialog_text))
				.setText(R.string.stuck_text);
		((Button) textEntryView.findViewById(R.id.message_dialog_ok_button))
				.setText(R.string.stuck_rate);
		((Button) textEntryView.findViewById(R.id.message_dialog_save_button))
				.setText(R.string.stuck_finish);
		textEntryView.findViewById(R.id.message_dialog_ok_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both buttons set the flag, so the prompt is not shown again whichever
						// one is pressed; only this one opens the rating address.
						saveCommentedFlag(activity);
						// Show Market listing
						activity.startActivity(new Intent(
								"android.intent.action.VIEW", Uri
										.parse(activity
												.getString(R.string.rating_url))));
						dialog.dismiss();
					}
				});
		textEntryView.findViewById(R.id.message_dialog_save_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						saveCommentedFlag(activity);
					}
				});
		if (Prefs.getListDesign(activity).contains("_o")) {
			int orangercolor = activity.getResources().getColor(R.color.orange);
			applyTextColors(textEntryView,
					new int[] { R.id.message_dialog_title,
							R.id.message_dialog_text }, orangercolor);
		}
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Updates SharedPreferences for comment/share prompt
	 */
	static void saveCommentedFlag(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"skhalmiitimer", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// commit writes synchronously, so the next check in maybeShowCommentDialog sees the flag.
		editor.putBoolean("commented", true);
		editor.commit();
	}

	/**
	 * Updates a field's color values according to the visual theme
	 * 
	 * @param field
	 *            The field to style
	 * @param themelessText
	 *            Text color for no theme
	 * @param themelessBackground
	 *            Background for no theme
	 * @param themedText
	 *            Text color for a theme
	 * @param themedBackground
	 *            Background for a theme
	 */
	private void applyFieldColors(int field, int themelessText,
			int themelessBackground, int themedText, int themedBackground) {
		// themed is set in onStart from the list design preference, so the colors follow the theme
		// chosen when the screen last became visible.
		if (!themed) {
			((TextView) findViewById(field)).setTextColor(getResources()
					.getColor(themelessText));
			((TextView) findViewById(field))
					.setBackgroundResource(themelessBackground);
		} else {
			((TextView) findViewById(field)).setTextColor(getResources()
					.getColor(themedText));
			((TextView) findViewById(field))
					.setBackgroundResource(themedBackground);
		}
	}

	/**
	 * Sets the text color of all given text views
	 * 
	 * @param fields
	 *            The fields to style
	 * @param color
	 *            Text color integer value
	 */
	public static void applyTextColors(View someView, int[] fields, int color) {
		for (int h = 0; h < fields.length; h++) {
			// A missing id gives null, which fails instanceof, so missing views and views that are
			// not TextViews are skipped.
			if (someView.findViewById(fields[h]) instanceof TextView) {
				try {
					((TextView) someView.findViewById(fields[h]))
							.setTextColor(color);
				} catch (Exception e) {
					// Nothing to do
				}
			}
		}
	}

	public static void applyBackgroundResources(View someView, int[] fields,
			int backgroundResId) {
		for (int h = 0; h < fields.length; h++) {
			// A missing id gives null and the resulting exception is caught, so one missing view
			// doesn't stop the rest of the loop.
			try {
				someView.findViewById(fields[h])
						.setBackgroundResource(backgroundResId);
			} catch (Exception e) {
				// Field could be missing from the layout
			}
		}
	}

	/**
	 * Setup the UI and load the training, e.g. if called from History
	 */
	private void handleStartIntent() {
		// Start right away
		if (!running && getIntent() != null) {
			// This runs on each onStart, but only while the timer is stopped, so a screen rebuilt
			// mid-run doesn't start over. An intent with both extras loads the first training of
			// the series and starts it; any other intent clears the series and gives the
			// error-report and rating prompts a chance instead.
			if (getIntent().hasExtra("start.right.away")
					&& getIntent().hasExtra("trainings")) {
				startRightAway = true;
				trainingNames = getIntent()
						.getStringArrayExtra("trainings");
				trainingIndex = 0;
				loadTraining(trainingIndex);
			} else {
				trainingNames = null;
				trainingIndex = 0;
				startRightAway = false;
				TimerActivity.showErrorReport(this);
				TimerActivity.maybeShowCommentDialog(this);
			}
		}
	}

	/**
	 * Load a training of the series and start it
	 * 
	 * @param trainingIndex
	 *            index into the training names
	 */
	final void loadTraining(int trainingIndex) {
		try {
			// The cancel is wrapped because countdown may still be null when no run has ever
			// started.
			countdown.cancel();
		} catch (Exception e) {
			// Not running
		}

		// trainingIndex has to lie within trainingNames, which must be non-null; each entry is the
		// text form of a training.
		final Training training = Training
				.parse(trainingNames[trainingIndex]);

		rounds = training.repeats;
		totalRounds = training.repeats;
		prepMinutes = training.startHour;
		prepSeconds = training.startMinute;
		roundMinutes = training.workMinutes;
		roundSeconds = training.workSeconds;
		restMinutes = training.restMinutes;
		restSeconds = training.restSeconds;
		coolMinutes = training.prepareMinutes;
		coolSeconds = training.prepareSeconds;
		roundIncrement = training.workStep;
		restIncrement = training.restStep;
		setTitle(training.name);
		Constants.setTrainingName(this, training.name, false);
		// saveSettings writes the training's values into the edit fields, so when startTraining
		// reads the fields back it gets those values and not what was typed before.
		saveSettings();
		startTraining();
	}

	/**
	 * Save workout session statistics
	 */
	final void saveStats() {
		// The current settings and totalRounds are passed to the three Training totals, and the
		// results are stored with the current time in one Stat.
		DB.saveStat(this, new Stat(0L, System.currentTimeMillis(),
				Training.totalDuration(this, prepMinutes, prepSeconds,
						coolMinutes, coolSeconds, totalRounds,
						roundIncrement, restIncrement, roundMinutes,
						roundSeconds, restMinutes, restSeconds,
						repeatIncrement),
				Training.totalWork(totalRounds, roundIncrement,
						roundMinutes, roundSeconds, repeatIncrement),
				Training.totalTime(this, restIncrement, restMinutes,
						restSeconds, totalRounds, repeatIncrement)));
	}

	/**
	 * Save session statistics for early finish
	 */
	final void saveSessionTotals() {
		// for totals display
		int workrepeats = NewTimer.restRoundsDone
				+ NewTimer.extraRoundsDone + elapsedPrep;
		// The first count is the sum of all three session counters, stored with the current time
		// next to restRoundsDone and extraRoundsDone.
		DB.saveStat(
				this,
				new Stat(0L, System.currentTimeMillis(), workrepeats,
						NewTimer.restRoundsDone, NewTimer.extraRoundsDone));
	}

	final void onEditFieldChanged(View dialogContent) {
		String value = ((EditText) dialogContent).getText().toString();
		int m = 0;
		// Empty text changes nothing and leaves the total as it was.
		if (!"".equals(value)) {
			if (dialogContent.getId() == R.id.field_set_count) {
				int count = 0;
				try {
					// A set count that is not a number becomes 0 rounds.
					count = Integer.parseInt(value);
				} catch (Exception e) {
					// Not a number
				}
				rounds = count;
			} else {
				int i;
				// Text with a colon is read as minutes:seconds and text without one as seconds
				// alone; a part that is not a number counts as 0. "5:" splits to one part and
				// gives 5:00, and ":30" gives 0:30.
				if (value.contains(":")) {
					String[] splits = value.split(":");
					if (splits.length > 1) {
						i = 0;
						try {
							i = Integer.parseInt(splits[1]);
						} catch (Exception e) {
							// Not a number
						}
					} else {
						i = 0;
					}
					try {
						m = Integer.parseInt(splits[0]);
					} catch (Exception e) {
						// Not a number
					}
				} else {
					i = 0;
					try {
						i = Integer.parseInt(value);
					} catch (Exception e) {
						// Not a number
					}
				}
				// Seconds above 59 roll into minutes: "90" becomes 1:30 and "1:75" becomes 2:15.
				// Negative seconds are kept as they are.
				if (i > 59) {
					m += i / 60;
					i = i % 60;
				}
				switch (dialogContent.getId()) {
				case R.id.field_prep:
					prepMinutes = m;
					prepSeconds = i;
					break;
				case R.id.field_round:
					roundMinutes = m;
					roundSeconds = i;
					break;
				case R.id.field_rest:
					restMinutes = m;
					restSeconds = i;
					break;
				case R.id.field_cool:
					coolMinutes = m;
					coolSeconds = i;
					break;
				default:
					break;
				}
			}
			// Each change recomputes the total, and totalSeconds with it.
			updateTotalDisplay(R.id.field_d_total, R.string.total_value_1arg);
		}
	}

	final void readAllFields() {
		// The fields are read one at a time, and each non-empty one recomputes the total; the
		// final total reflects all five fields.
		View dialogContent;
		dialogContent = findViewById(R.id.field_prep);
		onEditFieldChanged(dialogContent);
		dialogContent = findViewById(R.id.field_round);
		onEditFieldChanged(dialogContent);
		dialogContent = findViewById(R.id.field_set_count);
		onEditFieldChanged(dialogContent);
		dialogContent = findViewById(R.id.field_rest);
		onEditFieldChanged(dialogContent);
		dialogContent = findViewById(R.id.field_cool);
		onEditFieldChanged(dialogContent);
	}
}
