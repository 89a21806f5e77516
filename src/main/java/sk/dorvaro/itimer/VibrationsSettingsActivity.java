/*
 * Screen for editing vibration settings: eleven pattern slots, each with a label and a select
 * button, plus twelve on/off checkboxes. onCreate picks one of two layouts from the list design.
 * onStart wires the buttons and loads the labels and checkboxes from Prefs, and onPause writes
 * everything back to the "skhalmiitimer" preferences file. A pattern edit goes through a dialog
 * whose save button calls savePattern, which commits that one slot at once; the checkboxes are
 * stored only in onPause. The static pattern fields are what onPause saves, so refreshPatternTexts
 * must fill them before the first pause.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class VibrationsSettingsActivity extends Activity {
    /**
     * Current pattern of each slot. These are static, so every instance of the screen shares them.
     * refreshPatternTexts and savePattern set them and onPause saves them as they stand;
     * resetDefaults stores the empty string for each.
     */
    public static String prepSPattern = "";
    public static String prepTPattern = "";
    public static String roundSPattern = "";
    public static String roundTPattern = "";
    public static String roundWPattern = "";
    public static String restSPattern = "";
    public static String restTPattern = "";
    public static String coolSPattern = "";
    public static String coolTPattern = "";
    public static String finishPattern = "";
    public static String roundStartWPattern = "";
    
	/**
	 * Set in onCreate from the list design, then read by onStart and showPatternDialog to choose
	 * styling and dialog layout. Being static, the last created instance's choice holds for all
	 * instances.
	 */
	private static boolean newLayout = false;
	
	/**
	 * A single listener serves all eleven select buttons and tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new PatternButtonListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A list design containing "edd" selects the materialized layout; any other value selects
        // the classic one.
        if(Prefs.getListDesign(this).contains("edd")) {
        	newLayout  = true;
        	setContentView(R.layout.act_vibrate_materialized);
        	
        	// Designs that also contain "_o" recolor the eleven pattern labels with the same
        	// accent color from resources.
        	if(Prefs.getListDesign(this).contains("_o")) {
    			int mColor = this.getResources().getColor(R.color.edd_light_item_fav_m);
    			
    			TimerActivity.setTextViewColor(this, R.id.txtPatternPrepS, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternPrepT, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternRoundS, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternRoundT, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternRoundW, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternRestS, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternRestT, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternCoolS, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternCoolT, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtPatternFinish, mColor);
    			TimerActivity.setTextViewColor(this, R.id.txtRoundStartW, mColor);
			}
        } else {
        	newLayout = false;
        	setContentView(R.layout.act_vibrate);
        }
    }
    
    @Override
	protected void onPause() {
    	super.onPause();
        // Mode 0 is private access; savePattern and resetDefaults open the same file name.
        SharedPreferences settings = getSharedPreferences("skhalmiitimer", 0);
		SharedPreferences.Editor editor = settings.edit();
		
		// Patterns come from the static fields rather than the views, because the labels show only
		// a shortened name.
		editor.putString("vibrate_pattern_prep_s", prepSPattern);
		editor.putString("vibrate_pattern_prep_t", prepTPattern);
		editor.putString("vibrate_pattern_round_s", roundSPattern);
		editor.putString("vibrate_pattern_round_t", roundTPattern);
		editor.putString("vibrate_pattern_round_w", roundWPattern);
		editor.putString("vibrate_pattern_rest_s", restSPattern);
		editor.putString("vibrate_pattern_rest_t", restTPattern);
		editor.putString("vibrate_pattern_cool_s", coolSPattern);
		editor.putString("vibrate_pattern_cool_t", coolTPattern);
		editor.putString("vibrate_pattern_finish", finishPattern);
		editor.putString("vibrate_pattern_round_start_w", roundStartWPattern);
		
		
		// Switch states are read straight from the checkboxes, so whatever is on screen at pause
		// time is what gets stored.
		editor.putBoolean("vibrate_enabled", ((CheckBox)findViewById(R.id.checkVibrationEnabled)).isChecked());
		editor.putBoolean("vibrate_on_prep_s", ((CheckBox)findViewById(R.id.checkVibrateOnPrepS)).isChecked());
		editor.putBoolean("vibrate_on_prep_t", ((CheckBox)findViewById(R.id.checkVibrateOnPrepT)).isChecked());
		editor.putBoolean("vibrate_on_round_s", ((CheckBox)findViewById(R.id.checkVibrateOnRoundS)).isChecked());
		editor.putBoolean("vibrate_on_round_t", ((CheckBox)findViewById(R.id.checkVibrateOnRoundT)).isChecked());
		editor.putBoolean("vibrate_on_round_w", ((CheckBox)findViewById(R.id.checkVibrateOnRoundW)).isChecked());
		editor.putBoolean("vibrate_on_rest_s", ((CheckBox)findViewById(R.id.checkVibrateOnRestS)).isChecked());
		editor.putBoolean("vibrate_on_rest_t", ((CheckBox)findViewById(R.id.checkVibrateOnRestT)).isChecked());
		editor.putBoolean("vibrate_on_cool_s", ((CheckBox)findViewById(R.id.checkVibrateOnCoolS)).isChecked());
		editor.putBoolean("vibrate_on_cool_t", ((CheckBox)findViewById(R.id.checkVibrateOnCoolT)).isChecked());
		editor.putBoolean("vibrate_on_finish", ((CheckBox)findViewById(R.id.checkVibrateOnFinish)).isChecked());
		editor.putBoolean("vibrate_on_round_start_w", ((CheckBox)findViewById(R.id.checkVarionRoundStartW)).isChecked());
		
		// commit writes synchronously and returns only after the file is written.
		editor.commit();
	}
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// The theming helpers run only for the classic layout; the materialized layout gets only
    	// the recoloring done in onCreate.
    	if(!newLayout) setupViews();
    	// This runs on every start, so labels, checkboxes and the static fields are reloaded from
    	// Prefs before the next onPause saves them.
    	bindPatternButtons();
    	refreshPatternTexts();
    	refreshCheckBoxes();
		// A new reset listener is attached on each start and replaces the previous one.
		findViewById(R.id.reset_vibrations).setOnClickListener(new ResetDefaultsListener(this));
    }
    
    /**
     * Every select button shares clickListener, which looks up the stored pattern for the clicked
     * id.
     */
    private void bindPatternButtons() {
    	findViewById(R.id.btnSelectPatternPrepS).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternPrepT).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternRoundS).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternRoundT).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternRoundW).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternRestS).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternRestT).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternCoolS).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternCoolT).setOnClickListener(clickListener);
    	findViewById(R.id.btnSelectPatternFinish).setOnClickListener(clickListener);
    	findViewById(R.id.btnRoundStartW).setOnClickListener(clickListener);
    }
    
    /**
     * Opens the edit dialog for one slot. id is the select button's id, later passed to
     * savePattern to pick the slot, and pattern prefills the edit field. Nothing is stored unless
     * save is clicked.
     */
    final void showPatternDialog(final int id, final String pattern) {
    	// The dialog layout matches the screen layout chosen in onCreate. A null parent is
    	// acceptable here because the AlertDialog hosts the view.
    	final View mdView = LayoutInflater.from(this).inflate(newLayout ? R.layout.dialog_select_pattern_materialized : R.layout.dialog_select_pattern, null);
    	final AlertDialog dia = new AlertDialog.Builder(this).setView(mdView).create();
    	
    	((EditText)mdView.findViewById(R.id.editPattern)).setText(pattern);

    	// Both buttons get the dialog so they can dismiss it. Save also gets the inflated view to
    	// read the edit field from.
    	mdView.findViewById(R.id.dia_save).setOnClickListener(new PatternSaveListener(this, id, mdView, dia));
		mdView.findViewById(R.id.dia_cancel).setOnClickListener(new DialogDismissListener(this, dia));
		
		// The classic layout reuses the shared background and dialog colors. The materialized one
		// is recolored only for designs containing "_o", as in onCreate.
		if(!newLayout){
			TimerActivity.applyBackground(this, mdView.findViewById(R.id.dialogRoot));
			TimerActivity.applyDialogColors(this, mdView);
		}else{
		    if(Prefs.getListDesign(this).contains("_o")) {
				int mColor = this.getResources().getColor(R.color.edd_light_item_fav_m);
				// Recolors the two views named by raw id and gives the edit field the alternate
				// background drawable.
				NewTimer.applyTextColors(mdView, new int[]{2131492905, 2131492906}, mColor);
				NewTimer.applyBackgroundResources(mdView, new int[]{R.id.editPattern}, R.drawable.edt_tr_off);
			}
		}
		
		// show returns at once; the save or cancel listener then handles the outcome.
		dia.show();
    }
    
    /**
     * Sets each label to the last path segment of its stored pattern, then reloads the static
     * fields with the full values. Adding a slot needs a line here, a static field and keys in
     * onPause, savePattern and resetDefaults.
     */
    private void refreshPatternTexts() {
    	((TextView)findViewById(R.id.txtPatternPrepS)).setText(shortName(Prefs.getVibratePatternPrepS(this)));
    	((TextView)findViewById(R.id.txtPatternPrepT)).setText(shortName(Prefs.getVibratePatternPrepT(this)));
    	((TextView)findViewById(R.id.txtPatternRoundS)).setText(shortName(Prefs.getVibratePatternRoundS(this)));
    	((TextView)findViewById(R.id.txtPatternRoundT)).setText(shortName(Prefs.getVibratePatternRoundT(this)));
    	((TextView)findViewById(R.id.txtPatternRoundW)).setText(shortName(Prefs.getVibratePatternRoundW(this)));
    	((TextView)findViewById(R.id.txtPatternRestS)).setText(shortName(Prefs.getVibratePatternRestS(this)));
    	((TextView)findViewById(R.id.txtPatternRestT)).setText(shortName(Prefs.getVibratePatternRestT(this)));
    	((TextView)findViewById(R.id.txtPatternCoolS)).setText(shortName(Prefs.getVibratePatternCoolS(this)));
    	((TextView)findViewById(R.id.txtPatternCoolT)).setText(shortName(Prefs.getVibratePatternCoolT(this)));
    	((TextView)findViewById(R.id.txtPatternFinish)).setText(shortName(Prefs.getVibratePatternFinish(this)));
    	((TextView)findViewById(R.id.txtRoundStartW)).setText(shortName(Prefs.getVibratePatternRoundStartW(this)));
    	
    	// The statics are overwritten here even right after savePattern set them, so they end up
    	// equal to what Prefs returns.
    	prepSPattern = Prefs.getVibratePatternPrepS(this);
    	prepTPattern = Prefs.getVibratePatternPrepT(this);
    	roundSPattern = Prefs.getVibratePatternRoundS(this);
    	roundTPattern = Prefs.getVibratePatternRoundT(this);
    	roundWPattern = Prefs.getVibratePatternRoundW(this);
    	restSPattern = Prefs.getVibratePatternRestS(this);
    	restTPattern = Prefs.getVibratePatternRestT(this);
    	coolSPattern = Prefs.getVibratePatternCoolS(this);
    	coolTPattern = Prefs.getVibratePatternCoolT(this);
    	finishPattern = Prefs.getVibratePatternFinish(this);
    	roundStartWPattern = Prefs.getVibratePatternRoundStartW(this);
    }
    
    /**
     * Loads the twelve checkboxes from Prefs and overwrites whatever was shown; it runs on start
     * and after a reset.
     */
    private void refreshCheckBoxes() {
    	((CheckBox)findViewById(R.id.checkVibrationEnabled)).setChecked(Prefs.isVibrateEnabled(this));
		((CheckBox)findViewById(R.id.checkVibrateOnPrepS)).setChecked(Prefs.isVibrateOnPrepS(this));
		((CheckBox)findViewById(R.id.checkVibrateOnPrepT)).setChecked(Prefs.isVibrateOnPrepT(this));
		((CheckBox)findViewById(R.id.checkVibrateOnRoundS)).setChecked(Prefs.isVibrateOnRoundS(this));
		((CheckBox)findViewById(R.id.checkVibrateOnRoundT)).setChecked(Prefs.isVibrateOnRoundT(this));
		((CheckBox)findViewById(R.id.checkVibrateOnRoundW)).setChecked(Prefs.isVibrateOnRoundW(this));
		((CheckBox)findViewById(R.id.checkVibrateOnRestS)).setChecked(Prefs.isVibrateOnRestS(this));
		((CheckBox)findViewById(R.id.checkVibrateOnRestT)).setChecked(Prefs.isVibrateOnRestT(this));
		((CheckBox)findViewById(R.id.checkVibrateOnCoolS)).setChecked(Prefs.isVibrateOnCoolS(this));
		((CheckBox)findViewById(R.id.checkVibrateOnCoolT)).setChecked(Prefs.isVibrateOnCoolT(this));
		((CheckBox)findViewById(R.id.checkVibrateOnFinish)).setChecked(Prefs.isVibrateOnFinish(this));
		((CheckBox)findViewById(R.id.checkVarionRoundStartW)).setChecked(Prefs.isVibrateOnRoundStartW(this));
    }
    
    /**
     * Stores one pattern under the key matching the button id and updates its static field to
     * match. An unmatched id only logs. The empty edit is still committed and the labels are
     * refreshed.
     * The switches keep what the user set until onPause stores them.
     */
    final void savePattern(final int id, final String pattern) {
        // Only the matched slot's key is edited; every other key in the file keeps its value.
        SharedPreferences settings = getSharedPreferences("skhalmiitimer", 0);
        SharedPreferences.Editor editor = settings.edit();
        
        // id is the select button's view id, carried from PatternButtonListener through the
        // dialog. Each case sets the static field and the key together.
        switch(id) {
        case R.id.btnSelectPatternPrepS:	
        	prepSPattern = pattern;
        	editor.putString("vibrate_pattern_prep_s", pattern);
        	break;
        case R.id.btnSelectPatternPrepT:
        	prepTPattern = pattern;
        	editor.putString("vibrate_pattern_prep_t", pattern);
        	break;
        case R.id.btnSelectPatternRoundS:
        	roundSPattern = pattern;
        	editor.putString("vibrate_pattern_round_s", pattern);
        	break;
        case R.id.btnSelectPatternRoundT:
        	roundTPattern = pattern;
        	editor.putString("vibrate_pattern_round_t", pattern);
        	break;
        case R.id.btnSelectPatternRoundW:
        	roundWPattern = pattern;
        	editor.putString("vibrate_pattern_round_w", pattern);
        	break;
        case R.id.btnSelectPatternRestS:
        	restSPattern = pattern;
        	editor.putString("vibrate_pattern_rest_s", pattern);
        	break;
        case R.id.btnSelectPatternRestT:
        	restTPattern = pattern;
        	editor.putString("vibrate_pattern_rest_t", pattern);
        	break;
        case R.id.btnSelectPatternCoolS:
        	coolSPattern = pattern;
        	editor.putString("vibrate_pattern_cool_s", pattern);
        	break;
        case R.id.btnSelectPatternCoolT:
        	coolTPattern = pattern;
        	editor.putString("vibrate_pattern_cool_t", pattern);
        	break;
        case R.id.btnSelectPatternFinish:
        	finishPattern = pattern;
        	editor.putString("vibrate_pattern_finish", pattern);
        	break;
        case R.id.btnRoundStartW:
        	roundStartWPattern = pattern;
        	editor.putString("vibrate_pattern_round_start_w", pattern);
        	break;
        default:
        	Log.e("onActivityResult", "didnt find id " + id);
        }
        
        editor.commit();
        
        // Updates the changed slot's label, along with all the others, and reloads the statics.
        refreshPatternTexts();
    }
    
    /**
     * Returns the text after the last '/', or f unchanged if it has none. For example,
     * "sounds/alarm/beep" gives "beep", "beep" stays "beep", and "dir/" gives an empty string. A
     * null f throws NullPointerException.
     */
    private String shortName(String f) {
    	return f.contains("/") ? f.substring(f.lastIndexOf('/') + 1) : f;
    }
    
    /**
     * Restores defaults in one commit: every pattern slot empty and every switch on.
     */
    final void resetDefaults() {
    	SharedPreferences settings = getSharedPreferences("skhalmiitimer", 0);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString("vibrate_pattern_prep_s", "");
		editor.putString("vibrate_pattern_prep_t", "");
		editor.putString("vibrate_pattern_round_s", "");
		editor.putString("vibrate_pattern_round_t", "");
		editor.putString("vibrate_pattern_round_w", "");
		editor.putString("vibrate_pattern_rest_s", "");
		editor.putString("vibrate_pattern_rest_t", "");
		editor.putString("vibrate_pattern_cool_s", "");
		editor.putString("vibrate_pattern_cool_t", "");
		editor.putString("vibrate_pattern_finish", "");
		editor.putString("vibrate_pattern_round_start_w", "");

		editor.putBoolean("vibrate_enabled", true);
		editor.putBoolean("vibrate_on_prep_s", true);
		editor.putBoolean("vibrate_on_prep_t", true);
		editor.putBoolean("vibrate_on_round_s", true);
		editor.putBoolean("vibrate_on_round_t", true);
		editor.putBoolean("vibrate_on_round_w", true);
		editor.putBoolean("vibrate_on_rest_s", true);
		editor.putBoolean("vibrate_on_rest_t", true);
		editor.putBoolean("vibrate_on_cool_s", true);
		editor.putBoolean("vibrate_on_cool_t", true);
		editor.putBoolean("vibrate_on_finish", true);
		editor.putBoolean("vibrate_on_round_start_w", true);

		editor.commit();

		// Both refreshes are needed because onPause saves the static pattern fields and the
		// checkbox states. Without reloading them, the next pause would write the old values back
		// over the reset.
		refreshPatternTexts();
        refreshCheckBoxes();
    }
    
    /**
     * Classic-layout styling: the shared background on the root, button colors on the reset button
     * and the eleven select buttons, then checkbox colors and label text colors. onStart calls it
     * before binding listeners.
     */
    private void setupViews() {
    	TimerActivity.applyBackground(this, findViewById(R.id.settingsRoot));
    	
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.reset_vibrations));
    	
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternPrepS));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternPrepT));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternRoundS));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternRoundT));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternRoundW));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternRestS));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternRestT));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternCoolS));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternCoolT));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnSelectPatternFinish));
    	TimerActivity.applyButtonColors(this, (Button)findViewById(R.id.btnRoundStartW));
    	
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrationEnabled);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnPrepS);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnPrepT);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnRoundS);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnRoundT);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnRoundW);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnRestS);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnRestT);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnCoolS);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnCoolT);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVibrateOnFinish);
		TimerActivity.applyCheckBoxColor(this, R.id.checkVarionRoundStartW);
		
		TimerActivity.applyTextColor(this, R.id.txtPatternPrepS);
		TimerActivity.applyTextColor(this, R.id.txtPatternPrepT);
		TimerActivity.applyTextColor(this, R.id.txtPatternRoundS);
		TimerActivity.applyTextColor(this, R.id.txtPatternRoundT);
		TimerActivity.applyTextColor(this, R.id.txtPatternRoundW);
		TimerActivity.applyTextColor(this, R.id.txtPatternRestS);
		TimerActivity.applyTextColor(this, R.id.txtPatternRestT);
		TimerActivity.applyTextColor(this, R.id.txtPatternCoolS);
		TimerActivity.applyTextColor(this, R.id.txtPatternCoolT);
		TimerActivity.applyTextColor(this, R.id.txtPatternFinish);
		TimerActivity.applyTextColor(this, R.id.txtRoundStartW);
    }
}
