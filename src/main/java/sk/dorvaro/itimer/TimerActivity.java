/*
 * Lets a user set up an interval training (rounds, preparation, round, rest and cool-down times,
 * per-round increments and repeats), shows its total length and runs a countdown that plays a
 * sound and a vibration for each event. The settings live in static fields shared by the
 * listeners, the handler and the counter class. They are loaded from and saved to a private
 * SharedPreferences file and mirrored in EditText fields through onEditFieldChanged,
 * populateFields and saveSettings. startTraining checks the values, swaps the settings view for
 * the timer view with fades, takes a wake lock and starts the counter. onCountdownTick either
 * restarts the training for another repeat or hands its end to tickHandler, and continueTraining
 * brings back the settings view and shows any awards earned from stored stats.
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
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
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
 * The run state is kept in static fields, so it outlives a screen that is destroyed and made
 * again; onCreate checks trainingRunning and counter to continue a run instead of resetting it.
 */
public class TimerActivity extends Activity {

    /**
     * Cool-down length in seconds, recomputed from coolMinutes and coolSeconds by startTraining
     * and again by restartTraining for every repeat.
     */
    static int coolTotal;
    /**
     * Number of further repetitions still to run. startTraining sets it from repeatIncrement and
     * onCountdownTick takes one off each time the training's time runs out; at 0 the training ends
     * instead of restarting. Example: repeatIncrement 2 gives three runs in all.
     */
    private static int repeatsLeft;
    /**
     * Last texts made by twoDigits, shared by updateTotalDisplay and updateDisplayTime; each call
     * overwrites both.
     */
    private static String secondsText;
    private static String minutesText;
    /**
     * One vibration pattern for each event code 0 to 10. loadSettings fills them from the user's
     * pattern in the preferences, or from a default in Constants when the stored pattern text is
     * empty, and vibrateForPhase picks one by event code.
     */
    private static long[] vibrationPattern0;
    private static long[] vibrationPattern1;
    private static long[] vibrationPattern2;
    private static long[] vibrationPattern3;
    private static long[] vibrationPattern4;
    private static long[] vibrationPattern5;
    private static long[] vibrationPattern6;
    private static long[] vibrationPattern7;
    private static long[] vibrationPattern8;
    private static long[] vibrationPattern9;
    private static long[] vibrationPattern10;
    /**
     * Set in onStart to the round start warning seconds plus one; a warning of 0 seconds gives 0
     * rather than 1. Example: 3 warning seconds give 4.
     */
    static int startIndex;
    /** Event code that the next tick plays and vibrates. */
    static int signal;
    /**
     * Flipped by the pause button and by the back key during a run; updatePauseButton cancels or
     * starts the counter to match it.
     */
    static boolean paused;
    /**
     * True from a valid startTraining until the stop dialog's OK or the final branch of
     * onCountdownTick. It guards startTraining, the wake lock, handleStartIntent and the saving of
     * fields in onPause.
     */
    static boolean trainingRunning;
    /**
     * Keeps acquireWakeLock from taking a second lock while one is held; releaseWakeLock clears it
     * before releasing.
     */
    private static boolean wakeLockHeld;
    /** Current phase of the training; 4 while no training runs. */
    static int phase;
    /**
     * Phase codes 0 to 2 equal the event codes that playPhaseSound and vibrateForPhase use for the
     * start of preparation, round and rest, so restartTraining can pass the phase straight to
     * them.
     */
    private static final int PHASE_PREP = 0;
    private static final int PHASE_ROUND = 1;
    private static final int PHASE_REST = 2;
    private static final int PHASE_NONE = 0;
    public static final int MODE_ALL = 0;
    /**
     * SLOT_1 to SLOT_3 are passed as keys to DB.sumStats by menu ids 2 to 4 in
     * onOptionsItemSelected.
     */
    private static final int SLOT_1 = 1;
    private static final int SLOT_2 = 2;
    private static final int SLOT_3 = 3;
    private static final int SLOT_4 = 4;
    private static final int SLOT_5 = 5;
    private static final int SLOT_6 = 6;
    private static final int SLOT_7 = 7;
    private static final int SLOT_8 = 8;
    private static final int SLOT_9 = 9;
    private static final int SLOT_10 = 10;
    private static final int SLOT_11 = 11;
    /**
     * The phase a run begins with: PHASE_PREP when the preparation lasts at least one second,
     * otherwise PHASE_ROUND.
     */
    static int startPhase;
    /**
     * Sound volume between 0 and 1; onStart sets it from the stream volume, and the volume keys
     * step it by 0.1 in onKeyDown.
     */
    private static float volume;
    /**
     * The target number of rounds during a run, while rounds itself counts the round in progress.
     */
    static int savedRounds;

    // Various ids for menu items
    private static final int MENU_EDIT_ROUNDS = Menu.FIRST + 9;
    /**
     * With Menu.FIRST at 1, MENU_EDIT_ROUNDS and these ids run from 10 to 15, apart from the raw
     * ids 0 to 6 and 101 that onOptionsItemSelected also checks.
     */
    private static final int MENU_RATE = Menu.FIRST + 10;
    private static final int MENU_ABOUT = Menu.FIRST + 11;
    private static final int MENU_SEND = Menu.FIRST + 12;
    private static final int MENU_VIEW_MORE = Menu.FIRST + 13;
    private static final int MENU_MARKET = Menu.FIRST + 14;

    /**
     * Encoded trainings from the start intent; loadTraining parses the one at trainingIndex.
     * handleStartIntent sets it to null when the intent carries no trainings.
     */
    static String[] trainingNames;
    // Animations
    static Animation fadeOutAnimation;
    /**
     * The animations and their listeners are static so that the static continueTraining can use
     * them. Before each start the listeners receive their views through setView and setViews;
     * startTraining and continueTraining set them up in opposite directions.
     */
    static FadeOutAnimListener fadeOutListener;
    static Animation fadeInAnimation;
    /**
     * A second copy of the fade-in with no listener attached, so continueTraining can fade two
     * views at once.
     */
    static Animation fadeInOtherAnimation;
    static FadeInAnimListener fadeInListener;

    /**
     * In settings mode the number of rounds entered; during a run startTraining and
     * restartTraining set it to 1.
     */
    static int rounds;
    /**
     * Round counter read by saveStat; loadTraining sets it to the training's repeats.
     */
    static int currentRound;
    static int prepMinutes;
    static int prepSeconds;
    static int roundMinutes;
    static int roundSeconds;
    static int restMinutes;
    static int restSeconds;
    static int coolMinutes;
    static int coolSeconds;
    /**
     * Round n lasts (n - 1) × roundIncrement plus the base round time, and its rest likewise with
     * restIncrement; repeatIncrement is the number of extra runs of the whole training.
     */
    static int roundIncrement;
    static int restIncrement;
    static int repeatIncrement;
    /**
     * Computed by updateTotalDisplay; the counter is built with (totalSeconds + 1) × 1000
     * milliseconds, so startTraining must compute it first.
     */
    static int totalSeconds;
    private static int displayMinutes;
    private static int displaySeconds;
    /**
     * Phase lengths in seconds for the round in progress; computeRoundTimes updates roundTotal and
     * restTotal for a given round.
     */
    static int prepTotal;
    static int roundTotal;
    static int restTotal;
    /**
     * One Notification is reused for every vibration: its vibrate field is set before each notify,
     * and the same notify id is used every time.
     */
    private static Notification notification = new Notification();
    static boolean startRightAway = false;
    static int trainingIndex = 0;
    /**
     * Seconds spent in each phase during the current run; startTraining resets them to 0 and
     * saveElapsedStat sums them into a stat.
     */
    static int elapsedPrep = 0;
    static int elapsedWork = 0;
    static int elapsedRest = 0;
    private static PowerManager.WakeLock wakeLock;
    /**
     * Static so that a screen made anew in onCreate can cancel the running counter and replace it.
     */
    static TimerActivity$Counter counter;
    /**
     * Made anew in every loadSettings, which onStart calls, so onStart's setVolume reaches the
     * manager just created.
     */
    SoundManager soundManager;
    Animation slideInAnimation;

    /**
     * Load, save, about, preferences, stats and awards, increments, exit and the plus and minus
     * buttons.
     */
    private View.OnClickListener buttonListener = new TimerActivity$1(this);

