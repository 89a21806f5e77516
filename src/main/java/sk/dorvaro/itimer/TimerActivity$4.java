/*
 * Closes the dialog and sets TimerActivity.paused back to the value captured at construction,
 * undoing any change made to it while the dialog was open.
 */
package sk.dorvaro.itimer;

import android.app.AlertDialog;
import android.view.View;

class TimerActivity$4
	implements android.view.View.OnClickListener
{

	final TimerActivity activity;
	final AlertDialog dialog;
	final boolean wasPaused;

	TimerActivity$4(TimerActivity activity, AlertDialog dialog, boolean flag)
	{
		this.activity = activity;
		this.dialog = dialog;
		wasPaused = flag;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		TimerActivity.paused = wasPaused;
	}
}
