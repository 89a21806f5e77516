/*
 * Runs the NewTimer screen under Robolectric with list_design set to a design containing "edd".
 * The tests check the time fields, step buttons, increment dialog, run phases, sounds, stats,
 * awards, wake lock and links to other screens. Before each test the running timers are stopped
 * and the design is reset. open() builds the activity through setup and waits for its sounds.
 * TimerTestSupport's seconds, press, type and storeTraining advance the clock and drive the
 * widgets, and state passes between screens through shared preferences, DB and the static running
 * flag.
 */
package sk.dorvaro.itimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dorvaro.itimer.TimerTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.helper.Award;
import sk.dorvaro.itimer.objects.Stat;
import sk.dorvaro.itimer.objects.Training;

/**
 * The new timer screen, shown for the designs whose value contains "edd".
 */
@RunWith(RobolectricTestRunner.class)
public class NewTimerTest {

    /**
     * Kept so that a test can take the same activity through pause, stop and restart.
     */
    private ActivityController<NewTimer> controller;

    @Before
    public void newDesign() {
        // NewTimer.running is static, so a run left over from an earlier test would leak into the
        // next one.
        stopTimers();
        defaults().edit().putString("list_design", "edd_b").commit();
    }

    private NewTimer open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(NewTimer.class, intent).setup();
        // Sounds are awaited before the screen is returned, so playback checks start from a loaded
        // SoundManager.
        awaitSounds();
        return controller.get();
    }

    private NewTimer open() throws InterruptedException {
        return open(new Intent("sk.dorvaro.itimer.intent.action.newtimer"));
    }

    @Test
    public void otherDesignsGoToTheClassicTimer() throws Exception {
        defaults().edit().putString("list_design", "pat_b").commit();
        NewTimer timer = open();
        // A design without "edd" makes the screen forward to the oldtimer action and finish
        // itself.
        assertEquals("sk.dorvaro.itimer.intent.action.oldtimer", shadowOf(timer).getNextStartedActivity().getAction());
        assertTrue(timer.isFinishing());
    }

    @Test
    public void stepsRepeatedStepsAndTypedTimesChangeTheSharedTraining() throws Exception {
        NewTimer timer = open();
        assertEquals("00:52", text(timer, R.id.field_d_total));
        press(timer, R.id.plus_ten_s);
        press(timer, R.id.increase_total_digit);
        assertEquals("00:20", text(timer, R.id.field_round));
        assertEquals("01:12", text(timer, R.id.field_prep));
        // 02:12 is 132 s = 72 + 10 + 2 × (20 + 5), with the rest still at 5 s.
        assertEquals("02:12", text(timer, R.id.field_d_total));
        type(timer, R.id.field_rest, "60");
        // Held down, the button repeats its step.
        View minus = timer.findViewById(R.id.minus_five_t);
        // The view must stay pressed while the long click runs, or the repeating step would stop
        // at once.
        minus.setPressed(true);
        minus.performLongClick();
        Thread.sleep(1500);
        idle(10);
        minus.setPressed(false);
        // The string comparison works because both values are mm:ss with two digits each; from 60,
        // at least two steps of five must have fired.
        assertTrue(text(timer, R.id.field_rest).compareTo("00:50") <= 0);
        // The field takes m:ss as well as plain seconds.
        type(timer, R.id.field_rest, "0:30");
        // 72 + 10 + 2 x (20 + 30) s
        assertEquals("03:02", text(timer, R.id.field_d_total));
        // Values reach settings on pause; the 72 s preparation is stored as 1 minute and 12
        // seconds, so value_prep_m is 1.
        controller.pause();
        assertEquals(30, settings().getInt("value_rest_s", 0));
        assertEquals(1, settings().getInt("value_prep_m", 0));
    }

    @Test
    public void incrementsAreEditedFromTheButtonAndTheMenu() throws Exception {
        NewTimer timer = open();
        press(timer, R.id.settings_button);
        Dialog dialog = dialog();
        dialog.findViewById(R.id.plus_round_inc).performClick();
        dialog.findViewById(R.id.plus_repeat).performClick();
        dialog.findViewById(R.id.message_dialog_ok_button).performClick();
        // Each plus button in the dialog raises its increment from 0 to 1, stored once OK is
        // pressed.
        assertEquals(1, settings().getInt("value_round_d", 0));
        assertEquals(1, settings().getInt("value_repeat_d", 0));
        // (12 + 10 + 10 + 5 + 11 + 5) x 2 s
        assertEquals("01:46", text(timer, R.id.field_d_total));
        // Menu item 10 reopens the increment dialog, which shows the stored value.
        shadowOf(timer).clickMenuItem(10);
        assertEquals("1", ((EditText) dialog().findViewById(R.id.field_round_inc)).getText().toString());
    }

    @Test
    public void aRunPlaysTheChosenSoundsCountsDownAndEndsWithoutItsRests() throws Exception {
        storeTraining(2, 3, 0, 2, 3);
        // A path for the round slot replaces its raw sound, so the gong plays three times and
        // round_start never plays.
        settings().edit().putString("path_round_s", "/sdcard/gong.ogg").commit();
        // A one-second warning before each round ends, and no rest after the last round.
        defaults().edit().putString("round_warn_seconds", "1").putBoolean("disable_last_rest", true).commit();
        NewTimer timer = open();
        assertEquals("00:13", text(timer, R.id.field_d_total));
        press(timer, R.id.start_button);
        seconds(5);
        assertEquals("03", text(timer, R.id.round_count));
        assertEquals(timer.getResources().getColor(R.color.timerColorTraining),
                ((TextView) timer.findViewById(R.id.phase_time)).getCurrentTextColor());
        // After 5 s of a 13 s total, the banner shows 13 − 5 = 8 s left.
        assertEquals("00:08", text(timer, R.id.total_banner));
        seconds(6);
        assertTrue(NewTimer.running);
        // At 11 s the run is still going; at 13 s it has ended, matching the total shown.
        seconds(2);
        assertFalse(NewTimer.running);
        ShadowSoundPool pool = sounds(timer.soundManager);
        assertEquals(3, pool.getPathPlaybacks("/sdcard/gong.ogg").size());
        assertFalse(pool.wasResourcePlayed(R.raw.round_start));
        assertEquals(3, pool.getResourcePlaybacks(R.raw.wooden_sticks).size());
        assertTrue(pool.wasResourcePlayed(R.raw.prepare_tick));
        assertTrue(pool.wasResourcePlayed(R.raw.cool_tick));
        assertEquals(1, pool.getResourcePlaybacks(R.raw.level_finish).size());
        assertFalse(pool.wasResourcePlayed(R.raw.rest_start));
        // The finish notification carries a vibrate pattern.
        assertNotNull(shadowOf((android.app.NotificationManager) timer.getSystemService(Activity.NOTIFICATION_SERVICE))
                .getNotification(R.string.app_name).vibrate);
    }

    @Test
    public void aRunGoesOnWhenTheScreenStartsAgain() throws Exception {
        storeTraining(1, 3, 1, 1, 3);
        NewTimer timer = open();
        press(timer, R.id.start_button);
        seconds(6);
        assertEquals("02", text(timer, R.id.current_round));
        // A full lifecycle round trip; sounds are awaited again because the screen loads them
        // again on the way back.
        controller.pause().stop().restart().start().resume();
        awaitSounds();
        seconds(1);
        assertEquals("02", text(timer, R.id.current_round));
        assertEquals("00:07", text(timer, R.id.total_banner));
        // The third round still comes: the run ends with its last second, not earlier.
        seconds(5);
        // The run goes on through the restart and ends only with its last second.
        assertTrue(NewTimer.running);
        seconds(2);
        assertFalse(NewTimer.running);
        // Exactly one stat is stored for the whole run.
        assertEquals(1, DB.countStats(timer));
    }

    @Test
    public void aScreenMadeAnewDuringARunCountsOnAndItsStopReleasesTheScreenLock() throws Exception {
        storeTraining(2, 9, 0, 0, 1);
        NewTimer first = open();
        press(first, R.id.start_button);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        seconds(1);
        // A second screen opened during the run shows the same run counting on, not a new one.
        NewTimer again = open();
        seconds(3);
        assertEquals("00:06", text(again, R.id.total_banner));
        press(again, R.id.stop_button);
        dialog().findViewById(R.id.message_dialog_save_button).performClick();
        // The lock taken when the first screen started is released by the stop on the second
        // screen.
        assertFalse(lock.isHeld());
        assertEquals(1, DB.countStats(again));
    }

    @Test
    public void cancellingTheStopResumesAndAStopLeavesTheScreenReady() throws Exception {
        storeTraining(0, 5, 1, 0, 3);
        NewTimer timer = open();
        press(timer, R.id.start_button);
        seconds(2);
        // Stop shows a confirmation, and the time stays frozen while it is open.
        press(timer, R.id.stop_button);
        String shown = text(timer, R.id.phase_time);
        seconds(2);
        assertEquals(shown, text(timer, R.id.phase_time));
        // OK cancels the stop, and the count moves again.
        dialog().findViewById(R.id.message_dialog_ok_button).performClick();
        seconds(2);
        assertFalse(shown.equals(text(timer, R.id.phase_time)));
        // The pause button toggles: the first press freezes the time and the second resumes it.
        press(timer, R.id.pause_button);
        shown = text(timer, R.id.phase_time);
        seconds(2);
        assertEquals(shown, text(timer, R.id.phase_time));
        press(timer, R.id.pause_button);
        press(timer, R.id.stop_button);
        // The save button ends the run and stores one stat.
        dialog().findViewById(R.id.message_dialog_save_button).performClick();
        assertFalse(NewTimer.running);
        assertEquals(1, DB.countStats(timer));
        controller.pause();
        // After the stop, the three rounds are still in settings and start is enabled again.
        assertEquals(3, settings().getInt("value_rounds", 0));
        assertTrue(timer.findViewById(R.id.start_button).isEnabled());
    }

    @Test
    public void aFinishedTrainingIsStoredEarnsAwardsAndCanBeShared() throws Exception {
        storeTraining(0, 2, 0, 0, 1);
        NewTimer timer = open();
        press(timer, R.id.start_button);
        seconds(4);
        assertEquals(1, DB.countStats(timer));
        // The finished run stores a stat and an award of kind 30.
        assertEquals(30, ((Award) DB.getAwards(timer, -1, -1).get(0)).kind);
        Dialog finish = dialog();
        assertEquals(timer.getString(R.string.congratulations), text(finish, R.id.message_dialog_title));
        // Saving on the congratulations dialog opens the awards dialog with its third icon shown.
        finish.findViewById(R.id.message_dialog_save_button).performClick();
        Dialog awards = dialog();
        assertEquals(View.VISIBLE, awards.findViewById(R.id.award_icon_3).getVisibility());
        awards.findViewById(R.id.message_dialog_ok_button).performClick();
        // OK on the awards dialog starts a chooser holding an ACTION_SEND share.
        Intent share = shadowOf(timer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(View.VISIBLE, timer.findViewById(R.id.FrameLayout).getVisibility());
    }

    @Test
    public void soundAndVibrationSwitchesAreStored() throws Exception {
        NewTimer timer = open();
        press(timer, R.id.phase_sound);
        press(timer, R.id.phase_vibrate);
        assertFalse(Prefs.isSoundsEnabled(timer));
        assertFalse(Prefs.isVibrateEnabled(timer));
        // A freshly opened screen reads the stored switches back, so its vibrate box starts
        // unchecked.
        assertFalse(((CheckBox) open().findViewById(R.id.phase_vibrate)).isChecked());
    }

    @Test
    public void buttonsAndMenuItemsOpenTheOtherScreens() throws Exception {
        NewTimer timer = open();
        ShadowActivity shadow = shadowOf(timer);
        int[] buttons = {R.id.b_save, R.id.about_button, R.id.preferences_button, R.id.b_awards};
        String[] actions = {"save", "about", "preferences", "statsandawards"};
        // Buttons and action names pair up by index, so both arrays must keep the same order.
        for (int i = 0; i < buttons.length; i++) {
            press(timer, buttons[i]);
            assertEquals("sk.dorvaro.itimer.intent.action." + actions[i], shadow.getNextStartedActivity().getAction());
        }
        press(timer, R.id.b_load);
        ShadowActivity.IntentForResult load = shadow.getNextStartedActivityForResult();
        Training chosen = new Training(3, "Sprints", 6, 0, 20, 0, 40, 1, 0, 2, 0, 5, 0);
        // The load screen's answer is faked with the chosen training's text form as the action;
        // the fields then show its values.
        shadow.receiveResult(load.intent, Activity.RESULT_OK, new Intent(chosen.toString()));
        assertEquals("00:40", text(timer, R.id.field_round));
        assertEquals("6", text(timer, R.id.field_set_count));
        assertEquals("13:35", text(timer, R.id.field_d_total));
        // Menu items 11 and 14 open links from string resources, 13 a mail chooser, and 12 the
        // about screen.
        shadow.clickMenuItem(11);
        assertEquals(timer.getString(R.string.rating_url), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(13);
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(timer.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadow.clickMenuItem(14);
        assertEquals(timer.getString(R.string.more_apps_url), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(12);
        assertEquals("sk.dorvaro.itimer.intent.action.about", shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void aQueueRunsEachTrainingOnceAndHandsTheResultBack() throws Exception {
        Intent queue = queueOfTwo("sk.dorvaro.itimer.intent.action.newtimer");
        NewTimer timer = open(queue);
        seconds(4);
        // After 4 s the second training of the queue is running and its name is the title.
        assertEquals("B", timer.getTitle().toString());
        seconds(6);
        // After both trainings, the screen finishes with RESULT_OK and one stat stored per
        // training.
        assertTrue(timer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());
        assertEquals(2, DB.countStats(timer));
    }

    @Test
    public void startUpPromptsVolumeKeysAndTheScreenLock() throws Exception {
        // With eleven stats stored, a prompt appears at start-up; cancelling it leaves "commented"
        // false.
        for (int i = 0; i < 11; i++) {
            DB.saveStat(context(), new Stat(0, 1000 + i, 60, 40, 20));
        }
        NewTimer timer = open();
        dialog().findViewById(R.id.b_cancel).performClick();
        assertFalse(settings().getBoolean("commented", false));
        // The volume key is handled by the screen and raises SoundManager's private volume field,
        // which is read by reflection.
        float before = ReflectionHelpers.getField(timer.soundManager, "volume");
        timer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue((float) ReflectionHelpers.getField(timer.soundManager, "volume") > before);
        press(timer, R.id.start_button);
        // The wake lock is held while a run lasts and released after stop and save.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        press(timer, R.id.stop_button);
        dialog().findViewById(R.id.message_dialog_save_button).performClick();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
