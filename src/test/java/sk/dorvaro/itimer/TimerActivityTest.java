/*
 * Drives the classic TimerActivity through whole runs under Robolectric. A test stores a training
 * with storeTraining, or keeps the default one, and opens the screen with open, which waits for
 * the sounds to load. It starts a run by clicking the page container and moves the clock with
 * seconds. It then checks texts, colours, sound-pool playbacks, stored stats and awards, and the
 * intents started. TimerActivity.trainingRunning is static and outlives screens, so stopped()
 * calls stopTimers before every test. Preferences written before open are read when the screen is
 * created.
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
import android.widget.EditText;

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
import sk.dorvaro.itimer.helper.ErrorReporter;
import sk.dorvaro.itimer.objects.Stat;
import sk.dorvaro.itimer.objects.Training;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

    /**
     * Kept so that tests can drive the lifecycle, such as the pause that stores the form.
     */
    private ActivityController<TimerActivity> controller;

    @Before
    public void stopped() {
        stopTimers();
    }

    private TimerActivity open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(TimerActivity.class, intent).setup();
        // awaitSounds waits until the sound pool has loaded, so the playbacks counted later are
        // complete.
        awaitSounds();
        return controller.get();
    }

    private TimerActivity open() throws InterruptedException {
        // The oldtimer action opens the classic screen.
        return open(new Intent("sk.dorvaro.itimer.intent.action.oldtimer"));
    }

    @Test
    public void stepButtonsAndTypedValuesChangeTheTrainingAndItsTotal() throws Exception {
        TimerActivity timer = open();
        assertEquals("Total 00:52", text(timer, R.id.t_total_time));
        press(timer, R.id.b_rounds_up);
        press(timer, R.id.b_round_m_up);
        press(timer, R.id.b_rest_s_down);
        timer.findViewById(R.id.b_prep_s_up).performLongClick();
        // Single presses step by one: rounds 2 to 3, round minutes 0 to 1 and rest seconds 5 to 4.
        assertEquals("3", text(timer, R.id.e_rounds));
        assertEquals("1", text(timer, R.id.e_round_time_m));
        assertEquals("4", text(timer, R.id.e_rest_time_s));
        assertEquals("22", text(timer, R.id.e_prep_time_s));
        // A long press on rounds down goes straight to 0.
        timer.findViewById(R.id.b_rounds_down).performLongClick();
        assertEquals("0", text(timer, R.id.e_rounds));
        type(timer, R.id.e_rounds, "2");
        type(timer, R.id.e_cool_time_s, "30");
        // 22 + 30 + 2 x (70 + 4) s
        assertEquals("Total 03:20", text(timer, R.id.t_total_time));
        // The form is stored when the screen pauses, under value_rounds and value_cool_s.
        controller.pause();
        assertEquals(2, settings().getInt("value_rounds", 0));
        assertEquals(30, settings().getInt("value_cool_s", 0));
    }

    @Test
    public void dynamicIncrementsAreSetFromTheButtonAndTheMenu() throws Exception {
        TimerActivity timer = open();
        press(timer, R.id.b_dynamic);
        Dialog dialog = dialog();
        dialog.findViewById(R.id.b_round_d_up).performClick();
        // A long press adds 10 to the rest increment; single presses add 1 to the round and repeat
        // increments.
        dialog.findViewById(R.id.b_rest_d_up).performLongClick();
        dialog.findViewById(R.id.b_repeat_d_up).performClick();
        dialog.findViewById(R.id.b_ok).performClick();
        assertEquals(1, settings().getInt("value_round_d", 0));
        assertEquals(10, settings().getInt("value_rest_d", 0));
        assertEquals(1, settings().getInt("value_repeat_d", 0));
        // (12 + 10 + 10 + 5 + 11 + 15) x 2 s
        assertEquals("Total 02:06", text(timer, R.id.t_total_time));
        // Menu item 10 opens the increments as fields, and the rest field shows the stored 10.
        shadowOf(timer).clickMenuItem(10);
        assertEquals("10", ((EditText) dialog().findViewById(R.id.field_rest_inc)).getText().toString());
    }

    @Test
    public void aRunSignalsEveryEventShowsItsProgressAndEnds() throws Exception {
        storeTraining(3, 4, 3, 2, 2);
        // The warning lengths are stored as strings, the way list preferences keep them.
        defaults().edit().putString("round_warn_seconds", "2").putString("round_start_warn_seconds", "1").commit();
        TimerActivity timer = open();
        press(timer, R.id.containerPages);
        int prepColor = timer.getResources().getColor(R.color.orange);
        // The counter is orange during preparation.
        assertEquals(prepColor, ((android.widget.TextView) timer.findViewById(R.id.textCounter)).getCurrentTextColor());
        seconds(4);
        assertEquals(timer.getResources().getColor(R.color.red),
                ((android.widget.TextView) timer.findViewById(R.id.textCounter)).getCurrentTextColor());
        seconds(4);
        assertEquals(timer.getResources().getColor(R.color.state5),
                ((android.widget.TextView) timer.findViewById(R.id.textCounter)).getCurrentTextColor());
        // The run lasts 3 + 2 x (4 + 3) + 2 = 19 s, the last rest included. At 8 s it is in the
        // first rest with 11 s left.
        assertEquals("Remaining 00:11", text(timer, R.id.containerCounter));
        seconds(3);
        assertEquals("Round 2 of 2", text(timer, R.id.textRepeat));
        // 23 s in all is past the 19 s the run lasts, so it has ended.
        seconds(12);
        assertFalse(TimerActivity.trainingRunning);
        ShadowSoundPool pool = sounds(timer.soundManager);
        // Preparation, cool-down and finish each happen once; round_start and wooden_sticks play
        // once per round.
        int[] once = {R.raw.prepare_start, R.raw.cool_start, R.raw.level_finish};
        for (int sound : once) {
            assertEquals(1, pool.getResourcePlaybacks(sound).size());
        }
        int[] twice = {R.raw.round_start, R.raw.wooden_sticks};
        for (int sound : twice) {
            assertEquals(2, pool.getResourcePlaybacks(sound).size());
        }
        assertTrue(pool.wasResourcePlayed(R.raw.prepare_tick));
        assertTrue(pool.wasResourcePlayed(R.raw.double_tick));
        assertTrue(pool.wasResourcePlayed(R.raw.rest_start));
        assertTrue(pool.wasResourcePlayed(R.raw.rest_tick));
        assertTrue(pool.wasResourcePlayed(R.raw.cool_tick));
        assertTrue(pool.wasResourcePlayed(R.raw.round_start_warning));
        // The finish notification carries a vibration pattern.
        assertNotNull(shadowOf((android.app.NotificationManager) timer.getSystemService(Activity.NOTIFICATION_SERVICE))
                .getNotification(R.string.app_name).vibrate);
    }

    @Test
    public void pauseHoldsTheTimeAndAConfirmedStopStoresTheElapsedSeconds() throws Exception {
        // 2 s of preparation and one 9 s round, 11 s in all.
        storeTraining(2, 9, 0, 0, 1);
        TimerActivity timer = open();
        press(timer, R.id.containerPages);
        seconds(3);
        press(timer, R.id.b_pause);
        // The settings button shows while the run is paused.
        assertEquals(View.VISIBLE, timer.findViewById(R.id.b_settings2).getVisibility());
        String shown = text(timer, R.id.textCounter);
        seconds(3);
        assertEquals(shown, text(timer, R.id.textCounter));
        press(timer, R.id.b_pause);
        seconds(1);
        press(timer, R.id.b_stop);
        dialog().findViewById(R.id.b_cancel).performClick();
        assertTrue(TimerActivity.trainingRunning);
        // Cancel goes on at one second per second
        seconds(3);
        assertEquals("Remaining 00:02", text(timer, R.id.containerCounter));
        press(timer, R.id.b_stop);
        dialog().findViewById(R.id.b_ok).performClick();
        assertFalse(TimerActivity.trainingRunning);
        // The confirmed stop stores the seconds run so far as a stat.
        Stat stat = (Stat) DB.getStats(timer, -1, -1).get(0);
        // two seconds of preparation and eight of work before the stop: resuming counts at once
        assertEquals(10, stat.sessions);
        assertEquals(8, stat.totalSets);
        // After the stop the form shows the stored training again.
        assertEquals("1", text(timer, R.id.e_rounds));
    }

    @Test
    public void aFinishedTrainingIsStoredEarnsAwardsAndCanBeShared() throws Exception {
        // No preparation and one 2 s round, so the run ends within the 4 s advanced.
        storeTraining(0, 2, 0, 0, 1);
        TimerActivity timer = open();
        press(timer, R.id.containerPages);
        seconds(4);
        assertEquals(1, DB.countStats(timer));
        // Finishing stores one stat and an award of kind 30.
        assertEquals(30, ((sk.dorvaro.itimer.helper.Award) DB.getAwards(timer, -1, -1).get(0)).kind);
        Dialog finish = dialog();
        assertEquals(timer.getString(R.string.finish), text(finish, R.id.t_title));
        // Cancelling the finish dialog leads to the awards dialog, whose OK starts a share
        // chooser.
        finish.findViewById(R.id.b_cancel).performClick();
        Dialog awards = dialog();
        // This award shows the training image and hides the work image.
        assertEquals(View.VISIBLE, awards.findViewById(R.id.img_train).getVisibility());
        assertEquals(View.GONE, awards.findViewById(R.id.img_work).getVisibility());
        awards.findViewById(R.id.b_ok).performClick();
        Intent chooser = shadowOf(timer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.timer-app.example/"));
        // After the dialogs the setup frame is visible again.
        assertEquals(View.VISIBLE, timer.findViewById(R.id.FrameLayout).getVisibility());
    }

    @Test
    public void soundAndVibrationSwitchesAreStored() throws Exception {
        TimerActivity timer = open();
        press(timer, R.id.phase_sound);
        press(timer, R.id.phase_vibrate);
        // Each press toggles and stores its switch at once; no pause is needed.
        assertFalse(Prefs.isSoundsEnabled(timer));
        assertFalse(Prefs.isVibrateEnabled(timer));
        // A fresh screen reads the stored switches when it is created.
        TimerActivity again = open();
        assertFalse(((android.widget.CheckBox) again.findViewById(R.id.phase_sound)).isChecked());
        press(again, R.id.phase_sound);
        assertTrue(Prefs.isSoundsEnabled(again));
    }

    @Test
    public void buttonsAndMenuItemsOpenTheOtherScreens() throws Exception {
        TimerActivity timer = open();
        ShadowActivity shadow = shadowOf(timer);
        // Buttons and actions are paired by index; each press must start exactly one intent.
        int[] buttons = {R.id.b_save, R.id.about_button, R.id.preferences_button, R.id.b_awards};
        String[] actions = {"save", "about", "preferences", "statsandawards"};
        for (int i = 0; i < buttons.length; i++) {
            press(timer, buttons[i]);
            assertEquals("sk.dorvaro.itimer.intent.action." + actions[i], shadow.getNextStartedActivity().getAction());
        }
        press(timer, R.id.b_load);
        ShadowActivity.IntentForResult load = shadow.getNextStartedActivityForResult();
        assertEquals("sk.dorvaro.itimer.intent.action.load", load.intent.getAction());
        Training chosen = new Training(3, "Sprints", 6, 0, 20, 0, 40, 1, 0, 2, 0, 5, 0);
        // The training travels in the result intent as its toString, used as the action.
        shadow.receiveResult(load.intent, Activity.RESULT_OK, new Intent(chosen.toString()));
        assertEquals("6", text(timer, R.id.e_rounds));
        assertEquals("40", text(timer, R.id.e_round_time_s));
        assertEquals("2", text(timer, R.id.e_cool_time_m));
        // 20 + 120 + 6 x 60 + (40 + 45 + ... + 65) s
        assertEquals("Total 13:35", text(timer, R.id.t_total_time));
        // Menu items 11 to 14 open the pages, mail and About, read in the order clicked.
        shadow.clickMenuItem(11);
        assertEquals(timer.getString(R.string.facebook_page), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(13);
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(timer.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadow.clickMenuItem(14);
        assertEquals(timer.getString(R.string.about_homepage), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(12);
        assertEquals("sk.dorvaro.itimer.intent.action.about", shadow.getNextStartedActivity().getAction());
        // The change made just before Exit must be stored by Exit itself: 6 + 1 = 7.
        press(timer, R.id.b_rounds_up);
        assertEquals(0, exitStatus(timer));
        assertEquals(7, settings().getInt("value_rounds", 0));
    }

    /** Presses Exit with System.exit held back, and gives the status the app asked for. */
    @SuppressWarnings("removal")
    private static int exitStatus(Activity activity) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so restoring the old manager and other calls still
        // pass. checkExit turns System.exit into an exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("" + status);
            }
        });
        try {
            press(activity, R.id.b_exit);
            // Reached only if the button never calls System.exit.
            return -1;
        } catch (SecurityException exit) {
            return Integer.parseInt(exit.getMessage());
        } finally {
            // The previous manager is restored even when the press throws something else.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void aQueueRunsEachTrainingOnceAndHandsTheResultBack() throws Exception {
        Intent queue = queueOfTwo("sk.dorvaro.itimer.intent.action.oldtimer");
        TimerActivity timer = open(queue);
        seconds(4);
        // After 4 s the queue's second training, titled B, is running.
        assertEquals("B", timer.getTitle().toString());
        seconds(6);
        assertTrue(timer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());
        // Each training in the queue is run once and stores one stat.
        assertEquals(2, DB.countStats(timer));
    }

    @Test
    public void startUpAsksForARatingAndOffersCrashReports() throws Exception {
        // With 11 stored sessions, the screen asks for a rating on start.
        for (int i = 0; i < 11; i++) {
            DB.saveStat(context(), new Stat(0, 1000 + i, 60, 40, 20));
        }
        TimerActivity timer = open();
        Dialog rate = dialog();
        assertEquals(timer.getString(R.string.comment_req_yes), text(rate, R.id.b_ok));
        rate.findViewById(R.id.b_ok).performClick();
        // Accepting opens a store page and stores "commented" as true.
        assertTrue(shadowOf(timer).getNextStartedActivity().getDataString().startsWith("market://"));
        assertTrue(settings().getBoolean("commented", false));

        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.init(timer);
        // The reported crash is kept, and the next screen opened offers to send it.
        reporter.uncaughtException(Thread.currentThread(), new IllegalStateException("test crash"));
        TimerActivity next = open();
        android.app.AlertDialog report = (android.app.AlertDialog) dialog();
        assertNotNull(report);
        report.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(10) runs the work queued by the click before the started intent is read.
        idle(10);
        Intent mail = shadowOf(next).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("test crash"));
        // After sending, the reporter holds no more reports.
        assertFalse(reporter.hasReports());
    }

    @Test
    public void volumeKeysSetTheSoundVolumeAndTheScreenStaysOnDuringARun() throws Exception {
        TimerActivity timer = open();
        // The volume is a private field of the sound manager, read by reflection.
        float before = ReflectionHelpers.getField(timer.soundManager, "volume");
        timer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue((float) ReflectionHelpers.getField(timer.soundManager, "volume") > before);
        press(timer, R.id.containerPages);
        // Starting a run takes a wake lock, which is released once the finish dialog is confirmed.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // 52 s is the default training's total, so the run has ended by then.
        seconds(52);
        dialog().findViewById(R.id.b_ok).performClick();
        assertFalse(lock.isHeld());
    }

    @Test
    public void aScreenMadeAnewDuringARunCountsOnAndItsStopReleasesTheScreenLock() throws Exception {
        storeTraining(2, 9, 0, 0, 1);
        TimerActivity first = open();
        press(first, R.id.containerPages);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        seconds(1);
        // A second screen built during the run takes up the running timer instead of starting
        // over, and its stop releases the lock the first screen took.
        TimerActivity again = open();
        seconds(3);
        assertEquals("Remaining 00:06", text(again, R.id.containerCounter));
        press(again, R.id.b_stop);
        dialog().findViewById(R.id.b_ok).performClick();
        assertFalse(lock.isHeld());
        assertEquals(6, ((Stat) DB.getStats(again, -1, -1).get(0)).sessions);
    }

    @Test
    public void increasingRoundsAndASkippedLastRestRunExactlyTheTotal() throws Exception {
        storeTraining(0, 2, 2, 1, 3);
        settings().edit().putInt("value_round_d", 1).putInt("value_rest_d", 2).commit();
        // The rests would be 2, 4 and 6 s; disable_last_rest drops the 6 s one, so the total is 9
        // + 6 + 1 = 16 s.
        defaults().edit().putBoolean("disable_last_rest", true).commit();
        TimerActivity timer = open();
        // rounds of 2, 3 and 4 s, rests of 2 and 4 s, 1 s of cool-down
        assertEquals("Total 00:16", text(timer, R.id.t_total_time));
        press(timer, R.id.containerPages);
        // At 14 s the run is still going, and 2 s later it has ended, right at the total.
        seconds(14);
        assertTrue(TimerActivity.trainingRunning);
        seconds(2);
        assertFalse(TimerActivity.trainingRunning);
        assertEquals(1, sounds(timer.soundManager).getResourcePlaybacks(R.raw.level_finish).size());
        // The skipped last rest plays no start sound, so rest_start sounds twice, not three times.
        assertEquals(2, sounds(timer.soundManager).getResourcePlaybacks(R.raw.rest_start).size());
    }
}
