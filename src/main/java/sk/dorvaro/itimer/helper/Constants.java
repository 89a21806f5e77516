/*
 * Central store of shared preference key strings, int codes and vibration timing arrays, plus
 * helpers that read the default display and save or load the training name. Key strings name
 * entries in SharedPreferences and are grouped by timer phase (prep, round, rest, cool, finish,
 * warnings), with an "_s" or "_t" suffix for each variant. The sound, path, vibrate-on and
 * vibrate-pattern families reuse the same phase suffixes. The two training-name methods share the
 * preferencesName file, so a name written with one isExtended value is read back only with that
 * same value.
 */
package sk.dorvaro.itimer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import sk.dorvaro.itimer.R;

/**
 * All members are static, so callers reach them through the class name without creating an
 * instance.
 */
public class Constants
{
    /**
     * Each phase duration is stored as two entries, one for minutes and one for seconds. The
     * rounds count and the day-based round, rest and repeat entries use the same "value_" prefix.
     */
    public static final String roundSecondsKey = "value_round_s";
    public static final String roundMinutesKey = "value_round_m";
    public static final String restSecondsKey = "value_rest_s";
    public static final String restMinutesKey = "value_rest_m";
    public static final String coolSecondsKey = "value_cool_s";
    public static final String coolMinutesKey = "value_cool_m";
    public static final String roundsCountKey = "value_rounds";
    public static final String roundDaysKey = "value_round_d";
    public static final String restDaysKey = "value_rest_d";
    public static final String repeatDaysKey = "value_repeat_d";
    
    public static final String vibrateEnabledKey = "vibrate_enabled";
    public static final String buttonsVibrateOnKey = "buttons_vibr_on";
    
    /**
     * The time-variant pattern keys end in "_t", not "_m". Refer to these constants rather than
     * building key names from a suffix.
     */
    public static final String vibratePatternPrepSecondsKey = "vibrate_pattern_prep_s";
    public static final String vibratePatternPrepTimeKey = "vibrate_pattern_prep_t";
    public static final String vibratePatternRoundSecondsKey = "vibrate_pattern_round_s";
    public static final String vibratePatternRoundTimeKey = "vibrate_pattern_round_t";
    public static final String vibratePatternRestSecondsKey = "vibrate_pattern_rest_s";
    public static final String vibratePatternRestTimeKey = "vibrate_pattern_rest_t";
    public static final String vibratePatternCoolSecondsKey = "vibrate_pattern_cool_s";
    public static final String vibratePatternCoolTimeKey = "vibrate_pattern_cool_t";
    public static final String vibratePatternFinishKey = "vibrate_pattern_finish";
    public static final String vibratePatternRoundWarnKey = "vibrate_pattern_round_w";
    public static final String vibratePatternRoundStartWarnKey = "vibrate_pattern_round_start_w";
    
    /**
     * Vibrate-on keys pair with the vibrate-pattern keys above by phase and suffix. This family
     * continues further down, from vibrateOnRoundTimeKey on.
     */
    public static final String vibrateOnPrepSecondsKey = "vibrate_on_prep_s";
    public static final String vibrateOnPrepTimeKey = "vibrate_on_prep_t";
    public static final String vibrateOnRoundSecondsKey = "vibrate_on_round_s";
    
    /**
     * Name of the private SharedPreferences file that setTrainingName and getTrainingName open. If
     * it changes, names saved under the old file are no longer read, and getTrainingName returns
     * the resource defaults.
     */
    public static final String preferencesName = "skhalmiitimer";
    
    /**
     * 100 * 1000L is 100,000 ms, or 100 seconds. The L suffix makes the product a long.
     */
    public static final long defaultTimeoutMillis = 100 * 1000L;

    /**
     * Every pattern has an even number of long values, from two to eight elements.
     * vibrateLongPattern is the only one whose first entry is 0.
     */
    public static final long [] vibrateShortPattern = new long [] { 10, 50 };
    public static final long [] vibrateMediumPattern = new long [] { 50, 150, 410, 150 };
    public static final long [] vibrateBriefPattern = new long [] { 10, 200 };
    public static final long [] vibrateRepeatPattern = new long [] { 10, 50, 100, 50, 100, 50, 100, 50 };
    public static final long [] vibrateDoublePattern = new long [] { 10, 300, 100, 200, 100, 100 };
    public static final long [] vibrateTriplePattern = new long [] { 10, 500, 100, 50 };
    public static final long [] vibrateSequencePattern = new long [] { 10, 100, 10, 200, 10, 600 };
    public static final long [] vibrateFastPattern = new long [] { 100, 100, 100, 100, 100, 100, 100, 100 };
    public static final long [] vibrateAlternatePattern = new long [] { 130, 200, 130, 200, 130, 200 };
    public static final long [] vibrateLongPattern = new long [] { 0, 700 };    
    
    
	/**
	 * Keys for stored trainings, presets, statistics and awards, next to the newline and marker
	 * characters.
	 */
	public static final String trainingKey = "training";
	public static final String presetsKey = "myPresets";
	public static final String statsKey = "myStats";
	public static final String awardsKey = "myAwards";
	public static final String newlineSeparator = "\n";
	/**
	 * U+02DA is the spacing ring-above character (˚), not the degree sign U+00B0.
	 */
	public static final String ringSymbol = "\u02da";
	/**
	 * U+02D9 is the spacing dot-above character (˙).
	 */
	public static final String dotSymbol = "\u02d9";
	public static final String filterKey = "filter";
	  
