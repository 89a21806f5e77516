/*
 * Checks that SoundManager plays a slot's file path or falls back to its raw sound, that
 * ErrorReporter records and deletes crash reports, and that every layout resource inflates. Each
 * test runs against the Robolectric context from TimerTestSupport.
 */
package sk.dorvaro.itimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.dorvaro.itimer.TimerTestSupport.*;

import android.media.AudioManager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import sk.dorvaro.itimer.helper.ErrorReporter;
import sk.dorvaro.itimer.sound.SoundManager;

/**
 * The classes that the first commit called and did not hold, and the resources it used.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingClassesTest {

    @Test
    public void aSoundSlotPlaysTheChosenFileElseItsRawSound() {
        SoundManager sounds = new SoundManager();
        sounds.init(context());
        sounds.setEntry(0, "", R.raw.prepare_start);
        // Slot 0 has an empty path and plays its raw sound. Slot 1 has a path, so the file plays
        // and its raw sound never does.
        sounds.setEntry(1, "/sdcard/gong.ogg", R.raw.round_start);
        sounds.setDefaultEntry(11, R.raw.___);
        sounds.play(0);
        sounds.play(1);
        ShadowSoundPool pool = sounds(sounds);
        assertTrue(pool.wasResourcePlayed(R.raw.prepare_start));
        assertTrue(pool.wasPathPlayed("/sdcard/gong.ogg"));
        assertFalse(pool.wasResourcePlayed(R.raw.round_start));
        assertEquals(AudioManager.STREAM_MUSIC, SoundManager.STREAM);
    }

    @Test
    public void aCrashLeavesAReportUntilItIsDeleted() {
        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.init(context());
        // init registers the reporter as the default uncaught-exception handler. Calling
        // uncaughtException directly leaves a report while the test thread goes on.
        assertEquals(reporter, Thread.getDefaultUncaughtExceptionHandler());
        assertFalse(reporter.hasReports());
        reporter.uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        assertTrue(reporter.hasReports());
        reporter.deleteReports();
        assertFalse(reporter.hasReports());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context());
        for (Field layout : R.layout.class.getFields()) {
            FrameLayout parent = new FrameLayout(context());
            // Every R.layout field is inflated into a fresh parent and must add exactly one child;
            // a failing layout is reported by its field name.
            inflater.inflate(layout.getInt(null), parent, true);
            assertEquals(layout.getName(), 1, parent.getChildCount());
        }
    }
}
