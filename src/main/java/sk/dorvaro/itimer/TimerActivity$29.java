/*
 * Closes the dialog after calling saveCommentedFlag, as TimerActivity$28 does, but opens nothing.
 */
package sk.dorvaro.itimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class TimerActivity$29
	implements android.view.View.OnClickListener
{

	final Activity activity;
	final AlertDialog dialog;

	TimerActivity$29(Activity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		TimerActivity.saveCommentedFlag(activity);
		dialog.dismiss();
	}
}