	/**
	 * Type codes 0 to 3. The names only spell out the number, so what each code means is set
	 * wherever it is compared.
	 */
	public static final int typeZero = 0;
	public static final int typeOne = 1;
	public static final int typeTwo = 2;
	public static final int typeThree = 3;
	  
	/**
	 * Sort codes 0 to 4. They are separate from the orderZero to orderFour set below, although the
	 * values coincide.
	 */
	public static final int sortZero = 0;
	public static final int sortOne = 1;
	public static final int sortTwo = 2;
	public static final int sortThree = 3;
	public static final int sortFour = 4;
	
	/**
	 * Keys for the lower and upper bounds of total, work and rest time, plus the order setting.
	 */
	public static final String totalMinKey = "total_min";
	public static final String totalMaxKey = "total_max";
	public static final String workMinKey = "work_min";
	public static final String workMaxKey = "work_max";
	public static final String restMinKey = "rest_min";
	public static final String restMaxKey = "rest_max";
	public static final String orderKey = "order";
	
	/**
	 * Level codes 0 to 4, named by number in the same way as the type and sort codes.
	 */
	public static final int levelZero = 0;
	public static final int levelOne = 1;
	public static final int levelTwo = 2;
	public static final int levelThree = 3;
	public static final int levelFour = 4;

	public static final String timerName = "itimer";
	
	public static final String opaqueKey = "YOUR_API_KEY";
	
	/**
	 * Several of these keys use dots rather than underscores, so they must be matched as exact
	 * strings.
	 */
	public static final String startRightAwayKey = "start.right.away";
	public static final String trainingsKey = "trainings";
	public static final String listTimerTypeKey = "list_timer_type";
	public static final String searchNameKey = "search.name";
	public static final String trainingExtendedKey = "training.extended";
	public static final String listSeparator = ";";
	public static final String trainingNameExtendedKey = "training_name_extended";
	/**
	 * 30 * 24 * 3600 is computed in int as 2,592,000, which fits. Multiplying by 1000L then
	 * promotes the product to long, giving 2,592,000,000 ms. That value would overflow int, whose
	 * maximum is 2,147,483,647, if the L were moved off the last factor and every factor were int.
	 */
	public static final long thirtyDaysMillis = 30 * 24 * 3600 * 1000L;
	
	/**
	 * -1 lies outside the 0 to 3 range of valueZero to valueThree, so it cannot collide with any
	 * of them.
	 */
	public static final int noneValue = -1;
	public static final int valueZero = 0;
	public static final int valueOne = 1;
	public static final int valueTwo = 2;
	public static final int valueThree = 3;
	
	/**
	 * Keys for display options and the six colour entries: three background bands, text, button
	 * background and button text.
	 */
	public static final String commentedKey = "commented";
	public static final String landscapeOnKey = "landscape_on";
	public static final String colBackTopKey = "col_back_top";
	public static final String colBackMiddleKey = "col_back_middle";
	public static final String colBackBottomKey = "col_back_bottom";
	public static final String colTextKey = "col_text";
	public static final String colButtonBackKey = "col_button_back";
	public static final String colButtonTextKey = "col_button_text";
	
	/**
	 * Continues the vibrate-on family above with the round-time, rest, cool, finish and warning
	 * variants.
	 */
	public static final String vibrateOnRoundTimeKey = "vibrate_on_round_t";
	public static final String vibrateOnRestSecondsKey = "vibrate_on_rest_s";
	public static final String vibrateOnRestTimeKey = "vibrate_on_rest_t";
	public static final String vibrateOnCoolSecondsKey = "vibrate_on_cool_s";
	public static final String vibrateOnCoolTimeKey = "vibrate_on_cool_t";
	public static final String vibrateOnFinishKey = "vibrate_on_finish";
	public static final String vibrateOnRoundWarnKey = "vibrate_on_round_w";
	public static final String vibrateOnRoundStartWarnKey = "vibrate_on_round_start_w";
	public static final String roundWarnSecondsKey = "round_warn_seconds";
	public static final String roundStartWarnSecondsKey = "round_start_warn_seconds";
	
