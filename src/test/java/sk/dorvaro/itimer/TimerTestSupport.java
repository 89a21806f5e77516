/*
 * Helpers for the Robolectric screen tests of the timers. A test calls stopTimers first, stores a
 * training with storeTraining, starts a screen and then moves the paused main looper with idle or
 * seconds so the timers' posted work runs. press and type drive views, and the text, dialog and
 * sounds helpers read back what a screen shows or played. awaitSounds sits between starting a
 * screen and the first idle whenever sounds must be loaded.
 */
package sk.dorvaro.itimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import sk.dorvaro.itimer.objects.Training;
import sk.dorvaro.itimer.sound.SoundManager;

/**
 * Shared steps of the screen tests: stored settings, the passing of time and what a screen shows.
 */
final class TimerTestSupport {

    /** The timers keep their state in static fields, so a test starts from a stopped timer. */
    static void stopTimers() {
        // Public static fields are set directly; the private wakeLockHeld flags can only be
        // reached through reflection and break if renamed.
        TimerActivity.trainingRunning = false;
        TimerActivity.paused = false;
        ReflectionHelpers.setStaticField(TimerActivity.class, "wakeLockHeld", false);
        NewTimer.running = false;
        NewTimer.paused = false;
        ReflectionHelpers.setStaticField(NewTimer.class, "wakeLockHeld", false);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences settings() {
        // The stored training goes into this named file, apart from the default preferences
        // returned below.
        return context().getSharedPreferences("skhalmiitimer", Context.MODE_PRIVATE);
    }

    static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** prep, round, rest and cool-down in seconds, and the number of rounds. */
    static void storeTraining(int prep, int round, int rest, int cool, int rounds) {
        // Each duration is split into minutes and seconds, so 90 s gives m 1 and s 30; commit
        // writes at once, so a screen started next reads the values.
        settings().edit().putInt("value_prep_m", prep / 60).putInt("value_prep_s", prep % 60)
                .putInt("value_round_m", round / 60).putInt("value_round_s", round % 60)
                .putInt("value_rest_m", rest / 60).putInt("value_rest_s", rest % 60)
                .putInt("value_cool_m", cool / 60).putInt("value_cool_s", cool % 60)
                .putInt("value_rounds", rounds).commit();
    }

    /** Lets the sound loading thread finish and its message arrive. */
    static void awaitSounds() throws InterruptedException {
        // A real wall-clock wait, since the loading thread does not follow the looper's clock;
        // idling afterwards delivers what it posted.
        Thread.sleep(200);
        idle(100);
    }

    static void idle(long millis) {
        // Advances the main looper's clock, running every task that falls due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void seconds(int count) {
        for (int i = 0; i < count; i++) {
            // Steps one second per call, so seconds(3) runs three separate 1000 ms idles.
            idle(1000);
        }
    }

    static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Types a value the way a hardware keyboard hands it over: the field's key listener reads it. */
    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
        // Only an up event is sent; the listener reads the field's text, not the key code.
        activity.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
    }

    /** What the training list sends a timer: A, one round of 2 s, then B, two rounds of 1 s and 1 s of rest. */
    static Intent queueOfTwo(String action) {
        // Each training travels as its toString form in a string array extra.
        return new Intent(action).putExtra("start.right.away", true).putExtra("trainings", new String[] {
                new Training(0, "A", 1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0).toString(),
                new Training(0, "B", 2, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0).toString()});
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static ShadowSoundPool sounds(SoundManager manager) {
        // Reads the manager's private pool field; its shadow records what was loaded and played.
        return shadowOf((SoundPool) ReflectionHelpers.getField(manager, "pool"));
    }

    /**
     * Only static helpers, so no instances.
     */
    private TimerTestSupport() {
    }
}
