/*
 * Main menu that sets orientation and layout from the landscape preference. On each start it wires
 * every button to one shared listener, styles the buttons and shows the what's-new and error
 * report dialogs. When the timer type preference is "simple", it launches the new-timer screen and
 * finishes itself. With an "edd" list design it tints selected button texts and clears button
 * colour filters; with any other design it colours button backgrounds and text from colour
 * preferences. applyButtonColors and resetButtonColors are public static and take the activity or
 * button they work on as arguments.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.LightingColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import sk.dorvaro.itimer.helper.Alerts;

public class MenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape also hides the status bar through the fullscreen flag and uses its own layout;
        // both layouts must contain every id looked up below, or setting a listener on a missing
        // view fails.
        if(Prefs.isLandscapeOn(this)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.menu_land);
        }else{
            setContentView(R.layout.menu);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        NewTimer.setUpActivity(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // finish does not return from onStart, so the remaining steps still run on this instance.
        if("simple".equals(Prefs.getListTimerType(this))){
            startActivity(new Intent("sk.dorvaro.itimer.intent.action.newtimer"));
            finish();
        }
        bindClickListeners();
        applyTheme();
        Alerts.showWhatsNewDialog(this);
        TimerActivity.showErrorReport(this);
    }
    
    /**
     * For the same six buttons, the "_o" variant passes yellowD and any other "edd" design passes
     * greenD to NewTimer.applyTextColors; the twitter and facebook buttons are not in that list.
     */
    private void applyTheme(){
        if(Prefs.getListDesign(this).contains("edd")){
            if(Prefs.getListDesign(this).contains("_o")){
                int backgroundColor = getResources().getColor(R.color.yellowD);
                NewTimer.applyTextColors(findViewById(android.R.id.content), 
                        new int[]{
                            R.id.about_button,
                            R.id.start_button,
                            R.id.custom_training_button,
                            R.id.preferences_button,
                            R.id.homepage_button,
                            R.id.feedback_button,
                          }, 
                        backgroundColor);
            }else{
                int backgroundColor = getResources().getColor(R.color.greenD);
                NewTimer.applyTextColors(findViewById(android.R.id.content), 
                        new int[]{
                            R.id.about_button,
                            R.id.start_button,
                            R.id.custom_training_button,
                            R.id.preferences_button,
                            R.id.homepage_button,
                            R.id.feedback_button,
                          }, 
                        backgroundColor);
            }
            styleButtons();
        }else{
            styleButtonsDefault();
        }
    }
    
    /**
     * Themed styling gives a tiled grey background and removes any colour filter from all eight
     * buttons, undoing what applyButtonColors may have set.
     */
    private void styleButtons(){
        findViewById(R.id.main).setBackgroundResource(R.drawable.fill_grey_dithered_tilable);
        resetButtonColors((Button) findViewById(R.id.start_button));
        resetButtonColors((Button) findViewById(R.id.custom_training_button));
        resetButtonColors((Button) findViewById(R.id.preferences_button));
        resetButtonColors((Button) findViewById(R.id.about_button));
        resetButtonColors((Button) findViewById(R.id.feedback_button));
        resetButtonColors((Button) findViewById(R.id.twitter_button));
        resetButtonColors((Button) findViewById(R.id.facebook_button));
        resetButtonColors((Button) findViewById(R.id.homepage_button));
    }
    
    /**
     * All eight buttons share clickListener, which dispatches on the clicked view's id.
     */
    private void bindClickListeners(){
        findViewById(R.id.start_button).setOnClickListener(clickListener);
        findViewById(R.id.custom_training_button).setOnClickListener(clickListener);
        findViewById(R.id.preferences_button).setOnClickListener(clickListener);
        findViewById(R.id.homepage_button).setOnClickListener(clickListener);
        findViewById(R.id.about_button).setOnClickListener(clickListener);
        findViewById(R.id.feedback_button).setOnClickListener(clickListener);
        findViewById(R.id.twitter_button).setOnClickListener(clickListener);
        findViewById(R.id.facebook_button).setOnClickListener(clickListener);
    }
    
    /**
     * Plain styling puts the preference background on the main view and preference colours on all
     * eight buttons.
     */
    private void styleButtonsDefault(){
        TimerActivity.applyBackground(this, findViewById(R.id.main));
        applyButtonColors(this, (Button) findViewById(R.id.start_button));
        applyButtonColors(this, (Button) findViewById(R.id.custom_training_button));
        applyButtonColors(this, (Button) findViewById(R.id.preferences_button));
        applyButtonColors(this, (Button) findViewById(R.id.about_button));
        applyButtonColors(this, (Button) findViewById(R.id.feedback_button));
        applyButtonColors(this, (Button) findViewById(R.id.twitter_button));
        applyButtonColors(this, (Button) findViewById(R.id.facebook_button));
        applyButtonColors(this, (Button) findViewById(R.id.homepage_button));
    }
    
    /**
     * A stored colour of 0 counts as unset, so menu_button_background is used for the background
     * and white for the text. The LightingColorFilter uses the colour as both multiplier and
     * addend, so each channel becomes source times c over 255 plus c, clamped to 255; a black
     * pixel therefore ends up exactly colour c.
     */
    public static void applyButtonColors(final Activity activity, final Button button){
        int bgColor = Prefs.getColorButtonBack(activity);
        int txtColor = Prefs.getColorButtonText(activity);
        if(bgColor != 0){
            button.getBackground().setColorFilter(
                    new LightingColorFilter(bgColor,bgColor));
        }else{
            int c = activity.getResources().getColor(R.color.menu_button_background);
            button.getBackground().setColorFilter(
                    new LightingColorFilter(c,c));
        }
        if(txtColor != 0){
            button.setTextColor(txtColor);
        }else{
            button.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
    
    /**
     * Removing the filter lets the button drawable show its own colours again.
     */
    public static void resetButtonColors(Button b){
        b.getBackground().clearColorFilter();
    }
    
    /**
     * One instance serves every menu button and holds this activity so it can start intents from
     * it.
     */
    private View.OnClickListener clickListener = new MenuClickListener(this);

    /**
     * Starts the screen or external page that matches the clicked view's id, then vibrates on
     * every click, including ids that match no case.
     */
    static class MenuClickListener implements View.OnClickListener {

        final MenuActivity activity;

        MenuClickListener(final MenuActivity menuActivity) {
            this.activity = menuActivity;
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
            case 2131493146:
                activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.newtimer"));
                break;
            case 2131493147:
                // API level 14 and above open the ICS custom training screen by class; older
                // versions start it through an action string.
                if (Build.VERSION.SDK_INT >= 14)
                    activity.startActivity(new Intent(activity, CustomTrainingActivityICS.class));
                else
                    activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.extended"));
                break;
            case 2131493047:
                activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.preferences"));
                break;
            case 2131492873:
                AboutActivity.sendFeedbackEmail(activity);
                break;
            case 2131492965:
                activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.about"));
                break;
            case 2131493148:
                AboutActivity.openTwitterPage(activity);
                break;
            case 2131493149:
                AboutActivity.openFacebookPage(activity);
                break;
            case 2131493048:
                activity.startActivity(new Intent("sk.dorvaro.itimer.intent.action.statsandawards"));
                break;
            case R.id.homepage_button:
                AboutActivity.openHomePage(activity);
                break;
            }
            NewTimer.vibrateNotify(activity);
        }
    }
}