	public static final String soundsRoundStartWarnKey = "sounds_round_start_w";

	public static final String trainingNameKey = "training_name";
	public static final String orderByKey = "order_by";

	/**
	 * Order codes 0 to 4. They are probably the values stored under orderByKey, though the code
	 * shown does not link the two.
	 */
	public static final int orderZero = 0;
	public static final int orderOne = 1;
	public static final int orderTwo = 2;
	public static final int orderThree = 3;
	public static final int orderFour = 4;

	
	public static final String soundsAlarmKey = "sounds_alarm";
	public static final String listDesignKey = "list_design";
	public static final String categoryVisualsKey = "category_visuals";
	public static final String colorsKey = "colors";
	public static final String sampleUserKey = "sample_user";

	/**
	 * Sound keys follow the same phase and suffix scheme as the vibrate keys.
	 * soundsRoundStartWarnKey sits further up.
	 */
	public static final String soundsEnabledKey = "sounds_enabled";
	public static final String soundsPrepSecondsKey = "sounds_prep_s";
	public static final String soundsPrepTimeKey = "sounds_prep_t";
	public static final String soundsRoundSecondsKey = "sounds_round_s";
	public static final String soundsRoundTimeKey = "sounds_round_t";
	public static final String soundsRestSecondsKey = "sounds_rest_s";
	public static final String soundsRestTimeKey = "sounds_rest_t";
	public static final String soundsCoolSecondsKey = "sounds_cool_s";
	public static final String soundsCoolTimeKey = "sounds_cool_t";
	public static final String soundsFinishKey = "sounds_finish";
	public static final String soundsRoundWarnKey = "sounds_round_w";
	
	/**
	 * Path keys mirror the sound keys one for one, including the round-start warning.
	 */
	public static final String pathPrepSecondsKey = "path_prep_s";
	public static final String pathPrepTimeKey = "path_prep_t";
	public static final String pathRoundSecondsKey = "path_round_s";
	public static final String pathRoundTimeKey = "path_round_t";
	public static final String pathRestSecondsKey = "path_rest_s";
	public static final String pathRestTimeKey = "path_rest_t";
	public static final String pathCoolSecondsKey = "path_cool_s";
	public static final String pathCoolTimeKey = "path_cool_t";
	public static final String pathFinishKey = "path_finish";
	public static final String pathRoundWarnKey = "path_round_w";
	public static final String pathRoundStartWarnKey = "path_round_start_w";
	
	/**
	 * Prep duration keys use the same minutes and seconds split as the round, rest and cool keys
	 * at the top.
	 */
	public static final String prepSecondsKey = "value_prep_s";
	public static final String prepMinutesKey = "value_prep_m";
	
	/**
	 * Multiplies the raw pixel extent by the display density and reports a small screen when the
	 * product is below 320. For example, a 240 px width at density 0.75 gives 180, so the method
	 * returns true. A 480 px width at density 1.5 gives 720, so it returns false. Rotations 90,
	 * 180 and 270 all take the height branch.
	 */
	public static boolean isSmallScreen(Context context) 
	{ 
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// rotation 0: compare the width, otherwise the height
		if (display.getOrientation() == 0)
		{
			if (display.getWidth() * metrics.density < 320) 
				return true;
		}
		else
		{
			if (display.getHeight() * metrics.density < 320) 
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the default display's raw pixel width at index 0 and height at index 1. Both
	 * branches build the same array, so rotation does not change the order.
	 */
	public static int[] getDisplaySize(Context context)
	{
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		if (display.getOrientation() == 0)
		    return new int[]{display.getWidth(), display.getHeight()};
		return new int[]{display.getWidth(), display.getHeight()};
	}
	    
	/**
	 * Chooses the key from isExtended and writes the name with commit, which saves synchronously
	 * before returning. Passing null for the name removes the entry, so getTrainingName then falls
	 * back to the resource default.
	 */
	public static void setTrainingName(Context context, String name, boolean isExtended)
    {
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (isExtended)
        {
        	editor.putString(trainingNameExtendedKey, name);
        }
        else
        {
        	editor.putString(trainingNameKey, name);
        }
        editor.commit();    	
    }
    
    /**
     * Reads the key chosen by isExtended. When nothing is stored, it returns
     * R.string.my_training_ext or R.string.my_training, resolved through the context on every
     * call.
     */
    public static String getTrainingName(Context context, boolean isExtended)
    {
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return (isExtended ? 
        		preferences.getString(trainingNameExtendedKey, context.getString(R.string.my_training_ext)) :
        		preferences.getString(trainingNameKey, context.getString(R.string.my_training)));
    }
}
