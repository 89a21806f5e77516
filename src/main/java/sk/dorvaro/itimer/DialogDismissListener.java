/*
 * Dismisses the given dialog when clicked, dropping any edit in it; the pattern dialog attaches it
 * to its cancel button.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final VibrationsSettingsActivity activity;
	final AlertDialog dialog;
	
	DialogDismissListener(VibrationsSettingsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
