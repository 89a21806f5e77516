/*
 * Forwards clicks on the reset button to the activity, which writes default values for all
 * vibration patterns and switches.
 */
package sk.dorvaro.itimer;

import android.view.View;

class ResetDefaultsListener implements View.OnClickListener {
	final VibrationsSettingsActivity activity;
	
	ResetDefaultsListener(VibrationsSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetDefaults();
	}
}