    /**
     * Click listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        // vibrateNotify runs first, so every click gives feedback before its action.
        @Override
        public void onClick(View view) {
            vibrateNotify();
            switch (view.getId()) {
                case 2131493137:
                    startTraining();
                    break;
                case 2131493062:
                    // Toggles the pause; updatePauseButton then stops or starts the counter and
                    // swaps the button's background.
                    paused = !paused;
                    updatePauseButton();
                    break;
                case 2131493064:
                    // Resumes without toggling, so a second click leaves the run going.
                    paused = false;
                    updatePauseButton();
                    break;
                case 2131493063:
                    // Pauses and asks whether to stop; the answer is handled in showStopDialog.
                    pauseTraining();
                    break;
                case 2131493065:
                    // The checkbox state is written to the preferences at once; playPhaseSound and
                    // vibrateForPhase read it on every event.
                    Prefs.setSoundsEnabled(TimerActivity.this, ((CheckBox) view).isChecked());
                    break;
                case 2131493067:
                    Prefs.setVibrateEnabled(TimerActivity.this, ((CheckBox) view).isChecked());
                    break;
                default:
                    // The plus and minus buttons and the buttons that open other screens are
                    // handled by TimerActivity$1. A click steps by 1 and a long click by 10.
                    buttonListener.onClick(view);
                    break;
            }
        }
    };

    /**
     * Key listener.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // A key listener runs before the EditText handles the key, so the character being
            // typed may not yet be in the text; returning false lets the field still process it.
            // It runs for key down and key up, so the value is read again after the field has
            // changed.
            onEditFieldChanged(view);
            return false;
        }
    };

    /**
     * Long click listener.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            // A long click on the view that starts the training opens the extended screen; a long
            // click on any other view steps its field by 10, and stepValue ignores ids it does not
            // know.
            if (view.getId() == 2131493137) {
                startActivity(new Intent("sk.dorvaro.itimer.intent.action.extended"));
            } else {
                stepValue(view.getId(), 10);
            }
            vibrateNotify();
            // Returning true consumes the long click, so no ordinary click follows it.
            return true;
        }
    };

    /**
     * Drives the countdown: arg1 0 ends the training, 1 ends the loading of the sounds and 2 starts
     * a repetition.
     */
    Handler tickHandler = new TimerActivity$8(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only marks the activity to close; the rest of onCreate still runs.
        if (Prefs.getListDesign(this).contains("edd")) {
            startActivity(new Intent("sk.dorvaro.itimer.intent.action.newtimer"));
            finish();
        }
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // The landscape and portrait layouts differ, and the orientation is fixed to match the
        // preference.
        if (Prefs.isLandscapeOn(this)) {
            setContentView(2130903085);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setContentView(2130903084);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Small screens in portrait get full screen.
            if (Constants.isSmallScreen(this)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_button);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOutListener = new FadeOutAnimListener();
        fadeOutAnimation.setAnimationListener(fadeOutListener);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInOtherAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInListener = new FadeInAnimListener();
        fadeInAnimation.setAnimationListener(fadeInListener);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // No training phase yet. populateFields shows the settings total only while phase is 4.
        // A screen made anew during a run keeps the run's phase and takes over its ticks.
        if (!trainingRunning) {
            phase = 4;
        } else if (counter != null) {
            counter.cancel();
            counter = new TimerActivity$Counter(this, (totalSeconds + 1) * 1000, 1000L);
            // A paused run keeps the new counter unstarted; updatePauseButton starts it when the
            // run is resumed.
            if (!paused) counter.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The same design check as in onCreate, repeated for an activity that is started again
        // without being created.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (Prefs.getListDesign(this).contains("edd")) {
            startActivity(new Intent("sk.dorvaro.itimer.intent.action.newtimer"));
            finish();
        }

        // Paired with onEndSession in onStop and in exitApp.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        // Order matters: loadSettings creates soundManager, which setVolume below uses, and
        // startIndex reads the preference after the settings are loaded.
        applyColors();

        setClickListeners();
        loadSettings();
        acquireWakeLock();
        startIndex = Prefs.getRoundStartWarnSeconds(this) + 1;
        if (startIndex == 1) {
            startIndex = 0;
        }

        // While no training runs, the timer views stay hidden and only the settings show.
        if (!trainingRunning) {
            findViewById(2131493139).setVisibility(View.GONE);
            findViewById(R.id.textRepeat).setVisibility(View.GONE);
            findViewById(R.id.timer).setVisibility(View.GONE);
            findViewById(2131493061).setVisibility(View.GONE);
            findViewById(R.id.buttonReset).setVisibility(View.GONE);
        }

        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int stream = SoundManager.STREAM;
        float maxVolume = manager.getStreamMaxVolume(stream);
        // maxVolume is a float, so this is a fraction. Example: stream volume 7 of 15 gives about
        // 0.47.
        volume = manager.getStreamVolume(stream) / maxVolume;
        soundManager.setVolume(volume);
        // Runs last, so a training passed in the intent overrides the settings just loaded.
        handleStartIntent();
    }

    /**
     * Keeps the pause button, the extra id shown while paused and the counter in step with the
     * paused flag; callers set paused first.
     */
    final void updatePauseButton() {
        if (paused) {
            ((Button) findViewById(2131493062)).setBackgroundResource(2130837635);
            findViewById(R.id.b_settings2).setVisibility(View.VISIBLE);
            if (counter != null) {
                counter.cancel();
            }
        } else {
            ((Button) findViewById(2131493062)).setBackgroundResource(2130837628);
            findViewById(R.id.b_settings2).setVisibility(View.GONE);
            if (counter != null) {
                counter.start();
            }
        }
    }

    /**
     * Every click goes through clickListener, which dispatches by id; the edit fields get
     * keyListener so each key updates the settings and total.
     */
    private void setClickListeners() {
        findViewById(R.id.about_button).setOnClickListener(clickListener);
        findViewById(R.id.containerPages).setOnClickListener(clickListener);
        findViewById(R.id.b_pause).setOnClickListener(clickListener);
        findViewById(R.id.b_stop).setOnClickListener(clickListener);
        findViewById(2131493047).setOnClickListener(clickListener);
        findViewById(R.id.b_settings2).setOnClickListener(clickListener);
        findViewById(R.id.b_save).setOnClickListener(clickListener);
        findViewById(R.id.b_load).setOnClickListener(clickListener);
        findViewById(R.id.b_exit).setOnClickListener(clickListener);
        findViewById(R.id.b_awards).setOnClickListener(clickListener);
        findViewById(R.id.b_dynamic).setOnClickListener(clickListener);
        findViewById(R.id.b_rounds_up).setOnClickListener(clickListener);
        findViewById(R.id.b_rounds_down).setOnClickListener(clickListener);
        findViewById(R.id.b_rest_m_up).setOnClickListener(clickListener);
        findViewById(R.id.b_rest_m_down).setOnClickListener(clickListener);
        findViewById(R.id.b_rest_s_up).setOnClickListener(clickListener);
        findViewById(R.id.b_rest_s_down).setOnClickListener(clickListener);
        findViewById(R.id.b_round_m_up).setOnClickListener(clickListener);
        findViewById(R.id.b_round_m_down).setOnClickListener(clickListener);
        findViewById(R.id.b_round_s_up).setOnClickListener(clickListener);
        findViewById(R.id.b_round_s_down).setOnClickListener(clickListener);
        findViewById(R.id.b_prep_m_up).setOnClickListener(clickListener);
        findViewById(R.id.b_prep_m_down).setOnClickListener(clickListener);
        findViewById(R.id.b_prep_s_up).setOnClickListener(clickListener);
        findViewById(R.id.b_prep_s_down).setOnClickListener(clickListener);
        findViewById(R.id.b_cool_m_up).setOnClickListener(clickListener);
        findViewById(R.id.b_cool_m_down).setOnClickListener(clickListener);
        findViewById(R.id.b_cool_s_up).setOnClickListener(clickListener);
        findViewById(R.id.b_cool_s_down).setOnClickListener(clickListener);
        findViewById(2131493065).setOnClickListener(clickListener);
        findViewById(2131493067).setOnClickListener(clickListener);

        ((EditText) findViewById(R.id.e_rounds)).setOnKeyListener(keyListener);
        ((EditText) findViewById(R.id.e_cool_time_m)).setOnKeyListener(keyListener);
        ((EditText) findViewById(R.id.e_cool_time_s)).setOnKeyListener(keyListener);
        ((EditText) findViewById(R.id.e_prep_time_m)).setOnKeyListener(keyListener);
        ((EditText) findViewById(R.id.e_prep_time_s)).setOnKeyListener(keyListener);
        ((EditText) findViewById(R.id.e_rest_time_m)).setOnKeyListener(keyListener);
        ((EditText) findViewById(R.id.e_rest_time_s)).setOnKeyListener(keyListener);
        ((EditText) findViewById(R.id.e_round_time_m)).setOnKeyListener(keyListener);
        ((EditText) findViewById(R.id.e_round_time_s)).setOnKeyListener(keyListener);

        // Long clicks go through longClickListener: a step of 10 on the plus and minus buttons,
        // the extended screen on the start view.
        findViewById(R.id.containerPages).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_pause).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_stop).setOnLongClickListener(longClickListener);
        findViewById(R.id.preferences_button).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_settings2).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_save).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_load).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_exit).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_awards).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_rounds_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_rounds_down).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_rest_m_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_rest_m_down).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_rest_s_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_rest_s_down).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_round_m_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_round_m_down).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_round_s_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_round_s_down).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_prep_m_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_prep_m_down).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_prep_s_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_prep_s_down).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_cool_m_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_cool_m_down).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_cool_s_up).setOnLongClickListener(longClickListener);
        findViewById(R.id.b_cool_s_down).setOnLongClickListener(longClickListener);
    }

    /**
     * Changes the input field belonging to the given plus or minus button by the given step.
     */
    private void stepValue(int buttonId, int step) {
        // Each field has a pair of buttons, and the minus button of each pair negates the step.
        // Unknown ids return without any change.
        int fieldId;
        switch (buttonId) {
            case 2131493104:
                fieldId = 2131493041;
                break;
            case 2131493105:
                fieldId = 2131493041;
                step = -step;
                break;
            case 2131493110:
                fieldId = 2131493109;
                break;
            case 2131493111:
                fieldId = 2131493109;
                step = -step;
                break;
            case 2131493112:
                fieldId = 2131493113;
                step = -step;
                break;
            case 2131493114:
                fieldId = 2131493113;
                break;
            case 2131493117:
                fieldId = 2131493116;
                break;
            case 2131493118:
                fieldId = 2131493116;
                step = -step;
                break;
            case 2131493119:
                fieldId = 2131493120;
                step = -step;
                break;
            case 2131493121:
                fieldId = 2131493120;
                break;
            case 2131493124:
                fieldId = 2131493123;
                break;
            case 2131493125:
                fieldId = 2131493123;
                step = -step;
                break;
            case 2131493126:
                fieldId = 2131493127;
                step = -step;
                break;
            case 2131493128:
                fieldId = 2131493127;
                break;
            case 2131493131:
                fieldId = 2131493130;
                break;
            case 2131493132:
                fieldId = 2131493130;
                step = -step;
                break;
            case 2131493133:
                fieldId = 2131493134;
                step = -step;
                break;
            case 2131493135:
                fieldId = 2131493134;
                break;
            default:
                return;
        }
        // Empty or non-numeric text counts as 0, and the result is held at 0 or above. Example:
        // field "3" and a long click on a minus button: 3 − 10 = −7, shown as "0".
        EditText field = (EditText) findViewById(fieldId);
        int value = parseIntValue(field) + step;
        field.setText("" + (value > 0 ? value : 0));
        // Copies the new text into its setting and updates the total, as typing would.
        onEditFieldChanged(field);
    }

    /**
     * Does nothing while a training runs.
     */
    final void startTraining() {
        if (!trainingRunning) {
            // Values typed with the soft keyboard reach the settings only here.
            readAllFields();
            try {
                // Empty or non-numeric text gives 0 rounds, which the check below rejects.
                rounds = Integer.parseInt(((EditText) findViewById(R.id.e_rounds)).getText().toString());
            } catch (Exception e) {
                rounds = 0;
            }
            savedRounds = rounds;
            // The run begins with all repeats still to go.
            repeatsLeft = repeatIncrement;
            // Computes totalSeconds from the current settings and shows it; the check below and
            // the counter's duration both read that value.
            updateTotalDisplay(2131493139, 2131165274);
            // Lengths of the first round's phases; later rounds get theirs from computeRoundTimes.
            prepTotal = prepMinutes * 60 + prepSeconds;
            roundTotal = roundMinutes * 60 + roundSeconds;
            restTotal = restMinutes * 60 + restSeconds;
            coolTotal = coolMinutes * 60 + coolSeconds;
            // A training needs a round of at least one second, a non-zero total and a non-zero
            // number of rounds; otherwise a dialog explains the invalid settings and nothing
            // starts.
            if (!(roundTotal < 1 || totalSeconds == 0 || rounds == 0)) {
                // The settings view fades out and the timer fades in; the listeners are given
                // their views before each animation starts.
                fadeOutListener.setView(findViewById(2131493024));
                findViewById(2131493024).setAnimation(fadeOutAnimation);
                findViewById(2131493024).getAnimation().startNow();
                fadeInListener.setViews(findViewById(2131493050), findViewById(2131493139),
                        findViewById(2131493140), findViewById(2131493061), null);
                findViewById(R.id.timer).setAnimation(fadeInAnimation);
                findViewById(R.id.timer).getAnimation().startNow();
                ((TextView) findViewById(R.id.page_1_header)).setText(Constants.getTrainingName(this, false));
                // These views stay hidden during the run; continueTraining brings the settings
                // back.
                findViewById(R.id.buttons).setVisibility(View.GONE);
                findViewById(2131493138).setVisibility(View.GONE);
                findViewById(R.id.b_exit).setVisibility(View.GONE);
                findViewById(2131492965).setVisibility(View.GONE);
                ((TextView) findViewById(2131493136)).setText(getString(2131165276,
                        twoDigits(prepMinutes), twoDigits(prepSeconds)));
                ((TextView) findViewById(2131493140)).setText(getString(2131165277,
                        Integer.valueOf(1), Integer.valueOf(rounds)));
                paused = false;
                trainingRunning = true;
                // Comes after trainingRunning is set, because acquireWakeLock takes a lock only
                // during a run.
                acquireWakeLock();
                // Runs while rounds still holds the target, before it is set to 1 below, so the
                // stored settings keep the real count.
                saveSettings();
                // From here on rounds counts the round in progress, and savedRounds holds the
                // target. The stop dialog and the end of the training copy savedRounds back into
                // rounds.
                rounds = 1;
                currentRound = 1;
                // The time text takes a different color for preparation and for the round.
                if (prepTotal > 0) {
                    phase = PHASE_PREP;
                    ((TextView) findViewById(2131493136)).setTextColor(getResources().getColor(2131296264));
                    startPhase = PHASE_PREP;
                } else {
                    phase = PHASE_ROUND;
                    ((TextView) findViewById(2131493136)).setTextColor(getResources().getColor(2131296262));
                    startPhase = PHASE_ROUND;
                }
                // The first tick plays the start of the first phase.
                signal = startPhase;
                // The duration is one second beyond the computed total. TimerActivity$Counter
                // counts the phases down once a second and starts itself again while the training
                // runs, so the training ends when its phases do.
                counter = new TimerActivity$Counter(this, (totalSeconds + 1) * 1000, 1000L);
                // With paused false this starts the new counter.
                updatePauseButton();
                // Elapsed times start at 0 for the stat that saveElapsedStat stores when the run
                // is stopped.
                elapsedPrep = 0;
                elapsedWork = 0;
                elapsedRest = 0;
            } else {
                showInvalidSettingsDialog();
            }
        }
    }

    /**
     * Shows dialog explaining what invalid settings mean.
     */
    private void showInvalidSettingsDialog() {
        // Reuses the pattern dialog layout, hiding its pattern field, cancel button and example so
        // only the message and OK remain.
        View v = LayoutInflater.from(this).inflate(R.layout.pattern_dialog, null);
        applyBackground(this, v.findViewById(2131492875));
        v.findViewById(R.id.e_pattern).setVisibility(View.GONE);
        v.findViewById(R.id.b_cancel).setVisibility(View.GONE);
        v.findViewById(R.id.t_msg_example).setVisibility(View.GONE);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        ((TextView) v.findViewById(2131492905)).setText(2131165286);
        ((TextView) v.findViewById(2131492906)).setText(2131165287);
        v.findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        applyDialogColors(this, v);
        dialog.show();
    }

    /**
     * Pauses the training and asks whether to stop it.
     */
    final void pauseTraining() {
        // The pause state before the dialog is kept, so cancelling the dialog restores it instead
        // of always resuming.
        boolean aux = paused;
        paused = true;
        updatePauseButton();
        showStopDialog(aux);
    }

    /**
     * Shows the dialog for stopping the timer.
     * @param wasPaused the pause state before showing
     */
    private void showStopDialog(final boolean wasPaused) {
        View v = LayoutInflater.from(this).inflate(R.layout.pattern_dialog, null);
        applyBackground(this, v.findViewById(2131492875));
        v.findViewById(R.id.e_pattern).setVisibility(View.GONE);
        v.findViewById(R.id.t_msg_example).setVisibility(View.GONE);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        ((TextView) v.findViewById(2131492905)).setText(2131165271);
        ((TextView) v.findViewById(2131492906)).setText(2131165272);
        v.findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stopping cancels the counter, clears the run flags, sets phase back to 4 and
                // restores the target rounds, then stores a stat from the elapsed times. The -1
                // awards and null training make continueTraining show no awards and share nothing.
                counter.cancel();
                trainingRunning = false;
                paused = false;
                phase = 4;
                rounds = savedRounds;
                saveElapsedStat();
                continueTraining(TimerActivity.this, dialog, false, -1, -1, -1, -1, null);
            }
        });
        v.findViewById(R.id.b_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Restores the earlier pause state, so a run that was paused before the dialog
                // stays paused.
                paused = wasPaused;
                updatePauseButton();
                dialog.dismiss();
            }
        });
        // The dialog can't be dismissed with back, so the run stays paused until one of its
        // buttons is pressed.
        dialog.setCancelable(false);
        applyDialogColors(this, v);
        dialog.show();
    }

    /**
     * Load settings.
     */
    private void loadSettings() {
        // Defaults when nothing is stored: 2 rounds, preparation 0:12, round 0:10, rest 0:05 and
        // cool-down 0:10, with no increments.
        SharedPreferences prefs = getSharedPreferences("skhalmiitimer", Context.MODE_PRIVATE);
        coolMinutes = prefs.getInt("value_cool_m", 0);
        coolSeconds = prefs.getInt("value_cool_s", 10);
        prepMinutes = prefs.getInt("value_prep_m", 0);
        prepSeconds = prefs.getInt("value_prep_s", 12);
        restMinutes = prefs.getInt("value_rest_m", 0);
        restSeconds = prefs.getInt("value_rest_s", 5);
        roundMinutes = prefs.getInt("value_round_m", 0);
        roundSeconds = prefs.getInt("value_round_s", 10);
        rounds = prefs.getInt("value_rounds", 2);
        roundIncrement = prefs.getInt("value_round_d", 0);
        restIncrement = prefs.getInt("value_rest_d", 0);
        repeatIncrement = prefs.getInt("value_repeat_d", 0);
        // Shows the loaded values in the fields before anything reads them back.
        populateFields();
        // Until the sounds are loaded the progress indicator shows and the view that starts the
        // training can't be clicked.
        setProgressBarIndeterminateVisibility(true);
        findViewById(2131493137).setEnabled(false);
        findViewById(2131493137).setClickable(false);
        setTitle(2131165297);
        soundManager = new SoundManager();
        soundManager.init(this);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ((TextView) findViewById(2131493103)).setText(2131165297);
        // The start id stays disabled, with the progress indicator shown, until TimerActivity$5
        // has loaded the sounds on its own thread and tickHandler enables it again.
        new Thread(new TimerActivity$5(this)).start();
        ((CheckBox) findViewById(R.id.phase_sound)).setChecked(Prefs.isSoundsEnabled(this));
        ((CheckBox) findViewById(R.id.phase_vibrate)).setChecked(Prefs.isVibrateEnabled(this));
        // An empty stored pattern selects the default from Constants; any other text is parsed
        // through Prefs.
        vibrationPattern0 = "".equals(Prefs.getVibratePatternPrepS(this)) ? Constants.vibrateRepeatPattern
                : Prefs.getParsedVibratePatternPrepS(this);
        vibrationPattern1 = "".equals(Prefs.getVibratePatternRoundS(this)) ? Constants.vibrateDoublePattern
                : Prefs.getParsedVibratePatternRoundS(this);
        vibrationPattern2 = "".equals(Prefs.getVibratePatternRestS(this)) ? Constants.vibrateTriplePattern
                : Prefs.getParsedVibratePatternRestS(this);
        vibrationPattern3 = "".equals(Prefs.getVibratePatternCoolS(this)) ? Constants.vibrateSequencePattern
                : Prefs.getParsedVibratePatternCoolS(this);
        vibrationPattern4 = "".equals(Prefs.getVibratePatternPrepT(this)) ? Constants.vibrateShortPattern
                : Prefs.getParsedVibratePatternPrepT(this);
        vibrationPattern5 = "".equals(Prefs.getVibratePatternRoundT(this)) ? Constants.vibrateMediumPattern
                : Prefs.getParsedVibratePatternRoundT(this);
        vibrationPattern6 = "".equals(Prefs.getVibratePatternRestT(this)) ? Constants.vibrateBriefPattern
                : Prefs.getParsedVibratePatternRestT(this);
        vibrationPattern7 = "".equals(Prefs.getVibratePatternCoolT(this)) ? Constants.vibrateShortPattern
                : Prefs.getParsedVibratePatternCoolT(this);
        vibrationPattern8 = "".equals(Prefs.getVibratePatternFinish(this)) ? Constants.vibrateFastPattern
                : Prefs.getParsedVibratePatternFinish(this);
        vibrationPattern9 = "".equals(Prefs.getVibratePatternRoundW(this)) ? Constants.vibrateAlternatePattern
                : Prefs.getParsedVibratePatternRoundW(this);
        vibrationPattern10 = "".equals(Prefs.getVibratePatternRoundStartW(this))
                ? Constants.vibrateLongPattern : Prefs.getParsedVibratePatternRoundStartW(this);
    }

    /**
     * Fill fields with current values.
     */
    final void populateFields() {
        ((EditText) findViewById(R.id.e_rounds)).setText("" + rounds);
        ((EditText) findViewById(R.id.e_round_time_m)).setText("" + roundMinutes);
        ((EditText) findViewById(R.id.e_round_time_s)).setText("" + roundSeconds);
        ((EditText) findViewById(R.id.e_prep_time_m)).setText("" + prepMinutes);
        ((EditText) findViewById(R.id.e_prep_time_s)).setText("" + prepSeconds);
        ((EditText) findViewById(R.id.e_rest_time_m)).setText("" + restMinutes);
        ((EditText) findViewById(R.id.e_rest_time_s)).setText("" + restSeconds);
        ((EditText) findViewById(R.id.e_cool_time_m)).setText("" + coolMinutes);
        ((EditText) findViewById(R.id.e_cool_time_s)).setText("" + coolSeconds);
        // The total of the settings is shown only while no training runs, that is while phase is
        // 4.
        if (phase == 4) {
            updateTotalDisplay(2131493138, 2131165275);
        }
    }

    /**
     * Update the total seconds left and display total time.
     *
     * @param totalMessageView  id of textview to display the computed message into
     * @param resId             id of the string format to display total time in
     */
    final void updateTotalDisplay(int totalMessageView, int resId) {
        // Worked example: preparation 12, cool-down 10, 3 rounds of 30 s with roundIncrement 5,
        // rest 10 with restIncrement 2. The rounds add 40, 47 and 54, so the total is 22 + 141 =
        // 163; with repeatIncrement 1 it becomes 326, shown as 05:26. With the defaults (2 rounds)
        // it is 22 + 15 + 15 = 52.
        totalSeconds = prepMinutes * 60 + prepSeconds + coolMinutes * 60 + coolSeconds;
        int increment;
        for (int i = 0; i < rounds; i++) {
            increment = roundIncrement * i + roundMinutes * 60 + roundSeconds;
            int restIncrementValue = restIncrement * i + restMinutes * 60 + restSeconds;
            // Each round's work and rest are held at 0 or more on their own, so increments that
            // make a late round negative add nothing for it.
            totalSeconds = (increment > 0 ? increment : 0) + (restIncrementValue > 0 ? restIncrementValue : 0)
                    + totalSeconds;
        }
        // With the last rest disabled, one rest is taken back out: the rest of the last round,
        // (rounds - 1) × restIncrement plus the base rest.
        if (Prefs.isDisableLastRest(this)) {
            totalSeconds -= (rounds - 1) * restIncrement + restMinutes * 60 + restSeconds;
        }
        // Each extra repeat runs the whole training again, so the total is multiplied by one plus
        // the repeats.
        totalSeconds *= (1 + repeatIncrement);
        // The result is held at 0 or above.
        totalSeconds = totalSeconds < 0 ? 0 : totalSeconds;
        // Minutes are not split into hours: 7500 s shows as 125:00.
        displayMinutes = totalSeconds / 60;
        displaySeconds = totalSeconds % 60;
        minutesText = twoDigits(displayMinutes);
        secondsText = twoDigits(displaySeconds);
        ((TextView) findViewById(totalMessageView)).setText(getString(resId, minutesText, secondsText));
    }

    /**
     * Displays the given time in minutes and seconds.
     * @param id             id of the textview
     * @param resId          id of the string format
     * @param timeToDisplay  time in seconds
     */
    final void updateDisplayTime(int id, int resId, int timeToDisplay) {
        // Same split as updateTotalDisplay, for any number of seconds. Example: 95 gives "01" and
        // "35".
        displayMinutes = timeToDisplay / 60;
        displaySeconds = timeToDisplay % 60;
        minutesText = twoDigits(displayMinutes);
        secondsText = twoDigits(displaySeconds);
        ((TextView) findViewById(id)).setText(getString(resId, minutesText, secondsText));
    }

    /**
     * Formats seconds as mm:ss or hh:mm:ss.
     */
    public static String formatTime(int totalSeconds, boolean showHours) {
        // Example: 3725 s gives 01:02:05 with hours and 62:05 without.
        String result;
        if (showHours) {
            int hours = totalSeconds / 3600;
            int minutes = totalSeconds % 3600 / 60;
            int seconds = totalSeconds % 60;
            result = twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        } else {
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            result = twoDigits(minutes) + ":" + twoDigits(seconds);
        }
        return result;
    }

    /**
     * Helper method to format a number as 00.
     * @param number    integer to format
     * @return string   representation
     */
    public static String twoDigits(int number) {
        // Negative numbers show as "00", and numbers of three or more digits are returned
        // unpadded.
        if (number < 0) {
            number = 0;
        }
        return number < 10 ? "0" + number : "" + number;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a run the back key toggles the pause instead of leaving. The volume keys change
        // only the sound manager's volume and return true, so the system volume is not changed.
        // The menu key is swallowed during a run; every other key goes to the default handling.
        boolean result = true;
        if (trainingRunning && keyCode == KeyEvent.KEYCODE_BACK) {
            paused = !paused;
            updatePauseButton();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Steps up by 0.1 and gives 1 once the volume is 0.9 or more. Example: 0.95 becomes 1.
            volume = (volume < .9f) ? volume += .1f : 1;
            soundManager.setVolume(volume);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Steps down by 0.1 and gives 0 once the volume is 0.1 or less.
            volume = (volume > .1f) ? volume -= .1f : 0;
            soundManager.setVolume(volume);
        } else if (!trainingRunning || keyCode != KeyEvent.KEYCODE_MENU) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        // While idle, the lock is released and the fields are saved, so values typed but not yet
        // saved are kept; during a run both are left alone.
        super.onPause();
        if (!trainingRunning && wakeLockHeld) {
            releaseWakeLock();
        }
        if (!trainingRunning && !paused) {
            readAllFields();
            saveSettings();
        }
    }

    /**
     * Keeps the screen on while a training runs, or only the CPU if the screen may turn off.
     */
    private void acquireWakeLock() {
        // Only a running training takes a lock: a bright screen lock when the screen should stay
        // on, otherwise a partial lock that keeps the CPU running. Both branches check
        // wakeLockHeld, so repeated calls take one lock.
        if (trainingRunning && Prefs.isScreenOn(this) && !wakeLockHeld) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "DoNotDimScreen");
            wakeLock.acquire();
            wakeLockHeld = true;
        } else if (trainingRunning && !wakeLockHeld && !Prefs.isScreenOn(this)) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DoNotDimScreen");
            wakeLock.acquire();
            wakeLockHeld = true;
        }
    }

    /**
     * Releases the current wake lock.
     */
    final void releaseWakeLock() {
        try {
            // The flag is cleared before the release, so it is false even when the release throws.
            wakeLockHeld = false;
            // A null wakeLock or a lock that is not held makes this throw, and the catch ignores
            // it.
            wakeLock.release();
        } catch (Exception ex) {
        }
    }

    /**
     * Store current fields to the Preferences.
     */
    private void saveSettings() {
        // commit writes synchronously. The fields are then refilled from the settings, so they
        // show the numbers as stored; "007" typed becomes "7".
        SharedPreferences prefs = getSharedPreferences("skhalmiitimer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("value_cool_m", coolMinutes);
        edit.putInt("value_cool_s", coolSeconds);
        edit.putInt("value_prep_m", prepMinutes);
        edit.putInt("value_prep_s", prepSeconds);
        edit.putInt("value_rest_m", restMinutes);
        edit.putInt("value_rest_s", restSeconds);
        edit.putInt("value_round_m", roundMinutes);
        edit.putInt("value_round_s", roundSeconds);
        edit.putInt("value_rounds", rounds);
        edit.putInt("value_round_d", roundIncrement);
        edit.putInt("value_rest_d", restIncrement);
        edit.putInt("value_repeat_d", repeatIncrement);
        edit.commit();
        ((EditText) findViewById(2131493041)).setText("" + rounds);
        ((EditText) findViewById(R.id.e_prep_time_m)).setText("" + prepMinutes);
        ((EditText) findViewById(R.id.e_prep_time_s)).setText("" + prepSeconds);
        ((EditText) findViewById(R.id.e_round_time_m)).setText("" + roundMinutes);
        ((EditText) findViewById(R.id.e_round_time_s)).setText("" + roundSeconds);
        ((EditText) findViewById(R.id.e_rest_time_m)).setText("" + restMinutes);
        ((EditText) findViewById(R.id.e_rest_time_s)).setText("" + restSeconds);
        ((EditText) findViewById(R.id.e_cool_time_m)).setText("" + coolMinutes);
        ((EditText) findViewById(R.id.e_cool_time_s)).setText("" + coolSeconds);
        // In landscape the title shows the training's name.
        if (Prefs.isLandscapeOn(this)) {
            setTitle(Constants.getTrainingName(this, false));
        }
    }

    /**
     * Releases the lock, saves the settings and ends the analytics session before System.exit ends
     * the process.
     */
    final void exitApp() {
        releaseWakeLock();
        saveSettings();
        FlurryAgent.onEndSession(this);
        System.exit(0);
    }

    /**
     * Example: round 3 with roundIncrement 5 and a base of 0:30 gives 2 × 5 + 30 = 40 seconds.
     */
    final void computeRoundTimes(int round) {
        roundTotal = (round - 1) * roundIncrement + roundMinutes * 60 + roundSeconds;
        restTotal = (round - 1) * restIncrement + restMinutes * 60 + restSeconds;
    }

    /**
     * Shows the dialog after a finished training and checks for newly won awards.
     * @param ctx  context
     * @param t    the finished training
     */
    public static void showTrainingDialog(final Context ctx, final Training t) {
        final int diplomas = DB.sumStats(ctx, 1);
        int alps = DB.sumStats(ctx, 2);
        int video = DB.sumStats(ctx, 3);
        final int awardWinner = NewTimer.grantAward(ctx, DB.countStats(ctx), 0);
        final int antiquary = NewTimer.grantAward(ctx, diplomas, 1);
        final int trekker = NewTimer.grantAward(ctx, alps, 2);
        final int director = NewTimer.grantAward(ctx, video, 3);

        View v = LayoutInflater.from(ctx).inflate(R.layout.pattern_dialog, null);
        applyBackground(ctx, v.findViewById(2131492875));
        v.findViewById(R.id.e_pattern).setVisibility(View.GONE);
        v.findViewById(R.id.t_msg_example).setVisibility(View.GONE);

        final AlertDialog dialog = new AlertDialog.Builder(ctx).setView(v).create();
        ((TextView) v.findViewById(2131492905)).setText(2131165284);
        ((TextView) v.findViewById(2131492906)).setText(2131165285);
        ((Button) v.findViewById(2131492924)).setText(2131165437);
        v.findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                continueTraining(ctx, dialog, false, awardWinner, director, antiquary, trekker, t);
            }
        });
        v.findViewById(R.id.b_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                continueTraining(ctx, dialog, t != null, awardWinner, director, antiquary, trekker, t);
            }
        });

        // For designs containing "_o", the dialog's texts and a background are recolored.
        if (Prefs.getListDesign(ctx).contains("_o")) {
            int txtColor = ctx.getResources().getColor(2131296276);
            NewTimer.applyTextColors(v, new int[] {2131492905, 2131492906}, txtColor);
            NewTimer.applyBackgroundResources(v, new int[] {2131492956}, 2130837550);
        }

        dialog.setCancelable(false);
        dialog.show();

        dialog.setCancelable(false);
        // The cast needs ctx to be an Activity.
        applyDialogColors((Activity) ctx, v);
        dialog.show();
    }

    /**
     * Returns to the settings view and shows won awards.
     *
     * @param context       context
     * @param dialog        dialog to dismiss
     * @param shareIt       whether to share the training
     * @param awardWinner   type of award
     * @param director      type of award
     * @param antiquary     type of award
     * @param trekker       type of award
     * @param training      training to share
     */
    static void continueTraining(Context context, AlertDialog dialog, boolean shareIt,
            int awardWinner, int director, int antiquary, int trekker, Training training) {
        // The dialog closes first. Only a TimerActivity gets its timer view swapped back for the
        // settings; any other context gets only the awards and sharing below.
        dialog.dismiss();
        // back to the settings view
        if (context instanceof TimerActivity) {
            Activity ac = (Activity) context;
            // Fades the settings back in and the timer out, hiding the timer controls, the total
            // text and the repeat text.
            fadeInListener.setViews(ac.findViewById(2131493024), ac.findViewById(2131492912),
                    ac.findViewById(2131493138), ac.findViewById(2131493141), ac.findViewById(2131492965));
            ac.findViewById(R.id.FrameLayout).setAnimation(fadeInAnimation);
            ac.findViewById(R.id.FrameLayout).getAnimation().startNow();
            ac.findViewById(R.id.buttons).setAnimation(fadeInOtherAnimation);
            ac.findViewById(R.id.buttons).getAnimation().startNow();
            fadeOutListener.setView(ac.findViewById(R.id.timer));
            ac.findViewById(R.id.timer).setAnimation(fadeOutAnimation);
            ac.findViewById(R.id.timer).getAnimation().startNow();
            ((TextView) ac.findViewById(R.id.page_1_header)).setText(Constants.getTrainingName(context, false));
            ac.findViewById(R.id.timer_buttons).setVisibility(View.GONE);
            ac.findViewById(2131493139).setVisibility(View.GONE);
            ac.findViewById(R.id.textRepeat).setVisibility(View.GONE);
            ((TimerActivity) ac).releaseWakeLock();
        }
        // if there were some awards, show them
        if (awardWinner == -1 && director == -1 && antiquary == -1 && trekker == -1) {
            if (shareIt) {
                training.share(context, 2131165447, 2131165444);
            }
        } else {
            showAwardsDialog(context, director, trekker, antiquary, awardWinner, shareIt, training);
        }
    }

    /**
     * Called when the training's time is up; repeats it or ends it.
     */
    final void onCountdownTick() {
        // Example: with repeatIncrement 2, the first two calls restart the training and the third
        // ends it.
        if (repeatsLeft > 0) {
            repeatsLeft--;
            restartTraining();
        } else {
            // The run is marked over and the counter stopped; the time shows 00:01, and one second
            // later tickHandler receives arg1 0 to finish the training.
            paused = true;
            trainingRunning = false;
            counter.cancel();
            updateDisplayTime(2131493136, 2131165276, 1);
            Message msg = Message.obtain();
            msg.arg1 = 0;
            tickHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    /**
     * Starts the next repetition of the training from its first round.
     */
    private void restartTraining() {
        // Each repeat starts again at round 1 with the base round and rest times, since
        // computeRoundTimes(1) adds no increments.
        rounds = 1;
        currentRound = 1;
        computeRoundTimes(rounds);
        prepTotal = prepMinutes * 60 + prepSeconds;
        coolTotal = coolMinutes * 60 + coolSeconds;
        // The start sound and vibration are played here, since the repeat begins at once.
        if (prepTotal > 0) {
            phase = PHASE_PREP;
            ((TextView) findViewById(2131493136)).setTextColor(getResources().getColor(2131296264));
            playPhaseSound(PHASE_PREP);
            vibrateForPhase(PHASE_PREP);
        } else {
            phase = PHASE_ROUND;
            ((TextView) findViewById(2131493136)).setTextColor(getResources().getColor(2131296262));
            playPhaseSound(PHASE_ROUND);
            vibrateForPhase(PHASE_ROUND);
        }
        // arg1 2 tells tickHandler to start the repetition one second later; arg2 carries the
        // round.
        Message msg = Message.obtain();
        msg.arg1 = 2;
        msg.arg2 = rounds;
        tickHandler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * Plays the sound of the given event if enabled, otherwise sound 11.
     * @param phase   event to play sound for
     */
    public void playPhaseSound(int phase) {
        // Each event code 0 to 10 has its own switch in the preferences. With sounds off, the
        // event's switch off or an unknown code, sound 11 plays instead.
        if (Prefs.isSoundsEnabled(this)) {
            boolean play = false;
            switch (phase) {
                case 0: play = Prefs.isSoundsPrepS(this); break;
                case 1: play = Prefs.isSoundsRoundS(this); break;
                case 2: play = Prefs.isSoundsRestS(this); break;
                case 3: play = Prefs.isSoundsCoolS(this); break;

                case 4: play = Prefs.isSoundsPrepT(this); break;
                case 5: play = Prefs.isSoundsRoundT(this); break;
                case 6: play = Prefs.isSoundsRestT(this); break;
                case 7: play = Prefs.isSoundsCoolT(this); break;

                case 8: play = Prefs.isSoundsFinish(this); break;

                case 9: play = Prefs.isSoundsRoundW(this); break;
                case 10: play = Prefs.isSoundsRoundStartW(this); break;
                default: break;
            }
            if (play) {
                soundManager.play(phase);
            } else {
                soundManager.play(11);
            }
        } else {
            soundManager.play(11);
        }
    }

    final void vibrateForPhase(int phase) {
        // The pattern is cleared first, so an event without a pattern never reuses the one from an
        // earlier event or from vibrateNotify.
        notification.vibrate = null;
        if (Prefs.isVibrateEnabled(this)) {
            switch (phase) {
                case PHASE_PREP:
                    if (Prefs.isVibrateOnPrepS(this)) {
                        notification.vibrate = vibrationPattern0;
                    }
                    break;
                case PHASE_ROUND:
                    if (Prefs.isVibrateOnRoundS(this)) {
                        notification.vibrate = vibrationPattern1;
                    }
                    break;
                case PHASE_REST:
                    if (Prefs.isVibrateOnRestS(this)) {
                        notification.vibrate = vibrationPattern2;
                    }
                    break;
                case 3:
                    if (Prefs.isVibrateOnCoolS(this)) {
                        notification.vibrate = vibrationPattern3;
                    }
                    break;
                case 4:
                    if (Prefs.isVibrateOnPrepT(this)) {
                        notification.vibrate = vibrationPattern4;
                    }
                    break;
                case 5:
                    if (Prefs.isVibrateOnRoundT(this)) {
                        notification.vibrate = vibrationPattern5;
                    }
                    break;
                case 6:
                    if (Prefs.isVibrateOnRestT(this)) {
                        notification.vibrate = vibrationPattern6;
                    }
                    break;
                case 7:
                    if (Prefs.isVibrateOnCoolT(this)) {
                        notification.vibrate = vibrationPattern7;
                    }
                    break;
                case 8:
                    if (Prefs.isVibrateOnFinish(this)) {
                        notification.vibrate = vibrationPattern8;
                    }
                    break;
                case 9:
                    if (Prefs.isVibrateOnRoundW(this)) {
                        notification.vibrate = vibrationPattern9;
                    }
                    break;
                case 10:
                    if (Prefs.isVibrateOnRoundStartW(this)) {
                        notification.vibrate = vibrationPattern10;
                    }
                    break;
                default:
                    notification.vibrate = null;
                    break;
            }
            // Notifies only when a pattern was chosen; the same id is used every time.
            if (notification.vibrate != null) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(2131165184, notification);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 0 returns a training encoded in the intent's action; its fields are copied as in
        // loadTraining, then saved and shown. repeatIncrement is not taken from it.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Training data = Training.parse(intent.getAction());
                    rounds = data.repeats;
                    prepMinutes = data.startHour;
                    prepSeconds = data.startMinute;
                    roundMinutes = data.workMinutes;
                    roundSeconds = data.workSeconds;
                    restMinutes = data.restMinutes;
                    restSeconds = data.restSeconds;
                    coolMinutes = data.prepareMinutes;
                    coolSeconds = data.prepareSeconds;
                    roundIncrement = data.workStep;
                    restIncrement = data.restStep;
                    saveSettings();
                    populateFields();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the rounds increment settings dialog.
     */
    final void showRoundsDialog() {
        // The increments are read again from the preferences, so values left unsaved by an earlier
        // cancel do not show. Changes in the dialog reach the settings only through OK.
        final View v = LayoutInflater.from(this).inflate(R.layout.dynamic_dialog, null);
        applyBackground(this, v.findViewById(2131492875));
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        SharedPreferences prefs = getSharedPreferences("skhalmiitimer", Context.MODE_PRIVATE);
        roundIncrement = prefs.getInt("value_round_d", 0);
        restIncrement = prefs.getInt("value_rest_d", 0);
        repeatIncrement = prefs.getInt("value_repeat_d", 0);
        ((EditText) v.findViewById(R.id.field_round_inc)).setText("" + roundIncrement);
        ((EditText) v.findViewById(R.id.field_rest_inc)).setText("" + restIncrement);
        ((EditText) v.findViewById(R.id.field_repeat)).setText("" + repeatIncrement);
        v.findViewById(R.id.b_round_d_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) v.findViewById(2131492944)).setText(""
                        + (parseIntValue(v.findViewById(2131492944)) + 1));
            }
        });
        v.findViewById(R.id.b_round_d_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down by one, held at 0.
                int aux = parseIntValue(v.findViewById(2131492944));
                ((EditText) v.findViewById(R.id.field_round_inc)).setText("" + (aux > 0 ? --aux : 0));
            }
        });
        v.findViewById(R.id.b_rest_d_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) v.findViewById(2131492948)).setText(""
                        + (parseIntValue(v.findViewById(2131492948)) + 1));
            }
        });
        v.findViewById(R.id.b_rest_d_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int aux = parseIntValue(v.findViewById(2131492948));
                ((EditText) v.findViewById(R.id.field_rest_inc)).setText("" + (aux > 0 ? --aux : 0));
            }
        });
        v.findViewById(R.id.b_repeat_d_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) v.findViewById(2131492952)).setText(""
                        + (parseIntValue(v.findViewById(R.id.field_repeat)) + 1));
            }
        });
        v.findViewById(R.id.b_repeat_d_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int aux = parseIntValue(v.findViewById(R.id.field_repeat));
                ((EditText) v.findViewById(R.id.field_repeat)).setText("" + (aux > 0 ? --aux : 0));
            }
        });

        v.findViewById(R.id.b_round_d_up).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((EditText) v.findViewById(2131492944)).setText(""
                        + (parseIntValue(v.findViewById(2131492944)) + 10));
                return true;
            }
        });
        v.findViewById(R.id.b_round_d_down).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Steps down by 10, held at 0. Example: 15 gives 5, and 7 or 10 gives 0.
                int aux = parseIntValue(v.findViewById(2131492944));
                ((EditText) v.findViewById(R.id.field_round_inc)).setText("" + (aux > 10 ? aux - 10 : 0));
                return true;
            }
        });
        v.findViewById(R.id.b_rest_d_up).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((EditText) v.findViewById(2131492948)).setText(""
                        + (parseIntValue(v.findViewById(2131492948)) + 10));
                return true;
            }
        });
        v.findViewById(R.id.b_rest_d_down).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int aux = parseIntValue(v.findViewById(2131492948));
                ((EditText) v.findViewById(R.id.field_rest_inc)).setText("" + (aux > 10 ? aux - 10 : 0));
                return true;
            }
        });
        // The repeat count steps by 5 on a long click rather than 10, held at 0 on the way down.
        v.findViewById(R.id.b_repeat_d_down).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int aux = parseIntValue(v.findViewById(R.id.field_repeat));
                ((EditText) v.findViewById(R.id.field_repeat)).setText("" + (aux > 5 ? aux - 5 : 0));
                return true;
            }
        });
        v.findViewById(R.id.b_repeat_d_up).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((EditText) v.findViewById(2131492952)).setText(""
                        + (parseIntValue(v.findViewById(R.id.field_repeat)) + 5));
                return true;
            }
        });

        v.findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or non-numeric fields give 0. The values are saved and the total is
                // recomputed before the dialog closes.
                roundIncrement = parseIntValue(v.findViewById(R.id.field_round_inc));
                restIncrement = parseIntValue(v.findViewById(R.id.field_rest_inc));
                repeatIncrement = parseIntValue(v.findViewById(R.id.field_repeat));
                saveSettings();
                updateTotalDisplay(2131493138, 2131165275);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.b_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        applyButtonColors(this, (Button) v.findViewById(R.id.b_round_d_down));
        applyButtonColors(this, (Button) v.findViewById(R.id.b_round_d_up));
        applyButtonColors(this, (Button) v.findViewById(R.id.b_rest_d_down));
        applyButtonColors(this, (Button) v.findViewById(R.id.b_rest_d_up));
        applyButtonColors(this, (Button) v.findViewById(R.id.b_repeat_d_down));
        applyButtonColors(this, (Button) v.findViewById(R.id.b_repeat_d_up));
        applyButtonColors(this, (Button) v.findViewById(R.id.b_ok));
        applyButtonColors(this, (Button) v.findViewById(R.id.b_cancel));

        applyTextViewColor(this, (TextView) v.findViewById(R.id.t_msg));
        applyTextViewColor(this, (TextView) v.findViewById(R.id.t_msg_example));
        applyTextViewColor(this, (TextView) v.findViewById(R.id.t_round_d));
        applyTextViewColor(this, (TextView) v.findViewById(R.id.t_rest_d));
        applyTextViewColor(this, (TextView) v.findViewById(R.id.t_repeat_d));
        applyTextViewColor(this, (TextView) v.findViewById(R.id.t_rep_warning));

        dialog.show();
    }

    /**
     * Returns int value of given TextView.
     * Returns 0 if text can't be parsed to int.
     * @param v the TextView
     * @return int value of given TextView or 0 if text can't be parsed to int
     */
    final int parseIntValue(View v) {
        // Gives 0 for empty or non-numeric text, for a number too large for an int and for a view
        // that is not an EditText, since the cast's exception is caught too.
        int val = 0;
        try {
            val = Integer.parseInt(((EditText) v).getText().toString());
        } catch (Exception xc) {
        }
        return val;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt with five items each time it is created.
        menu.clear();
        menu.add(Menu.NONE, MENU_EDIT_ROUNDS, Menu.NONE, R.string.dynamic).setIcon(android.R.drawable.ic_menu_agenda);
        menu.add(Menu.NONE, MENU_RATE, Menu.NONE, 2131165388).setIcon(2130837604);
        menu.add(Menu.NONE, MENU_SEND, Menu.NONE, R.string.email_me).setIcon(android.R.drawable.ic_menu_send);
        menu.add(Menu.NONE, MENU_VIEW_MORE, Menu.NONE, R.string.homepage).setIcon(android.R.drawable.ic_menu_view);
        menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.about).setIcon(android.R.drawable.ic_menu_info_details);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids 0 to 6 log or toast values from the stats database; the other cases open screens,
        // links or the email chooser.
        switch (item.getItemId()) {
            case 0:
                // Each stored stat is written to the log with its sessions, sets and repeats as
                // two-digit texts.
                for (Stat stat : (List<Stat>) DB.getStats(this, -1L, -1L)) {
                    Log.w("Status: ", new Date(stat.duration).toLocaleString() + ", total: " + twoDigits(stat.sessions)
                            + ", work: " + twoDigits(stat.totalSets) + ", rest: " + twoDigits(stat.totalRepeats));
                }
                break;
            case 1:
                // Toasts the number of stored stats.
                Toast.makeText(this, "" + DB.countStats(this), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "" + DB.sumStats(this, SLOT_1), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "" + DB.sumStats(this, SLOT_2), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, "" + DB.sumStats(this, SLOT_3), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(this, "" + DB.sumStats(this, 2), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(this, "" + DB.sumStats(this, 3), Toast.LENGTH_SHORT).show();
                break;
            case MENU_EDIT_ROUNDS:
                showRoundsDialog();
                break;
            case MENU_RATE:
                // Opens the page given in a string resource.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_page))));
                break;
            case MENU_ABOUT:
                startActivity(new Intent("sk.dorvaro.itimer.intent.action.about"));
                break;
            case MENU_SEND: {
                // Opens an email chooser addressed from a string resource, with the app name and
                // version in the subject.
                String[] mails = {getString(2131165380)};
                Intent mailer = new Intent(Intent.ACTION_SEND);
                mailer.putExtra(Intent.EXTRA_TEXT, "");
                mailer.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " "
                        + AboutActivity.getVersionName(this));
                mailer.putExtra(Intent.EXTRA_EMAIL, mails);
                mailer.setType("message/rfc822");
                startActivity(Intent.createChooser(mailer, getString(R.string.email_me)));
                break;
            }
            case MENU_VIEW_MORE: {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_homepage)));
                // If no app can open the homepage link, the same intent is tried again with
                // another link from the resources.
                try {
                    startActivity(marketIntent);
                } catch (Exception e) {
                    marketIntent.setData(Uri.parse(getString(2131165378)));
                    startActivity(marketIntent);
                }
                break;
            }
            case MENU_MARKET:
                // If no app handles the market link, a toast says so instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pname:" + AboutActivity.getAppPackageName(this))));
                } catch (Exception x) {
                    Toast.makeText(this, R.string.no_market, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                startActivity(new Intent("sk.dorvaro.itimer.intent.action.extended"));
                break;
            default:
                break;
        }
        // Every item, known or not, is reported as handled.
        return true;
    }

    /**
     * Shows the dialog for displaying the awards you've won.
     *
     * @param ac            calling context
     * @param director      award for the director, -1 if none
     * @param trekker       award for the trekker, -1 if none
     * @param antiquary     award for the antiquary, -1 if none
     * @param awardWinner   award for the total count, -1 if none
     * @param shareIt       flag whether to share the training
     * @param training      training to share
     */
    private static void showAwardsDialog(final Context ac, int director, int trekker, int antiquary,
            int awardWinner, final boolean shareIt, final Training training) {
        // Each of the four awards fills its image slot, or its view is hidden when the award is
        // -1.
        View v = LayoutInflater.from(ac).inflate(2130903072, null);
        applyBackground(ac, v.findViewById(2131492875));
        final AlertDialog dialog = new AlertDialog.Builder(ac).setView(v).create();
        if (awardWinner != -1) {
            ((ImageView) v.findViewById(2131492908))
                    .setImageDrawable(ac.getResources().getDrawable(Award.drawableResId(awardWinner)));
        } else {
            v.findViewById(R.id.img_train).setVisibility(View.GONE);
        }
        if (director != -1) {
            ((ImageView) v.findViewById(2131492911))
                    .setImageDrawable(ac.getResources().getDrawable(Award.drawableResId(director)));
        } else {
            v.findViewById(R.id.img_rest).setVisibility(View.GONE);
        }
        if (antiquary != -1) {
            ((ImageView) v.findViewById(2131492909))
                    .setImageDrawable(ac.getResources().getDrawable(Award.drawableResId(antiquary)));
        } else {
            v.findViewById(R.id.img_total).setVisibility(View.GONE);
        }
        if (trekker != -1) {
            ((ImageView) v.findViewById(2131492910))
                    .setImageDrawable(ac.getResources().getDrawable(Award.drawableResId(trekker)));
        } else {
            v.findViewById(R.id.img_work).setVisibility(View.GONE);
        }
        v.findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Sharing waits until the awards dialog is closed.
                if (shareIt) {
                    training.share(ac, 2131165447, 2131165444);
                }
            }
        });

        applyButtonColors((Activity) ac, (Button) v.findViewById(R.id.b_ok));
        applyTextViewColor(ac, (TextView) v.findViewById(R.id.t_msg));
        dialog.show();
    }

    /**
     * Vibrates the phone with notify pattern.
     */
    final void vibrateNotify() {
        // Uses the shared notification, replacing the pattern that vibrateForPhase set last.
        if (Prefs.isButtonsVibrOn(this)) {
            notification.vibrate = Constants.vibrateShortPattern;
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(2131165184, notification);
        }
    }

    /**
     * Shows error tracking popup.
     */
    public static void showErrorReport(final Context context) {
        // The prompt appears only when stored reports exist; OK sends them and Cancel deletes
        // them.
        final ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.init(context);
        if (reporter.hasReports()) {
            new AlertDialog.Builder(context).setTitle(2131165393).setMessage(2131165394)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            reporter.sendReports(context);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            reporter.deleteReports();
                        }
                    }).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the analytics session started in onStart.
        FlurryAgent.onEndSession(this);
    }

    /**
     * Asks for a rating once more than 10 trainings are stored.
     */
    public static void maybeShowCommentDialog(Activity ctx) {
        // Asks only when no earlier answer set the flag and more than 10 stats are stored.
        if (!ctx.getSharedPreferences("skhalmiitimer", Context.MODE_PRIVATE).getBoolean("commented", false)
                && DB.countStats(ctx) > 10) {
            showCommentDialog(ctx);
        }
    }

    /**
     * Shows dialog asking the user for 5 star comment.
     *
     * @param ctx  calling activity
     */
    private static void showCommentDialog(final Activity ctx) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.pattern_dialog, null);
        applyBackground(ctx, v.findViewById(2131492875));
        v.findViewById(R.id.e_pattern).setVisibility(View.GONE);
        v.findViewById(R.id.t_msg_example).setVisibility(View.GONE);

        final AlertDialog dialog = new AlertDialog.Builder(ctx).setView(v).create();
        ((TextView) v.findViewById(2131492905)).setText(2131165395);
        ((TextView) v.findViewById(2131492906)).setText(2131165396);
        ((Button) v.findViewById(2131492882)).setText(2131165397);
        ((Button) v.findViewById(2131492924)).setText(2131165398);
        // Cancel closes the dialog without setting the flag, so the question comes again on a
        // later start.
        v.findViewById(R.id.b_ok).setOnClickListener(new TimerActivity$28(ctx, dialog));
        v.findViewById(R.id.b_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        applyDialogColors(ctx, v);
        dialog.show();
    }

    /**
     * Saves commented to true.
     */
    static void saveCommentedFlag(Context ac) {
        // commit writes synchronously, so maybeShowCommentDialog sees the flag on the next start.
        SharedPreferences.Editor edit = ac.getSharedPreferences("skhalmiitimer", Context.MODE_PRIVATE).edit();
        edit.putBoolean("commented", true);
        edit.commit();
    }

    /**
     * Applies the user's colors to the background, buttons, texts and checkboxes.
     */
    private void applyColors() {
        // A stored color of 0 means none is set: the buttons then lose their color filter and
        // their text turns white.
        applyBackground(this, findViewById(R.id.background));
        int buttonColor = Prefs.getColorButtonBack(this);
        if (buttonColor != 0) {
            setButtonColor(this, 2131493105, buttonColor);
            setButtonColor(this, 2131493104, buttonColor);
            setButtonColor(this, 2131493111, buttonColor);
            setButtonColor(this, 2131493110, buttonColor);
            setButtonColor(this, 2131493112, buttonColor);
            setButtonColor(this, 2131493114, buttonColor);
            setButtonColor(this, 2131493118, buttonColor);
            setButtonColor(this, 2131493117, buttonColor);
            setButtonColor(this, 2131493119, buttonColor);
            setButtonColor(this, 2131493121, buttonColor);
            setButtonColor(this, 2131493125, buttonColor);
            setButtonColor(this, 2131493124, buttonColor);
            setButtonColor(this, 2131493126, buttonColor);
            setButtonColor(this, 2131493128, buttonColor);
            setButtonColor(this, 2131493132, buttonColor);
            setButtonColor(this, 2131493131, buttonColor);
            setButtonColor(this, 2131493133, buttonColor);
            setButtonColor(this, 2131493135, buttonColor);
        } else {
            ((Button) findViewById(R.id.b_rounds_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_rounds_up)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_prep_m_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_prep_m_up)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_prep_s_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_prep_s_up)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_round_m_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_round_m_up)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_round_s_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_round_s_up)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_rest_m_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_rest_m_up)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_rest_s_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_rest_s_up)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_cool_m_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_cool_m_up)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_cool_s_down)).getBackground().setColorFilter(null);
            ((Button) findViewById(R.id.b_cool_s_up)).getBackground().setColorFilter(null);
        }
        int buttonTextColor = Prefs.getColorButtonText(this);
        if (buttonTextColor != 0) {
            setButtonTextColor(this, R.id.b_rounds_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_rounds_up, buttonTextColor);
            setButtonTextColor(this, R.id.b_prep_m_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_prep_m_up, buttonTextColor);
            setButtonTextColor(this, R.id.b_prep_s_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_prep_s_up, buttonTextColor);
            setButtonTextColor(this, R.id.b_round_m_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_round_m_up, buttonTextColor);
            setButtonTextColor(this, R.id.b_round_s_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_round_s_up, buttonTextColor);
            setButtonTextColor(this, R.id.b_rest_m_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_rest_m_up, buttonTextColor);
            setButtonTextColor(this, R.id.b_rest_s_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_rest_s_up, buttonTextColor);
            setButtonTextColor(this, R.id.b_cool_m_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_cool_m_up, buttonTextColor);
            setButtonTextColor(this, R.id.b_cool_s_down, buttonTextColor);
            setButtonTextColor(this, R.id.b_cool_s_up, buttonTextColor);
        } else {
            int color = getResources().getColor(R.color.white);
            setButtonTextColor(this, 2131493105, color);
            setButtonTextColor(this, 2131493104, color);
            setButtonTextColor(this, 2131493111, color);
            setButtonTextColor(this, 2131493110, color);
            setButtonTextColor(this, 2131493112, color);
            setButtonTextColor(this, 2131493114, color);
            setButtonTextColor(this, 2131493118, color);
            setButtonTextColor(this, 2131493117, color);
            setButtonTextColor(this, 2131493119, color);
            setButtonTextColor(this, 2131493121, color);
            setButtonTextColor(this, 2131493125, color);
            setButtonTextColor(this, 2131493124, color);
            setButtonTextColor(this, 2131493126, color);
            setButtonTextColor(this, 2131493128, color);
            setButtonTextColor(this, 2131493132, color);
            setButtonTextColor(this, 2131493131, color);
            setButtonTextColor(this, 2131493133, color);
            setButtonTextColor(this, 2131493135, color);
        }
        // The labels, total texts and edit fields all take the one text color from the
        // preferences.
        applyTextColor(this, 2131493039);
        applyTextColor(this, 2131493106);
        applyTextColor(this, 2131493107);
        applyTextColor(this, 2131493108);
        applyTextColor(this, 2131493115);
        applyTextColor(this, 2131493122);
        applyTextColor(this, 2131493129);
        applyTextColor(this, 2131493138);
        applyTextColor(this, 2131493139);
        applyTextColor(this, 2131493140);
        applyTextColor(this, 2131493041);
        applyTextColor(this, 2131493109);
        applyTextColor(this, 2131493113);
        applyTextColor(this, 2131493116);
        applyTextColor(this, 2131493120);
        applyTextColor(this, 2131493123);
        applyTextColor(this, 2131493127);
        applyTextColor(this, 2131493130);
        applyTextColor(this, 2131493134);
        applyCheckBoxColor(this, 2131493065);
        applyCheckBoxColor(this, 2131493067);
    }

    /**
     * Sets a rounded gradient background in the user's colors.
     */
    public static void applyBackground(Context context, View view) {
        // All four corners have a radius of 12 in both directions; the gradient and the bounds
        // cover the display size from Constants.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[] {12.0F, 12.0F, 12.0F, 12.0F,
                12.0F, 12.0F, 12.0F, 12.0F}, null, null));
        int[] size = Constants.getDisplaySize(context);
        drawable.getPaint().setShader(createGradient(Prefs.getColorBackTop(context),
                Prefs.getColorBackMiddle(context), Prefs.getColorBackBottom(context), size[0], size[1]));
        drawable.setBounds(0, 0, size[0], size[1]);
        view.setBackgroundDrawable(drawable);
    }

    public static void setButtonColor(Activity activity, int id, int color) {
        ((Button) activity.findViewById(id)).getBackground().setColorFilter(new LightingColorFilter(color, color));
    }

    public static void applyButtonColors(Activity activity, Button button) {
        // A color of 0 leaves the button's background or text as it was.
        int buttonColor = Prefs.getColorButtonBack(activity);
        int buttonTextColor = Prefs.getColorButtonText(activity);
        if (buttonColor != 0) {
            button.getBackground().setColorFilter(new LightingColorFilter(buttonColor, buttonColor));
        }
        if (buttonTextColor != 0) {
            button.setTextColor(buttonTextColor);
        }
    }

    public static void setButtonTextColor(Activity activity, int id, int color) {
        ((Button) activity.findViewById(id)).setTextColor(color);
    }

    public static void applyTextColor(Activity activity, int id) {
        int textColor = Prefs.getColorText(activity);
        ((TextView) activity.findViewById(id)).setTextColor(textColor);
    }

    public static void applyTextViewColor(Context context, TextView view) {
        view.setTextColor(Prefs.getColorText(context));
    }

    public static void applyCheckBoxColor(Activity activity, int id) {
        int textColor = Prefs.getColorText(activity);
        ((CheckBox) activity.findViewById(id)).setTextColor(textColor);
    }

    /**
     * Vertical gradient through three colors, centred horizontally.
     */
    private static Shader createGradient(int startColor, int centerColor, int endColor, int width, int height) {
        // With null positions the three colors are spread evenly from top to bottom, and CLAMP
        // repeats the edge colors beyond the gradient.
        return new LinearGradient(width / 2, 0.0F, width / 2, height, new int[] {startColor, centerColor, endColor},
                null, Shader.TileMode.CLAMP);
    }

    /**
     * Colors the buttons and texts of a dialog view.
     */
    public static void applyDialogColors(Activity activity, View view) {
        // The view must contain these four ids, as the dialog layouts used here do.
        applyButtonColors(activity, (Button) view.findViewById(R.id.b_ok));
        applyButtonColors(activity, (Button) view.findViewById(R.id.b_cancel));
        applyTextViewColor(activity, (TextView) view.findViewById(R.id.t_msg));
        applyTextViewColor(activity, (TextView) view.findViewById(R.id.t_msg_example));
    }

    public static void setTextViewColor(Activity activity, int id, int color) {
        ((TextView) activity.findViewById(id)).setTextColor(color);
    }

    /**
     * Starts the given trainings right away or shows the start-up dialogs.
     */
    final void handleStartIntent() {
        // Only an idle screen reads the intent, so a recreated screen during a run does not start
        // another training. Both extras are needed to start at once; otherwise the error report
        // and the rating question may appear.
        if (!trainingRunning && getIntent() != null) {
            if (getIntent().hasExtra("start.right.away") && getIntent().hasExtra("trainings")) {
                startRightAway = true;
                trainingNames = getIntent().getStringArrayExtra("trainings");
                trainingIndex = 0;
                loadTraining(trainingIndex);
            } else {
                trainingNames = null;
                trainingIndex = 0;
                startRightAway = false;
                showErrorReport(this);
                maybeShowCommentDialog(this);
            }
        }
    }

    final void loadTraining(int index) {
        try {
            // The counter is null until the first training starts; the catch ignores that.
            counter.cancel();
        } catch (Exception e) {
        }
        // index must be within trainingNames.
        Training data = Training.parse(trainingNames[index]);
        Log.d("training", data.name);
        // The training's values replace the settings and are saved before startTraining reads them
        // back; repeatIncrement stays as it was.
        rounds = data.repeats;
        currentRound = data.repeats;
        prepMinutes = data.startHour;
        prepSeconds = data.startMinute;
        roundMinutes = data.workMinutes;
        roundSeconds = data.workSeconds;
        restMinutes = data.restMinutes;
        restSeconds = data.restSeconds;
        coolMinutes = data.prepareMinutes;
        coolSeconds = data.prepareSeconds;
        roundIncrement = data.workStep;
        restIncrement = data.restStep;
        setTitle(data.name);
        Constants.setTrainingName(this, data.name, false);
        saveSettings();
        startTraining();
    }

    /**
     * Save new stat computed from the settings.
     */
    final void saveStat() {
        // The stat is computed from the settings and currentRound rather than from the time
        // elapsed.
        DB.saveStat(this, new Stat(0L, System.currentTimeMillis(),
                Training.totalDuration(this, prepMinutes, prepSeconds, coolMinutes, coolSeconds, currentRound,
                        roundIncrement, restIncrement, roundMinutes, roundSeconds, restMinutes, restSeconds,
                        repeatIncrement),
                Training.totalWork(currentRound, roundIncrement, roundMinutes, roundSeconds, repeatIncrement),
                Training.totalTime(this, restIncrement, restMinutes, restSeconds, currentRound, repeatIncrement)));
    }

    /**
     * Save new stat from the elapsed times.
     */
    final void saveElapsedStat() {
        long currentTimeMillis = System.currentTimeMillis();
        // The total is the sum of the three elapsed times.
        int total = elapsedPrep + elapsedWork + elapsedRest;
        DB.saveStat(this, new Stat(0L, currentTimeMillis, total, elapsedWork, elapsedRest));
    }

    /**
     * Reads the value of an edited field into its setting and updates the total time.
     */
    final void onEditFieldChanged(View view) {
        int value;
        // Empty or non-numeric text gives 0. Unknown ids change no setting but still refresh the
        // total.
        if (!"".equals(((EditText) view).getText().toString())) {
            value = 0;
            try {
                value = Integer.parseInt(((EditText) view).getText().toString());
            } catch (Exception e) {
            }
        } else {
            value = 0;
        }
        switch (view.getId()) {
            case 2131493041:
                rounds = value;
                break;
            case 2131493109:
                prepMinutes = value;
                break;
            case 2131493113:
                prepSeconds = value;
                break;
            case 2131493116:
                roundMinutes = value;
                break;
            case 2131493120:
                roundSeconds = value;
                break;
            case 2131493123:
                restMinutes = value;
                break;
            case 2131493127:
                restSeconds = value;
                break;
            case 2131493130:
                coolMinutes = value;
                break;
            case 2131493134:
                coolSeconds = value;
                break;
            default:
                break;
        }
        // The total is refreshed after every change.
        updateTotalDisplay(2131493138, 2131165275);
    }

    /**
     * Reads all fields into the settings.
     */
    public void readAllFields() {
        // Each call reads one field into its setting and refreshes the total, so the last call
        // shows the total of all nine values.
        onEditFieldChanged(findViewById(R.id.e_rounds));
        onEditFieldChanged(findViewById(2131493130));
        onEditFieldChanged(findViewById(2131493134));
        onEditFieldChanged(findViewById(2131493116));
        onEditFieldChanged(findViewById(2131493120));
        onEditFieldChanged(findViewById(2131493123));
        onEditFieldChanged(findViewById(2131493127));
        onEditFieldChanged(findViewById(2131493109));
        onEditFieldChanged(findViewById(2131493113));
    }
}
