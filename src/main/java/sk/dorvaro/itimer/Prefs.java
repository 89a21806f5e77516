/*
 * Keeps the timer's settings in two stores and shows the settings screen. The static getters read
 * per-phase sound paths, sound and vibration switches, vibration patterns, colors and the training
 * list from the private "skhalmiitimer" file. Settings that appear on the XML screen (screen_on,
 * list_design, the warn seconds and others) are read from the default shared preferences, which
 * addPreferencesFromResource writes to. As an activity it loads that screen in onCreate; each
 * onStart then installs list listeners and calls applyListDesign, which swaps a design-specific
 * entry into the visuals category and tints titles and summaries. Vibration patterns are stored as
 * text and turned into millisecond arrays by parseVibratePattern.
 */
package sk.dorvaro.itimer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

/**
 * Combines a PreferenceActivity with static accessors, so other code can read any setting with
 * just a Context and no instance of this activity; each accessor opens its preferences afresh on
 * every call.
 */
public class Prefs extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; values edited on this screen persist into the default shared
        // preferences, which is why the screen-bound getters below use PreferenceManager rather
        // than the named file.
        addPreferencesFromResource(R.xml.prefs);
        // Clearing both the background and the cache color hint lets the design background show
        // through the list, including while it scrolls.
        getListView().setBackgroundColor(Color.TRANSPARENT);
        getListView().setCacheColorHint(Color.TRANSPARENT);
        // The change listener runs before the new value is stored, so the summary is built from
        // newValue rather than from getRoundWarnSeconds; returning true lets the change persist.
        findPreference("round_warn_seconds").setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                            Object newValue) {
                        findPreference("round_warn_seconds").setSummary(
                                newValue.toString() + " "
                                        + getString(R.string.prefs_seconds));
                        return true;
                    }
                });
        // Sets the initial summary from the stored value: a stored "10" shows 10 followed by the
        // localized seconds word, and an unparsable value shows 0.
        findPreference("round_warn_seconds").setSummary(
                getRoundWarnSeconds(this) + " "
                        + getString(R.string.prefs_seconds));
        // Same pattern as round_warn_seconds, applied to the round-start warning.
        findPreference("round_start_warn_seconds")
                .setOnPreferenceChangeListener(
                        new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(
                                    Preference preference, Object newValue) {
                                findPreference("round_start_warn_seconds")
                                        .setSummary(
                                                newValue.toString()
                                                        + " "
                                                        + getString(R.string.prefs_seconds));
                                return true;
                            }
                        });
        findPreference("round_start_warn_seconds").setSummary(
                getRoundStartWarnSeconds(this) + " "
                        + getString(R.string.prefs_seconds));
    }

    /**
     * Read from the default store because this switch is on the XML screen; true when never set.
     */
    public static boolean isScreenOn(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                "screen_on", true);
    }

    /**
     * Sound file paths per phase live in the private named file, not the one the XML screen
     * writes; an unset path comes back as an empty string, so callers must treat "" as no custom
     * sound.
     */
    public static String getPathPrepS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_prep_s", "");
    }

    public static String getPathPrepT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_prep_t", "");
    }

    public static String getPathRoundS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_round_s", "");
    }

    public static String getPathRoundT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_round_t", "");
    }

    public static String getPathRestS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_rest_s", "");
    }

    public static String getPathRestT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_rest_t", "");
    }

    public static String getPathCoolS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_cool_s", "");
    }

    public static String getPathCoolT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_cool_t", "");
    }

    public static String getPathFinish(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_finish", "");
    }

    /**
     * Per-phase sound switches default to true, so a phase plays its sound until false is
     * explicitly stored under its key.
     */
    public static boolean isSoundsPrepS(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_prep_s", true);
    }

    public static boolean isSoundsPrepT(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_prep_t", true);
    }

    public static boolean isSoundsRoundS(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_round_s", true);
    }

    public static boolean isSoundsRoundT(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_round_t", true);
    }

    public static boolean isSoundsRestS(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_rest_s", true);
    }

    public static boolean isSoundsRestT(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_rest_t", true);
    }

    public static boolean isSoundsCoolS(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_cool_s", true);
    }

    public static boolean isSoundsCoolT(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_cool_t", true);
    }

    public static boolean isSoundsFinish(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_finish", true);
    }

    /**
     * Master sound switch, written by setSoundsEnabled and kept in the same file as the per-phase
     * switches.
     */
    public static boolean isSoundsEnabled(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_enabled", true);
    }

    /**
     * commit writes synchronously, so a following isSoundsEnabled call sees the new value at once.
     */
    public static void setSoundsEnabled(Context ctx, boolean enabled) {
        ctx.getSharedPreferences("skhalmiitimer", Context.MODE_PRIVATE).edit()
                .putBoolean("sounds_enabled", enabled).commit();
    }

    /**
     * Per-phase vibration switches default to true, like the sound switches.
     */
    public static boolean isVibrateOnPrepS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_prep_s", true);
    }

    public static boolean isVibrateOnPrepT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_prep_t", true);
    }

    public static boolean isVibrateOnRoundS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_round_s", true);
    }

    public static boolean isVibrateOnRoundT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_round_t", true);
    }

    public static boolean isVibrateOnRestS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_rest_s", true);
    }

    public static boolean isVibrateOnRestT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_rest_t", true);
    }

    public static boolean isVibrateOnCoolS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_cool_s", true);
    }

    public static boolean isVibrateOnCoolT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_cool_t", true);
    }

    public static boolean isVibrateOnFinish(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_finish", true);
    }

    public static boolean isVibrateEnabled(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_enabled", true);
    }

    /**
     * Synchronous write of the master vibration switch read by isVibrateEnabled.
     */
    public static void setVibrateEnabled(Context ctx, boolean enabled) {
        ctx.getSharedPreferences("skhalmiitimer", Context.MODE_PRIVATE).edit()
                .putBoolean("vibrate_enabled", enabled).commit();
    }

    /**
     * Button-press vibration lives in the default store because it is on the XML screen, unlike
     * the per-phase vibration flags.
     */
    public static boolean isButtonsVibrOn(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                "buttons_vibr_on", true);
    }

    /**
     * Raw pattern text as stored; the matching getParsed method returns the same text run through
     * parseVibratePattern.
     */
    public static String getVibratePatternPrepT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_prep_t", "");
    }

    /**
     * Returns null when nothing is stored or the text fails to parse, and an empty array when the
     * first value alone exceeds the limit, so callers must check for both before vibrating.
     */
    public static long[] getParsedVibratePatternPrepT(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_prep_t", ""));
    }

    public static String getVibratePatternRoundT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_round_t", "");
    }

    public static long[] getParsedVibratePatternRoundT(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_round_t", ""));
    }

    public static String getVibratePatternRestT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_rest_t", "");
    }

    public static long[] getParsedVibratePatternRestT(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_rest_t", ""));
    }

    public static String getVibratePatternCoolT(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_cool_t", "");
    }

    public static long[] getParsedVibratePatternCoolT(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_cool_t", ""));
    }

    public static String getVibratePatternPrepS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_prep_s", "");
    }

    public static long[] getParsedVibratePatternPrepS(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_prep_s", ""));
    }

    public static String getVibratePatternRoundS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_round_s", "");
    }

    public static long[] getParsedVibratePatternRoundS(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_round_s", ""));
    }

    public static String getVibratePatternRestS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_rest_s", "");
    }

    public static long[] getParsedVibratePatternRestS(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_rest_s", ""));
    }

    public static String getVibratePatternCoolS(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_cool_s", "");
    }

    public static long[] getParsedVibratePatternCoolS(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_cool_s", ""));
    }

    public static String getVibratePatternFinish(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_finish", "");
    }

    public static long[] getParsedVibratePatternFinish(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_finish", ""));
    }

    // Parses a comma (or dot) separated pattern; stops before the value that
    // pushes the total over 1000 ms.
    private static long[] parseVibratePattern(String pattern) {
        // null is the result for an empty pattern and for any parse failure, because the catch
        // block falls through to this return.
        long[] result = null;
        int totalLength = 0;
        if (!"".equals(pattern)) {
            // Dots are turned into commas, so "100.200" and "100,200" split the same way.
            pattern = pattern.replace('.', ',');
            try {
                // split drops trailing empty fields, so "100,200," parses as two values; an empty
                // inner field, as in "100,,200", makes parseInt throw, and the whole pattern
                // yields null.
                String[] patternFields = pattern.split(",");
                long[] parsed = new long[patternFields.length];
                int accepted;
                // accepted counts the fields kept; break happens before the increment, so the
                // field that overflowed is written into parsed but excluded from the result.
                for (accepted = 0; accepted < patternFields.length; accepted++) {
                    int value = Integer.parseInt(patternFields[accepted]);
                    totalLength += value;
                    parsed[accepted] = value;
                    // Example: "500,400,300" gives running totals 500, 900, then 1200 at index 2,
                    // so accepted stays 2 and the result is {500, 400}; a lone "1500" leaves
                    // accepted at 0 and returns an empty array.
                    if (totalLength > 1000) {
                        break;
                    }
                }
                // With no overflow the full array is returned without copying: "100,200,300"
                // totals 600 and gives {100, 200, 300}.
                if (accepted == patternFields.length) {
                    return parsed;
                }
                // Copies only the accepted prefix into a right-sized array.
                long[] result2 = new long[accepted];
                System.arraycopy(parsed, 0, result2, 0, accepted);
                return result2;
            } catch (Exception e) {
                // Parse failures are logged rather than thrown, so a bad stored pattern does not
                // crash the caller.
                Log.e(Prefs.class.getSimpleName(), "error during parsing", e);
            }
        }
        return result;
    }

    /**
     * Getters for the RoundW keys follow the same key scheme and defaults as the other phases.
     */
    public static String getPathRoundW(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("path_round_w", "");
    }

    public static boolean isSoundsRoundW(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_round_w", true);
    }

    public static boolean isVibrateOnRoundW(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_round_w", true);
    }

    public static String getVibratePatternRoundW(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_round_w", "");
    }

    public static long[] getParsedVibratePatternRoundW(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_round_w", ""));
    }

    /**
     * The XML screen stores the warn seconds as a string, so they are parsed here; a missing key
     * gives "0", and any text that is not an integer also gives 0.
     */
    public static int getRoundWarnSeconds(Context ctx) {
        int result = 0;
        try {
            result = Integer.parseInt(PreferenceManager
                    .getDefaultSharedPreferences(ctx).getString(
                            "round_warn_seconds", "0"));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Defaults to false, unlike most switches here.
     */
    public static boolean isLandscapeOn(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                "landscape_on", false);
    }

    /**
     * Colors are stored as packed ints in the named file; when none is stored the default comes
     * from a color resource, and that resource is looked up on every call, even when a stored
     * value exists.
     */
    public static int getColorBackTop(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getInt("col_back_top",
                ctx.getResources().getColor(R.color.prefs_col_back_default_top));
    }

    public static int getColorBackMiddle(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getInt(
                "col_back_middle",
                ctx.getResources().getColor(
                        R.color.prefs_col_back_default_middle));
    }

    /**
     * Falls back to the same top color resource as getColorBackTop, so with nothing stored the top
     * and bottom colors match.
     */
    public static int getColorBackBottom(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getInt(
                "col_back_bottom",
                ctx.getResources()
                        .getColor(R.color.prefs_col_back_default_top));
    }

    public static int getColorText(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getInt(
                "col_text",
                ctx.getResources().getColor(R.color.prefs_col_text_default));
    }

    /**
     * Button colors come back as 0 when never stored; callers receive that int unchanged.
     */
    public static int getColorButtonBack(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getInt("col_button_back",
                0x0);
    }

    public static int getColorButtonText(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getInt("col_button_text",
                0x0);
    }

    /**
     * Replaces the title and the summary with spans in the given color. Any failure, such as a key
     * missing from the screen or a null summary, is logged and skipped so the remaining tint calls
     * in applyTheme still run; a null summary fails only after the title is already tinted.
     */
    private void tintPreference(String key, int color) {
        try {
            Preference preference = findPreference(key);
            preference.setTitle(colorize(preference.getTitle().toString(),
                    color));
            preference.setSummary(colorize(preference.getSummary()
                    .toString(), color));
        } catch (Exception e) {
            Log.e(Prefs.class.getSimpleName(), "Layout trick failed" + ": "
                    + key, e);
        }
    }

    /**
     * The span covers the whole text with flags 0; callers pass plain toString text, so any
     * earlier color span is replaced rather than stacked.
     */
    private CharSequence colorize(String source, int color) {
        Spannable spannable = new SpannableString(source);
        spannable.setSpan(new ForegroundColorSpan(color), 0,
                spannable.length(), 0);
        return spannable;
    }

    /**
     * Runs on every start, so listeners and the design-dependent entries are reinstalled and
     * reapplied after returning from another screen such as the color settings.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setupTimerTypeListener();
        // Finds the display label at the same index as newValue among the entry values; if none
        // matches, the summary stays as it was, and applyListDesign still runs with the raw value.
        findPreference("list_design").setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                            Object newValue) {
                        ListPreference list = (ListPreference) preference;
                        CharSequence[] listentries = list.getEntries();
                        CharSequence[] listentryvalues = list.getEntryValues();
                        int counter = 0;
                        for (CharSequence designvalue : listentryvalues) {
                            if (((CharSequence) newValue).equals(designvalue)) {
                                preference.setSummary(listentries[counter]);
                                break;
                            }
                            counter++;
                        }
                        // Passes newValue because the stored value has not been updated yet while
                        // the listener runs.
                        applyListDesign(newValue);
                        return true;
                    }
                });
        // The initial summary and design come from the stored value, so the screen reflects the
        // current design before any change.
        findPreference("list_design").setSummary(getListDesignEntry());
        applyListDesign(((ListPreference) findPreference("list_design"))
                .getValue());
    }

    /**
     * Used for designs other than pat_b and pat_o: hands the list view to
     * TimerActivity.applyBackground, then tints each listed preference's title and summary with
     * the user text color from getColorText.
     */
    private void applyTheme() {
        final int color = getColorText(this);
        TimerActivity.applyBackground(this, getListView());
        // The two list preferences are looked up through their categories and have their summaries
        // rebuilt from the entry label, because those summaries are not fixed strings.
        tintCategoryPreference("list_design", color, "category_visuals");
        tintCategoryPreference("list_timer_type", color, "pc_other");
        tintPreference("sounds", color);
        tintPreference("vibrate", color);
        tintPreference("buttons_vibr_on", color);
        tintPreference("screen_on", color);
        tintPreference("round_warn_seconds", color);
        tintPreference("landscape_on", color);
        tintPreference("colors", color);
        tintPreference("round_start_warn_seconds", color);
        tintPreference("sounds_alarm", color);
        tintPreference("pat_sample", color);
        tintPreference("disable_last_rest", color);
    }

    /**
     * The round-start warning uses the same sound and vibration key scheme as the other phases.
     */
    public static boolean isSoundsRoundStartW(Context ctx) {
        return ctx
                .getSharedPreferences("skhalmiitimer",
                        Context.MODE_PRIVATE).getBoolean(
                        "sounds_round_start_w", true);
    }

    public static String getPathRoundStartW(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "path_round_start_w", "");
    }

    public static String getVibratePatternRoundStartW(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString(
                "vibrate_pattern_round_start_w", "");
    }

    public static boolean isVibrateOnRoundStartW(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getBoolean(
                "vibrate_on_round_start_w", true);
    }

    /**
     * Parsed like getRoundWarnSeconds: stored as text, and 0 when missing or not an integer.
     */
    public static int getRoundStartWarnSeconds(Context ctx) {
        int result = 0;
        try {
            result = Integer.parseInt(PreferenceManager
                    .getDefaultSharedPreferences(ctx).getString(
                            "round_start_warn_seconds", "0"));
        } catch (Exception e) {
        }
        return result;
    }

    public static long[] getParsedVibratePatternRoundStartW(Context ctx) {
        return parseVibratePattern(ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE).getString(
                "vibrate_pattern_round_start_w", ""));
    }

    /**
     * Defaults to false.
     */
    public static boolean isSoundsAlarm(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                "sounds_alarm", false);
    }

    /**
     * Defaults to "pat_b", one of the two values that applyListDesign treats as built-in designs.
     */
    public static String getListDesign(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                "list_design", "pat_b");
    }

    /**
     * Label shown for the stored design value; used only for the initial summary in onStart.
     */
    private String getListDesignEntry() {
        return ((ListPreference) findPreference("list_design")).getEntry()
                .toString();
    }

    /**
     * Swaps the design-dependent entry in the visuals category: pat_b and pat_o get the pat_sample
     * screen, and any other value gets the colors screen. Checking for presence before adding
     * means the repeated calls from onStart and the listener do not add duplicates.
     */
    protected void applyListDesign(Object newDesign) {
        PreferenceCategory pcDispl = (PreferenceCategory) findPreference("category_visuals");
        if (newDesign.equals("pat_b") || newDesign.equals("pat_o")) {
            try {
                // The removal is wrapped because the entry may already be gone; any exception is
                // ignored.
                pcDispl.removePreference(findPreference("colors"));
            } catch (Exception e) {
            }
            if (findPreference("pat_sample") == null) {
                // Built in code rather than in XML, so it exists only while a built-in design is
                // selected; tapping it fires a view intent for a fixed address.
                PreferenceScreen ps = getPreferenceManager()
                        .createPreferenceScreen(this);
                ps.setIntent(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse("http://www.patsample.example/")));
                ps.setKey("pat_sample");
                ps.setTitle(R.string.prefs_title_artist);
                pcDispl.addPreference(ps);
            }
            applyDesignColors(newDesign);
        } else {
            try {
                pcDispl.removePreference(findPreference("pat_sample"));
            } catch (Exception e) {
            }
            if (findPreference("colors") == null) {
                PreferenceScreen ps = getPreferenceManager()
                        .createPreferenceScreen(this);
                // A bare action intent; the system resolves which activity handles it from the
                // action string.
                ps.setIntent(new Intent("sk.dorvaro.itimer.intent.action.colors"));
                ps.setKey("colors");
                ps.setTitle(R.string.prefs_title_colors);
                ps.setSummary(R.string.prefs_summ_colors);
                pcDispl.addPreference(ps);
            }
            // Custom designs take the user's stored colors rather than fixed design colors.
            applyTheme();
        }
    }

    /**
     * For built-in designs the list gets the bg_final3 drawable and a text color fixed by a design
     * resource: pat_b picks design_text_b, and any other value picks design_text_o. Only titles
     * are tinted here, so summaries keep their default color.
     */
    @SuppressWarnings("deprecation")
    private void applyDesignColors(Object newDesign) {
        getListView().setBackgroundColor(Color.TRANSPARENT);
        getListView().setCacheColorHint(Color.TRANSPARENT);
        getListView().setBackgroundResource(R.drawable.bg_final3);
        getColorText(this);
        int color;
        if ("pat_b".equals(newDesign)) {
            color = getResources().getColor(R.color.design_text_b);
        } else {
            color = getResources().getColor(R.color.design_text_o);
        }
        tintTitle("list_design", color);
        tintTitle("list_timer_type", color);
        tintTitle("sounds", color);
        tintTitle("vibrate", color);
        tintTitle("buttons_vibr_on", color);
        tintTitle("screen_on", color);
        tintTitle("round_warn_seconds", color);
        tintTitle("landscape_on", color);
        tintTitle("colors", color);
        tintTitle("round_start_warn_seconds", color);
        tintTitle("sounds_alarm", color);
        tintTitle("pat_sample", color);
        tintTitle("disable_last_rest", color);
    }

    /**
     * Title-only variant of tintPreference; a missing key is logged and skipped so later calls
     * still run.
     */
    private void tintTitle(String key, int color) {
        try {
            Preference preference = findPreference(key);
            preference.setTitle(colorize(preference.getTitle().toString(),
                    color));
        } catch (Exception e) {
            Log.e(Prefs.class.getSimpleName(), "Layout trick failed" + ": "
                    + key, e);
        }
    }

    /**
     * Joins the names with '~' after removing any '~' inside a name, so the stored string splits
     * back into the same number of names; for example, {"Legs", "A~B"} becomes "Legs~AB".
     */
    public static void saveTrainings(Context ctx, String[] trainingNames) {
        StringBuilder sb = new StringBuilder();
        for (String training : trainingNames) {
            training = training.replaceAll("~", "");
            sb.append(training).append('~');
        }
        SharedPreferences prefs = ctx.getSharedPreferences(
                "skhalmiitimer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Drops the trailing separator; an empty array stores "", and so does a single empty name,
        // because "~" shortens to "".
        if (sb.length() > 0) {
            edit.putString("trainings",
                    sb.substring(0, sb.length() - 1));
        } else {
            edit.putString("trainings", "");
        }
        // commit writes synchronously before the method returns.
        edit.commit();
    }

    /**
     * Returns the '~'-joined string written by saveTrainings, or "" when nothing was saved.
     */
    public static String getTrainings(Context ctx) {
        return ctx.getSharedPreferences("skhalmiitimer",
                Context.MODE_PRIVATE).getString("trainings", "");
    }

    /**
     * Defaults to "menu".
     */
    public static String getListTimerType(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                "list_timer_type", "menu");
    }

    /**
     * Uses the same label lookup as the design listener but changes nothing else; onStart calls it
     * before the design listener is set.
     */
    private void setupTimerTypeListener() {
        findPreference("list_timer_type").setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                            Object newValue) {
                        ListPreference list = (ListPreference) preference;
                        CharSequence[] listentries = list.getEntries();
                        CharSequence[] listentryvalues = list.getEntryValues();
                        int counter = 0;
                        for (CharSequence designvalue : listentryvalues) {
                            if (((CharSequence) newValue).equals(designvalue)) {
                                preference.setSummary(listentries[counter]);
                                break;
                            }
                            counter++;
                        }
                        return true;
                    }
                });
        findPreference("list_timer_type").setSummary(
                getEntryLabel("list_timer_type"));
    }

    /**
     * Maps the stored value to its display label by index; if no entry value matches, the raw
     * value itself is returned, so an unlisted "x" shows as "x".
     */
    private String getEntryLabel(String key) {
        ListPreference listPref = (ListPreference) findPreference(key);
        CharSequence entry = listPref.getValue();
        CharSequence[] listentries = listPref.getEntries();
        CharSequence[] listentryvalues = listPref.getEntryValues();
        int counter = 0;
        for (CharSequence designvalue : listentryvalues) {
            if (entry.equals(designvalue)) {
                entry = listentries[counter];
                break;
            }
            counter++;
        }
        return entry.toString();
    }

    /**
     * Searches inside the named category instead of the whole screen; the summary comes from
     * getEntryLabel, so it shows the stored value's label, and any failure is logged.
     */
    private void tintCategoryPreference(String key, int color, String category) {
        try {
            Preference preference = ((PreferenceCategory) findPreference(category))
                    .findPreference(key);
            preference.setTitle(colorize(preference.getTitle().toString(),
                    color));
            preference.setSummary(colorize(getEntryLabel(key), color));
        } catch (Exception e) {
            Log.e(Prefs.class.getSimpleName(), "Layout trick failed" + ": "
                    + key, e);
        }
    }

    /**
     * Defaults to false.
     */
    public static boolean isDisableLastRest(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                "disable_last_rest", false);
    }
}
