package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Confirms a large file. It returns the path with result -1, which is Activity.RESULT_OK, then
 * closes both the dialog and the explorer.
 */
class FileExplorerActivity$1 implements View.OnClickListener {

	final FileExplorerActivity activity;
	final String      path;
	final AlertDialog dialog;

	FileExplorerActivity$1(final FileExplorerActivity activity, final String path, final AlertDialog dialog) {
		this.activity = activity;
		this.path = path;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		activity.setResult(-1, new Intent(path));
		dialog.dismiss();
		activity.finish();
	}
}
