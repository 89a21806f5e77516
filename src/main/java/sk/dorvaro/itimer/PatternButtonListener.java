/*
 * One click handler shared by all eleven pattern-select buttons. It maps the clicked button's id
 * to that slot's stored vibration pattern and asks the activity to open the edit dialog prefilled
 * with it. The same id is passed along so that the save step later knows which slot to write.
 */
package sk.dorvaro.itimer;

import android.view.View;

class PatternButtonListener implements View.OnClickListener {
	final VibrationsSettingsActivity activity;
	
	PatternButtonListener(VibrationsSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// An id that no case matches keeps this empty string, so the dialog opens with an empty
		// field.
		String pattern = "";
    	switch(v.getId()) {
    	case R.id.btnSelectPatternPrepS:
    		pattern = Prefs.getVibratePatternPrepS(activity); break;
    	case R.id.btnSelectPatternPrepT:
    		pattern = Prefs.getVibratePatternPrepT(activity); break;
    	case R.id.btnSelectPatternRoundS:
    		pattern = Prefs.getVibratePatternRoundS(activity); break;
    	case R.id.btnSelectPatternRoundT:
    		pattern = Prefs.getVibratePatternRoundT(activity); break;
    	case R.id.btnSelectPatternRoundW:
    		pattern = Prefs.getVibratePatternRoundW(activity); break;
    	case R.id.btnSelectPatternRestS:
    		pattern = Prefs.getVibratePatternRestS(activity); break;
    	case R.id.btnSelectPatternRestT:
    		pattern = Prefs.getVibratePatternRestT(activity); break;
    	case R.id.btnSelectPatternCoolS:
    		pattern = Prefs.getVibratePatternCoolS(activity); break;
    	case R.id.btnSelectPatternCoolT:
    		pattern = Prefs.getVibratePatternCoolT(activity); break;
    	case R.id.btnSelectPatternFinish:
    		pattern = Prefs.getVibratePatternFinish(activity); break;
    	case R.id.btnRoundStartW:
    		pattern = Prefs.getVibratePatternRoundStartW(activity); break;
    	}
    	activity.showPatternDialog(v.getId(), pattern);
	}
}
