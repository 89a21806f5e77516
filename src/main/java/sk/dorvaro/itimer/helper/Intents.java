/*
 * Custom intent action strings, all sharing the application package prefix followed by
 * ".intent.action.". An Intent built with one of them reaches only a component whose intent filter
 * declares the identical string. Renaming a value here therefore also requires changing the
 * matching declaration.
 */
package sk.dorvaro.itimer.helper;

public class Intents
{
    public static final String preferencesAction = "sk.dorvaro.itimer.intent.action.preferences";
    public static final String soundSettingsAction = "sk.dorvaro.itimer.intent.action.soundsettings";
    public static final String vibrateSettingsAction = "sk.dorvaro.itimer.intent.action.vibratesettings";
    public static final String fileExplorerAction = "sk.dorvaro.itimer.intent.action.fileexplorer";
    public static final String saveAction = "sk.dorvaro.itimer.intent.action.save";
    public static final String loadAction = "sk.dorvaro.itimer.intent.action.load";
    public static final String download1Action = "sk.dorvaro.itimer.intent.action.download1";
    public static final String statsAndAwardsAction = "sk.dorvaro.itimer.intent.action.statsandawards";
    public static final String statsAction = "sk.dorvaro.itimer.intent.action.stats";
    public static final String awardsAction = "sk.dorvaro.itimer.intent.action.awards";
    public static final String aboutAction = "sk.dorvaro.itimer.intent.action.about";
    public static final String colorsAction = "sk.dorvaro.itimer.intent.action.colors";
    public static final String newTimerAction = "sk.dorvaro.itimer.intent.action.newtimer";
    public static final String oldTimerAction = "sk.dorvaro.itimer.intent.action.oldtimer";
    /**
     * newTimerAction, oldTimerAction and extendedAction differ only in their last segment, so a
     * typo in that segment silently targets a different screen or none.
     */
    public static final String extendedAction = "sk.dorvaro.itimer.intent.action.extended";
}
