/*
 * Save-button handler of the pattern dialog. It reads the text from the dialog's edit field and
 * hands it, with the originating button id, to the activity to store. It then closes the dialog.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class PatternSaveListener implements View.OnClickListener {
	final VibrationsSettingsActivity activity;
	final int buttonId;
	final View dialogView; 
	final AlertDialog dialog;
	
	PatternSaveListener(VibrationsSettingsActivity activity, int buttonId, View dialogView, AlertDialog dialog) {
		this.activity = activity;
		this.buttonId = buttonId;
		this.dialogView = dialogView;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.savePattern(buttonId, ((EditText)dialogView.findViewById(R.id.editPattern)).getText().toString());
		dialog.dismiss();
	}
}
