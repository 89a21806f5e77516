/*
 * Edits six stored colours with three bars. onCreate wires the bars and the six buttons, then
 * clicks the first button itself, so a key and the bar values exist before the user can move a
 * bar. onClick reads all six colours through Prefs and loads the chosen one into the bars.
 * BUTTONS, KEYS and that list of colours are parallel, so one index gives the button, its key and
 * its colour. onProgressChanged writes the whole colour back under the key, but only for moves the
 * user made.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import sk.dorvaro.itimer.helper.Constants;

/**
 * The colours of the designs with own colours. One of the six colours is picked by its button, and
 * its red, green and blue parts are set with the bars; every change is stored at once under the
 * key that Prefs reads.
 */
public class ColorSettingsActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Must stay in the same order as KEYS and as the colours listed in onClick.
     */
    private static final int[] BUTTONS = {R.id.col_back_top, R.id.col_back_middle, R.id.col_back_bottom,
            R.id.col_text, R.id.col_button_back, R.id.col_button_text};
    private static final String[] KEYS = {Constants.colBackTopKey, Constants.colBackMiddleKey,
            Constants.colBackBottomKey, Constants.colTextKey, Constants.colButtonBackKey, Constants.colButtonTextKey};

    /**
     * onClick chooses this, and onCreate runs onClick first, so it is set before any user move of
     * a bar.
     */
    private String key;
    private SeekBar red, green, blue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_settings);
        red = (SeekBar) findViewById(R.id.seek_r);
        green = (SeekBar) findViewById(R.id.seek_g);
        blue = (SeekBar) findViewById(R.id.seek_b);
        red.setOnSeekBarChangeListener(this);
        green.setOnSeekBarChangeListener(this);
        blue.setOnSeekBarChangeListener(this);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        onClick(findViewById(BUTTONS[0]));
    }

    /**
     * A colour button makes its colour the one the bars set, starting from its stored value.
     */
    @Override
    public void onClick(View button) {
        int[] colors = {Prefs.getColorBackTop(this), Prefs.getColorBackMiddle(this), Prefs.getColorBackBottom(this),
                Prefs.getColorText(this), Prefs.getColorButtonBack(this), Prefs.getColorButtonText(this)};
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == button.getId()) {
                key = KEYS[i];
                // A setProgress that changes a bar calls onProgressChanged with fromUser false, so
                // loading a colour updates the labels without storing anything; a stored red part
                // of 255 sets the red bar and its label to 255.
                red.setProgress(Color.red(colors[i]));
                green.setProgress(Color.green(colors[i]));
                blue.setProgress(Color.blue(colors[i]));
            }
        }
    }

    /**
     * Shows the bar's value and stores the colour when the user moved the bar.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        ((TextView) findViewById(bar == red ? R.id.progress_r : bar == green ? R.id.progress_g : R.id.progress_b))
                .setText("" + value);
        if (fromUser) {
            // The colour is rebuilt from all three bars, so moving only green keeps the red and
            // blue of the colour being edited; commit writes at once.
            getSharedPreferences(Constants.preferencesName, Context.MODE_PRIVATE).edit()
                    .putInt(key, Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress())).commit();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
