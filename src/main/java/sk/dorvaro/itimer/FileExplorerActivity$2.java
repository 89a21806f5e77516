package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel only closes the prompt, so the explorer stays open for another pick.
 */
class FileExplorerActivity$2 implements View.OnClickListener {

	final FileExplorerActivity activity;
	final AlertDialog          dialog;

	FileExplorerActivity$2(final FileExplorerActivity activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
