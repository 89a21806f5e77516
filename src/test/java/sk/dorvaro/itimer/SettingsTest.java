/*
 * Drives the menu, the preferences, the colour, sound and vibration settings and About under
 * Robolectric, and checks what each screen shows and what it writes to shared preferences. Each
 * test builds a screen with open, clicks views or calls their listeners directly, then reads the
 * started intents through next or the stored values through Prefs and the TimerTestSupport
 * helpers. A screen reads preferences when it is created, so inside a test every write has to come
 * before the open that should see it.
 */
package sk.dorvaro.itimer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dorvaro.itimer.TimerTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The main menu, the preferences and the settings screens they lead to, and About.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setup() runs create, start and resume, so the views and any dialog the screen shows on start
     * exist before the test touches them.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Each call takes one intent off the activity's queue of started intents. Every click that
     * starts something must be read once, or later assertions read the wrong intent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theMenuOpensWhatItsButtonsSay() {
        MenuActivity menu = open(MenuActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, menu.getRequestedOrientation());
        // On a first start the menu shows a dialog; the next test shows it is the what's-new one.
        // It is dismissed so it does not cover the buttons.
        dialog().dismiss();
        menu.findViewById(R.id.start_button).performClick();
        assertEquals("sk.dorvaro.itimer.intent.action.newtimer", next(menu).getAction());
        menu.findViewById(R.id.custom_training_button).performClick();
        assertEquals(CustomTrainingActivityICS.class.getName(), next(menu).getComponent().getClassName());
        menu.findViewById(R.id.preferences_button).performClick();
        assertEquals("sk.dorvaro.itimer.intent.action.preferences", next(menu).getAction());
        menu.findViewById(R.id.about_button).performClick();
        assertEquals("sk.dorvaro.itimer.intent.action.about", next(menu).getAction());
        menu.findViewById(R.id.feedback_button).performClick();
        // Feedback starts a chooser, and the mail intent sits inside it as EXTRA_INTENT; its first
        // recipient must be the mailto string.
        Intent mail = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(menu.getString(R.string.mailto), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // links and pages are paired by index: each button must start an intent whose data is the
        // page string at the same position.
        int[] links = {R.id.twitter_button, R.id.facebook_button, R.id.homepage_button};
        int[] pages = {R.string.twitter_page, R.string.facebook_page, R.string.home_www};
        for (int i = 0; i < links.length; i++) {
            menu.findViewById(links[i]).performClick();
            assertEquals(menu.getString(pages[i]), next(menu).getDataString());
        }
    }

    @Test
    public void theMenuFollowsItsPreferencesAndShowsWhatsNewOnce() {
        // Written before the menu is built, because the orientation is chosen when the screen is
        // created.
        defaults().edit().putBoolean("landscape_on", true).commit();
        MenuActivity menu = open(MenuActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, menu.getRequestedOrientation());
        Dialog whatsNew = dialog();
        assertTrue(whatsNew.isShowing());
        ((android.app.AlertDialog) whatsNew).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // idle(10) lets the work queued by the click finish before a second menu is opened.
        idle(10);
        open(MenuActivity.class);
        // dialog() still returns the first dialog, so the second menu opened none: what's-new
        // shows only once.
        assertEquals(whatsNew, dialog());
        // With the timer type "simple", a new menu starts the new-timer action at once and
        // finishes itself.
        defaults().edit().putString("list_timer_type", "simple").commit();
        MenuActivity simple = open(MenuActivity.class);
        assertEquals("sk.dorvaro.itimer.intent.action.newtimer", next(simple).getAction());
        assertTrue(simple.isFinishing());
    }

    @Test
    public void preferencesOpenWithDefaultsAndTheDesignDecidesTheColourEntry() {
        Prefs prefs = open(Prefs.class);
        // With nothing stored, the design reads "pat_b" and the timer type reads "menu".
        assertEquals("pat_b", Prefs.getListDesign(prefs));
        assertEquals("menu", Prefs.getListTimerType(prefs));
        // Under a pattern design only the sample entry is present; the colours entry appears only
        // for "custom".
        assertNull(prefs.findPreference("colors"));
        assertNotNull(prefs.findPreference("pat_sample"));
        assertEquals("0 seconds", prefs.findPreference("round_warn_seconds").getSummary().toString());
        ListPreference design = (ListPreference) prefs.findPreference("list_design");
        // Calls the change listener directly instead of picking from the list. The screen reacts
        // by swapping the sample entry for the colours entry.
        design.getOnPreferenceChangeListener().onPreferenceChange(design, "custom");
        Preference colors = prefs.findPreference("colors");
        // The colours entry's intent must resolve through the manifest to ColorSettingsActivity.
        assertEquals(ColorSettingsActivity.class.getName(), prefs.getPackageManager()
                .resolveActivity(colors.getIntent(), 0).activityInfo.name);
        assertNull(prefs.findPreference("pat_sample"));
        assertEquals("sk.dorvaro.itimer.intent.action.soundsettings",
                prefs.findPreference("sounds").getIntent().getAction());
        assertEquals("sk.dorvaro.itimer.intent.action.vibratesettings",
                prefs.findPreference("vibrate").getIntent().getAction());
        // The designs that the screens tell apart by "edd" and "_o" stand in the list.
        assertArrayEquals(new CharSequence[] {"pat_b", "pat_o", "custom", "edd_b", "edd_o"}, design.getEntryValues());
    }

    @Test
    public void colourSettingsStoreTheColoursThatTheClassicScreensUse() {
        ColorSettingsActivity colors = open(ColorSettingsActivity.class);
        // Selects the text colour as the colour the red, green and blue seek bars edit.
        colors.findViewById(R.id.col_text).performClick();
        SeekBar red = (SeekBar) colors.findViewById(R.id.seek_r);
        red.setProgress(200);
        // The listener is called by hand with fromUser true, the way a drag reports a change, so
        // the screen stores the value and updates its label.
        shadowOf(red).getOnSeekBarChangeListener().onProgressChanged(red, 200, true);
        assertEquals("200", text(colors, R.id.progress_r));
        // Only red moved, to 200; green and blue keep the stored text colour's 0xEF and 0xF1.
        assertEquals(Color.rgb(200, 0xEF, 0xF1), Prefs.getColorText(colors));
        // About colours its labels with the stored text colour only under the "custom" design.
        defaults().edit().putString("list_design", "custom").commit();
        AboutActivity about = open(AboutActivity.class);
        assertEquals(Prefs.getColorText(colors), ((android.widget.TextView) about.findViewById(R.id.lblVer)).getCurrentTextColor());
    }

    /** The system's media store, as far as the sound picker's answer needs it. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Every query gets the same single row, whatever its uri, selection or order.
            // MatrixCursor.addRow needs as many values as there are columns, so the caller must
            // ask for exactly one column.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {"/sdcard/Notifications/bell.ogg"});
            return cursor;
        }

        /**
         * Type, insert, delete and update answer null or 0; only query is used by the sound
         * settings.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void soundSettingsPickSwitchAndReset() {
        Robolectric.setupContentProvider(Media.class, "media");
        SoundSettingsActivity sounds = open(SoundSettingsActivity.class);
        sounds.findViewById(R.id.finish_sound_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(sounds).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        // The screen queries the picked uri, keeps the returned path as the finish sound and shows
        // only the file name.
        shadowOf(sounds).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));
        assertEquals("/sdcard/Notifications/bell.ogg", Prefs.getPathFinish(sounds));
        assertEquals("bell.ogg", text(sounds, R.id.finish_sound_value));
        ((CheckBox) sounds.findViewById(R.id.enable_rest_tick_cb)).setChecked(false);
        ((CheckBox) sounds.findViewById(R.id.enable_sounds_cb)).setChecked(false);
        // Ticked boxes are written when the screen pauses, not when they change, so onPause is
        // needed before Prefs is read.
        sounds.onPause();
        assertFalse(Prefs.isSoundsRestT(sounds));
        assertFalse(Prefs.isSoundsEnabled(sounds));
        // Reset clears the finish path to "" and turns the rest tick back on.
        sounds.findViewById(R.id.reset_sounds_btn).performClick();
        assertEquals("", Prefs.getPathFinish(sounds));
        assertTrue(Prefs.isSoundsRestT(sounds));
    }

    @Test
    public void vibrationPatternsAreEditedInBothDesignsAndCapped() {
        // The same steps run under a classic and an "edd" design, and both must store the pattern
        // the same way. Only the last run's pattern is checked after the loop.
        for (String design : new String[] {"pat_b", "edd_o"}) {
            defaults().edit().putString("list_design", design).commit();
            VibrationsSettingsActivity vibrations = open(VibrationsSettingsActivity.class);
            // The click toggles the preparation switch off before the pattern editor is opened.
            vibrations.findViewById(R.id.checkVibrateOnPrepS).performClick();
            vibrations.findViewById(R.id.btnSelectPatternRoundW).performClick();
            Dialog editor = dialog();
            ((EditText) editor.findViewById(R.id.editPattern)).setText("100,200,650,100");
            editor.findViewById(R.id.dia_save).performClick();
            assertEquals("100,200,650,100", text(vibrations, R.id.txtPatternRoundW));
            // A switch turned off before the pattern was saved stays off.
            assertFalse(((CheckBox) vibrations.findViewById(R.id.checkVibrateOnPrepS)).isChecked());
        }
        // The pattern stops before the value that takes it over 1000 ms.
        assertArrayEquals(new long[] {100, 200, 650}, Prefs.getParsedVibratePatternRoundW(context()));
        // With a space after the comma, the whole pattern is rejected: parsing gives null, not two
        // numbers.
        settings().edit().putString("vibrate_pattern_finish", "100, 200").commit();
        assertNull(Prefs.getParsedVibratePatternFinish(context()));
        VibrationsSettingsActivity vibrations = open(VibrationsSettingsActivity.class);
        ((CheckBox) vibrations.findViewById(R.id.checkVibrateOnFinish)).setChecked(false);
        // As with sounds, the unticked box reaches Prefs only on pause.
        vibrations.onPause();
        assertFalse(Prefs.isVibrateOnFinish(vibrations));
        // Reset turns finish vibration back on and clears the round-warning pattern to "".
        vibrations.findViewById(R.id.reset_vibrations).performClick();
        assertTrue(Prefs.isVibrateOnFinish(vibrations));
        assertEquals("", Prefs.getVibratePatternRoundW(vibrations));
    }

    @Test
    public void aboutShowsTheVersionCreditsAndLinks() {
        AboutActivity about = open(AboutActivity.class);
        // The title joins the app name and its version name.
        assertEquals("Interval Timer 1.0", about.getTitle().toString());
        assertTrue(text(about, R.id.lblLemo).startsWith("Programming"));
        about.findViewById(R.id.btnWww).performClick();
        assertEquals(about.getString(R.string.www), next(about).getDataString());
        about.findViewById(R.id.home).performClick();
        assertEquals(about.getString(R.string.home_www), next(about).getDataString());
        // The email button starts a chooser rather than a mail screen directly.
        about.findViewById(R.id.btnEmail).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(about).getAction());
    }
}
